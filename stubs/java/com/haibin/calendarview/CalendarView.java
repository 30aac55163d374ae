// Stand-in for haibin's CalendarView (com.haibin.calendarview, not served by any registry here):
// a month grid (Sunday first, six weeks) where a tap selects a day, a horizontal swipe shows the
// next or previous month (the next or previous week in the week view that CalendarLayout asks
// for), marked days (setSchemeDate) are ringed in their colour and today is bold. Once first
// shown it reports its month and its selected day (today) to the listeners, as a swipe or a tap
// would.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF64B21E;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int OTHER_MONTH_TEXT_COLOR = 0xFFBBBBBB;

    private final TextView[][] cells = new TextView[6][7];
    private final LinearLayout[] rows = new LinearLayout[6];
    private final GestureDetector gestureDetector;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected = Calendar.of(java.util.Calendar.getInstance());
    private int shownYear = selected.getYear();
    private int shownMonth = selected.getMonth();
    private boolean monthView = true;
    private boolean reported;
    private OnDateSelectedListener onDateSelectedListener;
    private OnViewChangeListener onViewChangeListener;
    private OnMonthChangeListener onMonthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        for (String weekday : WEEKDAYS) header.addView(cell(context, weekday, cellHeight));
        addView(header);
        for (int r = 0; r < 6; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final TextView cell = cell(context, "", cellHeight);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select((Calendar) v.getTag(), true);
                    }
                });
                cells[r][c] = cell;
                rows[r].addView(cell);
            }
            addView(rows[r]);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                turn(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        render();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    /** Marks the days of the map's values, each in its scheme colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        render();
    }

    /** Selects today. */
    public void scrollToCurrent() {
        select(Calendar.of(java.util.Calendar.getInstance()), false);
    }

    void showMonthView(boolean month) {
        if (monthView == month) return;
        monthView = month;
        render();
        if (onViewChangeListener != null) onViewChangeListener.onViewChange(month);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reported) return;
        reported = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (onMonthChangeListener != null) onMonthChangeListener.onMonthChange(shownYear, shownMonth);
                if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(selected, false);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /** One month on (or back); in the week view, one week, moving the selection with it. */
    private void turn(int step) {
        if (monthView) {
            showMonth(Calendar.of(firstOfMonth(shownYear, shownMonth + step)));
            render();
        } else {
            java.util.Calendar date = selected.toDate();
            date.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            select(Calendar.of(date), false);
        }
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        showMonth(day);
        render();
        if (onDateSelectedListener != null) onDateSelectedListener.onDateSelected(day, isClick);
    }

    private void showMonth(Calendar day) {
        if (day.getYear() == shownYear && day.getMonth() == shownMonth) return;
        shownYear = day.getYear();
        shownMonth = day.getMonth();
        if (onMonthChangeListener != null) onMonthChangeListener.onMonthChange(shownYear, shownMonth);
    }

    private void render() {
        java.util.Calendar date = firstOfMonth(shownYear, shownMonth);
        date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        String today = Calendar.of(java.util.Calendar.getInstance()).toString();
        int selectedRow = 0;
        float density = getResources().getDisplayMetrics().density;
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                Calendar day = Calendar.of(date);
                TextView cell = cells[r][c];
                cell.setTag(day);
                cell.setText(String.valueOf(day.getDay()));
                boolean isSelected = day.toString().equals(selected.toString());
                if (isSelected) selectedRow = r;
                Calendar scheme = schemes.get(day.toString());
                GradientDrawable mark = null;
                if (isSelected || scheme != null) {
                    mark = new GradientDrawable();
                    mark.setShape(GradientDrawable.OVAL);
                    mark.setColor(isSelected ? SELECTED_COLOR : 0x00000000);
                    if (scheme != null) mark.setStroke((int) (2 * density), scheme.getSchemeColor());
                }
                cell.setBackground(mark);
                cell.setTextColor(isSelected ? 0xFFFFFFFF : day.getMonth() == shownMonth ? TEXT_COLOR : OTHER_MONTH_TEXT_COLOR);
                cell.setTypeface(null, day.toString().equals(today) ? Typeface.BOLD : Typeface.NORMAL);
                date.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
        for (int r = 0; r < 6; r++) {
            rows[r].setVisibility(monthView || r == selectedRow ? VISIBLE : GONE);
        }
    }

    /** The 1st of the month (1-12; others roll into the next or previous year). */
    private static java.util.Calendar firstOfMonth(int year, int month) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        return date;
    }

    private static TextView cell(Context context, String text, int height) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
        return cell;
    }
}
