/*
 * Keeps a live-room session on the Tencent IM SDK. A start command logs in with credentials from
 * the intent, joins the group and stores its conversation, while a repeating handler task rewrites
 * the user's self-signature profile field with a JSON snapshot every fifty seconds. Outgoing text
 * arrives as a SendMessageEvent over EventBus and goes to the stored conversation; incoming text
 * and group system payloads become EventBus events or toasts. Connection changes are posted as
 * NetStateEvent, and login, kick and expiry outcomes go to one static listener shared by every
 * instance. onCreate registers all listeners and onDestroy removes them, logs out and stops the
 * timer.
 */
package com.teltevel.courseworks.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.live.enty.LiveSingnature;
import com.teltevel.courseworks.live.enty.NetStateEvent;
import com.teltevel.courseworks.live.enty.ReceivedGiftEvent;
import com.teltevel.courseworks.live.enty.ReceivedMessageEvent;
import com.teltevel.courseworks.live.enty.SendMessageEvent;
import com.teltevel.courseworks.live.listener.TIMUserOnLineListener;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * 直播期间控制消息以及连接状态等
 *
 * <ul>
 * <li>收到文字消息</li>
 * <li>连接断开</li>
 * <li>别处登陆,被T</li>
 * <li>签名过期,提示重新登录</li>
 * <li>网络状态监听</li>
 * </ul>
 * mTIMUserOnLineListener 用于回调页面刷新以及各种类型时间的操作
 */

public class LiveMessageService extends Service implements TIMConnListener, TIMUserStatusListener, TIMMessageListener {
    public static final String TYPE_ZAN = "zan";
    /**
     * Intent extra keys read by onStartCommand. Login runs only when the ACCOUNT_TYPE, SDK_APPID,
     * GROUP_ID, IDENTFIER and SING extras are all non-empty, and TIMESTAMP must hold a number.
     */
    public static final String SDK_APPID = "sdkAppid";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String GROUP_ID = "groupId";
    public static final String IDENTFIER = "identifier";
    public static final String SING = "sing";
    /**
     * Stays null until applyJoinGroup succeeds. While it is null, sendMessage drops outgoing text
     * without any callback.
     */
    TIMConversation conversation;
    /**
     * Static, so a listener set before the service starts is picked up by whichever instance runs.
     * onDestroy clears it, so the page must set it again for a new session.
     */
    private static TIMUserOnLineListener mTIMUserOnLineListener;
    public static String TIMESTAMP = "timestamp";
    /**
     * One instance created in initIMListener and reused for every incoming message. A subscriber
     * that keeps the object will see its msg overwritten by the next post.
     */
    ReceivedMessageEvent receivedMessageEvent;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread. The signature runnable therefore runs there.
     */
    Handler handler = new Handler();

    public LiveMessageService() {
    }


