/*
 * Draws a grid and one line of per-day values, printed as percentages, that the user can drag
 * sideways. setData builds the label and value lists and requests layout. onLayout derives the
 * grid step from the screen height and sets the horizontal step, the first point's x and two
 * scroll bounds. onDraw paints labels, grid, line, dots and percentage text from those fields. A
 * GestureDetector moves firstPointX between the two bounds on drags and redraws, but touches are
 * only taken when there are at least seven values.
 */
package com.teltevel.courseworks.question.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.question.model.DataReportResult;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.TimeUtiles;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Positions written by onLayout are read by the draw methods and by the gesture listener, which
 * changes firstPointX between layouts.
 */
public class MyLineChartView extends View {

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
    private List<String> xValues = new ArrayList<>();
    /**
     * setData and the setters replace these lists instead of clearing them, so the view may hold a
     * list the caller still owns.
     */
    private List<Float> yValues = new ArrayList<>();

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
     * Evaluated once from intervalX's initial 160, so it stays 80 whatever intervalX later
     * becomes.
     */
    private final int leftRightExtra = intervalX / 2;
    private final int lableCountY = 6;
    private final int bigCircleR = 7;
    private final int smallCircleR = 5;
    private final float minValueY = 0;
    /**
     * A fixed maximum, so scale is always five grid steps: a value of 1 plots five steps above the
     * baseline and 0.5 plots two and a half.
     */
    private final float maxValueY = 1;
    private final int shortLine = 34;
    //第一个刻度点X坐标的上限
    private int firstMinX;
    //第一个刻度点X坐标的下限
    private int firstMaxX;

    private final int pointTotextAxisGap = DensityUtil.dip2px(MyApplication.getInstance(), 10);

    private final int backGroundColor = Color.parseColor("#00000000");

    /**
     * Created in the constructor and fed only from onTouchEvent; its listener is the sole code
     * that changes firstPointX outside onLayout.
     */
    private final GestureDetector gestureDetector;

    public MyLineChartView(Context context) {
        this(context, null);
    }

    public MyLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        gestureDetector = new GestureDetector(context, new MyOnGestureListener());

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
        // Uses the screen height, not the view height: a 1920px screen gives intervalY 96 and a
        // baseline 576px down minus the text gap, whatever the view's own size.
        intervalY = getScreenHeight() / 20;
        // Evaluates to -80, so grid lines begin left of the view's edge.
        originX = paddingLeft - leftRightExtra;
        originY = intervalY * lableCountY - pointTotextAxisGap;

