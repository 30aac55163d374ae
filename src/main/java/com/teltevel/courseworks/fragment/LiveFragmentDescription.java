/*
 * Shows a live course's detail in a vertical RecyclerView and turns the adapter's invite and enter
 * buttons into actions. The detail comes from the fragment arguments, or from saved state after
 * recreation, and is passed to setonResout, which builds a new adapter on each call. Either button
 * first asks LiveDetaileActvityCompl to refetch the detail and records clickType. onSuc then
 * receives the refreshed NewLiveDetailEnty and calls share or openActivity, unless the live has
 * ended. Entering the room goes through login, network and purchase checks, and a second request
 * returns a JSON string from which onSuc builds the gift list, starts the message service and
 * opens the live room.
 */
package com.teltevel.courseworks.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.adapter.NewAdapterDescription;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.live.activity.GiftItem;
import com.teltevel.courseworks.live.activity.NewLiveDetailActivity;
import com.teltevel.courseworks.live.enty.NewLiveDetailEnty;
import com.teltevel.courseworks.live.listener.LiveDetaileCallbackListener;
import com.teltevel.courseworks.live.parser.LiveDetaileActvityCompl;
import com.teltevel.courseworks.service.LiveMessageService;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.jiongbull.jlog.JLog;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.stat.StatConfig;

import java.util.ArrayList;

import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description说明:直播详情页
 */
public class LiveFragmentDescription extends BaseFragmentInternetFailed implements LiveDetaileCallbackListener {


    /**
     * 详情数据对象
     */
    private NewLiveDetailEnty descriptionResult;
    /**
     * 直播详情列表
     */
    private RecyclerView lvIntroduction;
    /**
     * 直播ID
     */
    private String course_id;
    /**
     * 直播信息接口请求完成的回到接口
     */
    private LiveDetaileActvityCompl liveDetaileActvityCompl;
    /**
     * 来自于哪个页面
     */
    private String sourcePage;
    private NewLiveDetailActivity activity;
    private NewAdapterDescription adapter;

    /**
     * 上一个按钮点击的类型
     */
    private String clickType;

    /**
     * Packs the detail object, course id and source page into the arguments Bundle under the keys
     * that initData reads back. The detail type must be Serializable to be stored with
     * putSerializable.
     */
    public static LiveFragmentDescription getInstance(NewLiveDetailEnty data, String class_id, String sourcePage) {
        LiveFragmentDescription sf = new LiveFragmentDescription();
        Bundle args = new Bundle();
        args.putSerializable("descriptionResult", data);
        args.putString("courseID", class_id);
        args.putString("sourcePage", sourcePage);
        sf.setArguments(args);
        return sf;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current detail, which a refetch in onSuc may have replaced, so
        // onActivityCreated restores the newer copy rather than the one in the arguments.
        outState.putSerializable("descriptionResult", descriptionResult);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // resolved against the container.
        View view = layoutInflater.inflate(R.layout.fragment_description, null);
        Log.e("TAG", "onCreateView()");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because setonResout attaches the adapter only if
        // lvIntroduction already exists.
        initView();
        initData();
        // initData has already rendered the copy from the arguments. A detail found in saved state
        // replaces it and is rendered again, so the adapter is built twice on recreation.
        NewLiveDetailEnty saved = savedInstanceState != null
                ? (NewLiveDetailEnty) savedInstanceState.getSerializable("descriptionResult") : null;
        if (saved != null) {
            descriptionResult = saved;
            setonResout(saved);
        }
        Log.e("TAG", "onActivityCreated()");

    }

    private void initView() {
        // getView() returns the view from onCreateView, which is available here because
        // onActivityCreated runs after it.
        lvIntroduction = (RecyclerView) getView().findViewById(R.id.lv_description);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        lvIntroduction.setHasFixedSize(true);
        lvIntroduction.setLayoutManager(layoutManager);
    }

    private void initData() {
        // These keys match the ones written in getInstance. course_id is what both button clicks
        // later send to getNewLiveInfo.
        descriptionResult = (NewLiveDetailEnty) getArguments().getSerializable("descriptionResult");
        course_id = getArguments().getString("courseID");
        sourcePage = getArguments().getString("sourcePage");

        // This fragment is passed in as the LiveDetaileCallbackListener, so request results come
        // back through onSuc and onFalse.
        liveDetaileActvityCompl = new LiveDetaileActvityCompl(this);
        // The host must be NewLiveDetailActivity, otherwise the cast throws. buyCourse and
        // refreshData are called on it later.
        activity = (NewLiveDetailActivity) getActivity();
        setonResout(descriptionResult);
    }

