/*
 * Shows the user's courses as a RecyclerView list of swipeable cards. Each row shows a title, a
 * progress or live-state label, an expiry label, a cover image and live overlays. The constructor,
 * setData and setNewData all fill the shared postsList and set each item's isWork, isJob and
 * series flags from courseType. onBindViewHolder then reads those flags, together with isLive,
 * liveType and buyStatus, to choose labels and badges and to decide which screen a tap opens.
 * isShow switches rows between swipe mode and tap mode. The learning-point listener must be set
 * before any row's icon is tapped.
 */
package com.teltevel.courseworks.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.SwipeLayout;
import com.teltevel.courseworks.entity.Skills;
import com.teltevel.courseworks.my.model.MyCourseEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.ExtendViewTouchSizeUtils;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose item count and bound content both come from postsList.
 */
public class MyCourseFragmentAdapter extends RVBaseAdapter<MyCourseFragmentAdapter.ItemViewHolder> {

    /**
     * Used as the context when opening the notes screen and the skill exam screen.
     */
    private final Activity activity;
    /**
     * Entity given to the constructor; postsList can be the same list object as its mycourseData.
     */
    MyCourseEnty mMoneyDetailEnty;
    /**
     * Selects how each item's flags are overwritten: 1 marks a work course, 2 a job course, 3 a
     * series and 4 a plain course. Any other value leaves the flags as they arrived.
     */
    private final int courseType;
    /**
     * Maps a row position to its checked state. It is filled with false only for the items present
     * at construction.
     */
    private final SparseBooleanArray mCheckStateArray = new SparseBooleanArray();
    private final List<MyCourseEnty.MycourseDataBean> mSelectedMeters = new ArrayList<>();
    /**
     * Called directly when a row's learning-point icon is tapped, so it must be set before that
     * happens.
     */
    private IClickLearningMore clickLearningMoreListen;
    public Boolean isChecked = false;
    /**
     * When true, binding enables swiping and installs no tap listeners on the notes, exercises or
     * row views. The setter does not trigger a rebind, so rows already on screen keep their old
     * mode until they are bound again.
     */
    public boolean isShow = false;
    List<MyCourseEnty.MycourseDataBean> postsList;
    /**
     * Never assigned in this class, so it keeps the default 0 and every row reports view type 0.
     */
    private int viewtype;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }


    /**
     * Starts with an empty postsList, so getItemCount returns 0 when the entity or its course list
     * is null.
     */
    public MyCourseFragmentAdapter(Activity activity, MyCourseEnty moneyDetailEnty, int courseType) {
        initLoder();
        this.activity = activity;
        mMoneyDetailEnty = moneyDetailEnty;
        this.courseType = courseType;
        mCheckStateArray.clear();
        postsList = new ArrayList<>();
        postsList.clear();
        // When the entity has a course list, postsList is the same list object as
        // moneyDetailEnty.mycourseData, not a copy. Later setData calls add to that list.
        if (moneyDetailEnty == null || moneyDetailEnty.mycourseData == null) {
            return;
        }
        postsList = moneyDetailEnty.mycourseData;
        // Overwrites the flags on each item from courseType. For example, courseType 2 gives
        // isWork 0, isJob 1 and series "0". Any courseType outside 1 to 4 matches no case and
        // changes nothing.
        for (MyCourseEnty.MycourseDataBean Bean : postsList) {
            switch (courseType) {
                case 1: {
                    Bean.isWork = 1;
                    Bean.isJob = 0;
                    Bean.series = "0";
                }
                break;
                case 2: {
                    Bean.isWork = 0;
                    Bean.isJob = 1;
                    Bean.series = "0";
                }
                break;
                case 3: {
                    Bean.isWork = 0;
                    Bean.isJob = 0;
                    Bean.series = "1";
                }
                break;
                case 4: {
                    Bean.isWork = 0;
                    Bean.isJob = 0;
                    Bean.series = "0";
                }
                break;
            }
        }

        if (moneyDetailEnty == null || moneyDetailEnty.mycourseData == null) {
            return;
        }

        // Marks each initial position as unchecked.
        for (int i = 0; i < moneyDetailEnty.mycourseData.size(); i++) {
            MyCourseEnty.MycourseDataBean item = moneyDetailEnty.mycourseData.get(i);
            mCheckStateArray.put(i, false);
        }
    }

    public void setClickLearningMoreListen(IClickLearningMore clickLearningMoreListen) {
        this.clickLearningMoreListen = clickLearningMoreListen;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View kbView;
        kbView = createKbView();
        return new MyCourseFragmentAdapter.ItemViewHolder(kbView, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        initLocation(holder);
        initData(holder, position, postsList);
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return postsList.size();
    }

    /**
     * Every listener created here reads the list by the captured position at click time. If the
     * list changes before the row is rebound, a tap acts on whatever item is then at that index.
     * For each item, isLive, series, image and buyStatus must be non-null, because they are
     * dereferenced directly.
     */
    private void initData(ItemViewHolder holder, final int position, final List<MyCourseEnty.MycourseDataBean> mpostList) {
        // Sets the inherited loader field from the ImageLoader singleton on every bind.
        imageLoader_base = ImageLoader.getInstance();
        holder.title.setText(mpostList.get(position).title);
        holder.tvNoteNum.setText(String.valueOf(mpostList.get(position).noteNums));
        // The count view is shown only for courseType 4; for the other types it is hidden and the
        // note label text is replaced.
        if (courseType != 4) {
            holder.tvNoteNum.setVisibility(View.GONE);
            holder.tvNote.setText("查看笔记");
        }
        // Caps the displayed count. For example, 1500 notes shows "999" with the extra tag made
        // visible, while 999 shows as is.
        if (mpostList.get(position).noteNums > 999) {
            holder.tvNoteNum.setText("999");
            holder.tvNoteNumTag.setVisibility(View.VISIBLE);
        }
        // isLive "1" or "2" marks a live course. These rows hide the exercises views and take
        // their progress label from liveType instead of from schedule.
        if (mpostList.get(position).isLive.equals("1") || mpostList.get(position).isLive.equals("2")) {
            holder.tv_.setVisibility(View.GONE);
            holder.tvExercises.setVisibility(View.GONE);
            // A String switch: "0" gives grey, "1" green and "2" light grey. Any other liveType
            // leaves the label as inflated, and a null liveType throws.
            switch (mpostList.get(position).liveType) {
                case "0": {
                    holder.tvSchedule.setText("未开始");
                    holder.tvSchedule.setTextColor(0xFF808080);
                    break;
                }
                case "1": {
                    holder.tvSchedule.setText("直播中");
                    holder.tvSchedule.setTextColor(0xFF6CC02A);
                    break;
                }
                case "2": {
                    holder.tvSchedule.setTextColor(0xFFB3B3B3);
                    holder.tvSchedule.setText("已完成");
                    break;
                }
                default:
                    break;
            }
        } else {//学习进度
            // Progress string in percent. "0" gets the same grey label as a live course that has
            // not started, and "100" the same light grey label as a finished one. Any other value,
            // such as "45", becomes the prefix followed by "45%" in green. A null or empty
            // schedule leaves the label unchanged.
            String schedule = mpostList.get(position).getSchedule();
            if (!StringUtils.isEmpty(schedule)) {
                if (schedule.equals("0")) {
                    holder.tvSchedule.setTextColor(0xFF808080);
                    holder.tvSchedule.setText("未开始");
                } else if (schedule.equals("100")) {
                    holder.tvSchedule.setTextColor(0xFFB3B3B3);
                    holder.tvSchedule.setText("已完成");
                } else {
                    holder.tvSchedule.setText("已学" + schedule + "%");
                    holder.tvSchedule.setTextColor(0xFF6CC02A);
                }
            }

        }

        // Tags the swipe view with the position as a string, for example "3".
        holder.mSwipeLayout.setTag(position + "");
        if (isShow) {
            holder.mSwipeLayout.setSwipeEnabled(true);
        } else {
            holder.llNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Later checks override earlier ones, so isWork wins over series, and series
                    // wins over isJob. For example, isJob 1 with series "1" sends "2". Items
                    // tagged by courseType have at most one of these flags set.
                    String isworks = "0";
                    if (mpostList.get(position).isJob == 1) {
                        isworks = "1";
                    }
                    if (mpostList.get(position).series.equals("1")) {
                        isworks = "2";
                    }
                    if (mpostList.get(position).isWork == 1) {
                        isworks = "3";
                    }
                    AppUtiles.openActivityMyNotes(mpostList.get(position).id, isworks, activity);
                }
            });
            holder.tvExercises.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the exam screen for this row's skills.
                    startActivityMethod(mpostList.get(position));
                }
            });
            // Closing the swipe snaps shut any row that was left open when swipe mode was turned
            // off.
            holder.mSwipeLayout.setSwipeEnabled(false);
            holder.mSwipeLayout.close();

            holder.lin_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A status of -1 is the same value that makes this method show the expired
                    // label. An expired work course shows a toast instead of opening.
                    if (1 == mpostList.get(position).isWork && -1 == mpostList.get(position).buyStatus.status) {
                        ToastUtils.show(MyApplication.getInstance().getResources().getString(R.string.toast_buy_work_course_tips));
                        return;
                    }

                    // Both global ids are set to the course id before any screen opens.
                    MyApplication.FRAGMENT_COURES_CID = mpostList.get(position).id;
                    MyApplication.FID = mpostList.get(position).id;
                    JLog.e("课程的列表的课程id", " MyApplication.FRAGMENT_COURES_CID" + MyApplication.FRAGMENT_COURES_CID);
                    // The branches are tested in order, so the live state wins over the course
                    // flags. A row that matches none of them does nothing when tapped.
                    if (mpostList.get(position).isLive.equals("1")) {
                        SharedPrefsUtils.putValue("isOffTheShelf", mpostList.get(position).getIsOffTheShelf());

                        DataStatistics.onEventObjectNoUserLevel("contentClick",DataStatistics.setContentClickParam("直播课",mpostList.get(position).title,"学习"));

                        AppUtiles.openLiveDetaileActivity(mpostList.get(position).id, mpostList.get(position).title, "学习");
                    } else if (mpostList.get(position).isLive.equals("2")) {
                        //国外直播课
                        AppUtiles.toBrowser(mpostList.get(position).foreignLiveUrl);
                    } else if (1 == mpostList.get(position).isWork) {
                        //岗位课
                        DataStatistics.onEventObjectNoUserLevel("contentClick",DataStatistics.setContentClickParam("岗位课",mpostList.get(position).title,"学习"));

                        // Passes isWork as text, which is "1" in this branch; the isJob branch
                        // below passes "0".
                        AppUtiles.toJobClassDetailActivity(mpostList.get(position).id, mpostList.get(position).isWork + "", "学习");

                    } else if (1 == mpostList.get(position).isJob) {
                        //岗位课
                        DataStatistics.onEventObjectNoUserLevel("contentClick",DataStatistics.setContentClickParam("岗位课",mpostList.get(position).title,"学习"));

                        AppUtiles.toJobClassDetailActivity(mpostList.get(position).id, "0", "学习");

                    } else if (mpostList.get(position).isJob == 0 && mpostList.get(position).series.equals("0")) {
                        DataStatistics.onEventObjectNoUserLevel("contentClick",DataStatistics.setContentClickParam("技能课",mpostList.get(position).title,"学习"));


                        SharedPrefsUtils.putValue("isOffTheShelf", mpostList.get(position).getIsOffTheShelf());
                        AppUtiles.toCourseDetailActivity(mpostList.get(position).id, mpostList.get(position).title,
                                mpostList.get(position).beans, mpostList.get(position).renewalprice, mpostList.get(position).image, "学习");

                    } else if (mpostList.get(position).series.equals("1")) {
                        DataStatistics.onEventObjectNoUserLevel("contentClick",DataStatistics.setContentClickParam("系列课",mpostList.get(position).title,"学习"));

                        AppUtiles.toRelativeCourseActivity(mpostList.get(position).id, "学习");
                    }
                }
            });


        }

        // The purchase status is read once here and used by the expiry labels below.
        int status = mpostList.get(position).buyStatus.status;

        //岗位课
        if ((mpostList.get(position).isJob != 0 && !mpostList.get(position).series.equals("1")) || mpostList.get(position).isWork == 1) {
            holder.jobImage.setVisibility(View.VISIBLE);
            if (mpostList.get(position).isWork == 1) {
                holder.jobImage.setBackgroundResource(R.drawable.icon_course_employment);
            }
            holder.after_date.setVisibility(View.GONE);
            if (status == -1) {
                holder.tv_exprince.setText("已过期");
                holder.rlExprince.setBackgroundColor(0xFFB2B2B2);
            } else {
                holder.tv_exprince.setText("有效期至 " + mpostList.get(position).buyStatus.expire);
            }
        } else {
            // beans "0" marks a free course. A purchased series (status 1) replaces the free label
            // with the expiry date. For paid courses, a status other than 1 or -1 leaves the label
            // as inflated.
            if ("0".equals(mpostList.get(position).beans)) {
                holder.tv_exprince.setText("免费");
                if (status == 1 && mpostList.get(position).series.equals("1")) {
                    holder.tv_exprince.setText("有效期至 " + mpostList.get(position).buyStatus.expire);
                }
                if (status == -1) {
                    holder.tv_exprince.setText("已过期");
                    holder.rlExprince.setBackgroundColor(0xFFB2B2B2);
                }
            } else {
                if (status == 1) {
                    holder.tv_exprince.setText("有效期至 " + mpostList.get(position).buyStatus.expire);
                } else if (status == -1) {
                    holder.tv_exprince.setText("已过期");
                    holder.rlExprince.setBackgroundColor(0xFFB2B2B2);
                }
            }

        }
        String substring;
        // Takes the expiry year from the first four characters. A null expire, or one shorter than
        // four characters, falls back to 2018, which never passes the test below.
        try {
            substring = mpostList.get(position).buyStatus.expire.substring(0, 4);
        } catch (Exception e) {
            e.printStackTrace();
            substring = "2018";
        }
        // Example: "2099-12-31" gives 2099, which is greater than 2023, so the label is replaced
        // with the permanent text; "2022-05-01" keeps the label chosen earlier.
        if (Integer.parseInt(substring) > 2023) {
            holder.tv_exprince.setText("有效期至 " + "永久");
        }
        // The GIF check is case-sensitive, so an image ending in ".GIF" goes through ImageLoader.
        if (mpostList.get(position).image.endsWith(".gif")) {
            LoadImageUtil.setGifBg(holder.icon, mpostList.get(position).image);
        } else {
            imageLoader_base.displayImage(mpostList.get(position).image, holder.icon, options_base);
        }

        // The delete menu revealed by swiping only shows a toast.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("删除！");
            }
        });
        //直播图标
        if (mpostList.get(position).isLive.equals("1") || mpostList.get(position).isLive.equals("2")) {
            holder.iv_live_bg.setVisibility(View.VISIBLE);
            holder.iv_live_bg.setBackgroundResource(R.drawable.translate);
            String liveType = mpostList.get(position).liveType;
            switch (liveType) {
                case "0":
                    holder.iv_live_gif_bg.setVisibility(View.GONE);
                    holder.iv_live_bg.setBackgroundResource(R.drawable.live_bg);
                    break;
                case "1":
                    holder.iv_live_gif_bg.setVisibility(View.VISIBLE);
                    // Glide loads the GIF from a resource using the application context. With the
                    // memory cache skipped and disk caching off, it is decoded again on every
                    // bind.
                    Glide.with(MyApplication.getInstance()).
                            load(R.drawable.live_ing_bg).asGif().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(holder.iv_live_gif_bg);
                    break;
                case "2":
                    holder.iv_live_gif_bg.setVisibility(View.GONE);
                    holder.iv_live_bg.setBackgroundResource(R.drawable.live_end_bg);
                    break;
            }
        } else {
            holder.iv_live_bg.setVisibility(View.GONE);
        }
        //已下架
        if ("1".equals(mpostList.get(position).getIsOffTheShelf()))
            if (Integer.parseInt(substring) > 2023) {
                holder.tv_exprince.setText("有效期至 " + "永久");
            } else {
                holder.tvSoldOut.setVisibility(View.VISIBLE);
                holder.tvSoldOut.setText("将于" + mpostList.get(position).buyStatus.expire + "下架");
            }
        // Enlarges the icon's touch area before its listener is attached.
        ExtendViewTouchSizeUtils.into(holder.ivLearnPoint);//增加点击的范围
        holder.ivLearnPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLearningMoreListen.clickLearningMore(mpostList.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return viewtype;
    }

    /**
     * Passes fixed dimension values for the two live overlay views to the inherited mLayoutUtil on
     * every bind; iv_live_bg is passed twice with the same values.
     */
    private void initLocation(ItemViewHolder holder) {
        mLayoutUtil.drawViewWrappLayout(holder.iv_live_bg, 110.0f, 45.0f, 0, 0);
        mLayoutUtil.drawViewWrappLayout(holder.iv_live_gif_bg, 103.0f, 45.0f, 0, 0);
        mLayoutUtil.drawViewWrappLayout(holder.iv_live_bg, 110.0f, 45.0f, 0, 0);
    }

    /**
     * Its fields are package-private and are filled by the generated injector, which must list the
     * same ids as these annotations.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mycourse_lin_item)
        LinearLayout lin_item;
        @InjectView(R.id.mycourse_iv_icon)
        ImageView icon;
        @InjectView(R.id.iv_jobclass)
        ImageView jobImage;

        @InjectView(R.id.mycourse_tv_title)
        TextView title;
        @InjectView(R.id.course_tv_after_date)
        TextView after_date;

        @InjectView(R.id.swipe)
        SwipeLayout mSwipeLayout;
        @InjectView(R.id.ll_menu)
        LinearLayout llDelete;
        @InjectView(R.id.iv_live_bg)
        ImageView iv_live_bg;
        @InjectView(R.id.iv_live_gif_bg)
        ImageView iv_live_gif_bg;

        @InjectView(R.id.tv_exprince)
        TextView tv_exprince;
        @InjectView(R.id.tv_sold_out)
        TextView tvSoldOut;

        @InjectView(R.id.tv_schedule)
        TextView tvSchedule;
        @InjectView(R.id.rl_exprince)
        RelativeLayout rlExprince;

        @InjectView(R.id.ll_notes)
        LinearLayout llNotes;
        @InjectView(R.id.tv_exercises)
        TextView tvExercises;
        @InjectView(R.id.tv_)
        TextView tv_;
        @InjectView(R.id.iv_learn_point)
        ImageView ivLearnPoint;
        @InjectView(R.id.tv_note)
        TextView tvNote;
        @InjectView(R.id.tv_noteNum)
        TextView tvNoteNum;
        @InjectView(R.id.tv_noteNumTag)
        TextView tvNoteNumTag;

        /**
         * ButterKnife.inject fills every annotated field from the row view; viewType is not used.
         */
        public ItemViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    private View createKbView() {
        // Inflates with the application context and no parent view.
        return View.inflate(MyApplication.getInstance(), R.layout.item_course_list_edite, null);
    }

    /**
     * Appends the new items and then re-applies the courseType flags to every item in postsList,
     * including earlier ones, before refreshing. If postsList is the constructor entity's list,
     * that list grows as well. A null course list returns with nothing changed.
     */
    public void setData(MyCourseEnty bookListEnty) {
        if (bookListEnty.mycourseData == null) {
            return;
        }
        for (int i = 0; i < bookListEnty.mycourseData.size(); i++) {
            postsList.add(bookListEnty.mycourseData.get(i));
        }
        for (MyCourseEnty.MycourseDataBean Bean : postsList) {
            switch (courseType) {
                case 1: {
                    Bean.isWork = 1;
                    Bean.isJob = 0;
                    Bean.series = "0";
                }
                break;
                case 2: {
                    Bean.isWork = 0;
                    Bean.isJob = 1;
                    Bean.series = "0";
                }
                break;
                case 3: {
                    Bean.isWork = 0;
                    Bean.isJob = 0;
                    Bean.series = "1";
                }
                break;
                case 4: {
                    Bean.isWork = 0;
                    Bean.isJob = 0;
                    Bean.series = "0";
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of postsList in place instead of swapping the list object. If
     * postsList is the constructor entity's list, clearing empties that list too.
     */
    public void setNewData(MyCourseEnty bookListEnty) {
        if (bookListEnty.mycourseData == null) {
            return;
        }
        postsList.clear();
        for (int i = 0; i < bookListEnty.mycourseData.size(); i++) {
            postsList.add(bookListEnty.mycourseData.get(i));
        }
        for (MyCourseEnty.MycourseDataBean Bean : postsList) {
            switch (courseType) {
                case 1: {
                    Bean.isWork = 1;
                    Bean.isJob = 0;
                    Bean.series = "0";
                }
                break;
                case 2: {
                    Bean.isWork = 0;
                    Bean.isJob = 1;
                    Bean.series = "0";
                }
                break;
                case 3: {
                    Bean.isWork = 0;
                    Bean.isJob = 0;
                    Bean.series = "1";
                }
                break;
                case 4: {
                    Bean.isWork = 0;
                    Bean.isJob = 0;
                    Bean.series = "0";
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray returns false for keys it does not hold, so positions added by setData
     * report unchecked.
     */
    public boolean isChecked(int position) {
        return mCheckStateArray.get(position);
    }

    /**
     * Callback for the learning-point icon; it receives the tapped row's item.
     */
    public interface IClickLearningMore {
        void clickLearningMore(MyCourseEnty.MycourseDataBean mycourseDataBean);
    }

    /**
     * Joins the skill ids with commas; for example, ids 12, 7 and 30 give "12,7,30". A null skill
     * list opens nothing, while an empty list opens the exam with an empty id string.
     */
    private void startActivityMethod(MyCourseEnty.MycourseDataBean tag) {
        StringBuffer sb = new StringBuffer();
        ArrayList<Skills> skills = tag.getSkills();
        if (skills == null) {
            return;
        }
        if (!skills.isEmpty()) {
            for (int i = 0; i < skills.size(); i++) {
                if (i == 0) {

                    sb.append(skills.get(i).getSkillId());
                } else {
                    sb.append("," + skills.get(i).getSkillId());
                }

            }
        }

        AppUtiles.openSkillExamActivity(activity, tag.title, tag.id, sb.toString(), "fuxiAutoKgc");
    }
}
