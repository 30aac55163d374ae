/*
 * Splits the card list into pages of four, one fragment per page, and passes each fragment the
 * total card count and its slice of the list.
 */
package com.teltevel.courseworks.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltevel.courseworks.question.model.TestCustomCard;
import com.teltevel.courseworks.question.view.fragment.FragmentVPCustomQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class CustomQuestionVPAdapter extends FragmentStatePagerAdapter {
    ArrayList<TestCustomCard> cards;

    public CustomQuestionVPAdapter(FragmentManager fragmentManager, ArrayList<TestCustomCard> cards) {
        super(fragmentManager);
        this.cards = cards;
    }

    @Override
    public Fragment getItem(int position) {
        // For example, with 10 cards getCount is 10/4+1 = 3, and pages 0, 1 and 2 get cards [0,4),
        // [4,8) and [8,10). The last page's end is clamped to the list size.
        int end = (position + 1) * 4;
        if (cards.size() <= end) {
            end = cards.size();
        }
        List<TestCustomCard> listPosition = cards.subList(position * 4, end);
        return new FragmentVPCustomQuestionItem(cards.size(), listPosition);
    }

    @Override
    public int getCount() {
        return cards.size() / 4 + 1;
    }
}
