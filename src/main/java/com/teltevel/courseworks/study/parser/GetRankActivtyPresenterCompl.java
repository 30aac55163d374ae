/*
 * Fetches ranking pages and recommendation pages and uploads a contact list, each as one GET
 * request whose parsed reply goes to one of two listeners supplied at construction. Rank results
 * go to the IGetRankResult listener. Recommendation results and upload results both go to the
 * IGetRecommendResult listener, which has separate mobile callbacks for the upload. Every request
 * treats a body code of 1 as success and any other code as a failure carrying the server's
 * message, while an error in the request itself reports an empty message.
 */
package com.teltevel.courseworks.study.parser;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.study.model.RankDataList;
import com.teltevel.courseworks.study.model.RecommendListData;
import com.teltevel.courseworks.base.BaseEntity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class GetRankActivtyPresenterCompl implements IGetRankActivtyPresenter {
    /**
     * Receives only the outcomes of getRank.
     */
    private final IGetRankResult rankListener;
    /**
     * Receives recommendation outcomes and also the upload outcomes of uploadAddressList.
     */
    private final IGetRecommendResult recommendListener;

    public GetRankActivtyPresenterCompl(IGetRankResult rankListener, IGetRecommendResult recommendListener) {
        this.rankListener = rankListener;
        this.recommendListener = recommendListener;
    }

    /**
     * @param isMonth   排序 月/总
     * @param pageIndex 当前页数
     */
    @Override
    public void getRank(String category, boolean isMonth, int pageIndex) {
        // The URL is built twice, once for the log and once for the request, from the same
        // category, period flag and page.
        JLog.e(UrlUtils.getRankListUrl(category, isMonth, pageIndex));
        OkHttpClientManager.getResoutAnty(UrlUtils.getRankListUrl(category, isMonth, pageIndex),
                new OkCallback<RankDataList>(new OkJsonParser<RankDataList>() {
        }) {
            @Override
            public void onSuccess(int code, RankDataList rankDataList) {
                if (rankDataList.getCode() == 1) {
                    rankListener.getRankSucc(rankDataList);
                } else {
                    rankListener.getRankFaild(rankDataList.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                rankListener.getRankFaild("");
            }
        });
    }

    @Override
    public void getRecommentd(int pageIndex) {
        JLog.e(UrlUtils.getRecommendListUrl(pageIndex));
        OkHttpClientManager.getResoutAnty(UrlUtils.getRecommendListUrl(pageIndex),
                new OkCallback<RecommendListData>(new OkJsonParser<RecommendListData>() {
        }) {
            @Override
            public void onSuccess(int code, RecommendListData recommendListData) {
                if (recommendListData.getCode() == 1) {
                    recommendListener.getRecommendSucc(recommendListData);
                } else {
                    recommendListener.getRecommendFaild(recommendListData.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                recommendListener.getRecommendFaild("");
            }
        });
    }

    @Override
    public void uploadAddressList(String mobileList) {
        // The contact list travels inside the URL together with the stored user id, which falls
        // back to an empty string.
        String userId = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, "");
        String url= CommonUrlUtils.uploadMobileListUrl(mobileList, userId);
        JLog.e(url);
        OkHttpClientManager.getResoutAnty(url, new OkCallback<BaseEntity>(new OkJsonParser<BaseEntity>() {
        }) {
            @Override
            public void onSuccess(int code, BaseEntity responseResult) {
                if (responseResult.getCode() == 1) {
                    // Upload success carries no payload; the listener only learns that the server
                    // answered with code 1.
                    recommendListener.getMobileSucc();
                } else {
                    recommendListener.getMobileFaild(responseResult.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                recommendListener.getMobileFaild("");
            }
        });
    }
}
