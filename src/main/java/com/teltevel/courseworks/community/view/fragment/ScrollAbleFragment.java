/*
 * Lets a fragment serve as a ScrollableHelper.ScrollableContainer; it adds no members of its own.
 */
package com.teltevel.courseworks.community.view.fragment;

import android.support.v4.app.Fragment;

import com.teltevel.courseworks.community.view.widget.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer{
}
