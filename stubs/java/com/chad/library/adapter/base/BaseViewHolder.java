// Stand-in for BRVAH 2.x's BaseViewHolder (com.chad.library, not served by any registry here): a
// RecyclerView.ViewHolder with shortcuts onto the views of its item.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** Shown when visible, else GONE. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shown when visible, else INVISIBLE. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * A click on the view is handed to the OnItemChildClickListeners added to the RecyclerView,
     * with the item's index in the adapter's data.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        // In this stub a click reaches only the OnItemChildClickListener objects found among the
        // RecyclerView's item touch listeners, and it is dropped when the holder has no adapter or
        // is not attached. In BRVAH the view id is recorded and the adapter's own child-click
        // listener is called instead.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || !(itemView.getParent() instanceof RecyclerView)) return;
                int position = getLayoutPosition() - adapter.getHeaderLayoutCount();
                for (RecyclerView.OnItemTouchListener listener : itemTouchListeners((RecyclerView) itemView.getParent())) {
                    if (listener instanceof OnItemChildClickListener) {
                        ((OnItemChildClickListener) listener).onSimpleItemChildClick(adapter, v, position);
                    }
                }
            }
        });
        return this;
    }

    /** RecyclerView keeps its item touch listeners private: read through reflection. */
    @SuppressWarnings("unchecked")
    private static List<RecyclerView.OnItemTouchListener> itemTouchListeners(RecyclerView recyclerView) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            return new ArrayList<>((List<RecyclerView.OnItemTouchListener>) field.get(recyclerView));
        } catch (ReflectiveOperationException e) {
            // If RecyclerView has no field under that name, the list comes back empty and the
            // click reaches no listener.
            return new ArrayList<>();
        }
    }
}
