/*
 * Lists lottery-draw records, each showing its time as MM-dd HH:mm and its content prefixed with
 * "+ ". The adapter works on the very list it was given, so clearData and updateList change the
 * caller's list too. Neither method calls notify, so callers must refresh the adapter after using
 * them.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.my.model.DrawAwardRecordUnitEntity;
import com.teltevel.courseworks.question.utiles.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DrawAwardRecordAdapter extends RecyclerView.Adapter<DrawAwardRecordAdapter.ViewHolder> {
    private List<DrawAwardRecordUnitEntity> recordDatas = new ArrayList<>();
    Context mContext;

    public DrawAwardRecordAdapter(List<DrawAwardRecordUnitEntity> recordDatas, Context mContext) {
        this.mContext = mContext;
        this.recordDatas = recordDatas;
    }

    /**
     * The loop removes items from the last index down to 0, which leaves the list empty before
     * clear runs. An empty list is left untouched.
     */
    public void clearData() {
        if (recordDatas.size() != 0) {
            for (int i = recordDatas.size() - 1; i >= 0; i--) {
                recordDatas.remove(i);
            }
            recordDatas.clear();

        }
    }

    /**
     * A null argument adds nothing. If the field itself is null, it becomes a new empty list, and
     * the records passed on that call are not added.
     */
    public void updateList(List<DrawAwardRecordUnitEntity> recordDatas) {
        if (this.recordDatas != null) {
            if (recordDatas != null) {
                this.recordDatas.addAll(recordDatas);
            }
        } else {
            this.recordDatas = new ArrayList<DrawAwardRecordUnitEntity>();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_draw_award_record, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // longToString declares ParseException. The time text is set only when the result is
            // non-empty, so otherwise a recycled row keeps the time it showed before.
            String dateStr = DateUtils.longToString(recordDatas.get(position).getDateTime(), "MM-dd HH:mm");
            if (dateStr != null && !"".equals(dateStr)) {
                holder.tvTime.setText(dateStr);
            }
            holder.tvTips.setText("+ " + recordDatas.get(position).getLuckDrawContent());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return recordDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTime;
        private final TextView tvTips;

        public ViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_draw_record_time);
            tvTips = (TextView) view.findViewById(R.id.tv_draw_record_tips);
        }
    }
}
