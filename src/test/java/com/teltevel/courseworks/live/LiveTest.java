package com.teltevel.courseworks.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.live.activity.LiveActivity;
import com.teltevel.courseworks.live.activity.NewLiveDetailActivity;
import com.teltevel.courseworks.live.enty.SendMessageEvent;
import com.teltevel.courseworks.service.LiveMessageService;
import com.teltevel.courseworks.study.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import master.flame.danmaku.ui.widget.DanmakuView;

/** E1 and E2: a live's detail page, opened from the study tab (学习), and its room. */
@RunWith(AppTestRunner.class)
public class LiveTest {

    /** E1: the bought live's title, teacher and state (on air); a bought live has no buy bar. */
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
     * E2: entering the room of the bought live plays the stream the stand-in serves and starts the
     * chat service for the live's IM group. The served IM SDK can't load its native library on
     * the JVM (init fails, login answers 6017 "sdk not initialized"), so the service joins no
     * group: a sent message reaches the service, which has no conversation to hand it to, and it
     * is not shown on the danmaku (that waits for the SDK's confirmation).
     */
    @Test
    public void enteringTheRoomPlaysTheStreamAndJoinsTheChat() throws Exception {
        List<DataSource> played = playsEveryStream();
        Intent entered = enter("10001");
        Intent chat = AppDriver.startedService(LiveMessageService.class);
        assertEquals("@live3001", chat.getStringExtra(LiveMessageService.GROUP_ID));
        assertEquals("10001", chat.getStringExtra(LiveMessageService.IDENTFIER));
        LiveMessageService service = Robolectric.buildService(LiveMessageService.class, chat).create()
                .startCommand(0, 1).get();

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

        ChatBus chatBus = new ChatBus();
        EventBus.getDefault().register(chatBus);
        try {
            ((EditText) room.findViewById(R.id.edit_text)).setText("老师好");
            room.findViewById(R.id.send).performClick();
            Screens.idle();
        } finally {
            EventBus.getDefault().unregister(chatBus);
        }
        assertEquals(Arrays.asList("老师好"), chatBus.posted);
        assertTrue(EventBus.getDefault().isRegistered(service));
        assertEquals(0, ((DanmakuView) room.findViewById(R.id.danmaku_view)).getDanmakus().size());
    }

    /** Sees the chat messages the room posts to the service (on the app's event bus). */
    public static class ChatBus {
        final List<String> posted = new ArrayList<>();

        public void onEvent(SendMessageEvent event) {
            posted.add(event.getMsg());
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
