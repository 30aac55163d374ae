/*
 * Feeds a RecyclerView with a community post list. Adapter position 0 is a header row of top
 * posts, and every later position shows one post from postsList at index position - 1. The view
 * holder keeps its widget references in static fields, so onBindViewHolder re-runs the holder
 * constructor to point them at the row being bound before setHotViewData or setCotentData fill
 * them. Post rows wire clicks that open the post detail, author or category screens through the
 * application context, and a category click also calls getCiddifiCationData, whose result is
 * posted on the EventBus. setData appends further pages and notifies only the inserted range.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.view.ActivityCiaddifiCation;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.community.view.widget.HomePageRecyView;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CiaddifiCationFragmentRvAapter extends RVBaseAdapter<CiaddifiCationFragmentRvAapter.ItemViewHolder> {

    /**
     * The adapter's own copy of the posts shown below the header. setData appends to it, and
     * content rows read it at adapter position minus one.
     */
    List<BbListBean.PostsListBean> postsList;
    /**
     * Source of the header's top list. Only the constructor assigns this field, because setData's
     * parameter shadows it, so later pages never change the header.
     */
    BbListBean mBbListBean;
    private static final int IS_HOT_POST = 0;
    private static final int OTHER = 1;
    /**
     * Set by setHotViewData once the header shows top posts. setCotentData then also shows
     * iv_black on the first post row.
     */
    public boolean IsHotPost = false;
    /**
     * Decides the header and the click wiring. An empty uid allows the top-post header and makes
     * the avatar clickable. A non-empty uid makes the category label clickable instead, and "3"
     * gets both.
     */
    String uid;

    /**
     * Copies the bean's posts one by one into a fresh ArrayList, so later appends by setData leave
     * the bean's own list unchanged.
     */
    public CiaddifiCationFragmentRvAapter(BbListBean mBbListBean, String uid) {
        initLoder();
        this.mBbListBean = mBbListBean;
        this.uid = uid;
        postsList = new ArrayList<>();
        if (mBbListBean.postsList != null && mBbListBean != null) {
            for (int i = 0; i < mBbListBean.postsList.size(); i++) {
                postsList.add(mBbListBean.postsList.get(i));
            }
        }
    }

    /*根据type 创建item布局*/
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout, and the holder constructor then looks up only that
        // type's widgets.
        ItemViewHolder holder;
        View view;
        if (viewType == IS_HOT_POST) {
            view = createHotViewPost();
            holder = new ItemViewHolder(view, viewType);
        } else {
            view = createDetailsView();
            holder = new ItemViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        int type = viewHolder.getItemViewType();
        // Point the shared view fields at this holder's views before binding.
        new ItemViewHolder(viewHolder.itemView, type);
        if (type == IS_HOT_POST) {
            viewHolder.setIsRecyclable(false);
            setHotViewData(viewHolder, mBbListBean.topList);
        } else {
            viewHolder.setIsRecyclable(false);
            // The index is shifted by one because position 0 is the header. With 3 posts there are
            // 4 items, and adapter position 2 shows postsList.get(1).
            setCotentData(viewHolder, postsList, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, which exists even with no posts: an empty postsList gives
        // a count of 1.
        return postsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? IS_HOT_POST : OTHER;
    }


    /*设置内容数据*/
    private void setCotentData(final ItemViewHolder mListViewHolder, final List<BbListBean.PostsListBean> mpostList, final int position) {
        // Here position is already the postsList index, so 0 is the first post directly under the
        // header. This method only ever sets iv_black visible.
        if (IsHotPost && position == 0) {
            mLayoutUtil.drawViewLayout(ItemViewHolder.iv_black, 0f, 0f, 0f, 0f);
            ItemViewHolder.iv_black.setVisibility(View.VISIBLE);
        }
        // Sizes and margins come from the base adapter's mLayoutUtil. They are applied on every
        // bind because the static fields now point at this row's views.
        mLayoutUtil.drawViewLayout(ItemViewHolder.iv_heard, 0.0925f, 0.052f, 0.021875f, 0.014f);
        mLayoutUtil.drawViewLayout(ItemViewHolder.tv_nickname, 0, 0, 0.017f, 0.014f);
        mLayoutUtil.drawViewLayout(ItemViewHolder.mIvLv, 0.055f, 0.0218f, 0.017f, 0.018f);
        mLayoutUtil.drawViewLayout(ItemViewHolder.mTvSendTime, 0, 0, 0.021875f, 0);
        mLayoutUtil.drawViewLayout(ItemViewHolder.iv_qustion_stat, 0.107f, 0.023f, 0.021875f, 0.021875f);
        mLayoutUtil.drawViewLayout(ItemViewHolder.mTvTitle, 0, 0, 0.015f, 0.018f);
        mLayoutUtil.drawViewLayout(ItemViewHolder.mTvCountent, 0, 0, 0.021875f, 0.015f);
        mLayoutUtil.drawViewLayout(ItemViewHolder.tv_from, 0, 0, 0.021875f, 0.015f);
        mLayoutUtil.drawViewLayout(ItemViewHolder.tv_from_deatils, 0, 0, 0.021875f, 0.015f);
        mLayoutUtil.drawViewRBLayout(ItemViewHolder.iv_line, 0, 0, 0, 0, 0.021875f, 0);
        mLayoutUtil.drawViewRBLayout(ItemViewHolder.mTvCommment, 0, 0, 0, 0, 0.015f, 0);
        mLayoutUtil.drawViewRBLayout(ItemViewHolder.tv_zan, 0, 0, 0, 0, 0.015f, 0);
        RecyclerView homePageRecyView = CiaddifiCationFragmentRvAapter.ItemViewHolder.rv_post_image;
        Drawable drawableView = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_view);
        Drawable drawableComment = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_confile);
        // setCompoundDrawables draws each drawable at its own bounds, so both icons get a 48 by 48
        // pixel box first. The view icon goes on tv_zan and the comment icon on mTvCommment.
        drawableView.setBounds(0, 0, 48, 48);
        drawableComment.setBounds(0, 0, 48, 48);
        ItemViewHolder.mTvCommment.setCompoundDrawables(drawableComment, null, null, null);
        ItemViewHolder.tv_zan.setCompoundDrawables(drawableView, null, null, null);

        // The author's img is loaded into mIvLv, and the avatar into iv_heard with the base
        // class's options_roundness.
        ImageLoader.getInstance().displayImage(mpostList.get(position).author.img, ItemViewHolder.mIvLv);
        ImageLoader.getInstance().displayImage(mpostList.get(position).author.avatar, ItemViewHolder.iv_heard, options_roundness);
        CiaddifiCationFragmentRvAapter.ItemViewHolder.tv_nickname.setText(mpostList.get(position).author.nickname);
        CiaddifiCationFragmentRvAapter.ItemViewHolder.mTvSendTime.setText(mpostList.get(position).dateline);
        CiaddifiCationFragmentRvAapter.ItemViewHolder.mTvCountent.setText(mpostList.get(position).description);
        CiaddifiCationFragmentRvAapter.ItemViewHolder.tv_from_deatils.setText(mpostList.get(position).category);
        CiaddifiCationFragmentRvAapter.ItemViewHolder.mTvCommment.setText(mpostList.get(position).comments);
        CiaddifiCationFragmentRvAapter.ItemViewHolder.tv_zan.setText(mpostList.get(position).views);
        // Statuses 0, 1 and 2 show a status icon, and the title gets a long run of leading spaces.
        // Any other status hides the icon, and the title gets a single space.
        if(mpostList.get(position).status==2||mpostList.get(position).status==0||mpostList.get(position).status==1){
            CiaddifiCationFragmentRvAapter.ItemViewHolder.mTvTitle.setText("             " + mpostList.get(position).title);
        }else {
            ItemViewHolder.iv_qustion_stat.setVisibility(View.GONE);
            CiaddifiCationFragmentRvAapter.ItemViewHolder.mTvTitle.setText(" " + mpostList.get(position).title);
        }

        // Each of the three statuses sets its own background on the icon: 1 uses icon_confiles, 0
        // uses no_issue and 2 uses icon_issue.
        if (mpostList.get(position).status == 1) {
            ItemViewHolder.iv_qustion_stat.setVisibility(View.VISIBLE);
            CiaddifiCationFragmentRvAapter.ItemViewHolder.iv_qustion_stat.setBackgroundResource(R.drawable.icon_confiles);
        }
        if (mpostList.get(position).status == 0) {
            ItemViewHolder.iv_qustion_stat.setVisibility(View.VISIBLE);
            CiaddifiCationFragmentRvAapter.ItemViewHolder.iv_qustion_stat.setBackgroundResource(R.drawable.no_issue);
        }
        if (mpostList.get(position).status == 2) {
            ItemViewHolder.iv_qustion_stat.setVisibility(View.VISIBLE);
            CiaddifiCationFragmentRvAapter.ItemViewHolder.iv_qustion_stat.setBackgroundResource(R.drawable.icon_issue);
        }

        // Post images go into a nested three-column grid, with a new layout manager and
        // HomeGradleAdapter on each bind. An empty imgList hides the grid instead.
        if (mpostList.get(position).imgList.size() == 0) {
            homePageRecyView.setVisibility(View.GONE);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getInstance(), 3);
            homePageRecyView.setLayoutManager(gridLayoutManager);
            HomeGradleAdapter homeGradleAdapter = new HomeGradleAdapter(mpostList.get(position).imgList);
            homePageRecyView.setAdapter(homeGradleAdapter);
            homePageRecyView.setVisibility(View.VISIBLE);
        }

        // The listener captures mpostList and this row's index, so the detail screen gets this
        // post's id and status. Starting an activity from the application context requires
        // FLAG_ACTIVITY_NEW_TASK.
        CiaddifiCationFragmentRvAapter.ItemViewHolder.rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(MyApplication.getInstance(), BbsDetailesActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.POSTID, mpostList.get(position).id);
                mIntent.putExtra(Constant.COMMENT_STATE, mpostList.get(position).status);
                MyApplication.getInstance().startActivity(mIntent);
            }
        });

        // A uid of "3" wires the avatar here and then, being non-empty, the category label below
        // as well.
        if (!StringUtils.isEmpty(uid)&&"3".equals(uid)) {
            goPersionCentelActivity(mListViewHolder, mpostList, position);
        }


        if (!StringUtils.isEmpty(uid)) {
            goActivityCiaddifiCation(mListViewHolder, mpostList, position);
        } else {
            goPersionCentelActivity(mListViewHolder, mpostList, position);
        }
    }


    /*
    * 跳转到板块分类，并加载板块数据
    * */
    private void goActivityCiaddifiCation(ItemViewHolder mListViewHolder, final List<BbListBean.PostsListBean> mpostList, final int position) {
        // On tap, opens the category screen with the category name and hasAnswer as a string, then
        // requests that category's data by categoryId. Integer.parseInt throws
        // NumberFormatException if categoryId is not numeric. The fetched data is delivered only
        // as an EventBus post from getCiddifiCationData.
        CiaddifiCationFragmentRvAapter.ItemViewHolder.tv_from_deatils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), ActivityCiaddifiCation.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.CIADD_DIFI_CATION_TITLE, mpostList.get(position).category);
                mIntent.putExtra(Constant.HAS_ANSWER, mpostList.get(position).hasAnswer + "");
                MyApplication.getInstance().startActivity(mIntent);
                getCiddifiCationData(Integer.parseInt(mpostList.get(position).categoryId));
            }
        });
    }

    /*个人中心*/
    private void goPersionCentelActivity(ItemViewHolder mListViewHolder, final List<BbListBean.PostsListBean> mpostList, final int position) {
        // Tapping the avatar opens the author's personal center, passing author.id under
        // Constant.UID.
        CiaddifiCationFragmentRvAapter.ItemViewHolder.iv_heard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), PersionCentelActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.UID, mpostList.get(position).author.id);
                MyApplication.getInstance().startActivity(mIntent);
            }
        });
    }


    /*
    * 分装热贴
    * */
    private void setHotViewData(ItemViewHolder view, final List<BbListBean.TopListBean> homeBblistListEnty) {
        // The header lists top posts only when topList is non-empty and uid is empty; otherwise
        // the whole rl container is hidden. A fresh vertical LinearLayoutManager and adapter are
        // set on each bind.
        if (homeBblistListEnty.size() != 0 && StringUtils.isEmpty(uid) ) {
            IsHotPost = true;
            RecyclerView plateRecyclerView = ItemViewHolder.rv_plate;
            HomeHostCommintyAdapter firstHomeCommintyAdapter = new HomeHostCommintyAdapter(homeBblistListEnty);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            plateRecyclerView.setLayoutManager(linearLayoutManager);
            plateRecyclerView.setAdapter(firstHomeCommintyAdapter);
        } else {
            ItemViewHolder.rl.setVisibility(View.GONE);
        }
    }

    /*
    * 如果有数据积
    * 添加数据
    * */
    public void setData(BbListBean mBbListBean) {
        // Appends a further page. A null or empty postsList only shows a toast and leaves the list
        // and the view unchanged.
        if (mBbListBean.postsList == null || mBbListBean.postsList.size() == 0) {
            ToastUtils.showToast("没有更多数据啦！");
        } else {
            for (int i = 0; i <mBbListBean.postsList.size(); i++) {
                postsList.add(mBbListBean.postsList.get(i));
            }
            ToastUtils.showToast("加载成功！");
            // The start index counts the header. With 5 posts and 3 new ones, getItemCount() is 9,
            // so positions 6 to 8 are inserted, matching postsList indices 5 to 7.
            notifyItemRangeInserted(getItemCount() - mBbListBean.postsList.size(), mBbListBean.postsList.size());
        }
    }

    private View createHotViewPost() {
        // Inflated with a null parent, so the layout_ attributes on the root of the XML are not
        // applied.
        return View.inflate(MyApplication.getInstance(), R.layout.home_minmmeny_hot_recy, null);
    }

    private View createDetailsView() {
        return View.inflate(MyApplication.getInstance(), R.layout.ciaddification_recy_item_, null);
    }

    /**
     * The widget fields are static, so all holders share them and they point at the views of
     * whichever holder was constructed last. The bind path therefore re-runs this constructor for
     * each row. Only the fields for the given type are looked up; the other type's fields keep
     * their earlier values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ImageView iv_heard;
        public static TextView tv_nickname;
        public static ImageView mIvLv;
        public static TextView mTvSendTime;
        public static TextView mTvTitle;
        public static ImageView iv_line;
        public static TextView mTvCountent;
        public static TextView tv_zan;
        public static TextView mTvCommment;
        public static TextView tv_from;
        public static TextView tv_from_deatils;
        public static RecyclerView rv_plate;
        public static HomePageRecyView rv_post_image;
        public static RelativeLayout rl, rl_bottom;
        public static ImageView iv_qustion_stat;
        public static ImageView iv_black;

        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            if (type == IS_HOT_POST) {
                rv_plate = (RecyclerView) itemView.findViewById(R.id.rv_plate);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            } else {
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

    /**
     * Requests the category with this id. A response with code 1 is posted as-is on the default
     * EventBus for subscribers. Any other code shows its msg if one is present, and onFailure
     * shows a generic toast.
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
}
