/*
 * Builds a horizontal bar with one equal-width title cell per column and a divider between cells,
 * and opens a PopupWindow list under the bar when a cell is tapped. selected keeps the chosen row
 * for each column; it drives the check mark and is changed by picking, by setCurrentShowTitle and
 * by reset. Title styling is read only when the cells are built, so setMenuCount and the title
 * style setters must come before the first setMenuItems. List styling is read each time a list
 * opens. One list at a time is open, and openColumn names its column.
 */
package com.teltevel.courseworks.customview.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of filter titles, one per menu column. Tapping a title drops a list of that column's
 * items below the bar; picking one shows it as the title, closes the list and tells the
 * OnMenuSelectedListener (list view, row, column).
 */
public class DropDownMenu extends LinearLayout {

    private static final String TAG = "DropDownMenu";

    /**
     * Number of title cells; setMenuCount also sizes selected to match it.
     */
    private int menuCount;
    /**
     * The most rows a list shows before it scrolls; the popup is at most this many 44 dp rows
     * tall.
     */
    private int showCount = 5;
    private boolean showCheck;
    private int titleTextSize = 14;
    private int titleTextColor = Color.BLACK;
    private int pressedTitleTextColor = Color.BLACK;
    private int listTextSize = 14;
    private int listTextColor = Color.BLACK;
    private int backColor = Color.WHITE;
    private int pressedBackColor = Color.WHITE;
    private int listBackColor = Color.WHITE;
    private int listSelectorRes;
    private int checkIcon;
    private int upArrow;
    private int downArrow;
    private int arrowMarginTitle;
    private boolean showDivider = true;
    private boolean isDebug;
    private String[] defaultMenuTitle = new String[0];
    private List<String[]> menuItems = new ArrayList<>();
    private int[] selected = new int[0];
    private OnMenuSelectedListener menuSelectedListener;

    private final List<TextView> titles = new ArrayList<>();
    private final List<ImageView> arrows = new ArrayList<>();
    private PopupWindow popup;
    /**
     * -1 while no list is open; a title tap compares it with its own column to decide between
     * closing and opening.
     */
    private int openColumn = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMenuCount(int menuCount) {
        this.menuCount = menuCount;
        // A new count drops the old cells and puts every column back on row 0. titles is emptied
        // so the next setMenuItems builds the cells again; arrows is cleared in buildTitles.
        selected = new int[menuCount];
        titles.clear();
        removeAllViews();
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setMenuTitleTextSize(int sp) {
        this.titleTextSize = sp;
    }

    public void setMenuTitleTextColor(int color) {
        this.titleTextColor = color;
    }

    public void setMenuPressedTitleTextColor(int color) {
        this.pressedTitleTextColor = color;
    }

    public void setMenuListTextSize(int sp) {
        this.listTextSize = sp;
    }

    public void setMenuListTextColor(int color) {
        this.listTextColor = color;
    }

    public void setMenuBackColor(int color) {
        this.backColor = color;
    }

    public void setMenuPressedBackColor(int color) {
        this.pressedBackColor = color;
    }

    public void setMenuListBackColor(int color) {
        this.listBackColor = color;
    }

    public void setMenuListSelectorRes(int res) {
        this.listSelectorRes = res;
    }

    public void setCheckIcon(int res) {
        this.checkIcon = res;
    }

    public void setUpArrow(int res) {
        this.upArrow = res;
    }

    public void setDownArrow(int res) {
        this.downArrow = res;
    }

    /**
     * @param dp space between a title and its arrow
     */
    public void setArrowMarginTitle(int dp) {
        this.arrowMarginTitle = dp;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * Existing cells take the new titles at once; cells built later read them in buildTitles.
     */
    public void setDefaultMenuTitle(String[] defaultMenuTitle) {
        this.defaultMenuTitle = defaultMenuTitle;
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setText(defaultTitle(i));
        }
    }

    public void setMenuSelectedListener(OnMenuSelectedListener listener) {
        this.menuSelectedListener = listener;
    }

    public void setMenuItems(List<String[]> menuItems) {
        this.menuItems = menuItems;
        // Cells are built only the first time. Later calls swap the item lists but keep the
        // existing titles, arrows and selections.
        if (titles.isEmpty()) {
            buildTitles();
        }
    }

    public List<String[]> getMenuItems() {
        return menuItems;
    }

    /**
     * Shows row of column as chosen (title and check) without telling the listener.
     */
    public void setCurrentShowTitle(int column, int row) {
        // Columns outside selected or menuItems are ignored; row is used as given to index that
        // column's items.
        if (column < 0 || column >= selected.length || column >= menuItems.size()) {
            return;
        }
        selected[column] = row;
        if (column < titles.size()) {
            titles.get(column).setText(menuItems.get(column)[row]);
        }
    }

    /**
     * Same as setCurrentShowTitle, so the listener is not called here either.
     */
    public void setSelected(int column, int row) {
        setCurrentShowTitle(column, row);
    }

    /**
     * Puts every column back on its first row, under its default title.
     */
    public void reset() {
        // Only the stored rows and the titles change; the listener is not called and an open list
        // stays open.
        for (int i = 0; i < selected.length; i++) {
            selected[i] = 0;
        }
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setText(defaultTitle(i));
        }
    }

