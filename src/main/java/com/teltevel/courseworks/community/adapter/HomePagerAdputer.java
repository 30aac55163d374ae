/*
 * Feeds the community home list: the first four rows are fixed sections (a looping banner, a
 * horizontal plate strip, the all-posts/outstanding-issues tabs and a hot-answers list), and every
 * later row shows one post from mpostList. The constructor fills mpostList from the entries whose
 * state is "2", and setBbsDataList appends later pages and refreshes. getView picks the section
 * from the position, inflates a fresh row and binds it with the matching set method. Checking a
 * tab flips shared flags on MyApplication and asks the parser object to reload; a post's category
 * link opens a category screen and fetches that category, posting the result on EventBus.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.model.BbListBean;
import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.model.enty.HomeBblistEnty;
import com.teltevel.courseworks.community.parsel.ComunnityHomeFragmentParselCompl;
import com.teltevel.courseworks.community.view.ActivityCiaddifiCation;
import com.teltevel.courseworks.community.view.BbsDetailesActivity;
import com.teltevel.courseworks.community.view.CommunityHomeFragment;
import com.teltevel.courseworks.community.view.PersionCentelActivity;
import com.teltevel.courseworks.community.view.widget.HomeHotRecyView;
import com.teltevel.courseworks.community.view.widget.HomePageRecyView;
import com.teltevel.courseworks.community.view.widget.MyHomeViewPager;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 首页帖子列表
 */

public class HomePagerAdputer extends LVBaseAdapter {

    /**
     * Row types returned by getItemViewType: position 0 is IS_FIRST, 1 is IS_PLATE, 2 is IS_NORMA,
     * 3 is IS_HOT_POST, and every later position is OTHER.
     */
    private static final int IS_FIRST = 1;
    private static final int IS_NORMA = 2;
    private static final int IS_PLATE = 4;
    private static final int OTHER = 3;
    private static final int IS_HOT_POST = 5;
    /**
     * Host fragment. Its activity owns the progress dialog, and its isIssue flag and tab styling
     * are kept in step with the tabs bound here.
     */
    private CommunityHomeFragment mfragment;
    /**
     * Section entries for the top of the list. Their count, not a fixed four, is added to getCount
     * and used to offset the post rows.
     */
    private List<HomeBblistEnty> homeBblistListEnty;
    /**
     * Reloads the home data through getBasnnerData when either tab is checked.
     */
    ComunnityHomeFragmentParselCompl communityHomeFragmentCompl;

    public HomePagerAdputer(CommunityHomeFragment mfragment, List<HomeBblistEnty> homeBblistListEnty, ComunnityHomeFragmentParselCompl
            communityHomeFragmentCompl) {
        this.mfragment = mfragment;
        this.homeBblistListEnty = homeBblistListEnty;
        this.communityHomeFragmentCompl = communityHomeFragmentCompl;
        // initPostBean can add to mpostList here even though that field is declared lower down,
        // because field initializers run before the constructor body.
        initPostBean(homeBblistListEnty);
        initLoder();
    }

