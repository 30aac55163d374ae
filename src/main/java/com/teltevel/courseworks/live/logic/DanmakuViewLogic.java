/*
 * Sets up a DanmakuFlameMaster view for scrolling comments and adds live text comments to it. The
 * constructor creates a context, prepares the view with a parser that yields no items, applies the
 * style limits, and starts playback once the view reports it is prepared. addDanmaku then creates
 * right-to-left scrolling items timed just ahead of the view's clock, each with a random colour.
 * The cache proxy makes spanned items redraw.
 */
package com.teltevel.courseworks.live.logic;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuViewLogic {
    /**
     * Colour palette for addDanmaku; random.nextInt(4) yields an index from 0 to 3, matching the
     * four entries.
     */
    int[] arr = {Color.RED, Color.parseColor("#8aff18"), Color.parseColor("#fcff18"), Color.GREEN};
    Random random = new Random();
    DanmakuView danmakuView;

    DanmakuContext danmakuContext;

    public DanmakuViewLogic(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        init();
    }


    private void init() {
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(parser, danmakuContext);
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行

        // A value of true for both the scrolling and fixed-top types turns on overlap prevention
        // for each of them.
        Map<Integer, Boolean> overlappingPair = new HashMap<>();
        overlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuView.enableDanmakuDrawingCache(false);
        // Applies stroke style with width 3, the spanned-text stuffer paired with the proxy below,
        // no merging of duplicates, and a factor of 1.2 for both scroll speed and text size.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingPair);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });

    }

    public BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            // Plain string items fall through without any action; only spanned items are
            // invalidated.
            if (danmaku.text instanceof Spanned) { // 图文弹幕需要重新绘制
                    if (danmakuView != null) {
                        danmakuView.invalidateDanmaku(danmaku, false);
                    }
                return;
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }

    };

    /**
     * Builds a span whose six placeholder characters are drawn as the drawable, with a transparent
     * background span covering the whole text.
     */
    private SpannableStringBuilder createSpannable(Drawable drawable) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }
    // 解析器对象
    private final BaseDanmakuParser parser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            // Returning an empty collection means the view starts with no comments, so all content
            // comes from addDanmaku.
            return new Danmakus();
        }
    };


    /**
     * islive sets the item's live flag; ifIsMy and name affect only the border, through
     * isWithBorser.
     */
    public void addDanmaku(boolean islive, String txt, boolean ifIsMy, String name) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // Returns without adding anything if the factory gives no item or the view is null.
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.text = txt;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        // The item is scheduled 1200 ms after the view's current time, so it enters shortly after
        // the call rather than at once.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        // Size scales with display density: at density 2.0 it is 22 × (2.0 − 0.6) = 30.8.
        danmaku.textSize = 22 * (parser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = arr[random.nextInt(4)];
        isWithBorser(txt, danmaku, ifIsMy, name);
        danmakuView.addDanmaku(danmaku);

    }

    /**
     * Sets borderColor to 0 only when the comment is the user's own, the name is non-empty and the
     * text equals that name exactly; otherwise the border is left as the factory created it.
     */
    private void isWithBorser(String txt, BaseDanmaku danmaku, boolean ifIsMy, String nickName) {
        if (ifIsMy && !TextUtils.isEmpty(nickName)) {
            if (txt.equals(nickName)) {
                danmaku.borderColor = 0;
            }
        }
    }
}
