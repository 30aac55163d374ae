/*
 * Draws a grid and one line of per-day study values. The last entry of the incoming list is drawn
 * at the right under a fixed label, and earlier entries step left. setData reverses the list,
 * turns each date into an axis label and each study time into a float, and then requests layout.
 * onLayout derives the grid step from the view height and fits the horizontal step and the first
 * point's x to the view width. onDraw reads those computed positions, so a layout pass must follow
 * each setData before the chart draws correctly.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.my.model.LearnLineEnty;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.TimeUtiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared state flows one way: setData fills the lists, onLayout turns their size and the view size
 * into positions, and the draw methods only read them.
 */
public class LearnLineChartView extends View {

    /**
     * Captured only when onLayout reports changed bounds; the grid length and the first point's
     * position both come from mWidth.
     */
    private int mWidth, mHeight;

    // 坐标系的原点
    private int originY, originX;

    /**
     * 第一个刻度点
     */
    private int firstPointX;

    /**
     * X轴相邻刻度的间距
     */
    private int intervalX = 160;
    /**
     * Y轴相邻刻度的间距
     */
    private int intervalY = 90;

    /**
     * X方向的滑动距离
     */
    private int startX;

    //画笔
    private Paint paintWhite, paintBlue, paintBack, paintBrokenLine, paintBrokenLineText, paintText;

    //数据
    private final List<String> xValues = new ArrayList<>();
    /**
     * Index-aligned with xValues because setData fills both in one loop; index 0 is the point
     * drawn at firstPointX and each later index sits intervalX further left.
     */
    private final List<Float> yValues = new ArrayList<>();

    //文字大小
    private final int xyTextSize = DensityUtil.dip2px(MyApplication.getInstance(), 10);

    //折线数值文字大小
    private final int BrokenLine = DensityUtil.dip2px(MyApplication.getInstance(), 13);

    //x,y刻度相关属性
    private final int paddingTop = 160;
    private final int paddingLeft = 0;
    private final int paddingRight = 0;
    private final int paddingDown = 0;
    private final int scaleHeight = 10;
    private final int textToXYAxisGap = DensityUtil.dip2px(MyApplication.getInstance(), 10);
    /**
     * Evaluated once at construction from intervalX's initial 160, so it stays 80 even after
     * onLayout rewrites intervalX.
     */
    private final int leftRightExtra = intervalX / 2;
    /**
     * Serves as both the number of grid lines and the multiplier that puts the baseline seven
     * steps down.
     */
    private final int lableCountY = 7;
    private final int bigCircleR = 7;
    private final int smallCircleR = 5;
    private final float minValueY = 0;
    /**
     * Starts at 1, so the scale stays finite when every value is zero. drawBrokenLine resets it to
     * 1 and raises it to the largest value.
     */
    private float maxValueY = 1;
    private final int shortLine = 34;
    //第一个刻度点X坐标的上限
    private int firstMinX;
    //第一个刻度点X坐标的下限
    private int firstMaxX;

    private final int pointTotextAxisGap = DensityUtil.dip2px(MyApplication.getInstance(), 10);

    private final int backGroundColor = Color.parseColor("#F9F9F9");

    public LearnLineChartView(Context context) {
        this(context, null);
    }