    @Override
    public int getCount() {
        // One row per section entry plus one per post. For example, four entries and ten posts
        // give 14 rows.
        return homeBblistListEnty.size() + mpostList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the lists by position, so getItem and getItemId carry no
        // data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position, never on the entry contents, so the four sections
        // always take positions 0 to 3.
        return position == 0 ? IS_FIRST :
                position == 1 ? IS_PLATE : position == 2 ? IS_NORMA : position == 3 ? IS_HOT_POST
                        :
                        OTHER;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder mListViewHolder = null;
        TabViewHolder mTabViewHolder = null;
        BannerViewHolder mBannerViewHolder = null;
        // view starts as null and convertView is never read, so every branch below passes its null
        // check and inflates a new row on each call.
        View view = null;
        int type = getItemViewType(position);
        // The plate strip is bound from the whole entry list, not from the entry at this position.
        if (type == IS_PLATE) {
            if (view == null) {
                view = createViewPost();
                setPostData(view, homeBblistListEnty);
            }
        } else if (type == IS_FIRST) {
            if (view == null) {
                view = createViewPager();
                mBannerViewHolder = new BannerViewHolder(view);
            }
            // The holder argument is not read. setBinnerData works on BannerViewHolder's static
            // fields, which the constructor call just above has pointed at this row.
            setBinnerData(mBannerViewHolder, position, homeBblistListEnty);
        } else if (type == IS_NORMA) {
            if (view == null) {
                view = createTabView();
                mTabViewHolder = new TabViewHolder(view);
            }
            setTabData(mTabViewHolder, position, homeBblistListEnty);
        } else if (type == IS_HOT_POST) {
            if (view == null) {
                view = createHotViewPost();
                setHotViewData(view, homeBblistListEnty);
            }
        } else {
            if (view == null) {
                view = createDetailsView();
                mListViewHolder = new ListViewHolder(view);
            }
            // Maps a list position to a post index. With four entries and six posts, positions 4
            // to 9 take the second branch and map to indexes 0 to 5. When there are more than four
            // entries, positions below the entry count take the first branch and use position - 4
            // instead.
            if (position - homeBblistListEnty.size() < 0)
                setCotentData(mListViewHolder, mpostList, position - 4);
            else
                setCotentData(mListViewHolder, mpostList, position - homeBblistListEnty.size());
        }
        return view;
    }

