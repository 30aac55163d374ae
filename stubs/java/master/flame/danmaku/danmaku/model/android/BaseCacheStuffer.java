// Stand-in for DanmakuFlameMaster's comment renderer (master.flame.danmaku.danmaku.model.android.BaseCacheStuffer):
// measures and draws one comment; its Proxy is told before a comment is first drawn.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    public abstract float measureWidth(BaseDanmaku danmaku, TextPaint paint);

    public abstract float measureHeight(BaseDanmaku danmaku, TextPaint paint);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint);
}