    @Override
    protected void internetRetry() {
        // A retry re-reads the arguments and re-renders them. It makes no network request of its
        // own.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * @param resout 填充数据
     */

    public void setonResout(NewLiveDetailEnty resout) {
        // A null detail leaves the current adapter and list untouched.
        if (resout != null) {
            internetSuccess();
            // Each call replaces the adapter, so setNewData fully redraws the list. The click
            // listener below is attached to this new adapter.
            adapter = new NewAdapterDescription(resout, getActivity());
            if (lvIntroduction != null) {
                lvIntroduction.setAdapter(adapter);
            }
            // Both buttons start the same refetch and differ only in clickType, which onSuc reads
            // when the refreshed detail arrives to choose between share and openActivity.
            adapter.setmOnItemClickListener(new NewAdapterDescription.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_invite:
                            liveDetaileActvityCompl.getNewLiveInfo(course_id);
                            clickType = "share";
                            break;
                        case R.id.btn_into:
                            //这里是按钮操作
                            liveDetaileActvityCompl.getNewLiveInfo(course_id);
                            clickType = "into";
                            break;
                        default:
                            break;
                    }

                }
            });

        }

    }

    public void share() {
        // Logs an analytics event with the source page, title and id before the share screen
        // opens.
        DataStatistics.onEventObjectUserClass("Um_Event_CourseLearnClick",
                DataStatistics.setCourseLearnParam(sourcePage, descriptionResult.getLiveInfo().getTitle(),
                        String.valueOf(descriptionResult.getLiveInfo().getId()), "无", "直播课", "邀请好友一起看"));
        Intent intent_share = new Intent(getActivity(), ActivityShare.class);
        intent_share.putExtra("url", descriptionResult.getShareUrl());//分享链接
        intent_share.putExtra("title", descriptionResult.getLiveInfo().getTitle());//直播课标题
        intent_share.putExtra("description", descriptionResult.getLiveInfo().getDigest());//直播课简介
        intent_share.putExtra("type", 3);
        startActivity(intent_share);

    }

    /**
     * 设置更新课程数据
     *
     * @param resout
     */
    public void setNewData(NewLiveDetailEnty resout) {
        setonResout(resout);
    }

    /**
     * 点击按钮执行的操作
     */
    private void openActivity() {
        // A user who is not logged in is sent to the login screen, and the entry flow stops here.
        if (!Constant.isLogin()) {
            Intent intent = new Intent(getActivity(), ActivityLogin.class);
            startActivityForResult(intent, 32);
            return;
        }
        // On Wi-Fi the room opens directly. On any other connection the user must first confirm
        // the mobile-data warning, and Cancel does nothing.
        if (NetworkStateManager.instance().isWifiConnected()) {
            getLiveInfoAndOpenLiveActivity();
        } else {
            DiaglogUtiles.showConfirmContinueDialog("您正在使用移动网络，会消耗大量流量，是否继续？", getActivity(), new DiaglogUtiles.DialogListener() {
                @Override
                public void Confim() {
                    getLiveInfoAndOpenLiveActivity();
                }

                @Override
                public void Cancel() {

                }
            });
        }
    }

    /**
     * 直播开课
     */
    private void getLiveInfoAndOpenLiveActivity() {
        if (descriptionResult == null) return;
        if (!AppUtiles.checkIsLonging()) {
            return;
        }
        // The buy status picks the action. A status of 1 requests the live room info and shows a
        // progress dialog that onSuc or onFalse closes. A status of 0 asks the host to start a
        // purchase, and -1 shows the expired toast. Any other value does nothing.
        if (1 == descriptionResult.getBuyStatus().getStatus()) {
            liveDetaileActvityCompl.getLiveCourseInfo(descriptionResult.getLiveInfo().getId() + "");
            showProgressDialog();


        } else if (descriptionResult.getBuyStatus().getStatus() == 0) {
            activity.buyCourse();
        } else if (-1 == descriptionResult.getBuyStatus().getStatus()) {//已经过期
            ToastUtils.show("已过期，请联系客服");
        }
    }


    @Override
    public void onFalse() {
        // A failed request only closes the progress dialog. clickType keeps its last value.
        closeProgressDialog();
    }

    @Override
    public <T> void onSuc(T data) {
        // A String result is parsed as the live-room response. Any other non-null value is cast to
        // NewLiveDetailEnty further down.
        closeProgressDialog();
        if (data == null) return;
        if (data instanceof String) {
            try {
                ArrayList<GiftItem> list = new ArrayList<>();
                //获取是否可以聊天，并打开直播间
                JSONObject jsonObject = new JSONObject((String) data);
                // Only code "1" leads to opening the room. Any other code shows the server's msg
                // text.
                if (jsonObject.getString("code").equals("1")) {
                    JSONArray gift = jsonObject.getJSONArray("gift");
                    for (int i = 0; i < gift.length(); i++) {
                        JSONObject o = (JSONObject) gift.get(i);
                        GiftItem item = new GiftItem();
                        item.setName(o.getString("name"));
                        item.setPath(o.getString("imgURL"));
                        item.setPrice(o.getString("value"));
                        // coins is read from the top-level object rather than the gift entry, so
                        // every gift item carries the same value.
                        item.setCoins(jsonObject.getString("coins"));
                        item.setId(o.getString("id"));
                        list.add(item);
                    }

                    // Any missing key throws into the catch below and skips the remaining steps,
                    // so the room is not opened without the message service and gift list.
                    String status = jsonObject.getString("status");
                    JSONObject imJsonObject = jsonObject.getJSONObject("qCloudIm");
                    initIMService(imJsonObject.getString("accountType"),
                            imJsonObject.getString("sdkAppID"),
                            imJsonObject.getString("groupID"),
                            imJsonObject.getString("identifier"),
                            imJsonObject.getString("userSig"), imJsonObject.getString("timestamp"));
                    // The gift list is stored application-wide only after the message service has
                    // been started.
                    MyApplication.setGiftListDat(list);
                    //设置设备ID
                    StatConfig.setCustomUserId(getActivity(), DeviceUtiles.getIMEI(getActivity()));
                    //打开直播间
                    if ("0".equals(descriptionResult.getLiveInfo().getCountDown())) {//可以开课
                        AppUtiles.openLiveActivity((String) data, "", course_id, status, descriptionResult.getBeginLogo(), descriptionResult.getEndLogo());
                    } else {
                        AppUtiles.openLiveActivity((String) data, descriptionResult.getLiveInfo().getStart() + "000", course_id, status, descriptionResult.getBeginLogo(), descriptionResult.getEndLogo());
                    }
                } else {
                    ToastUtils.show(jsonObject.getString("msg"));
                }
                return;
            } catch (Exception e) {
                JLog.e(e.getMessage());
                ToastUtils.show("数据异常，请稍后重试");
            }
            return;
        }
        // The refreshed detail replaces the stored one, so later sharing, the purchase checks and
        // the saved state all use it.
        descriptionResult = (NewLiveDetailEnty) data;
        NewLiveDetailEnty.LiveInfoBean liveInfo = descriptionResult.getLiveInfo();
        if (liveInfo != null) {
            // A liveStatus of "2" shows the ended toast and hands the new detail to the host
            // instead of acting on the click.
            if (liveInfo.getLiveStatus().equals("2")) {
                ToastUtils.show("直播已结束");
                activity.refreshData(descriptionResult);
            } else {
                // clickType was set by the button listener. A value other than "share" or "into"
                // leaves nothing to do.
                if (clickType.equals("share")) {
                    share();
                } else if (clickType.equals("into")) {
                    openActivity();
                }
            }
        }
    }

    /**
     * Maps buy status -1, 0 and 1 to their labels. A missing buy status, or any other value,
     * returns the empty string.
     */
    public String getPurchaseStatus() {
        String status = "";
        if (descriptionResult.getBuyStatus() != null) {

            switch (descriptionResult.getBuyStatus().getStatus()) {
                case -1:
                    status = "过期";
                    break;
                case 0:
                    status = "未购";
                    break;
                case 1:
                    status = "已购";

                    break;
            }

        }

        return status;
    }

    public String getLiveStatus() {
        // Delegates to the adapter that setonResout built, so a detail must have been rendered
        // first.
        return adapter.getLiveStatus();
    }


    /**
     * Initializes the IM SDK only in the main process, but starts LiveMessageService on every
     * call, with the room credentials as extras.
     */
    private void initIMService(String accountType, String sdkAppId, String groupId, String identifier, String sign, String timeStamp) {
        // 初始化 SDK 基本配置
        if (SessionWrapper.isMainProcess(getActivity().getApplicationContext())) {
            // sdkAppID arrives as a string. A non-numeric value throws NumberFormatException here,
            // which the catch in onSuc turns into the data-error toast.
            TIMSdkConfig config = new TIMSdkConfig(Integer.parseInt(sdkAppId));
            config.setLogLevel(6);
            TIMManager.getInstance().init(getActivity().getApplicationContext(), config);
        }

        Intent intent = new Intent(getActivity(), LiveMessageService.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("sdkAppid", sdkAppId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("identifier", identifier);
        // The signature goes under the key "sing" and the app id under "sdkAppid". The service has
        // to read these same keys.
        intent.putExtra("sing", sign);
        intent.putExtra(LiveMessageService.TIMESTAMP, timeStamp);
        getActivity().startService(intent);
    }
}
