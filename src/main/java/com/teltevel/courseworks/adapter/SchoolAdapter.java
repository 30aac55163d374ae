/*
 * Shows schools from a SchoolListEntity as item_school rows, one row per entry in its list. Each
 * row shows the name, a logo loaded through LoadImageUtil, and a badge that appears only for ids
 * "0", "1" and "2". Each bind also resizes three views through LayoutUtil using fixed numbers. A
 * tap records a statistics event, then branches on login state and on isBind: it opens the school
 * details, offers a bind dialog, or saves the row position in shared preferences and starts
 * ActivityLogin. setNewData and updateData replace the data and redraw every row.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.entity.SchoolListEntity;
import com.teltevel.courseworks.index.enty.IndexDateModel;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;

import org.jetbrains.annotations.Nullable;

public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {

/**
 * Current data. Rows come from its list, and tap handling reads its isBind.
 */
SchoolListEntity sl;
    /**
     * Used to start ActivityLogin and to show the bind dialog and act on its answer. updateData
     * can replace it.
     */
    Context context;
    IndexDateModel indexModel;
    LayoutUtil layoutUtil;
    public SchoolAdapter(Context context, SchoolListEntity sl, IndexDateModel indexModel) {
    this.sl=sl;
        this.context=context;
        this.indexModel=indexModel;
        layoutUtil=new LayoutUtil();

    }


    /**
     * Unlike updateData, this keeps the current context.
     */
    public void setNewData(@Nullable SchoolListEntity sl, @Nullable IndexDateModel indexModel) {
        this.sl=sl;
        this.indexModel=indexModel;
        notifyDataSetChanged();

    }
    public void updateData(Context context,SchoolListEntity sl,IndexDateModel indexModel){
        this.sl=sl;
        this.context=context;
        this.indexModel=indexModel;
        notifyDataSetChanged();

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false keeps the row's layout params from
        // the XML and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_school, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // sl and its list are read here without checks. This is only reached when both exist,
        // because getItemCount returns 0 otherwise.
        final SchoolListEntity.ListBean  bean=   sl.list.get(position);
        JLog.e("78787878::"+"============position>>"+position);

        initData(holder,bean,position);
        initLocation(holder);
    }

    private void initLocation(ViewHolder holder) {
        // Sizes are applied on every bind, not once in the holder, so each recycled row is laid
        // out again with the same fixed values.
        layoutUtil.drawViewWrappLayout(holder.rivCustome,464,282,0,0);
        layoutUtil.drawViewWrappLayout(holder.iv_school_bg,204,204,0,0);
        layoutUtil.drawViewWrappLayout(holder.college_bage_bg,131,55,0,0);
    }

    private void initData(ViewHolder holder,final SchoolListEntity.ListBean  bean,final int position) {

        holder.tvJob.setText(bean.schoolName);
        // Putting the literal on the left means a null id takes the hidden-badge branch instead of
        // throwing.
        if("1".equals(bean.id)||"2".equals(bean.id)||"0".equals(bean.id)){
            holder.college_bage_bg.setVisibility(View.VISIBLE);
        }else{
        holder.college_bage_bg.setVisibility(View.GONE);
        }
        LoadImageUtil.loadImage(holder.iv_school_bg,bean.schoolLogo,R.drawable.default_course_list);
        holder.llItemCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(bean);
                DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("高校", bean.schoolName, "首页"));
                JLog.e("78787878::============sl.isBind>>"+sl.isBind+">>>>>>>>>>::position::"+position);
                // The global refresh flag is cleared on every tap, whichever branch follows.
                MyApplication.IS_REFERSH_SCHOOL_INDEX = false;
                if (Constant.isLogin()) {
                    // When isBind is not 10, any school opens its details. When isBind is 10, only
                    // an entry whose id is "10" goes through the bind dialog, and other entries
                    // still open their details.
                    if (sl.isBind != 10) {
                        AppUtiles.openCollegesDetailsActivity(sl, bean);
                    } else {
                        if ("10".equals(bean.id)) {
                            // This branch stores -1 under SCHOOL_POSITION, while the logged-out
                            // branch stores the tapped row position under the same key.
                            SharedPrefsUtils.putValue("SCHOOL_POSITION", -1);
                            DiaglogUtiles.showBindSchoolDialog("绑定高校", "您还未绑定院校\n绑定" + bean.schoolName + "?", context, "去绑定", "取消",
                                    new DiaglogUtiles.DialogListener() {
                                        @Override
                                        public void Confim() {
                                            AppUtiles.openBindingColleesUniverSitiesActivity(context, bean, sl);

                                        }

                                        @Override
                                        public void Cancel() {

                                        }
                                    });
                        } else {
                            AppUtiles.openCollegesDetailsActivity(sl, bean);
                        }
                    }
                } else {

                    // The tapped position is saved under two keys before login starts, so it stays
                    // available in shared preferences after login. The FromGaoXiao extra goes with
                    // the intent.
                    SharedPrefsUtils.putValue("SCHOOL_POSITION", position);
                    SharedPrefsUtils.putValue("IndexSchoolPos", position);
                    Intent it = new Intent(context, ActivityLogin.class);
                    // Starting an activity from a context that is not an Activity throws unless
                    // FLAG_ACTIVITY_NEW_TASK is set. This flag lets any stored context be used.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("FromGaoXiao", "isLogin");
                    context.startActivity(it);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // setNewData accepts a null entity
        if (sl == null || sl.list == null) {
            return 0;
        }
        return sl.list.size();
    }


    /**
     * Static, so a holder keeps no reference to the adapter. It looks up the row views once for
     * each inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rivCustome;
        ImageView iv_school_bg;
        ImageView college_bage_bg;
        private final RelativeLayout llItemCustom;
        public TextView tvJob;
        ImageView ivType;



        public ViewHolder(View itemView) {
            super(itemView);
            rivCustome = (RelativeLayout) itemView.findViewById(R.id.riv_custome);
            llItemCustom = (RelativeLayout) itemView.findViewById(R.id.ll_item_custom);
            tvJob = (TextView) itemView.findViewById(R.id.tv_job);
            iv_school_bg=(ImageView) itemView.findViewById(R.id.iv_school_bg);
            college_bage_bg=(ImageView) itemView.findViewById(R.id.iv_school_bage);
        }
    }


}
