package com.teltevel.courseworks.course.view.dropdownmenu;

/**
 * Puts the filter panel back to the given level, price and pay choices (the ones in force).
 */
public interface FiltrateInitListener {
    void filtrateInit(String levelStr, String priceStr, String payStr);
}
