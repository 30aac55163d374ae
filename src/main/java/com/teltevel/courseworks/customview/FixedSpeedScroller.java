package com.teltevel.courseworks.customview;

import android.content.Context;

import com.teltevel.courseworks.question.widget.ViewPagerScroller;

/**
 * The question pager's fixed-time scroller (ViewPagerScroller) under the name
 * ActivityQuestionParsing declares its field with.
 */
public class FixedSpeedScroller extends ViewPagerScroller {

    public FixedSpeedScroller(Context context) {
        super(context);
    }
}
