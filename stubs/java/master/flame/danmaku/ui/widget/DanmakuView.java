// Stand-in for DanmakuFlameMaster's view (master.flame.danmaku.ui.widget.DanmakuView): a plain View
// that keeps every comment it is given (getDanmakus(), for tests to read) and, once started, draws
// each one from its danmaku time on, scrolling right to left (fixed types centred) on the lines
// the DanmakuContext allows, with the context's renderer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private static final long SCROLL_DURATION_MILLIS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Danmakus danmakus = new Danmakus();
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused;
    private long startUptime;
    private long pausedTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return getResources().getDisplayMetrics().density;
            }
        });
        IDanmakus first = parser.getDanmakus();
        if (first != null) {
            for (BaseDanmaku danmaku : first) {
                danmakus.addItem(danmaku);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * The argument is ignored in this stub and no drawing cache is set up; DanmakuFlameMaster's
     * view stores the flag and reports it back through its drawing-cache query.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        startUptime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        postInvalidate();
    }

    public void pause() {
        if (started && !paused) {
            pausedTime = getCurrentTime();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            startUptime = SystemClock.uptimeMillis() - pausedTime;
            paused = false;
            postInvalidate();
        }
    }

    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedTime : SystemClock.uptimeMillis() - startUptime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        BaseCacheStuffer.Proxy proxy = config == null ? null : config.getCacheStufferProxy();
        if (proxy != null) {
            proxy.prepareDrawing(danmaku, false);
        }
        postInvalidate();
    }

    /**
     * Both arguments are ignored in this stub, so nothing is remeasured and the whole view is
     * simply redrawn; DanmakuFlameMaster's view passes the comment and the remeasure flag on to
     * its draw handler.
     */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        postInvalidate();
    }

    public IDanmakus getDanmakus() {
        return danmakus;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        BaseCacheStuffer.Proxy proxy = config == null ? null : config.getCacheStufferProxy();
        if (proxy != null) {
            for (BaseDanmaku danmaku : danmakus) {
                proxy.releaseResource(danmaku);
            }
        }
        danmakus = new Danmakus();
        prepared = false;
        started = false;
        paused = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (SCROLL_DURATION_MILLIS / Math.max(config.getScrollSpeedFactor(), 0.1f));
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        SparseIntArray countByType = new SparseIntArray();
        boolean more = false;
        for (BaseDanmaku danmaku : danmakus) {
            int type = danmaku.getType();
            int index = countByType.get(type);
            countByType.put(type, index + 1);
            long elapsed = now - danmaku.getTime();
            if (elapsed > duration) {
                continue;
            }
            more = true;
            if (elapsed < 0) {
                continue;
            }
            if (danmaku.textSize > 0) {
                paint.setTextSize(danmaku.textSize * config.getScaleTextSize());
            }
            paint.setColor(danmaku.textColor);
            float width = stuffer.measureWidth(danmaku, paint);
            float height = stuffer.measureHeight(danmaku, paint);
            float top = (index % config.getMaximumLines(type)) * height;
            float left = type == BaseDanmaku.TYPE_SCROLL_RL
                    ? getWidth() - (getWidth() + width) * elapsed / duration
                    : (getWidth() - width) / 2;
            stuffer.drawDanmaku(danmaku, canvas, left, top, paint);
        }
        if (more && !paused) {
            postInvalidateOnAnimation();
        }
    }
}
