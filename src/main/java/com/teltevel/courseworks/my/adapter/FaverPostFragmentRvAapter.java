/*
 * Shows a user's favourited posts as a RecyclerView list, inflating one row layout per post. The
 * constructor copies the first page of posts into postsList; setData appends later pages and
 * notifies only the inserted range; onBindViewHolder fills each row from postsList through
 * setCotentData. Tapping a row opens the post detail screen, and tapping the avatar opens the
 * author's profile. Tapping the category label opens the category screen and also requests that
 * category's data, which is posted on the EventBus when the server answers with code 1.
 */
package com.teltevel.courseworks.my.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.adapter.HomeGradleAdapter;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.view.ActivityCiaddifiCation;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.community.view.widget.HomePageRecyView;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.my.model.MyFaverPostBean;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FaverPostFragmentRvAapter extends RVBaseAdapter<FaverPostFragmentRvAapter.ItemViewHolder> {
    /**
     * The bean given at construction; rows are drawn from postsList, not from this field.
     */
    MyFaverPostBean mBbListBean;
    String uid;
    private static final int IS_HOT_POST = 0;
    //帖子集合
    List<MyFaverPostBean.ListBean> postsList;


    /**
     * Copies the posts into a new ArrayList, so later appends in setData change postsList and not
     * the bean's own list; a null bean or a null list gives an empty adapter.
     */
    public FaverPostFragmentRvAapter(MyFaverPostBean mBbListBean, String uid) {
        initLoder();
        this.mBbListBean = mBbListBean;
        this.uid = uid;
        postsList = new ArrayList<>();
        if (mBbListBean != null && mBbListBean.list != null) {
            for (int i = 0; i < mBbListBean.list.size(); i++) {
                postsList.add(mBbListBean.list.get(i));
            }
        }

    }

    /**
     * Every row uses the same inflated layout; viewType is only passed on to the holder.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View views;
        views = createDetailsView();
        return new ItemViewHolder(views, viewType);
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, int position) {
        // The holder is marked non-recyclable, so a holder whose badge or image grid was hidden
        // for one post is not handed to a different post.
        viewHolder.setIsRecyclable(false);
        setCotentData(viewHolder, postsList, position);
    }

    @Override
    public int getItemCount() {
        return postsList.size();
    }

    /**
     * Sizes the row's views with fractional values through mLayoutUtil, fills texts and images,
     * picks the status badge, builds the image grid, then sets click listeners that capture the
     * bound position to look up the post when tapped.
     */
    private void setCotentData(final ItemViewHolder mListViewHolder, final List<MyFaverPostBean.ListBean> mpostList, final int position) {
        // The same fractional sizes are applied again on every bind; what each of the four numbers
        // means is defined by mLayoutUtil.
        mLayoutUtil.drawViewLayout(mListViewHolder.iv_heard, 0.0925f, 0.052f, 0.021875f, 0.014f);
        mLayoutUtil.drawViewLayout(mListViewHolder.tv_nickname, 0.0f, 0.0f, 0.017f, 0.014f);
        mLayoutUtil.drawViewLayout(mListViewHolder.mIvLv, 0.055f, 0.0218f, 0.017f, 0.018f);

        mLayoutUtil.drawViewLayout(mListViewHolder.mTvSendTime, 0.0f, 0.0f, 0.021875f, 0.0f);

        mLayoutUtil.drawViewLayout(mListViewHolder.iv_qustion_stat, 0.107f, 0.023f, 0.021875f, 0.021875f);

        mLayoutUtil.drawViewLayout(mListViewHolder.mTvTitle, 0.0f, 0.0f, 0.015f, 0.018f);

        mLayoutUtil.drawViewLayout(mListViewHolder.mTvCountent, 0.0f, 0.0f, 0.021875f, 0.015f);
        ///板块
        mLayoutUtil.drawViewLayout(mListViewHolder.tv_from, 0.0f, 0.0f, 0.021875f, 0.015f);

        mLayoutUtil.drawViewLayout(mListViewHolder.tv_from_deatils, 0.0f, 0.0f, 0.021875f, 0.015f);


        //分割线
        mLayoutUtil.drawViewRBLayout(mListViewHolder.iv_line, 0.f, 0.0f, 0.0f, 0f, 0.021875f, 0.0f);

        //评论，浏览人数
        mLayoutUtil.drawViewRBLayout(mListViewHolder.mTvCommment, 0.f, 0.0f, 0.0f, 0f, 0.015f, 0.0f);
        // drawViewRBLayout takes six values instead of four, and here only the fifth is non-zero
        // for the divider and both counters.
        mLayoutUtil.drawViewRBLayout(mListViewHolder.tv_zan, 0.f, 0.0f, 0.0f, 0f, 0.015f, 0.0f);
//图片集合
        final RecyclerView rv_post_image = mListViewHolder.rv_post_image;

        // Both icons are loaded afresh for each bind, so changing the bounds of one row's drawable
        // does not touch another row's.
        Drawable drawableView = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_view);
        Drawable drawableComment = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_confile);

        // setCompoundDrawables draws each drawable with its current bounds, so without these 48 by
        // 48 bounds the icons would have empty bounds and not show.
        drawableView.setBounds(0, 0, 48, 48);
        drawableComment.setBounds(0, 0, 48, 48);
        mListViewHolder.mTvCommment.setCompoundDrawables(drawableComment, null, null, null);
        // tv_zan gets the view icon and the view count, and mTvCommment gets the comment icon and
        // the comment count.
        mListViewHolder.tv_zan.setCompoundDrawables(drawableView, null, null, null);

        // The author's level image goes into mIvLv; the avatar is loaded with the rounded display
        // options.
        ImageLoader.getInstance().displayImage(mpostList.get(position).author.img, mListViewHolder.mIvLv);
        ImageLoader.getInstance().displayImage(mpostList.get(position).author.avatar, mListViewHolder.iv_heard, options_roundness);

        mListViewHolder.tv_nickname.setText(mpostList.get(position).author.nickname);
        mListViewHolder.mTvSendTime.setText(mpostList.get(position).dateline);
        mListViewHolder.mTvCountent.setText(mpostList.get(position).description);
        mListViewHolder.tv_from_deatils.setText(mpostList.get(position).category);
        mListViewHolder.mTvCommment.setText(mpostList.get(position).comments);
        mListViewHolder.tv_zan.setText(mpostList.get(position).views);
        // Statuses 0, 1 and 2 get a longer run of leading spaces before the title; any other
        // status hides the badge and gets one space, so status 5 gives a hidden badge and " " plus
        // the title.
        if (mpostList.get(position).status == 2 || mpostList.get(position).status == 0 || mpostList.get(position).status == 1) {
            mListViewHolder.mTvTitle.setText("             " + mpostList.get(position).title);
        } else {
            mListViewHolder.iv_qustion_stat.setVisibility(View.GONE);

            mListViewHolder.mTvTitle.setText(" " + mpostList.get(position).title);

        }
        // Each of statuses 0, 1 and 2 makes the badge visible with its own background drawable.
        if (mpostList.get(position).status == 1) {
            mListViewHolder.iv_qustion_stat.setVisibility(View.VISIBLE);
            mListViewHolder.iv_qustion_stat.setBackgroundResource(R.drawable.icon_confiles);
        }
        if (mpostList.get(position).status == 0) {
            mListViewHolder.iv_qustion_stat.setVisibility(View.VISIBLE);
            mListViewHolder.iv_qustion_stat.setBackgroundResource(R.drawable.no_issue);
        }
        if (mpostList.get(position).status == 2) {
            mListViewHolder.iv_qustion_stat.setVisibility(View.VISIBLE);
            mListViewHolder.iv_qustion_stat.setBackgroundResource(R.drawable.icon_issue);
        }
        //图片集合
        if (mpostList.get(position).imgList.size() == 0) {
            // With no images the grid is hidden; otherwise it shows in three columns.
            rv_post_image.setVisibility(View.GONE);
        } else {
            // A new layout manager and a new HomeGradleAdapter are created on every bind, so the
            // grid always shows the current post's image list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getInstance(), 3);
            rv_post_image.setLayoutManager(gridLayoutManager);
            HomeGradleAdapter homeGradleAdapter = new HomeGradleAdapter(mpostList.get(position).imgList);
            rv_post_image.setAdapter(homeGradleAdapter);
            rv_post_image.setVisibility(View.VISIBLE);
        }
        mListViewHolder.rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), BbsDetailesActivity.class);
                // Activities are started from the application context, not an Activity, which
                // requires FLAG_ACTIVITY_NEW_TASK on the intent.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen gets the post id and its status.
                mIntent.putExtra(Constant.POSTID, mpostList.get(position).id);
                mIntent.putExtra(Constant.COMMENT_STATE, mpostList.get(position).status);
                MyApplication.getInstance().startActivity(mIntent);
            }
        });

        mListViewHolder.tv_from_deatils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), ActivityCiaddifiCation.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.CIADD_DIFI_CATION_TITLE, mpostList.get(position).category);
                // hasAnswer is concatenated to an empty string, so it travels as a String extra.
                mIntent.putExtra(Constant.HAS_ANSWER, "" + mpostList.get(position).hasAnswer);
                MyApplication.getInstance().startActivity(mIntent);
                // The category screen is started before the request; the request's result reaches
                // it only through the EventBus post in getCiddifiCationData. categoryId is a
                // String, parsed here as a decimal int for the request URL.
                getCiddifiCationData(Integer.parseInt(mpostList.get(position).categoryId));
            }
        });
        mListViewHolder.iv_heard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), PersionCentelActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The profile screen gets the author's id under the UID key.
                mIntent.putExtra(Constant.UID, mpostList.get(position).author.id);
                MyApplication.getInstance().startActivity(mIntent);
            }
        });

    }

    //上拉加载时更新数据
    public void setData(MyFaverPostBean mBbListBean) {
        // A null or empty page shows a "no more data" toast and leaves the list unchanged;
        // otherwise the new posts are appended after the existing ones.
        if (mBbListBean.list == null || mBbListBean.list.size() == 0) {
            ToastUtils.showToast("没有更多数据啦！");
        } else {
            for (int i = 0; i < mBbListBean.list.size(); i++) {
                postsList.add(mBbListBean.list.get(i));
            }
            // The inserted range starts at the old size: with 10 posts already shown and 5 new
            // ones, getItemCount is 15, so this calls notifyItemRangeInserted(10, 5).
            notifyItemRangeInserted(getItemCount() - mBbListBean.list.size(), mBbListBean.list.size());

        }


    }

    private View createDetailsView() {
        // With a null root, the row's top-level layout attributes from the XML are not applied
        // through a parent.
        return View.inflate(MyApplication.getInstance(), R.layout.ciaddification_recy_item_, null);
    }

    /**
     * Logs the category URL, then requests it; on code 1 the parsed bean goes to subscribers of
     * the default EventBus, on any other code the server's msg is toasted if present, and on
     * failure a fixed error toast is shown.
     */
    public void getCiddifiCationData(int id) {
        JLog.e(UrlUtils.getCiaddifiCation(id));
        OkHttpClientManager.getResoutAnty(UrlUtils.getCiaddifiCation(id), new OkCallback<CiaddifiCationBean>(new OkJsonParser<CiaddifiCationBean>() {
        }) {
            @Override
            public void onSuccess(int code, CiaddifiCationBean mCiaddifiCationBean) {
                if (mCiaddifiCationBean.code == 1) {
                    EventBus.getDefault().post(mCiaddifiCationBean);
                } else {
                    if (mCiaddifiCationBean.msg != null) {
                        ToastUtils.showToast(mCiaddifiCationBean.msg);
                    }
                }

            }


            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("获取数据失败");
            }
        });
    }

    /**
     * Finds the row's child views by id once, when the holder is created, so binding does no
     * lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_heard;//头像
        public TextView tv_nickname;//昵称
        public ImageView mIvLv;//等级
        public TextView mTvSendTime;//发帖时间
        public ImageView iv_qustion_stat;
        public TextView mTvTitle;
        public ImageView iv_black;
        public RecyclerView rv_plate;
        public TextView tv_from;
        public TextView tv_from_deatils;//板块
        public TextView mTvCountent;//内容
        public HomePageRecyView rv_post_image;//图片集合
        public TextView tv_zan;//浏览数
        public TextView mTvCommment;//评论数
        public ImageView iv_line;//线
        public RelativeLayout rl;
        public RelativeLayout rl_bottom;

        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_heard = (ImageView) itemView.findViewById(R.id.iv_heard);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            mIvLv = (ImageView) itemView.findViewById(R.id.iv_lv);
            mTvSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
            iv_qustion_stat = (ImageView) itemView.findViewById(R.id.iv_qustion_stat);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            rv_post_image = (HomePageRecyView) itemView.findViewById(R.id.rv_post_image);
            mTvCountent = (TextView) itemView.findViewById(R.id.tv_countent);
            tv_from = (TextView) itemView.findViewById(R.id.tv_from);
            tv_from_deatils = (TextView) itemView.findViewById(R.id.tv_from_deatils);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            mTvCommment = (TextView) itemView.findViewById(R.id.tv_commment);
            iv_line = (ImageView) itemView.findViewById(R.id.iv_line);
            rl_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            iv_black = (ImageView) itemView.findViewById(R.id.iv_black);
        }

    }
}