        if (!xValues.isEmpty()) {
            int i = xValues.size() - 1;
            int span = intervalX * i;
            int contentWidth = mWidth;

            // Same fit rule as the daily chart, e.g. with 10 values and width 1080, span 1440
            // exceeds the width, so firstPointX becomes 920 and intervalX 160.
            if (contentWidth > span) {//内容填充满
                if (i > 0) {
                    intervalX = (contentWidth - leftRightExtra * 2) / (i);
                }
                span = intervalX * i;
                firstPointX = +contentWidth / 2 - span / 2 + span;
            } else { //内容填充不满
                //右边刻度的位置
                firstPointX = contentWidth + paddingLeft - leftRightExtra * 2;
                intervalX = 160;
            }

            // Continuing that example, firstMinX is 9 * 160 + 160 = 1600 and firstMaxX is 920;
            // dragging can push firstPointX up to 1600, where the last point sits at x 160.
            firstMinX = i * intervalX + leftRightExtra * 2;
            firstMaxX = +firstPointX;
        }
        setBackgroundColor(backGroundColor);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawX(canvas);
        // Runs even with no data; the loops then draw nothing.
        drawBrokenLine(canvas);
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
            // Unlike the daily chart, every label is its own date and sits one sample-text height
            // below the gap.
            canvas.drawText(pointX, firstPointX - i * intervalX - getTextWidth(paintText, "17.01") / 2, originY + textToXYAxisGap + getTextHeight(paintText, "17.01"), paintText);
        }
        //设置x轴;
        canvas.drawPath(pathX, paintWhite);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3);
        p.setColor(Color.parseColor("#EEEEEE"));
        Path path1 = new Path();
        // Six lines, running from originX to the full width.
        for (int i = 0; i < lableCountY; i++) {
            path1.moveTo(originX, originY - intervalY * i);
            path1.lineTo(mWidth - paddingRight, originY - intervalY * i);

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
        float scale = (float) intervalY * 5 / maxValueY;
        //画折线
        Path path = new Path();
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
            // Multiplies by 100 for a percentage: 0.856 is shown as "85.6%".
            String value = new DecimalFormat("0.0").format(yValues.get(i) * 100) + "%";
            canvas.drawText(value, firstPointX + startX - i * intervalX - getTextWidth(paintBrokenLineText, value) / 2, originY - (float) (yValues.get(i)) * scale + minValueY * scale - (pointTotextAxisGap), paintBrokenLineText);
        }
        // 遮住原点左侧的区域
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);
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
     * Builds fresh lists, so earlier data is dropped; values pass through Math.abs, so a negative
     * correct rate plots as positive.
     */
    public void setData(List<DataReportResult.CorrectBean> correctBeans) {
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        for (int i = 0; i < correctBeans.size(); i++) {
            xValues.add(TimeUtiles.getDisplayDate(correctBeans.get(i).getDay()));
            yValues.add(Math.abs(correctBeans.get(i).getCorrect()));
        }
        // The setters store the same lists again; requestLayout then recomputes spacing and bounds
        // for the new count.
        setXValues(xValues);
        setYValues(yValues);
        requestLayout();
    }

    class MyOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // A drag counts only if it began inside the plot area: right of originX, left of the
            // right edge, below 160px from the top and above the bottom.
            if (e1.getX() > originX && e1.getX() < mWidth - paddingRight && e1.getY() > paddingTop && e1.getY() < mHeight - paddingDown) {

                // GestureDetector reports distanceX as previous x minus current x, so dragging
                // right makes it negative and raises firstPointX, revealing higher-index points on
                // the left; the result is clamped to the range from firstMaxX to firstMinX.
                if (firstPointX - distanceX < firstMaxX) {
                    firstPointX = firstMaxX;
                } else if (firstPointX - distanceX > firstMinX) {
                    firstPointX = firstMinX;
                } else {
                    firstPointX = (int) (firstPointX - distanceX);
                }

                invalidate();
            }
            // The return value does not decide consumption, since onTouchEvent already returns
            // true for the whole gesture.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With fewer than seven values the view declines every touch, so no drag is possible and
        // the event goes back to the parent.
        if (yValues.size() < 7) {
            return false;
        }
        // Every event of an accepted gesture goes to the detector, which calls onScroll as the
        // finger moves.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Stores the given list by reference and requests no layout, so spacing stays as computed for
     * the previous data until the next layout pass.
     */
    public void setXValues(List<String> xValues) {
        this.xValues = xValues;
    }

    public void setYValues(List<Float> yValues) {
        this.yValues = yValues;
    }

    /**
     * @param paint 画笔
     * @param str   字符串
     * @return 返回指定笔和指定字符串的长度
     */
    private int getTextWidth(Paint paint, String str) {
        // measureText returns a float; the cast truncates toward zero.
        return (int) paint.measureText(str);
    }

    /**
     * @param paint 画笔
     * @param str   字符串
     * @return 返回指定笔的文字高度
     */
    private int getTextHeight(Paint paint, String str) {
        // Height of the string's tight glyph bounds, not the font's line height.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Supplies the grid step in onLayout, which ties the chart's vertical scale to the display
        // rather than the view.
        return wm.getDefaultDisplay().getHeight();
    }
}