    public LearnLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LearnLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.parseColor("#999999"));
        paintWhite.setStyle(Paint.Style.STROKE);

        paintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlue.setColor(Color.parseColor("#6CC02A"));
        paintBlue.setStyle(Paint.Style.FILL);

        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.parseColor("#FFFFFF"));
        paintBack.setStyle(Paint.Style.FILL);

        paintBrokenLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBrokenLine.setColor(Color.parseColor("#6CC02A"));
        paintBrokenLine.setStrokeWidth(6);
        paintBrokenLine.setStyle(Paint.Style.STROKE);

        paintBrokenLineText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBrokenLineText.setColor(Color.parseColor("#6CC02A"));
        paintBrokenLineText.setTextSize(BrokenLine);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.parseColor("#999999"));
        paintText.setTextSize(xyTextSize);
        paintText.setStrokeWidth(2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
        }
        // Splits the height into ninths: a 900px view gives intervalY 100 and originY 700, and the
        // tallest value later rises five steps (500px) above that baseline.
        intervalY = getHeight() / 9;
        // With leftRightExtra at 80, grid lines start 40px in from the left and stop 40px short of
        // the right.
        originX = leftRightExtra / 2;
        originY = intervalY * lableCountY;

        // With no data, firstPointX and intervalX keep whatever the previous layout left, which is
        // harmless because only the grid is drawn then.
        if (!xValues.isEmpty()) {
            int i = xValues.size() - 1;
            int span = intervalX * i;
            int contentWidth = mWidth;

            // Example: width 1080 with 7 values gives i 6 and span 960, so this branch sets
            // intervalX to (1080 - 160) / 6 = 153 by integer division.
            if (contentWidth > span) {//内容填充满
                // A single value leaves span at 0; skipping the division avoids dividing by zero,
                // and the lone point lands at width / 2.
                if (i > 0) {
                    intervalX = (contentWidth - leftRightExtra * 2) / (i);
                }
                span = intervalX * i;
                // Reduces to width / 2 + span / 2, centring the run: with span 918 the first point
                // is at 999 and the last at 81.
                firstPointX = +contentWidth / 2 - span / 2 + span;
            } else { //内容填充不满
                //右边刻度的位置
                firstPointX = contentWidth + paddingLeft - leftRightExtra * 2;
                // When the points do not fit, the step returns to 160 and the rightmost point sits
                // 160px from the right edge; points past the left edge are clipped by the view.
                intervalX = 160;
            }

            firstMinX = i * intervalX + leftRightExtra * 2;
            firstMaxX = +firstPointX;
        }
        // Re-applied on every layout pass, so the background is set even if a caller changed it.
        setBackgroundColor(backGroundColor);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawX(canvas);
        // The grid and labels are always drawn; the line, dots and values need both lists
        // non-empty.
        if (xValues.isEmpty() || yValues.isEmpty()) {
            // do nothing

        } else {
            drawBrokenLine(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 画x轴
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        Path pathX = new Path();
        pathX.moveTo(originX, originY);
        for (int i = 0; i < xValues.size(); i++) {
            String pointX = xValues.get(i);
            if (i == 0) {
                // The first label, which is the point at the right, is replaced by a fixed text
                // instead of its date.
                pointX = "今天";
            }
            // Each label is centred using the width of a fixed sample string rather than its own
            // text, and its baseline sits below the axis by the gap plus two sample-text heights.
            canvas.drawText(pointX, firstPointX - i * intervalX - getTextWidth(paintText, "17.01") / 2, originY + textToXYAxisGap + getTextHeight(paintText, "17.01") * 2, paintText);
        }
        //设置x轴;
        canvas.drawPath(pathX, paintWhite);

        //绘制Y轴的线
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3);
        p.setColor(Color.parseColor("#EEEEEE"));
        Path path1 = new Path();
        // Draws seven lines, from the baseline up to six steps above it, each intervalY apart.
        for (int i = 0; i < lableCountY; i++) {
            path1.moveTo(originX, originY - intervalY * i);
            path1.lineTo(mWidth - paddingRight - originX, originY - intervalY * i);

        }
        canvas.drawPath(path1, p);
    }

    /**
     * 画折线
     *
     * @param canvas
     */
    private void drawBrokenLine(Canvas canvas) {
        canvas.save();

        // Resetting on every draw keeps a maximum from an earlier, larger data set from flattening
        // the new line.
        maxValueY = 1;
        for (int i = 0; i < yValues.size(); i++) {
            if (yValues.get(i) > maxValueY) {
                maxValueY = yValues.get(i);
            }
        }

        // Maps the maximum to five grid steps: with intervalY 100 and a maximum of 300, scale is
        // about 1.667, so a value of 150 is drawn 250px above the baseline.
        float scale = (float) intervalY * 5 / maxValueY;
        //画折线
        Path path = new Path();
        // The path starts at index 0 on the right and each following point steps intervalX to the
        // left.
        for (int i = 0; i < yValues.size(); i++) {
            if (i == 0) {
                path.moveTo(firstPointX + startX, originY - (float) yValues.get(i) * scale + minValueY * scale);
            } else {
                path.lineTo(firstPointX + startX - i * intervalX, originY - (float) (yValues.get(i)) * scale + minValueY * scale);
            }
        }
        canvas.drawPath(path, paintBrokenLine);

        //画折线点
        for (int i = 0; i < yValues.size(); i++) {
            canvas.drawCircle(firstPointX + startX - i * intervalX, originY - (float) (yValues.get(i)) * scale + minValueY * scale, bigCircleR, paintBlue);
            canvas.drawCircle(firstPointX + startX - i * intervalX, originY - (float) (yValues.get(i)) * scale + minValueY * scale, smallCircleR, paintBlue);
            // Shows the value divided by 60 with one decimal: 90 becomes "1.5", and anything below
            // 3 rounds to "0.0", which becomes "0" or, for the first point, the fixed zero text.
            String value = String.format("%.1f", yValues.get(i) / 60);
            if (value.equals("0.0")) {
                if (i == 0) {
                    value = "0分钟";
                } else {
                    value = "0";
                }
            } else {
                if (i == 0) {
                    // Only the first point's value carries the unit suffix.
                    value = value + "分钟";
                }
            }
            // Centred on the dot using the label's own width and lifted pointTotextAxisGap above
            // it.
            canvas.drawText(value, firstPointX + startX - i * intervalX - getTextWidth(paintBrokenLineText, value) / 2, originY - (float) (yValues.get(i)) * scale + minValueY * scale - (pointTotextAxisGap), paintBrokenLineText);

        }
        canvas.restore();

    }

    /**
     * 画y坐标轴
     *
     * @param canvas
     */
    private void drawY(Canvas canvas) {

    }

    /**
     * 填充数据
     *
     * @param learnLineEnties
     */
    public void setData(List<LearnLineEnty.EveryDayStudyEnty> learnLineEnties) {
        // Reverses the caller's list in place, so the caller sees the new order after this call.
        Collections.reverse(learnLineEnties);
        if (!xValues.isEmpty()) {
            xValues.clear();
        }

        if (!yValues.isEmpty()) {
            yValues.clear();
        }
        for (int i = 0; i < learnLineEnties.size(); i++) {
            // Each entry yields one date label and one value, keeping both lists the same length.
            long timestamp = TimeUtiles.dateToStamp(learnLineEnties.get(i).getDateStr());
            xValues.add(TimeUtiles.getDisplayDate(timestamp));
            yValues.add(Float.valueOf(learnLineEnties.get(i).getStudyTime()));
        }
        // Triggers onLayout, which recomputes spacing for the new count before the next draw.
        requestLayout();
    }


    /**
     * @param paint 画笔
     * @param str   字符串
     * @return 返回指定笔和指定字符串的长度
     */
    private int getTextWidth(Paint paint, String str) {
        // measureText returns a float; the cast truncates, so widths can be up to one pixel short.
        return (int) paint.measureText(str);
    }

    /**
     * @param paint 画笔
     * @param str   字符串
     * @return 返回指定笔的文字高度
     */
    private int getTextHeight(Paint paint, String str) {
        // Height of the string's tight glyph bounds, not the font's full line height.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
