package com.teltevel.courseworks.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.live.activity.LiveActivity;
import com.teltevel.courseworks.live.activity.NewLiveDetailActivity;
import com.teltevel.courseworks.service.LiveMessageService;
import com.teltevel.courseworks.study.Screens;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/** A live's detail page, opened from the study tab (学习), and its room. */
@RunWith(AppTestRunner.class)
public class LiveTest {

    /** The room's chat service, as the system runs it; ended after the test, or it hears the next one's group. */
    private ServiceController<LiveMessageService> chat;

    @After
    public void endTheChat() {
        if (chat != null) {
            chat.destroy();
        }
    }

    /** The bought live's title, teacher and state (on air); a bought live has no buy bar. */
    @Test
    public void theDetailShowsTitleTeacherAndBoughtState() {
        NewLiveDetailActivity detail = detailOfTheBoughtLive("10001");
        assertEquals("Java 直播答疑", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        RecyclerView description = detail.findViewById(R.id.lv_description);
        List<String> texts = Screens.rows(description);
        assertTrue(texts.toString(), texts.contains("正在直播"));
        assertTrue(texts.toString(), texts.contains("王老师"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_buy).getVisibility());
    }

    /**
     * Entering the room of the bought live plays the stream the stand-in serves and starts the
     * chat service, which logs in and joins the live's IM group: an empty message is refused, each
     * message sent shows as danmaku, and one that another user sends to the group reaches the room.
     */
    @Test
    public void enteringTheRoomPlaysTheStreamAndJoinsTheChat() throws Exception {
        List<DataSource> played = playsEveryStream();
        Intent entered = enter("10001");
        Intent started = AppDriver.startedService(LiveMessageService.class);
        assertEquals("@live3001", started.getStringExtra(LiveMessageService.GROUP_ID));
        assertEquals("10001", started.getStringExtra(LiveMessageService.IDENTFIER));
        chat = Robolectric.buildService(LiveMessageService.class, started).create().startCommand(0, 1);

        LiveActivity room = Screens.show(LiveActivity.class, entered);
        AppDriver.until(() -> {
            Screens.idle();
            return !played.isEmpty();
        });
        String stream = "https://a1.service.example/live/3001.m3u8";
        assertEquals(DataSource.toDataSource(room, Uri.parse(stream)), played.get(0));
        try (InputStream playlist = new URL(stream).openStream()) {
            assertTrue(new String(playlist.readAllBytes(), StandardCharsets.UTF_8).startsWith("#EXTM3U"));
        }

        room.findViewById(R.id.send).performClick();
        assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
        for (String msg : Arrays.asList("老师好", "听清了")) {
            ((EditText) room.findViewById(R.id.edit_text)).setText(msg);
            room.findViewById(R.id.send).performClick();
        }
        TIMManager other = new TIMManager();
        other.init(room, new TIMSdkConfig(1400000001));
        other.login("10002", "sig", ANSWERED);
        TIMMessage hello = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("李同学/老师早");
        hello.addElement(text);
        other.getConversation(TIMConversationType.Group, "@live3001").sendMessage(hello, ANSWERED);
        DanmakuView danmaku = room.findViewById(R.id.danmaku_view);
        AppDriver.until(() -> danmaku.getDanmakus().size() == 3);
        List<String> shown = new ArrayList<>();
        danmaku.getDanmakus().forEach(d -> shown.add(d.text.toString()));
        assertEquals(Arrays.asList("老师好", "听清了", "老师早"), shown);
        Screens.close(); // the danmaku still scroll: their redraws must end within this test
    }

    /**
     * A gift paid for in the room is announced to the live's group: 火箭 shows as a gift row,
     * 鲜花 (free) floats over the room, and each gift's message is added as danmaku.
     */
    @Test
    public void aGiftSentShowsInTheRoom() {
        playsEveryStream();
        Intent entered = enter("10001");
        chat = Robolectric.buildService(LiveMessageService.class, AppDriver.startedService(LiveMessageService.class))
                .create().startCommand(0, 1);
        LiveActivity room = Screens.show(LiveActivity.class, entered);
        room.findViewById(R.id.iv_praise).performClick();
        ViewGroup gifts = room.findViewById(R.id.gift_view);
        Screens.guardedTap(Screens.row(room.findViewById(R.id.rv_gift), "火箭"));
        AppDriver.until(() -> gifts.getChildCount() == 1);
        assertTrue(AppDriver.texts(gifts).containsAll(Arrays.asList("小明同学", "送出 火箭")));
        ViewGroup floating = room.findViewById(R.id.randow_gift_view);
        ShadowChoreographer.setPaused(true); // frames wait for the clock: the free gift floats for 2 s of them
        Screens.guardedTap(Screens.row(room.findViewById(R.id.rv_gift), "鲜花"));
        AppDriver.until(() -> floating.getChildCount() == 1);
        DanmakuView danmaku = room.findViewById(R.id.danmaku_view);
        AppDriver.until(() -> danmaku.getDanmakus().size() == 2);
        List<String> shown = new ArrayList<>();
        danmaku.getDanmakus().forEach(d -> shown.add(d.text.toString()));
        assertEquals(Arrays.asList("小明同学 送出 火箭", "小明同学 送出 鲜花"), shown);
        Screens.close();
    }

    /** Answers another user's client: anything but success fails the test. */
    static final Answered ANSWERED = new Answered();

    static class Answered implements TIMCallBack, TIMValueCallBack<TIMMessage> {
        public void onError(int code, String desc) {
            throw new AssertionError(code + " " + desc);
        }

        public void onSuccess() {
        }

        public void onSuccess(TIMMessage message) {
        }
    }

    /**
     * The user logged in, on Wi-Fi (the room asks first on mobile data), taps 进入直播 on the
     * detail of the free live 3001 (listed on the study tab): the intent of the room it starts.
     */
    static Intent enter(String uid) {
        AppDriver.onWifi();
        NewLiveDetailActivity detail = detailOfTheBoughtLive(uid);
        RecyclerView description = detail.findViewById(R.id.lv_description);
        description.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_into).performClick();
        return Screens.started(LiveActivity.class);
    }

    static NewLiveDetailActivity detailOfTheBoughtLive(String uid) {
        ActivityIndex index = Screens.studyTabOf(uid);
        RecyclerView list = index.findViewById(R.id.rv_my_learning);
        AppDriver.until(() -> Screens.row(list, "Java 直播答疑") != null);
        Screens.row(list, "Java 直播答疑").findViewById(R.id.mycourse_lin_item).performClick();
        NewLiveDetailActivity detail = Screens.open(NewLiveDetailActivity.class);
        RecyclerView description = detail.findViewById(R.id.lv_description);
        AppDriver.until(() -> description != null && description.getChildCount() > 0);
        return detail;
    }

    /** Lets the phone's media player play any stream; the streams it is given. */
    static List<DataSource> playsEveryStream() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        return played;
    }
}