    /**
     * 设置帖子的适配
     */
    private void setCotentData(final ListViewHolder mListViewHolder, final List<BbListBean
            .PostsListBean> mpostList, final int position) {
        // Every view is sized and placed through mLayoutUtil from the base class. The holder
        // fields read here are static and were set by the ListViewHolder built just before this
        // call in getView.
        mLayoutUtil.drawViewLayout(mListViewHolder.iv_heard, 0.0925f, 0.052f, 0.021875f,
                0.014f);
        mLayoutUtil.drawViewLayout(mListViewHolder.tv_nickname, 0f, 0f, 0.017f, 0.014f);
        mLayoutUtil.drawViewLayout(mListViewHolder.mIvLv, 0.055f, 0.0218f, 0.017f, 0.018f);
        mLayoutUtil.drawViewLayout(mListViewHolder.mTvSendTime, 0f, 0f, 0.021875f, 0f);
        mLayoutUtil.drawViewLayout(mListViewHolder.iv_qustion_stat, 0.107f, 0.023f, 0.021875f, 0.021875f);
        mLayoutUtil.drawViewLayout(mListViewHolder.mTvTitle, 0f, 0f, 0.015f, 0.018f);
        mLayoutUtil.drawViewLayout(mListViewHolder.mTvCountent, 0f, 0f, 0.021875f, 0.015f);
        mLayoutUtil.drawViewLayout(mListViewHolder.tv_from, 0f, 0f, 0.021875f, 0.015f);
        mLayoutUtil.drawViewLayout(mListViewHolder.tv_from_deatils, 0f, 0f, 0.021875f, 0.015f);
        mLayoutUtil.drawViewRBLayout(mListViewHolder.iv_line, 0f, 0f, 0f, 0f, 0.021875f, 0f);
        mLayoutUtil.drawViewRBLayout(mListViewHolder.mTvCommment, 0f, 0f, 0f, 0f, 0.015f, 0f);
        mLayoutUtil.drawViewRBLayout(mListViewHolder.tv_zan, 0f, 0f, 0f, 0f, 0.015f, 0f);
        RecyclerView rv_post_image = mListViewHolder.rv_post_image;
        // setCompoundDrawables draws with whatever bounds a drawable already has, so both icons
        // get explicit 48×48 bounds before being attached.
        Drawable drawableView = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_view);
        Drawable drawableComment = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_confile);
        drawableView.setBounds(0, 0, 48, 48);
        drawableComment.setBounds(0, 0, 48, 48);
        mListViewHolder.mTvCommment.setCompoundDrawables(drawableComment, null, null, null);
        mListViewHolder.tv_zan.setCompoundDrawables(drawableView, null, null, null);
        // The author's level image uses options_baseLv, and the avatar uses options_roundness.
        ImageLoader.getInstance().displayImage(mpostList.get(position).author.img, mListViewHolder.mIvLv, options_baseLv);
        ImageLoader.getInstance().displayImage(mpostList.get(position).author.avatar, mListViewHolder
                .iv_heard, options_roundness);
        mListViewHolder.tv_nickname.setText(mpostList.get(position).author.nickname);
        mListViewHolder.mTvSendTime.setText(mpostList.get(position).dateline);
        mListViewHolder.mTvCountent.setText(mpostList.get(position).description);
        mListViewHolder.tv_from_deatils.setText(mpostList.get(position).category);
        mListViewHolder.mTvCommment.setText(mpostList.get(position).comments);
        mListViewHolder.tv_zan.setText(mpostList.get(position).views);
        // Titles with status 0, 1 or 2 get a long run of leading spaces, and other titles get a
        // single space. For any other status the badge is hidden.
        if (mpostList.get(position).status == 2 || mpostList.get(position).status == 0 || mpostList.
                get(position).status == 1) {
            mListViewHolder.mTvTitle.setText("             " + mpostList.get(position).title);
        } else {
            mListViewHolder.iv_qustion_stat.setVisibility(View.GONE);
            mListViewHolder.mTvTitle.setText(" " + mpostList.get(position).title);
        }
        // Each of statuses 0, 1 and 2 shows the badge with its own background: icon_confiles for
        // 1, no_issue for 0 and icon_issue for 2.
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
        // A post with no images hides the image grid. Otherwise it gets a three-column grid with a
        // new HomeGradleAdapter over that post's imgList.
        if (mpostList.get(position).imgList.size() == 0) {
            rv_post_image.setVisibility(View.GONE);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getInstance(), 3);
            rv_post_image.setLayoutManager(gridLayoutManager);
            HomeGradleAdapter homeGradleAdapter = new HomeGradleAdapter(mpostList.get(position).imgList);
            rv_post_image.setAdapter(homeGradleAdapter);
            rv_post_image.setVisibility(View.VISIBLE);
        }
        // Tapping the bottom area opens the post detail screen, passing the post id and its
        // status.
        mListViewHolder.rl_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), BbsDetailesActivity
                        .class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an Activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.POSTID, mpostList.get(position).id);
                mIntent.putExtra(Constant.COMMENT_STATE, mpostList.get(position).status);
                MyApplication.getInstance().startActivity(mIntent);
            }
        });
        // Tapping the category opens the category screen with the category name and hasAnswer,
        // then fetches that category's data.
        mListViewHolder.tv_from_deatils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), ActivityCiaddifiCation
                        .class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.CIADD_DIFI_CATION_TITLE, mpostList.get(position)
                        .category);
                // hasAnswer is sent as a String by appending "" to it.
                mIntent.putExtra(Constant.HAS_ANSWER, mpostList.get(position).hasAnswer + "");
                MyApplication.getInstance().startActivity(mIntent);
                // Integer.parseInt throws NumberFormatException if categoryId is not numeric. By
                // that point the activity has already been started.
                getCiddifiCationData(Integer.parseInt(mpostList.get(position).categoryId));
                JLog.e("hasAnswer" + mpostList.get(position).hasAnswer);
            }
        });
        // Tapping the avatar opens the author's personal page, keyed by the author id.
        mListViewHolder.iv_heard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyApplication.getInstance(), PersionCentelActivity
                        .class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.UID, mpostList.get(position).author.id);
                MyApplication.getInstance().startActivity(mIntent);

            }
        });
    }

    /**
     * 热门回答
     */
    private void setHotViewData(View view, List<HomeBblistEnty> homeBblistListEnty) {
        // topList and visibility are decided by the entries that carry a BbListBean. Visibility
        // follows the last such entry: it is hidden if that entry's topList is empty and shown
        // otherwise. topList keeps the last non-empty list, and stays null if there is none.
        List<BbListBean.TopListBean> topList = null;
        for (int i = 0; i < homeBblistListEnty.size(); i++) {
            if (homeBblistListEnty.get(i).getBbListBean() != null) {
                int homeBbsize = homeBblistListEnty.get(i).getBbListBean().topList.size();
                if (homeBbsize == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    for (int j = 0; j < homeBblistListEnty.get(i).getBbListBean().topList
                            .size(); j++) {
                        if (homeBblistListEnty.get(i).getBbListBean().topList != null) {
                            topList = homeBblistListEnty.get(i).getBbListBean().topList;
                        }
                    }
                    view.setVisibility(View.VISIBLE);
                }
            }

        }

        // The hot answers are laid out as a vertical list inside this row.
        RecyclerView rv_plate = (RecyclerView) view.findViewById(R.id.rv_plate);
        HomeHostCommintyAdapter firstHomeCommintyAdapter = new HomeHostCommintyAdapter(topList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication
                .getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_plate.setLayoutManager(linearLayoutManager);
        rv_plate.setAdapter(firstHomeCommintyAdapter);

    }

    /**
     * 首页板块数据处理
     */
    private void setPostData(View view, List<HomeBblistEnty> homeBblistListEnty) {
        // The plate strip scrolls horizontally, and its adapter receives every entry.
        HomeHotRecyView rv_plate = (HomeHotRecyView) view.findViewById(R.id.rv_plate);
        FirstHomeCommintyAdapter firstHomeCommintyAdapter = new FirstHomeCommintyAdapter
                (homeBblistListEnty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication
                .getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_plate.setLayoutManager(linearLayoutManager);
        rv_plate.setAdapter(firstHomeCommintyAdapter);
    }

    private void setTabData(final TabViewHolder tabViewHolder, final int position, final
    List<HomeBblistEnty> homeBblistListEnty) {
        // The stored flags restore the tab styling on each fresh row. Both flags are checked in
        // turn, so if both were true the outstanding style, applied last, would win.
        if (MyApplication.is_ALL_POST) {
            setAllpostColor(tabViewHolder);
        }
        if (MyApplication.is_ISS_POST) {
            setOutstandingColor(tabViewHolder);
        }
        // Both listeners act only when their button becomes checked, so the other button being
        // unchecked at the same moment does not trigger a second reload.
        tabViewHolder.rb_all_post.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Steps run in this order: show the progress dialog, set the shared flags to
                    // all-posts, restyle both tab copies, clear the fragment's isIssue, then
                    // reload with false.
                    showProgressDialog(mfragment.getActivity());
                    MyApplication.is_ISS_POST = false;
                    MyApplication.is_ALL_POST = true;
                    setAllpostColor(tabViewHolder);
                    mfragment.isIssue = false;
                    communityHomeFragmentCompl.getBasnnerData(false);
                }
            }
        });
        tabViewHolder.rb_outstanding_issues.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This mirrors the all-posts listener, but sets the outstanding flags, sets
                    // isIssue and reloads with true.
                    showProgressDialog(mfragment.getActivity());
                    MyApplication.is_ISS_POST = true;
                    MyApplication.is_ALL_POST = false;
                    setOutstandingColor(tabViewHolder);
                    mfragment.isIssue = true;
                    communityHomeFragmentCompl.getBasnnerData(true);
                }
            }
        });
    }

    private void setAllpostColor(TabViewHolder tabViewHolder) {
        // The fragment's own tab styling is updated first, so both tab copies show the same
        // selection. The selected button gets #159F6F text and the tab_select background, and the
        // other gets #3e3e3e text and the translate background.
        mfragment.setAllpostColor();
        tabViewHolder.rb_all_post.setTextColor(Color.parseColor("#159F6F"));
        tabViewHolder.rb_outstanding_issues.setTextColor(Color.parseColor("#3e3e3e"));
        tabViewHolder.rb_all_post.setBackgroundResource(R.drawable.tab_select);
        tabViewHolder.rb_outstanding_issues.setBackgroundResource(R.drawable.translate);
    }

    private void setOutstandingColor(TabViewHolder tabViewHolder) {
        // This is the mirror of setAllpostColor, with the outstanding-issues button shown as
        // selected.
        mfragment.setOutstandingColor();
        tabViewHolder.rb_outstanding_issues.setTextColor(Color.parseColor("#159F6F"));
        tabViewHolder.rb_all_post.setTextColor(Color.parseColor("#3e3e3e"));
        tabViewHolder.rb_outstanding_issues.setBackgroundResource(R.drawable.tab_select);
        tabViewHolder.rb_all_post.setBackgroundResource(R.drawable.translate);
    }

    private void setBinnerData(BannerViewHolder bannerViewHolder, int position, final List<HomeBblistEnty> homeBblistListEnty) {
        // A new pager adapter over all the entries is created on every bind and handed the base
        // class's mLayoutUtil and options_base.
        HomeViewPagerAdputer homeViewPagerAdputer = new HomeViewPagerAdputer(BannerViewHolder
                .mConvenientBanner, mLayoutUtil, MyApplication.getInstance(), options_base,
                homeBblistListEnty);
        BannerViewHolder.mConvenientBanner.setAdapter(homeViewPagerAdputer);
        // The banner auto-scrolls every 3000 units of MyHomeViewPager's interval setting. It keeps
        // scrolling while touched, because stop-on-touch is turned off. The indicator is attached
        // after the adapter is set.
        BannerViewHolder.mConvenientBanner.setInterval(3000);
        BannerViewHolder.mConvenientBanner.setStopScrollWhenTouch(false);
        BannerViewHolder.mConvenientBanner.startAutoScroll();
        BannerViewHolder.circle_indicator.setViewPager(BannerViewHolder.mConvenientBanner);
    }

    private View createDetailsView() {
        // Each row layout is inflated against the application context with no parent view, so the
        // root element's layout_ attributes from XML are not applied.
        return View.inflate(MyApplication.getInstance(), R.layout
                .home_minmmeny_recy_item_, null);
    }

    private View createTabView() {
        return LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout
                .activity_community_tab_rv, null);
    }

    private View createViewPager() {
        return LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout
                .activity_community_viewpager, null);
    }

    private View createViewPost() {
        return LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout
                .home_minmmeny_recy_, null);
    }

    private View createHotViewPost() {
        return LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout
                .home_minmmeny_hot_recy, null);
    }

    /**
     * 首页帖子
     */
    List<BbListBean.PostsListBean> mpostList = new ArrayList<>();

    /**
     * Collects posts only from entries that have a BbListBean and whose state is exactly "2". They
     * are appended in entry order, then in list order within each entry.
     */
    private void
    initPostBean(List<HomeBblistEnty> homeBblistListEnty) {
        for (int i = 0; i < homeBblistListEnty.size(); i++) {
            if (homeBblistListEnty.get(i).getBbListBean() != null) {
                if ("2".equals(homeBblistListEnty.get(i).getState())) {
                    for (int j = 0; j < homeBblistListEnty.get(i).getBbListBean()
                            .postsList.size(); j++) {
                        mpostList.add(homeBblistListEnty.get(i).getBbListBean().postsList.get
                                (j));
                    }
                }
            }
        }
        // Logs how many posts were collected.
        JLog.e("添加到集合中的数==", "" + mpostList.size());
    }

    /**
     * Appends every post of a newly loaded page after the existing ones, with no duplicate check,
     * then refreshes the list.
     */
    public void setBbsDataList(BbListBean mBbListBean) {
        for (int i = 0; i < mBbListBean.postsList.size(); i++) {
            mpostList.add(mBbListBean.postsList.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the posts without notifying the list, so the shown rows change only on the next
     * notifyDataSetChanged, for example from setBbsDataList.
     */
    public void cleanData() {
        mpostList.clear();
    }

    /**
     * Logs the category URL, then requests it. The reply reaches any EventBus subscriber or is
     * shown as a toast.
     */
    public void getCiddifiCationData(int id) {
        JLog.e(UrlUtils.getCiaddifiCation(id));
        // The parser is an anonymous subclass, so its CiaddifiCationBean type argument stays
        // recorded in its generic superclass.
        OkHttpClientManager.getResoutAnty(UrlUtils.getCiaddifiCation(id), new OkCallback
                <CiaddifiCationBean>(new OkJsonParser<CiaddifiCationBean>() {
        }) {
            @Override
            public void onSuccess(int code, CiaddifiCationBean mCiaddifiCationBean) {
                // code 1 means success, and the bean is posted on the default EventBus. Any other
                // code shows msg as a toast, but only when msg is not null.
                if (mCiaddifiCationBean.code == 1) {
                    EventBus.getDefault().post(mCiaddifiCationBean);
                } else if (mCiaddifiCationBean.msg != null) {
                    ToastUtils.showToast(mCiaddifiCationBean.msg);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed request shows a fixed error toast.
                ToastUtils.showToast("获取数据失败");
            }
        });
    }

    /**
     * Every field except rl_bottom is static, so all holders share one set of view references.
     * Each new holder repoints them at its own row.
     */
    static class ListViewHolder {
        RelativeLayout rl_bottom;
        public static ImageView iv_heard;
        public static TextView tv_nickname;
        public static ImageView mIvLv;
        public static TextView mTvSendTime;
        public static ImageView iv_qustion_stat;
        public static TextView mTvTitle;
        public static HomePageRecyView rv_post_image;
        public static TextView mTvCountent;
        public static TextView tv_from;
        public static TextView tv_from_deatils;
        public static ImageView iv_line;
        public static TextView tv_zan;
        public static TextView mTvCommment;

        /**
         * This overwrites the shared static fields with views from item. setCotentData must
         * therefore run before another ListViewHolder is built, as getView does.
         */
        ListViewHolder(View item) {
            iv_heard = (ImageView) item.findViewById(R.id.iv_heard);
            tv_nickname = (TextView) item.findViewById(R.id.tv_nickname);
            mIvLv = (ImageView) item.findViewById(R.id.iv_lv);
            mTvSendTime = (TextView) item.findViewById(R.id.tv_send_time);
            iv_qustion_stat = (ImageView) item.findViewById(R.id.iv_qustion_stat);
            mTvTitle = (TextView) item.findViewById(R.id.tv_title);
            rv_post_image = (HomePageRecyView) item.findViewById(R.id.rv_post_image);
            mTvCountent = (TextView) item.findViewById(R.id.tv_countent);
            tv_from = (TextView) item.findViewById(R.id.tv_from);
            tv_from_deatils = (TextView) item.findViewById(R.id.tv_from_deatils);
            tv_zan = (TextView) item.findViewById(R.id.tv_zan);
            mTvCommment = (TextView) item.findViewById(R.id.tv_commment);
            iv_line = (ImageView) item.findViewById(R.id.iv_line);
            rl_bottom = (RelativeLayout) item.findViewById(R.id.rl_bottom);
        }
    }


    /**
     * The tab buttons are held in static fields and shared across all holders. Each construction
     * repoints them at the latest tab row.
     */
    static class TabViewHolder {
        public static RadioButton rb_all_post;
        public static RadioButton rb_outstanding_issues;
        public static RelativeLayout mRlRbItem;

        TabViewHolder(View tabView) {
            rb_all_post = (RadioButton) tabView.findViewById(R.id.rb_all_post);
            rb_outstanding_issues = (RadioButton) tabView.findViewById(R.id.rb_outstanding_issues);
            mRlRbItem = (RelativeLayout) tabView.findViewById(R.id.rl_rb_item);
        }
    }

    /**
     * The banner pager and indicator are held in static fields. setBinnerData reads them through
     * the class name, so they point at the most recently built banner row.
     */
    static class BannerViewHolder {
        public static MyHomeViewPager mConvenientBanner;
        public static RelativeLayout mRlRbItem;
        public static CircleIndicator circle_indicator;


        BannerViewHolder(View item) {
            mConvenientBanner = (MyHomeViewPager) item.findViewById(R.id.convenient_Banner);
            mRlRbItem = (RelativeLayout) item.findViewById(R.id.rl_rb_item);
            circle_indicator = (CircleIndicator) item.findViewById(R.id.circle_indicator);
        }
    }
}
