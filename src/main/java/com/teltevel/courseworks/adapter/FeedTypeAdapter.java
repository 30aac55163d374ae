/*
 * Lists feedback type names as plain text rows, each row showing one string from the list passed
 * in.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LayoutUtil;

import java.util.List;

public class FeedTypeAdapter extends BaseAdapter {
    /**
     * The caller's list is kept rather than copied, so edits to it show once the adapter is
     * notified.
     */
    private final List<String> list;
    private final LayoutInflater inflater;
    private final LayoutUtil mLayoutUtil;

    public FeedTypeAdapter(List<String> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        mLayoutUtil = new LayoutUtil();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused.
        View view = inflater.inflate(R.layout.item_feed_type, null);

        TextView tv = (TextView) view.findViewById(R.id.tv_type);
        tv.setText(list.get(position));
        return view;
    }
}
