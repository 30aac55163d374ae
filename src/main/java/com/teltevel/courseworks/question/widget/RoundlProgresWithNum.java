/*
 * A horizontal-style ProgressBar that draws itself as a ring: a grey full circle, a blue arc from
 * the top sized by progress over max, and centred text. onDraw does not call super, so only the
 * ring is drawn. setHasData switches the text from the placeholder to the percentage and requests
 * a redraw through postInvalidate.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆环进度（正确率），中间显示百分比；setHasData 之前显示“暂无数据”。
 * A ProgressBar, so setProgress may be called from a timer thread.
 */
public class RoundlProgresWithNum extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean hasData;

    public RoundlProgresWithNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setHasData() {
        hasData = true;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Stroke is a twelfth of the shorter side, and the radius leaves one stroke inside that;
        // for example, 120 px gives a stroke of 10 and a radius of 50.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // Progress 30 of max 120 gives a 90-degree sweep; a max of 0 draws no arc.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / (hasData ? 2.5f : 4f));
        // Shows one decimal; for example, 30 of 120 gives 25.0%.
        String text = hasData && getMax() > 0 ? String.format("%.1f%%", 100f * getProgress() / getMax()) : "暂无数据";
        // Shifts the baseline by half of ascent plus descent so the text sits vertically centred
        // on cy.
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
