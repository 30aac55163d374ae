package com.teltevel.courseworks.customview.wiperefreshlistview.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.SwipeLayout;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.interfaces.SwipeAdapterInterface;

/**
 * A list adapter whose rows hold a SwipeLayout: generateView makes a row, fillValues binds it
 * (a recycled row is bound again), getSwipeLayoutResourceId names the SwipeLayout in it. A row
 * recycled from another position is closed; one bound again at its own position stays as it was.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        int swipeId = getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(swipeId);
        if (!Integer.valueOf(position).equals(swipeLayout.getTag(swipeId))) {
            swipeLayout.close();
            swipeLayout.setTag(swipeId, position);
        }
        fillValues(position, v);
        return v;
    }
}
