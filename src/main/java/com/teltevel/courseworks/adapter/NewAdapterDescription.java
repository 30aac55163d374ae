/*
 * Feeds a RecyclerView with a fixed course-detail layout built from one NewLiveDetailEnty: row 0
 * is the live notice, row 1 the course description image or web page, row 2 the audience and
 * difficulty, and each later row one teacher. getItemViewType maps a position to an ITEM_TYPE
 * ordinal, onCreateViewHolder inflates the matching holder, and initData fills it by checking the
 * holder's class. Binding the live-notice row stores its final time label in liveTimeTag, which
 * getLiveStatus reads, so that call depends on row 0 having been bound first. Taps on the two live
 * buttons are forwarded to the OnItemClickListener given to setmOnItemClickListener.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.live.enty.NewLiveDetailEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.widget.NestedScrollWebView;
import com.jiongbull.jlog.JLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

public class NewAdapterDescription extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The single data object behind every row; when it is null getItemCount returns 0 and initData
     * returns at once.
     */
    NewLiveDetailEnty mDescriptionResult;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Text last shown in the live-notice time label, captured at the end of binding that row and
     * read by getLiveStatus.
     */
    private String liveTimeTag;

    public NewAdapterDescription(NewLiveDetailEnty liveResult, Context context) {
        this.mDescriptionResult = liveResult;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the four ordinals, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_4.ordinal()) {
            View inflate = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_live_notice, parent, false);
            holder = new LiveNoticeHolder(inflate);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_1.ordinal()) {
            //老师
            View inflate = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_teacher, parent, false);
            holder = new TeacherHolder(inflate);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_2.ordinal()) {
            //适合人群
            View inflate = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_fitpeople, parent, false);
            holder = new FitPeopleHolder(inflate);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_3.ordinal()) {
            //课程详情的图片或网页
            View inflate = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_course_img, parent, false);
            holder = new CourseDesHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /*
         * 直播显示的title+一个图片  ---------ITEM_TYPE_4
         *
         * 老师的信息,人详情,人数等  -------ITEM_TYPE_1
         *
         * 适合人群 ---------------------ITEM_TYPE_2
         *
         * 图片详情(优化过的)--------------ITEM_TYPE_3
         * */
        initData(holder, position);
    }

    /**
     * Dispatches on the holder's class rather than on the position; each branch reads a different
     * part of mDescriptionResult.
     */
    private void initData(final RecyclerView.ViewHolder holder, final int position) {
        if (mDescriptionResult == null) return;
        if (holder instanceof TeacherHolder) {
            //可以显示直播老师,多个老师,介绍
            List<NewLiveDetailEnty.TeachersBean> teachers =  mDescriptionResult.getTeachers();

            // Teacher rows follow the three fixed rows, so position 3 maps to teachers index 0,
            // position 4 to index 1, and so on, matching getItemCount's 3 + size.
            final NewLiveDetailEnty.TeachersBean teachersBean =teachers.get(position - 3);
            // Only the first teacher row shows the section title; later rows use GONE so the title
            // takes no space.
            if ((position - 3) == 0) {
                ((TeacherHolder) holder).tvTeacher.setVisibility(View.VISIBLE);
            } else {
                ((TeacherHolder) holder).tvTeacher.setVisibility(View.GONE);
            }
            ((TeacherHolder) holder).tvTeacherName.setText(teachersBean.getTeacher_name());//老师的名字
            ((TeacherHolder) holder).tvSubject.setText(teachersBean.getTeacher_subject());//老师的讲解的
            LoadImageUtil.loadImage(((TeacherHolder) holder).ivIcon, teachersBean.getTeacher_img(), R.drawable.default_teacher);
            ((TeacherHolder) holder).ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the teacher detail screen with the id turned into a string
                    // by concatenation, e.g. id 42 gives "42".
                    AppUtiles.openTeacherDetailesActivity(teachersBean.getId_course_teacher() + "");
                }
            });
            ((TeacherHolder) holder).tv_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same screen as the avatar, but the literal "f" is appended to the id string,
                    // so id 42 gives "42f".
                    AppUtiles.openTeacherDetailesActivity(teachersBean.getId_course_teacher() + "" + "f");
                }
            });
        }

        if (holder instanceof FitPeopleHolder) {
            //适合人群

            String audienceOriented = mDescriptionResult.getAudienceOriented();
            // Both an empty value and the literal text "null" fall back to "暂无", so the label is
            // never blank.
            if (StringUtils.isEmpty(audienceOriented) || "null".equals(audienceOriented)) {
                audienceOriented = "暂无";
            }
            //适合人群
            ((FitPeopleHolder) holder).tvFitPeople.setText(audienceOriented + "\n");

            int iconResouce;
            // Difficulty is compared as a string; "1" and any unlisted value share the zero-basis
            // icon through the default label, while "2", "3" and "4" pick the higher levels.
            // Example: "5" shows the zero-basis icon.
            switch (mDescriptionResult.getDifficulty()) {
                case "1":
                default:
                    iconResouce = R.drawable.icon_fitpeople_zero_basis;
                    break;
                case "2":
                    iconResouce = R.drawable.icon_fitpeople_basics;
                    break;
                case "3":
                    iconResouce = R.drawable.icon_fitpeople_middle;
                    break;
                case "4":
                    iconResouce = R.drawable.icon_fitpeople_advanced;
                    break;
            }
            ((FitPeopleHolder) holder).ivFitPeople.setImageResource(iconResouce);
        }

        if (holder instanceof CourseDesHolder) {
            // A non-empty descriptionUrl is shown as a static image, with the default thumbnail on
            // load error; otherwise the web view becomes visible and loads descriptionVueUrl
            // instead.
            if (!StringUtils.isEmpty(mDescriptionResult.getDescriptionUrl())) {
                ((CourseDesHolder) holder).ivProjectDisplayImage.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getInstance()).load(mDescriptionResult.getDescriptionUrl()).error(R.drawable.default_course_thumbnail).into(((CourseDesHolder) holder).ivProjectDisplayImage);
            } else {
                //详情页--其他课程描述的方法
                ((CourseDesHolder) holder).wv.setVisibility(View.VISIBLE);
                // Settings are applied before loadUrl so the first page already runs JavaScript
                // and is scaled to the view width (wide viewport plus overview mode) in a single
                // column.
                WebSettings webSettings = ((CourseDesHolder) holder).wv.getSettings();
                //如果访问的页面中有Javascript，则webview必须设置支持Javascript
                webSettings.setJavaScriptEnabled(true);
                //设置wide viewport模式（让webview支持内容重叠）
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                //设置显示为一列
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                //设置不显示横向滚动条
                ((CourseDesHolder) holder).wv.setHorizontalScrollBarEnabled(false);
                //设置不显示垂直滚动条
                ((CourseDesHolder) holder).wv.setVerticalScrollBarEnabled(false);
                //加载数据
                ((CourseDesHolder) holder).wv.loadUrl(mDescriptionResult.getDescriptionVueUrl());

                ((CourseDesHolder) holder).wv.setWebViewClient(new WebViewClient() {

                    // Used for navigations on WebView versions that call the String overload. A
                    // non-empty URL with a null hit-test result is treated as a redirect rather
                    // than a tap and loaded in this same view; returning true tells WebView the
                    // load is already handled.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        WebSettings webSettings = view.getSettings();
                        // The cache mode is reset to LOAD_DEFAULT on every intercepted navigation.
                        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//支持缓存

                        WebView.HitTestResult result = view.getHitTestResult();
                        if (!TextUtils.isEmpty(url) && result == null) {
                            //webview重定向url
                            view.loadUrl(url);
                            JLog.e("00000000::" + url);
                            return true;
                        } else {
                            //webview处理url
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Applies the same redirect rule as the String overload, reading the URL
                        // from the request; the version check guards request.getUrl, and every
                        // other case falls through to the default handling.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            String url = request.getUrl().toString();
                            WebSettings webSettings = view.getSettings();
                            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//支持缓存

                            WebView.HitTestResult result = view.getHitTestResult();
                            if (!TextUtils.isEmpty(url) && result == null) {
                                //webview重定向url
                                view.loadUrl(url);
                                JLog.e("00000000::" + url);
                                return true;
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                });
            }
        }

        if (holder instanceof LiveNoticeHolder) {
            //直播广告
            JLog.e("刷新后的数据-", GsonUtiles.objectToJson(mDescriptionResult));

            NewLiveDetailEnty.LiveInfoBean liveInfo =  mDescriptionResult.getLiveInfo();
            // Without live info the row keeps its layout defaults, gets no button listeners, and
            // liveTimeTag is not updated.
            if (liveInfo==null)return;

            SimpleDateFormat simpleDateFormat2222 = new SimpleDateFormat("HH:mm");
            // The start time is in seconds; appending "000" as text turns it into milliseconds
            // before parsing, e.g. "1234567890" becomes 1234567890000.
            Date date2 = new Date(Long.parseLong(liveInfo.getStart() + "000"));
            String later_HHmm = simpleDateFormat2222.format(date2);
            SimpleDateFormat simpleDateFormat3333 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // Today and tomorrow are compared as yyyy-MM-dd strings in the device time zone, so
            // the label chooses 今日 or 明日 by calendar day, not by hours remaining; any other day
            // shows month, day and time.
            String today_yyyy_MM_dd = simpleDateFormat3333.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            String tomorrow_yyyy_MM_dd = simpleDateFormat3333.format(calendar.getTime());
            String projectStartTime_yyyy_MM_dd = simpleDateFormat3333.format(date2);
            if (projectStartTime_yyyy_MM_dd.equals(today_yyyy_MM_dd)) {
                ((LiveNoticeHolder) holder).tvLiveTime.setText("今日 " + (later_HHmm));
            } else if (projectStartTime_yyyy_MM_dd.equals(tomorrow_yyyy_MM_dd)) {
                ((LiveNoticeHolder) holder).tvLiveTime.setText("明日 " + (later_HHmm));
            } else {
                ((LiveNoticeHolder) holder).tvLiveTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(liveInfo.getStart() + "000"))));
            }
            // Status "1" replaces whatever time text was set above with 正在直播.
            if (liveInfo.getLiveStatus().equals("1")) {
                ((LiveNoticeHolder) holder).tvLiveTime.setText("正在直播");
            }
            // Status "2" shows 直播已结束 and disables both buttons so their listeners below cannot
            // fire, then swaps images, background and side icons to the ended look.
            if (liveInfo.getLiveStatus().equals("2")) {
                ((LiveNoticeHolder) holder).tvLiveTime.setText("直播已结束");
                ((LiveNoticeHolder) holder).tvLiveTime.setTextColor(mContext.getResources().getColor(R.color.text_gray));

                ((LiveNoticeHolder) holder).btn_invite.setEnabled(false);
                ((LiveNoticeHolder) holder).btn_into.setEnabled(false);

                ((LiveNoticeHolder) holder).btn_invite.setImageResource(R.drawable.bg_invite_finished);
                ((LiveNoticeHolder) holder).btn_into.setImageResource(R.drawable.bg_live_end);
                ((LiveNoticeHolder) holder).ll_bg_live.setBackgroundResource(R.drawable.bg_live_time_end);

                ((LiveNoticeHolder) holder).tvLiveTime.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.live_time_left_end_icon),
                        null,
                        mContext.getResources().getDrawable(R.drawable.live_time_right_end_icon)
                        , null);


            }

            // Read after all status overrides so getLiveStatus classifies the final label.
            liveTimeTag = ((LiveNoticeHolder) holder).tvLiveTime.getText().toString();

            ((LiveNoticeHolder) holder).btn_into.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons report the same adapter position, so the listener must tell
                    // them apart by the clicked view.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            ((LiveNoticeHolder) holder).btn_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

    }

    /**
     * Classifies the stored label by substring, checking 正在直播 first, then 今日, then 明日; anything
     * else, such as the ended text or a month-day label, gives 其他.
     */
    public String getLiveStatus() {
        String liveSatus = "";
        if (liveTimeTag.contains("正在直播")) {
            liveSatus = "直播中";
        } else if (liveTimeTag.contains("今日")) {
            liveSatus = "今日";
        } else if (liveTimeTag.contains("明日")) {
            liveSatus = "明日";
        } else {
            liveSatus = "其他";
        }
        return liveSatus;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed mapping: 0 is the notice (ITEM_TYPE_4), 1 the description (ITEM_TYPE_3), 2 the
        // audience (ITEM_TYPE_2), and 3 or above a teacher (ITEM_TYPE_1).
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_4.ordinal();
        } else if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_3.ordinal();
        } else if (position == 2) {
            return ITEM_TYPE.ITEM_TYPE_2.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_1.ordinal();
        }

    }

    @Override
    public int getItemCount() {
        if (mDescriptionResult == null)
            return 0;
        else if (mDescriptionResult.getTeachers() == null) {
            // With no teacher list only the three fixed rows exist, so no teacher branch is
            // reached.
            return 3;
        }
        return 3 + mDescriptionResult.getTeachers().size();
    }

    /**
     * 老师的信息holder
     */
    public class TeacherHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon; //老师的头像
        TextView tvTeacherName; //老师的名字
        TextView tvSubject;  //老师的讲课科目
        TextView tvTeacher; //主讲老师标题
        TextView tv_see_more;///查看更多的老师


        public TeacherHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvTeacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            tv_see_more = (TextView) itemView.findViewById(R.id.tv_see_more);
        }
    }

    /**
     * 适合人群holder
     */
    public static class FitPeopleHolder extends RecyclerView.ViewHolder {
        TextView tvFitPeople; //适合人群
        private final ImageView ivFitPeople;  //适合人群的图片人

        FitPeopleHolder(View itemView) {
            super(itemView);
            tvFitPeople = (TextView) itemView.findViewById(R.id.tv_fitpeople);
            ivFitPeople = (ImageView) itemView.findViewById(R.id.iv_fitpeople);
        }
    }

    /**
     * 课程的图片的详情;
     */
    public static class CourseDesHolder extends RecyclerView.ViewHolder {
        ImageView ivProjectDisplayImage; //正常课程详情的顶部的图片
        NestedScrollWebView wv;//其他课程的线上化静态页面

        CourseDesHolder(View itemView) {
            super(itemView);
            ivProjectDisplayImage = (ImageView) itemView.findViewById(R.id.iv_project_display_image);
            wv = (NestedScrollWebView) itemView.findViewById(R.id.wv);
        }
    }

    /**
     * 直播显示的title+一个图片;
     */
    public static class LiveNoticeHolder extends RecyclerView.ViewHolder {
        TextView tvLiveTime;//直播的时间,包括是否开始
        ImageView btn_invite;//邀请
        ImageView btn_into;//进入
        LinearLayout ll_bg_live;


        LiveNoticeHolder(View itemView) {
            super(itemView);
            tvLiveTime = (TextView) itemView.findViewById(R.id.tv_liveTime);
            btn_invite = (ImageView) itemView.findViewById(R.id.btn_invite);
            btn_into = (ImageView) itemView.findViewById(R.id.btn_into);
            ll_bg_live = (LinearLayout) itemView.findViewById(R.id.ll_bg_live);
        }
    }

    /**
     * View types are the ordinals of these constants; getItemViewType and onCreateViewHolder both
     * use ordinal(), so they stay in step if the order changes.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_1, ITEM_TYPE_2, ITEM_TYPE_3, ITEM_TYPE_4
    }
}
