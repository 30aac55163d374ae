/*
 * Loads a forum post's details and comments for BbsDetailesActivity, sends favorite and reply
 * requests, and reports each outcome through the activity's callbacks. Opening a post is a
 * two-step chain. getDetailesData creates a fresh BbsCommentListEnty and fills it with the
 * details, then requests comment page 1, and that callback hands the combined entity to onResout.
 * Later pages go straight to onUpdate. The entity is shared state, so getBbsCommentList relies on
 * getDetailesData having created it first. Each request URL is appended to uriList so that
 * cancleRq can cancel them together.
 */
package com.teltevel.courseworks.community.parsel;

import android.view.View;
import android.widget.LinearLayout;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.community.adapter.BbsDetailesAcvctivityRvAapter;
import com.teltevel.courseworks.community.adapter.BbsReplayDetailesAcvctivityRvAapter;
import com.teltevel.courseworks.community.model.BbsDetailesBean;
import com.teltevel.courseworks.community.model.CommemtListBean;
import com.teltevel.courseworks.community.model.ReplayFoolBean;
import com.teltevel.courseworks.community.model.enty.BbsCommentListEnty;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsDetailesParselCompl implements IBbsDetailesPresenter {
    BbsDetailesActivity bbsDetailesActivity;
    /**
     * Holds the details and the first comment page together. It is replaced on each
     * getDetailesData call and read by the comment callback, so it is null until getDetailesData
     * has run.
     */
    BbsCommentListEnty bbsCommentListEnty;
    /**
     * The URLs of all requests sent, in order. The shown code only ever adds to it, and the same
     * URL is added again each time it is requested. cancleRq walks this list.
     */
    List<String> uriList;

    public BbsDetailesParselCompl(BbsDetailesActivity bbsDetailesActivity) {
        this.bbsDetailesActivity = bbsDetailesActivity;
        uriList = new ArrayList<String>();
    }

    @Override
    public void getDetailesData(final String postid, final String floor) {
        // A new entity for each load, so details and comments from an earlier post do not end up
        // in this one.
        bbsCommentListEnty = new BbsCommentListEnty();
        JLog.e(UrlUtils.getBbsDetails(postid));
        // Recorded before the request is sent, so cancleRq can reach the request while it is still
        // in flight.
        uriList.add(UrlUtils.getBbsDetails(postid));
        OkHttpClientManager.getResoutAnty(UrlUtils.getBbsDetails(postid), new OkCallback<BbsDetailesBean>(new
                OkJsonParser<BbsDetailesBean>() {
        }) {

            @Override
            public void onSuccess(int code, BbsDetailesBean mBbsdetailes) {
                // Code 1 means success. The activity is updated only once the chained page-1
                // comment request returns. A non-1 code calls onFaile and shows msg when there is
                // one.
                if (mBbsdetailes.code == 1) {
                    bbsCommentListEnty.setBbsdetailes(mBbsdetailes);
                    getBbsCommentList(postid, 1, floor);
                } else {
                    bbsDetailesActivity.onFaile();
                    if (mBbsdetailes.msg != null) {
                        ToastUtils.showToast(mBbsdetailes.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The comment request is still sent after a failed detail load. If it then
                // succeeds, onResout receives an entity with no details set by this call, after
                // onFaile has already been called.
                getBbsCommentList(postid, 1, floor);
                bbsDetailesActivity.onFaile();
                ToastUtils.showToast("获取数据失败！");
            }
        });
    }

    @Override
    public void getBbsCommentList(String postid, int page, final String floor) {
        JLog.e(UrlUtils.getBbsCommentList(postid, page, floor + ""));
        // The same URL is built for the log, the record and the request. They must match so that
        // cancleRq later passes the URL that was actually requested.
        uriList.add(UrlUtils.getBbsCommentList(postid, page, floor + ""));
        OkHttpClientManager.getResoutAnty(UrlUtils.getBbsCommentList(postid, page, floor + ""), new OkCallback
                <CommemtListBean>(new OkJsonParser<CommemtListBean>() {
        }) {

            @Override
            public void onSuccess(int code, CommemtListBean mCommemtListBean) {
                if (mCommemtListBean.getCode() == 1) {
                    // Needs bbsCommentListEnty to exist. Without a prior getDetailesData call,
                    // this line throws NullPointerException.
                    bbsCommentListEnty.setCommemtListBean(mCommemtListBean);
                    bbsDetailesActivity.onResout(bbsCommentListEnty, floor);
                } else if (mCommemtListBean.getMsg() != null) {
                    ToastUtils.showToast(mCommemtListBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                bbsDetailesActivity.onFaile();
                ToastUtils.showToast("获取数据失败！");
            }
        });
    }

    @Override
    public void getBbsCommentListPage(String postid, int page) {
        JLog.e(UrlUtils.getBbsCommentList(postid, page, ""));
        uriList.add(UrlUtils.getBbsCommentList(postid, page, ""));
        OkHttpClientManager.getResoutAnty(UrlUtils.getBbsCommentList(postid, page, ""), new OkCallback<CommemtListBean>
                (new OkJsonParser<CommemtListBean>() {
        }) {

            @Override
            public void onSuccess(int code, CommemtListBean mCommemtListBean) {
                if (mCommemtListBean.getCode() == 1) {
                    bbsDetailesActivity.onUpdate(mCommemtListBean);
                } else if (mCommemtListBean.getMsg() != null) {
                    ToastUtils.showToast(mCommemtListBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                bbsDetailesActivity.onFaile();
                ToastUtils.showToast("获取数据失败！");
            }
        });
    }

    @Override
    public void postFavorite(String passport, String postId, String type) {
        JLog.e(UrlUtils.posBbStFaver(postId, type));
        uriList.add(UrlUtils.posBbStFaver(postId, type));
        OkHttpClientManager.get(UrlUtils.posBbStFaver(postId, type), new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                bbsDetailesActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bbsDetailesActivity.onPostBbsFaverivteFaile(null);
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // If reading or parsing fails, or "code" is missing, the exception is
                    // printed and the activity gets the failure callback.
                    String resout = response.body().string();
                    final JSONObject mjsonObject = new JSONObject(resout);
                    int code = mjsonObject.getInt("code");
                    JLog.e("resout", resout);
                    final int finalCode = code;
                    bbsDetailesActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (1 == finalCode) {
                                bbsDetailesActivity.onPostBbsFaverivteSucces();
                            } else {
                                bbsDetailesActivity.onPostBbsFaverivteFaile(mjsonObject);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    bbsDetailesActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bbsDetailesActivity.onPostBbsFaverivteFaile(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a reply, with the target pid and the text carried in the request URL. On code 1 it
     * shows any non-empty msg. It then either reloads one floor's replies through postReplayBbs
     * when isReplayFloor is set, or passes the JSON to onPePlaySucces. A non-1 code is reported
     * through onPostBbsFaverivteFaile with the JSON. Network, read and parse errors go to
     * onPePlayFaile. The maps, layout, position and adapter are only handed on to postReplayBbs.
     */
    public void postReplayManBbs(final String pid, final String content, final boolean
            isReplayFloor, final HashMap bbsReplayDetailesAcvctivityRvAapter, final
                                 LinearLayout llReplys, final int position, final HashMap<Integer, View> lRview,
                                 final BbsDetailesAcvctivityRvAapter bbsDetailesAcvctivityRvAapter, final String
                                         replayId) {
        JLog.e(UrlUtils.postReplayManBbs(pid, content));
        uriList.add(UrlUtils.postReplayManBbs(pid, content));
        OkHttpClientManager.get(UrlUtils.postReplayManBbs(pid, content), new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                bbsDetailesActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bbsDetailesActivity.onPePlayFaile();
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String resout = response.body().string();
                    final JSONObject mjsonObject = new JSONObject(resout);
                    int code = mjsonObject.getInt("code");
                    JLog.e("resout", resout);
                    final int finalCode = code;
                    bbsDetailesActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (1 == finalCode) {
                                // A missing msg throws JSONException. It is caught here so that
                                // the rest of the success path still runs.
                                try {
                                    if (!StringUtils.isEmpty(mjsonObject.getString
                                            ("msg"))) {
                                        ToastUtils.showToast(mjsonObject.getString
                                                ("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (isReplayFloor) {
                                    // The floor list is reloaded by replayId when one is given,
                                    // otherwise by pid. For example, pid "12" with an empty
                                    // replayId reloads the replies of "12".
                                    if (StringUtils.isEmpty(replayId)) {
                                        postReplayBbs(pid,
                                                bbsReplayDetailesAcvctivityRvAapter,
                                                llReplys, position, lRview,
                                                bbsDetailesAcvctivityRvAapter);
                                    } else {
                                        postReplayBbs(replayId,
                                                bbsReplayDetailesAcvctivityRvAapter,
                                                llReplys, position, lRview,
                                                bbsDetailesAcvctivityRvAapter);
                                    }
                                } else {
                                    bbsDetailesActivity.onPePlaySucces(mjsonObject);
                                }
                            } else {
                                // A rejected reply goes to the same failure callback that the
                                // favorite request uses.
                                bbsDetailesActivity.onPostBbsFaverivteFaile(mjsonObject);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());
                    bbsDetailesActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bbsDetailesActivity.onPePlayFaile();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reloads the reply list for pid. On code 1 it first calls onPePlaySucces(null). It then
     * updates the row at position only when both lRview and the raw adapter map hold an entry
     * there: the row view is made visible, its child adapter gets the new list, and the parent
     * adapter gets the same list through setChildData. The map entry at position is cast to
     * BbsReplayDetailesAcvctivityRvAapter, so any other type there throws ClassCastException.
     */
    public void postReplayBbs(String pid,
                              final HashMap bbsReplayDetailesAcvctivityRvAapter, final LinearLayout llReplys,
                              final int position, final HashMap<Integer, View> lRview,
                              final BbsDetailesAcvctivityRvAapter bbsDetailesAcvctivityRvAapter) {
        JLog.e(UrlUtils.postReplayDta(pid));
        uriList.add(UrlUtils.postReplayDta(pid));
        OkHttpClientManager.getResoutAnty(UrlUtils.postReplayDta(pid), new OkCallback<ReplayFoolBean>(new
                OkJsonParser<ReplayFoolBean>() {
        }) {

            @Override
            public void onSuccess(int code, ReplayFoolBean mReplayFoolBean) {
                JLog.e(mReplayFoolBean.getList().size() + "");
                if (mReplayFoolBean.getCode() == 1) {
                    bbsDetailesActivity.onPePlaySucces(null);
                    // With no view or adapter at position, the activity is still told of success,
                    // but nothing on screen changes.
                    if (lRview.get(position) != null) {
                        if (bbsReplayDetailesAcvctivityRvAapter.get(position) != null) {
                            lRview.get(position).setVisibility(View.VISIBLE);
                            JLog.e("bbsReplayDetailesAcvctivityRvAapter",
                                    bbsReplayDetailesAcvctivityRvAapter.get(position)
                                            .toString());
                            ((BbsReplayDetailesAcvctivityRvAapter)
                                    bbsReplayDetailesAcvctivityRvAapter.get
                                            (position)).setData(mReplayFoolBean
                                    .getList());
                            bbsDetailesAcvctivityRvAapter.setChildData(position,
                                    mReplayFoolBean.getList());
                        }
                    }
                } else if (mReplayFoolBean.getMsg() != null) {
                    ToastUtils.showToast(mReplayFoolBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                JLog.e(e.getMessage());
                bbsDetailesActivity.onPePlayFaile();
                ToastUtils.showToast("获取数据失败！");
            }
        });
    }

    /**
     * Passes every recorded URL to canCleRequest, each in its own try so that one failing cancel
     * does not stop the rest. The list is not cleared here, so a later call cancels the same URLs
     * again.
     */
    public void cancleRq() {
        for (int i = 0; i < uriList.size(); i++) {
            try {
                OkHttpClientManager.canCleRequest(uriList.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                JLog.e("取消异常");
            }
        }
    }

}
