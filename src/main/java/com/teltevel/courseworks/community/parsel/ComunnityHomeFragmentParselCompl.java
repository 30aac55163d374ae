/*
 * Builds the community home screen's combined list by chaining three network requests: the banner,
 * then board (plate) data, then page 1 of either pending-issue posts or all posts. Each step
 * appends one HomeBblistEnty to HomeBblistListEnty before starting the next. The shared
 * homeBblistEnty field is replaced before each request and read back inside that request's
 * callback, so the steps must run one after another. The finished chain hands the list to
 * CommunityHomeFragment.onResout. getWaitIssueData and getBbListPageDta load later pages
 * separately and pass each BbListBean straight to the fragment.
 */
package com.teltevel.courseworks.community.parsel;

import android.os.Handler;
import android.os.Looper;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.model.CommBannBean;
import com.teltevel.courseworks.community.model.PlateBean;
import com.teltevel.courseworks.community.model.enty.HomeBblistEnty;
import com.teltevel.courseworks.community.view.CommunityHomeFragment;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

public class ComunnityHomeFragmentParselCompl implements ICommunityHomeFragmentParsel {
    /**
     * Set only when a banner response arrives with a code other than 0; getBasnnerData returns
     * this field.
     */
    public CommBannBean commBannBeanData;
    /**
     * Entry being filled by the request in flight; each step creates a fresh one before its
     * request, and the callbacks read this field rather than a local copy.
     */
    HomeBblistEnty homeBblistEnty;
    /**
     * Created only in getBasnnerData; getPlateData, getAllPostData and getFirstIssueData append to
     * it, so getBasnnerData must run first or they meet a null list.
     */
    public List<HomeBblistEnty> HomeBblistListEnty;//组合在列表的集合数据

    private CommunityHomeFragment communityHomeFragment;

    /**
     * Handler bound to the main thread's looper.
     */
    Handler mhandler;