    private String defaultTitle(int column) {
        // Columns past the end of defaultMenuTitle get an empty title.
        return column < defaultMenuTitle.length ? defaultMenuTitle[column] : "";
    }

    private void buildTitles() {
        removeAllViews();
        titles.clear();
        arrows.clear();
        setBackgroundColor(backColor);
        for (int i = 0; i < menuCount; i++) {
            // A 1-pixel grey line with 10 dp margins goes before every cell except the first.
            if (i > 0 && showDivider) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = dp(10);
                addView(divider, lp);
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setMinimumHeight(dp(44));
            TextView title = new TextView(getContext());
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            title.setTextColor(titleTextColor);
            title.setText(defaultTitle(i));
            cell.addView(title);
            ImageView arrow = new ImageView(getContext());
            if (downArrow != 0) {
                arrow.setImageResource(downArrow);
            }
            LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The margin is given in dp and converted here.
            arrowLp.leftMargin = dp(arrowMarginTitle);
            cell.addView(arrow, arrowLp);
            final int column = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openColumn == column) {
                        closeList();
                    } else {
                        openList(column);
                    }
                }
            });
            // Width 0 with weight 1 shares the bar's width equally among the cells.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            titles.add(title);
            arrows.add(arrow);
        }
    }

    private void markOpen(int column, boolean open) {
        // The cell is found as the title's parent, so the title must stay a direct child of its
        // cell.
        View cell = (View) titles.get(column).getParent();
        cell.setBackgroundColor(open ? pressedBackColor : backColor);
        titles.get(column).setTextColor(open ? pressedTitleTextColor : titleTextColor);
        int arrowRes = open ? upArrow : downArrow;
        // Zero means no drawable was set for this state, and the arrow is left as it is.
        if (arrowRes != 0) {
            arrows.get(column).setImageResource(arrowRes);
        }
    }

    private void closeList() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void openList(final int column) {
        // Dismissing the old popup runs its dismiss listener, which restores that column's look
        // and sets openColumn to -1. The new column is stored only afterwards, below, so that
        // reset does not wipe it.
        closeList();
        // A column with no item list opens nothing.
        if (column >= menuItems.size()) {
            return;
        }
        final String[] items = menuItems.get(column);
        final ListView list = new ListView(getContext());
        list.setBackgroundColor(listBackColor);
        if (listSelectorRes != 0) {
            list.setSelector(listSelectorRes);
        }
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call builds a new row and does not use convertView.
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinimumHeight(dp(44));
                row.setPadding(dp(16), 0, dp(16), 0);
                TextView text = new TextView(getContext());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
                text.setTextColor(listTextColor);
                text.setText(items[position]);
                row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                // The check needs showCheck on and a check icon set, and it marks the stored row
                // of this column.
                if (showCheck && checkIcon != 0 && position == selected[column]) {
                    ImageView check = new ImageView(getContext());
                    check.setImageResource(checkIcon);
                    row.addView(check);
                }
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title and selection are updated and the list is closed before the listener
                // runs, so the listener sees the new state.
                setCurrentShowTitle(column, position);
                closeList();
                if (isDebug) {
                    Log.d(TAG, "select " + column + " column and " + position + " row");
                }
                if (menuSelectedListener != null) {
                    menuSelectedListener.onSelected(list, position, column);
                }
            }
        });
        // With 8 items and showCount 5 the popup is 5 * 44 dp = 220 dp tall and the list scrolls;
        // with 3 items it is 132 dp.
        int height = Math.min(items.length, showCount) * dp(44);
        // Created focusable and touchable outside, so a touch outside dismisses it and runs the
        // listener below.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(listBackColor));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                markOpen(column, false);
                openColumn = -1;
            }
        });
        // Marked open only after the old list was closed; see the note on closeList above.
        openColumn = column;
        markOpen(column, true);
        popup.showAsDropDown(this);
    }
}
