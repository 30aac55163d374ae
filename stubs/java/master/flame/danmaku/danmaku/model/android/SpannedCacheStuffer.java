// Stand-in for DanmakuFlameMaster's rich-text renderer (master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer):
// draws a comment's text, spans (pictures, colours) included, on one line, in a border when it has one.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public float measureWidth(BaseDanmaku danmaku, TextPaint paint) {
        return Layout.getDesiredWidth(text(danmaku), paint) + 2 * danmaku.padding;
    }

    @Override
    public float measureHeight(BaseDanmaku danmaku, TextPaint paint) {
        return layout(danmaku, paint).getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        StaticLayout layout = layout(danmaku, paint);
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        layout.draw(canvas);
        canvas.restore();
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + measureWidth(danmaku, paint), top + measureHeight(danmaku, paint), border);
        }
    }

    private static CharSequence text(BaseDanmaku danmaku) {
        return danmaku.text == null ? "" : danmaku.text;
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = text(danmaku);
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return new StaticLayout(text, paint, Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