    /**
     * Keeps the fragment that receives results and load-state calls.
     */
    public ComunnityHomeFragmentParselCompl(CommunityHomeFragment communityHomeFragment) {
        this.communityHomeFragment = communityHomeFragment;
        mhandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts the initial load chain: it resets the entry and list, requests the banner, and
     * returns commBannBeanData as it stands when the method returns, since that field is written
     * only in the success callback.
     */
    @Override
    public CommBannBean getBasnnerData(final boolean isIssue) {
        homeBblistEnty = new HomeBblistEnty();
        HomeBblistListEnty = new ArrayList<>();
        JLog.e(UrlUtils.getBannerData());
        OkHttpClientManager.getResoutAnty(UrlUtils.getBannerData(), new OkCallback<CommBannBean>(new OkJsonParser<CommBannBean>() {
        }) {
            @Override
            public void onSuccess(int code, CommBannBean commBannBean) {
                // Clears the list so a repeated refresh starts empty before the banner entry is
                // added.
                HomeBblistListEnty.clear();
                // Here code 0 means no banner: the entry is still added with a null banner, so the
                // banner slot stays first in the list.
                if (commBannBean.code == 0) {
                    homeBblistEnty.setCommBannBean(null);
                } else {
                    commBannBeanData = commBannBean;
                    homeBblistEnty.setCommBannBean(commBannBean);

                }
                HomeBblistListEnty.add(homeBblistEnty);
                getPlateData(isIssue);

            }

            @Override
            public void onFailure(Throwable e) {
                // On failure refComple is called, but the chain still continues to the plate
                // request with a null banner entry.
                communityHomeFragment.refComple();
                homeBblistEnty.setCommBannBean(null);
                HomeBblistListEnty.add(homeBblistEnty);
                getPlateData(isIssue);
                JLog.e(e.getMessage());

            }
        });
        return commBannBeanData;

    }


    /**
     * Appends a placeholder entry with state "1", then fills a fresh entry from the response and
     * marks it state "2"; after a fully successful chain the list holds four entries: banner,
     * plate, the state "1" placeholder and the state "2" posts entry.
     */
    @Override
    public void getAllPostData(final int page) {
        homeBblistEnty = new HomeBblistEnty();
        homeBblistEnty.setState("1");
        HomeBblistListEnty.add(homeBblistEnty);
        homeBblistEnty = new HomeBblistEnty();
        JLog.e(UrlUtils.getBbList(page));
        OkHttpClientManager.getResoutAnty(UrlUtils.getBbList(page), new OkCallback<BbListBean>(new OkJsonParser<BbListBean>() {
        }) {
            @Override
            public void onSuccess(int code, BbListBean mBbListBean) {
                // Only code 1 keeps the data; otherwise the entry holds a null BbListBean and the
                // server message is toasted, but the entry is still added and the list delivered.
                if (mBbListBean.code == 1) {
                    homeBblistEnty.setBbListBean(mBbListBean);
                } else {
                    homeBblistEnty.setBbListBean(null);
                    ToastUtils.showToast(mBbListBean.msg);
                }
                if (HomeBblistListEnty.contains(homeBblistEnty.getBbListBean())) {
                    HomeBblistListEnty.remove(homeBblistEnty.getBbListBean());
                }
                homeBblistEnty.setState("2");
                HomeBblistListEnty.add(homeBblistEnty);
                // Delivers the whole accumulated list to the fragment, ending the initial load
                // chain.
                communityHomeFragment.onResout(HomeBblistListEnty);
                JLog.e("HomeBblistListEnty" + HomeBblistListEnty.size());
            }

            // On failure the fragment gets refComple and onFaile, and an entry with null data is
            // appended, but onResout is not called.
            @Override
            public void onFailure(Throwable e) {

                ToastUtils.showToast("加载失败，请稍后在获取。");
                JLog.e(e.getMessage());
                communityHomeFragment.refComple();
                communityHomeFragment.onFaile();
                homeBblistEnty.setBbListBean(null);
                HomeBblistListEnty.add(homeBblistEnty);

            }
        });
    }


    /**
     * Same steps as getAllPostData but for pending-issue posts, used when the chain runs with
     * isIssue true; its failure path calls only refComple, not onFaile.
     */
    public void getFirstIssueData(final int page) {
        homeBblistEnty = new HomeBblistEnty();
        homeBblistEnty.setState("1");
        HomeBblistListEnty.add(homeBblistEnty);
        homeBblistEnty = new HomeBblistEnty();
        JLog.e("获取待解决" + UrlUtils.getIssueBbList(page));
        OkHttpClientManager.getResoutAnty(UrlUtils.getIssueBbList(page), new OkCallback<BbListBean>(new OkJsonParser<BbListBean>() {
        }) {
            @Override
            public void onSuccess(int code, BbListBean mBbListBean) {
                if (mBbListBean.code == 1) {
                    homeBblistEnty.setBbListBean(mBbListBean);
                } else {
                    homeBblistEnty.setBbListBean(null);
                    ToastUtils.showToast(mBbListBean.msg);
                }
                if (HomeBblistListEnty.contains(homeBblistEnty.getBbListBean())) {
                    HomeBblistListEnty.remove(homeBblistEnty.getBbListBean());
                }
                homeBblistEnty.setState("2");
                HomeBblistListEnty.add(homeBblistEnty);
                communityHomeFragment.onResout(HomeBblistListEnty);
                JLog.e("HomeBblistListEnty" + HomeBblistListEnty.size());

            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("加载失败，请稍后在获取。");
                communityHomeFragment.refComple();
                homeBblistEnty.setBbListBean(null);
                HomeBblistListEnty.add(homeBblistEnty);
            }
        });
    }


    //tab 待解决 加载
    @Override
    public void getWaitIssueData(int page) {
        // Later page of the pending tab: a code 1 response goes straight to setHomeAdputerData
        // without touching the combined list.
        JLog.e(UrlUtils.getIssueBbList(page));
        OkHttpClientManager.getResoutAnty(UrlUtils.getIssueBbList(page), new OkCallback<BbListBean>(new OkJsonParser<BbListBean>() {
        }) {
            @Override
            public void onSuccess(int code, BbListBean mBbListBean) {
                if (mBbListBean.code == 1) {
                    communityHomeFragment.setHomeAdputerData(mBbListBean);
                } else {
                    // A code other than 1 shows the message and completes the load.
                    ToastUtils.showToast(mBbListBean.msg);
                    communityHomeFragment.lodeComple();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("获取数据失败");
                communityHomeFragment.lodeComple();
            }
        });

    }

    //tab 最新 加载
    @Override
    public void getBbListPageDta(int page) {
        // Later page of the latest tab, handled the same way as getWaitIssueData.
        JLog.e(UrlUtils.getBbList(page));
        OkHttpClientManager.getResoutAnty(UrlUtils.getBbList(page), new OkCallback<BbListBean>(new OkJsonParser<BbListBean>() {
        }) {
            @Override
            public void onSuccess(int code, BbListBean mBbListBean) {
                if (mBbListBean.code == 1) {
                    communityHomeFragment.setHomeAdputerData(mBbListBean);
                } else {
                    ToastUtils.showToast(mBbListBean.msg);
                    communityHomeFragment.lodeComple();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("获取数据失败");
                communityHomeFragment.lodeComple();
            }
        });

    }

    /**
     * Second step of the initial chain, called from both banner callbacks; it needs
     * HomeBblistListEnty to exist already.
     */
    @Override
    public void getPlateData(final boolean isIssue) {

        JLog.e(UrlUtils.getPlate());
        homeBblistEnty = new HomeBblistEnty();
        OkHttpClientManager.getResoutAnty(UrlUtils.getPlate(), new OkCallback<PlateBean>(new OkJsonParser<PlateBean>() {
        }) {
            @Override
            public void onSuccess(int code, PlateBean mPlateBean) {
                // Only code 1 keeps the plate data, unlike the banner step, which treats only code
                // 0 as empty.
                if (mPlateBean.code == 1) {
                    homeBblistEnty.setPlateBean(mPlateBean);
                } else {
                    homeBblistEnty.setPlateBean(null);
                }
                HomeBblistListEnty.add(homeBblistEnty);
                // Page 1 is always requested here; isIssue true picks pending-issue posts over all
                // posts.
                if (isIssue) {
                    getFirstIssueData(1);
                } else {
                    getAllPostData(1);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure still appends an empty plate entry and continues, so the post request
                // runs whether or not the boards loaded.
                communityHomeFragment.refComple();
                homeBblistEnty.setPlateBean(null);
                HomeBblistListEnty.add(homeBblistEnty);
                if (isIssue) {
                    getFirstIssueData(1);
                } else {
                    getAllPostData(1);
                }
            }
        });
    }
}