    /**
     * Snapshot that is serialized into the signature field. The client is fixed to "android" and
     * the timestamp is seeded from the intent, then advanced by the runnable.
     */
    LiveSingnature liveSingnature = new LiveSingnature();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system can deliver a null intent; in that case nothing is read and the
        // timer is not rescheduled.
        if (intent != null) {
            String accountType = intent.getStringExtra(ACCOUNT_TYPE);
            String sdkAppid = intent.getStringExtra(SDK_APPID);
            String groupId = intent.getStringExtra(GROUP_ID);
            String identfier = intent.getStringExtra(IDENTFIER);
            String sing = intent.getStringExtra(SING);
            String timestamp = intent.getStringExtra(TIMESTAMP);

            liveSingnature.setClient("android");
            // Long.parseLong throws NumberFormatException when the timestamp extra is missing or
            // not numeric. That ends this start command before login or the timer.
            liveSingnature.setTimestamp(Long.parseLong(timestamp));
            // When any credential is empty, login is skipped, but the signature timer below still
            // starts.
            if (!StringUtils.isEmpty(accountType) && !StringUtils.isEmpty(sdkAppid) &&
                    !StringUtils.isEmpty(groupId) && !StringUtils.isEmpty(identfier) && !StringUtils.isEmpty(sing))
                loginAndJoingGroup(accountType, sdkAppid, groupId, identfier, sing);

            changeSingnature();
        }
        JLog.e(LiveMessageService.class.getSimpleName(), "onStartCommand");
        // On current targets the base Service returns START_STICKY, which is why the null-intent
        // case above can occur.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused. Callers reach the service through EventBus events and the static
        // listener instead.
        return null;
    }

    /**
     * Used both as the delay in seconds and as the amount added to the timestamp on each run,
     * which keeps the two in step.
     */
    int TIME = 50;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: with a seeded timestamp of 1000, the first run writes 1050 and reposts
            // itself 50000 ms later, and the next run writes 1100.
            long timestamp = liveSingnature.getTimestamp();
            liveSingnature.setTimestamp(timestamp + TIME);
            String Tag_Profile_IM_SelfSignature = GsonUtiles.getInstance().toJson(liveSingnature);
            HashMap<String, Object> ProfileMap = new HashMap<String, Object>();
            ProfileMap.put("Tag_Profile_IM_SelfSignature", Tag_Profile_IM_SelfSignature); //个性签名
            // A failed profile update is only logged. The loop continues either way, because the
            // repost below does not depend on this callback.
            TIMFriendshipManager.getInstance().modifySelfProfile(ProfileMap, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    JLog.e("modifySelfProfile failed: " + i + " desc" + s);
                }

                @Override
                public void onSuccess() {
                    JLog.e("modifySelfProfile success");
                }
            });
            JLog.e(Tag_Profile_IM_SelfSignature);
            // Rescheduling itself makes the task repeat until changeSingnature or onDestroy
            // removes it.
            handler.postDelayed(this, TIME * 1000);
        }
    };

    /**
     * Two chained SDK calls: the group join is requested only from the login success callback, and
     * the conversation used for sending is set only from the join success callback.
     */
    private void loginAndJoingGroup(String accountType, String sdkAppid, final String groupId, final String identfier, String sing) {
        //登录
        TIMManager.getInstance().login(identfier, sing, new TIMCallBack() {//回调接口
            public void onSuccess() {//登录成功
                JLog.e("onSuccess", "登录成功");
                TIMGroupManager.getInstance().applyJoinGroup(groupId, identfier, new TIMCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        //错误码code和错误描述msg，可用于定位请求失败原因
                        //错误码code列表请参见错误码表
                        if (mTIMUserOnLineListener != null)
                            mTIMUserOnLineListener.onLongFaile();
                        JLog.e("onError: ", "applyJoinGroup failed: " + code + " errmsg: " + msg);
                    }

                    @Override
                    public void onSuccess() {
                        //设置离线推送
                        TIMOfflinePushSettings setting = new TIMOfflinePushSettings();
                        // Offline push is turned off for this login once the group is joined.
                        setting.setEnabled(false);
                        TIMManager.getInstance().setOfflinePushSettings(setting);
                        conversation = TIMManager.getInstance().getConversation(
                                TIMConversationType.Group,// 会话类型： 群聊消息
                                groupId);
                        JLog.e("onSuccess", "join group");
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {
                JLog.e("onError: ", "login failed. code: " + code + " errmsg: " + msg);
                // Only 6012 and 6200 notify the listener, both the same way. 6208 is logged, and
                // 6207, 6210 and all other codes are ignored after the generic log line.
                switch (code) {
                    case 6012:
                        if (mTIMUserOnLineListener != null)
                            mTIMUserOnLineListener.onLongFaile();
                        JLog.e("onError", "登录超时 ");
                        break;
                    case 6200:
                        if (mTIMUserOnLineListener != null)
                            mTIMUserOnLineListener.onLongFaile();
                        JLog.e("onError", "登录超时 ");
                        break;
                    case 6207:
                        break;
                    case 6208:

                        JLog.e("onError", "你已经被T下线");
                        break;
                    case 6210:
                        break;
                }
            }
        });


    }


    /**
     * EventBus 2 finds this method by its onEvent name after register in initIMListener. It runs
     * on the thread that posted the event.
     */
    public void onEvent(SendMessageEvent messageEvent) {
        if (messageEvent != null)
            sendMessage(messageEvent.getMsg());

    }

    private void sendMessage(String msg) {
        TIMMessage Nmsg = new TIMMessage();
        //添加文本内容
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        //将elem添加到消息
        Nmsg.addElement(elem);

        // Text is sent only after the group join has stored a conversation.
        if (conversation != null) {
            conversation.sendMessage(Nmsg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    //错误码 code 含义请参见错误码表
                    if (20012 == code || 10017 == code) {
                        ToastUtils.show("你已违规,被管理员禁言");

                    }
                    JLog.e("onError: ", "send message failed. code:" + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess(TIMMessage message) {//发送消息成功
                    // The listener learns only of successful sends; send failures never reach it.
                    if (mTIMUserOnLineListener != null)
                        mTIMUserOnLineListener.onSuccess();
                    JLog.e("发送群组消息成功", "SendMsg ok");
                }
            });
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        initIMListener();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Each element of each message is handled in turn. Element types other than Text and
        // GroupSystem are skipped.
        JLog.e("onNewMessages", "" + list.size());
        for (int i = 0; i < list.size(); i++) { //遍历

            TIMMessage timMessage = list.get(i); //TIMMessage类消息
            for (int j = 0; j < timMessage.getElementCount(); j++) {
                TIMElem elem = timMessage.getElement(j);
                TIMElemType type = elem.getType();
                JLog.e("收到消息类型: ", type.name());
                switch (type) {
                    case Text:

                        TIMTextElem timTextElem = (TIMTextElem) elem;
                        JLog.e("收到消息", timTextElem.getText());
                        // Plain chat text is forwarded as the shared ReceivedMessageEvent.
                        receivedMessageEvent.setMsg(timTextElem.getText());
                        EventBus.getDefault().post(receivedMessageEvent);
                        break;
                    case GroupSystem:
                        TIMGroupSystemElem temlem = (TIMGroupSystemElem) elem;
                        try {
                            // Group system elements carry a UTF-8 JSON payload in their user data.
                            // Null data or bad JSON throws, and the catch below logs it and skips
                            // only this element.
                            byte[] userData = temlem.getUserData();
                            String data = new String(userData, StandardCharsets.UTF_8);
                            if (!StringUtils.isEmpty(data)) {
                                ReceivedGiftEvent event = GsonUtiles.getInstance().fromJson(data, ReceivedGiftEvent.class);
                                // A code other than 1 shows the payload's msg as a toast and posts
                                // nothing.
                                if (event.code == 1) { //正常返回

                                    if ("gift".equals(event.type)) {  //礼物类型

                                        // A gift is posted twice: its msg as chat text, then the
                                        // gift event itself.
                                        receivedMessageEvent.setMsg(event.msg);
                                        EventBus.getDefault().post(receivedMessageEvent);
                                        EventBus.getDefault().post(event);
                                    } else if ("shut-up".equals(event.type)) {
                                        ToastUtils.show(event.msg);
                                    } else {
                                        // Any type other than gift or shut-up is passed on
                                        // unchanged as a ReceivedGiftEvent.
                                        EventBus.getDefault().post(event);
                                    }
                                } else {
                                    ToastUtils.show(event.msg);
                                }


                            }
                            JLog.e("礼物消息", data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }
                        break;

                }
            }

        }

        return false; //返回true将终止回调链，不再调用下一个新消息监听器
    }

    private void initIMListener() {
        JLog.e(LiveMessageService.class.getSimpleName(), "onCreate");

        // This must exist before the message listener is added, otherwise onNewMessages would
        // dereference null.
        receivedMessageEvent = new ReceivedMessageEvent();

        // Registering here lets onEvent receive SendMessageEvent posts. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        //设置连接状态监听器
        TIMManager.getInstance().getUserConfig().setConnectionListener(this);
        //设置用户状态变更事件监听器
        TIMManager.getInstance().getUserConfig().setUserStatusListener(this);
        //设置新消息监听器
        TIMManager.getInstance().addMessageListener(this);


    }

    @Override
    public void onConnected() {
        NetStateEvent connectStateEvent = new NetStateEvent();
        connectStateEvent.setConnected(true);
        EventBus.getDefault().post(connectStateEvent);
        JLog.e("onConnected", "连接成功");

    }

    @Override
    public void onDisconnected(int code, String desc) {
        NetStateEvent connectStateEvent = new NetStateEvent();
        connectStateEvent.setConnected(false);
        EventBus.getDefault().post(connectStateEvent);
        JLog.e("onDisconnected", "断开连接");
    }

    @Override
    public void onWifiNeedAuth(String name) {
        JLog.e("onWifiNeedAuth", name);
    }

    @Override
    public void onForceOffline() {
        if (mTIMUserOnLineListener != null) {
            // Being forced offline and having the signature expire both reach the page through the
            // same onByT callback.
            mTIMUserOnLineListener.onByT();
        }
        JLog.e("onForceOffline", "您已经被踢下线");
    }

    @Override
    public void onUserSigExpired() {
        if (mTIMUserOnLineListener != null) {
            mTIMUserOnLineListener.onByT();
        }
        JLog.e("onUserSigExpired", "请重新登录");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared first so callbacks still in flight during teardown find no listener.
        mTIMUserOnLineListener = null;

        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().getUserConfig().setConnectionListener(null);
        TIMManager.getInstance().getUserConfig().setUserStatusListener(null);

        EventBus.getDefault().unregister(this);

        // The logout result is ignored, so teardown goes ahead whether or not it succeeds.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {


            }
        });
        // Stops the repeating signature update; without this the runnable would keep reposting
        // itself after the service is gone.
        handler.removeCallbacks(runnable);
        JLog.e(LiveMessageService.class.getSimpleName(), "onDestroy");
    }

    /**
     * Replaces any earlier listener. Passing null turns off all page callbacks.
     */
    public static void setOnUserListener(TIMUserOnLineListener l) {
        mTIMUserOnLineListener = l;
    }


    /**
     * Each call replaces any queued run, so repeated start commands keep a single timer.
     */
    public void changeSingnature() {
        handler.removeCallbacks(runnable);
        // The first run happens 50 seconds after this call, not immediately.
        handler.postDelayed(runnable, TIME * 1000);
    }
}
