/*
 * Shows one clickable text per entry in proDatas. A click opens the URL at the same position in
 * proUrls through AppUtiles, passing the entry's name as the title. If that URL is null or empty,
 * it shows a toast saying the product site is still in development instead. The two lists are
 * parallel, and the item count comes from proDatas alone. So proUrls must have at least as many
 * entries as proDatas, or a click past its end throws.
 */
package com.teltevel.courseworks.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.AppUtiles;

import java.util.List;

public class CampusImpowerProRvAdapter extends RecyclerView.Adapter<CampusImpowerProRvAdapter.ViewHolder> {
    private final List<String> proDatas;
    private final List<String> proUrls;
    Activity activity;

    public CampusImpowerProRvAdapter(List<String> proDatas, List<String> proUrls, Activity activity) {
        this.activity = activity;
        this.proDatas = proDatas;
        this.proUrls = proUrls;
    }

    @Override
    public CampusImpowerProRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_impower_campus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CampusImpowerProRvAdapter.ViewHolder holder, final int position) {
        holder.name.setText(proDatas.get(position));
        // A new listener is set on every bind, so a recycled holder always acts on the position it
        // was last bound to.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null check and an empty-string check both fall back to the toast. Only a
                // non-empty URL reaches the open call.
                if (proUrls.get(position) == null || "".equals(proUrls.get(position))) {
                    ToastUtils.show("产品站功能开发中，敬请期待！");
                } else {
                    AppUtiles.openAdvertiseMentActivity(proUrls.get(position), proDatas.get(position), "");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return proDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_impower_authority);
        }
    }
}
