/*
 * Lists playback lines, and each row pairs an entry of lineNames with the speed at the same index
 * in lineSpeeds. The adapter does not hold the selected row. Each bind compares the position with
 * the LINEPOSITION value read through SharedPrefsUtils, which defaults to 0, so a caller moves the
 * highlight by storing a new index and refreshing. Taps pass the row position to
 * ChangeLineListener.
 */
package com.teltevel.courseworks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import java.util.ArrayList;

public class LineChangeRvAdapter extends RVBaseAdapter<LineChangeRvAdapter.ItemViewHolder> {

    ChangeLineListener listener;
    ArrayList<String> lineNames;
    ArrayList<String> lineSpeeds;

    public interface ChangeLineListener {
        void changeLineOnClick(int position);
    }

    public LineChangeRvAdapter(ArrayList<String> lineNames, ArrayList<String> lineSpeeds, ChangeLineListener listener) {
        this.lineNames = lineNames;
        this.lineSpeeds = lineSpeeds;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(MyApplication.getInstance(), R.layout.item_change_line, null);
        return new ItemViewHolder(view);
    }

    /**
     * The listener is set on every bind because a recycled holder still carries one bound to its
     * old position.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        initRVData(holder, position);
        onItemClick(holder, position);
    }


    private void onItemClick(ItemViewHolder holder, final int position) {
        holder.rlChangeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.changeLineOnClick(position);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvLineName;
        private final TextView tvSpeed;
        private final RelativeLayout rlChangeLine;

        public ItemViewHolder(View view) {
            super(view);

            tvLineName = view.findViewById(R.id.tv_line_name);
            tvSpeed = view.findViewById(R.id.tv_speed);
            rlChangeLine = view.findViewById(R.id.rl_change_line);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows lineNames alone, so lineSpeeds needs at least as many entries or
        // binding throws at lineSpeeds.get.
        return lineNames.size();
    }

    private void initRVData(ItemViewHolder holder, final int position) {

        holder.tvLineName.setText(lineNames.get(position));
        holder.tvSpeed.setText(lineSpeeds.get(position));
        // 设置选中线路样式
        if (SharedPrefsUtils.getValue(Constant.LINEPOSITION, 0) == position) {
            holder.rlChangeLine.setBackground(CommUtil.getDrawable(R.drawable.img_player_selected_bg));
            holder.tvLineName.setTextColor(CommUtil.getColor(R.color.course_type_color));
            holder.tvSpeed.setTextColor(CommUtil.getColor(R.color.course_type_color));
        } else {
            holder.rlChangeLine.setBackground(null);
            holder.tvLineName.setTextColor(CommUtil.getColor(R.color.white));
            holder.tvSpeed.setTextColor(CommUtil.getColor(R.color.white));
        }
    }
}
