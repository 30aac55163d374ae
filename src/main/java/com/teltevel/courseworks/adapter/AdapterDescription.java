/*
 * Builds the course description screen as a RecyclerView list: row 0 shows the course
 * introduction, row 1 shows the target audience with a difficulty icon, and each later row shows
 * one teacher. The introduction row is either plain text or, for courseType 1, an image or a
 * WebView page. Links tapped in that page are not followed by the WebView. They are passed to
 * IAdvertiseMentActivityCompl, which was given this adapter as its listener and reports back
 * through onResponse or onFailure. The tapped URL waits in browserUrl between the tap and that
 * callback so the fallback paths can open it in a browser.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.DescriptionResult;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.paser.IAdvertiseMentActivityCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterDescription extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IBaseNetResoutJsonParseListen {
    /**
     * Values of the "type" field in the link lookup response handled by onResponse; types 9 to 11
     * are matched there as bare numbers.
     */
    public static final int POST = 0;//文章id
    public static final int TECHNICAL_COURSE = 1;//技能课程id
    public static final int LESSON_COURSE = 2;//相关课程id
    public static final int POST_CLASS_COURSE = 3;//班级ID
    public static final int TEST_QUESTIONS = 4;//试题
    public static final int LIVE_COURSE = 5;//直播id

    public static final int COUPON = 6;//优惠券

    public static final int TECHNICAL_COURSE_CLASSIFY = 7;//技能课程分类
    public static final int LESSON_COURSE_CLASSIFY = 8;//相关课程

    private final IAdvertiseMentActivityCompl mIAdvertiseMentActivityCompl;
    private final String courseId;
    private final Context mContext;
    DescriptionResult mDescriptionResult;
    /**
     * Read from the result in the constructor; a null value makes the list empty through
     * getItemCount.
     */
    DescriptionResult.Introduction introduction;
    private final int courseType;
    /**
     * Last URL tapped in the WebView, kept so onFailure or the externalLink fallback in onResponse
     * can open it in a browser; each new tap overwrites it.
     */
    private String browserUrl;

    private String sourcePage;

    /**
     * The result must not be null because its introduction is read at once; the link helper is
     * created with this adapter as its listener.
     */
    public AdapterDescription(DescriptionResult descriptionResult, String courseId, int courseType, Context context,String sourcePage) {
        this.introduction = descriptionResult.getScoIntroduction();
        this.mDescriptionResult = descriptionResult;
        this.courseType = courseType;
        this.courseId = courseId;

        this.mIAdvertiseMentActivityCompl = new IAdvertiseMentActivityCompl(this);
        this.mContext = context;
        this.sourcePage = sourcePage;
    }


    /**
     * Ordinals serve as view type ids: ITEM_TYPE_1 is a teacher row, ITEM_TYPE_2 the audience row
     * and ITEM_TYPE_3 the introduction row, as assigned in getItemViewType.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_1, ITEM_TYPE_2, ITEM_TYPE_3;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_1.ordinal()) {
            return new TViewHolder(LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_teacher, parent, false));
        }
        if (viewType == ITEM_TYPE.ITEM_TYPE_2.ordinal()) {
            return new TeacherHolder(LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_fitpeople, parent, false));
        }
        if (viewType == ITEM_TYPE.ITEM_TYPE_3.ordinal()) {
            // courseType 0 gives the text layout and 1 the image or web layout; any other value
            // leaves the switch and reaches the null return below.
            switch (courseType) {
                case 0:
                    return new TextHolder(LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_course_introduction, parent, false));
                case 1:
                    return new ImgHolder(LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_description_course_img, parent, false));
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is left entirely to initData, which works out what to show from the holder
        // class.
        initData(holder, position);

    }

    /**
     * Fills a holder by its class rather than by position, so each branch relies on
     * getItemViewType having placed that holder type at the matching position.
     */
    private void initData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TViewHolder) {
            List<DescriptionResult.Introduction.TeacherInfo> teachers = introduction.getTeachers();
            // Teacher rows start at position 2, so position 2 shows the first teacher, position 3
            // the second, and so on.
            final DescriptionResult.Introduction.TeacherInfo teacher = teachers.get(position - 2);
            // Only the first teacher row shows the section heading, so the teachers read as one
            // titled group.
            if (position - 2 != 0) {
                ((TViewHolder) holder).tvTeacher.setVisibility(View.GONE);
            } else {
                ((TViewHolder) holder).tvTeacher.setVisibility(View.VISIBLE);
            }

            ((TViewHolder) holder).tvTeacherName.setText(teacher.getName());

            ((TViewHolder) holder).tvSubject.setText(teacher.getSubject());
            LoadImageUtil.loadImage(((TViewHolder) holder).ivIcon, teacher.getPic(), R.drawable.default_teacher);

            ((TViewHolder) holder).ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar and the see-more link record the same statistics event and open
                    // the same teacher screen.
                    DataStatistics.onEventObjectNoUserLevel("contentClick", DataStatistics.setContentClickParam("教师", teacher.getName(), "课程详情页"));

                    AppUtiles.openTeacherDetailesActivity(teacher.getId());

                }
            });


            ((TViewHolder) holder).tv_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataStatistics.onEventObjectNoUserLevel("contentClick",
                            DataStatistics.setContentClickParam("教师", teacher.getName(), "课程详情页"));

                    AppUtiles.openTeacherDetailesActivity(teacher.getId());

                }
            });
        }


        if (holder instanceof TeacherHolder) {
            // Placeholder text is used when the audience is empty or the server sent the literal
            // string null.
            String fitPeople = "暂无";
            if (!StringUtils.isEmpty(introduction.getFitPeople()) && !"null".equals(introduction.getFitPeople())) {
                fitPeople = introduction.getFitPeople();
            }

            ((TeacherHolder) holder).tvFitPeople.setText(fitPeople + "\n");

            // Difficulty comes from the locally stored skill course with this id, not from the
            // description result.
            Course skillCourse = new KGCCourseProductFileDetailsImpl().byProductidFindSkillCourse(courseId);
            int resDrawable = R.drawable.icon_fitpeople_zero_basis;
            // A missing course or difficulty throws inside this try (a switch on a null String
            // throws) and leaves the zero-basis icon; values other than 1 to 4 also keep it.
            try {
                switch (skillCourse.getDifficulty()) {
                    case "1"://零基础
                        resDrawable = R.drawable.icon_fitpeople_zero_basis;//零基础
                        break;
                    case "2"://初级
                        resDrawable = R.drawable.icon_fitpeople_basics;//初级
                        break;
                    case "3"://中级
                        resDrawable = R.drawable.icon_fitpeople_middle;//中级
                        break;
                    case "4"://高级
                        resDrawable = R.drawable.icon_fitpeople_advanced;//高级
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            ((TeacherHolder) holder).ivFitPeople.setImageResource(resDrawable);

        }


        if (holder instanceof TextHolder) {
            ((TextHolder) holder).tvFitPeople.setText(introduction.getScoIntro());//课程简介
        }


        // An empty image URL selects the WebView showing descriptionVueUrl; otherwise only the
        // image is loaded. Each branch makes only its own view visible.
        if (holder instanceof ImgHolder) {


            //判断是否有 课程简介的图片 有着加载图片  用图片的优先级大于文本
            if (StringUtils.isEmpty(mDescriptionResult.descriptionUrl)) {

                // JavaScript, wide viewport, overview mode and single-column layout make the page
                // fit the screen width.
                WebSettings webSettings = ((ImgHolder) holder).wv.getSettings();
                //支持javascript
                webSettings.setJavaScriptEnabled(true);
                //扩大比例的缩放
                webSettings.setUseWideViewPort(true);
                //自适应屏幕
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                ((ImgHolder) holder).wv.setHorizontalScrollBarEnabled(false);//水平不显示
                ((ImgHolder) holder).wv.setVerticalScrollBarEnabled(false); //垂直不显示

                JLog.e("简介url=" + mDescriptionResult.descriptionVueUrl);
                ((ImgHolder) holder).wv.loadUrl(mDescriptionResult.descriptionVueUrl);
                ((ImgHolder) holder).wv.setVisibility(View.VISIBLE);

                ((ImgHolder) holder).wv.setWebViewClient(new WebViewClient() {


                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load instead of continuing it.
                        handler.cancel();
                    }

                    // Every tapped link is intercepted and true is returned, so the WebView itself
                    // never navigates away from the description page.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        JLog.e("点击--url", url);

                        // The VIP purchase link opens the purchase screen only when
                        // AppUtiles.checkIsLonging() is true; otherwise the tap is swallowed.
                        if (url.contains("www.ekgc.cn/vip_app")) {
                            if (AppUtiles.checkIsLonging()) {
                                Intent intent = new Intent(mContext, ActivityVipBuy.class);
                                mContext.startActivity(intent);
                            }
                            return true;
                        }

                        // Other links are remembered, a progress dialog is shown and the link is
                        // looked up; onResponse or onFailure closes the dialog.
                        if (!StringUtils.isEmpty(url)) {
                            browserUrl = url;
                            ProgressDialogUtils.showProgressDialog(mContext, "");
                            mIAdvertiseMentActivityCompl.getUrlData(url);//是否是烤管家的链接
                        }

                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Same handling as the String overload; below Lollipop the branch is
                        // skipped and the load is still blocked by returning true.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            String url = request.getUrl().toString();


                            if (url.contains("www.ekgc.cn/vip_app")) {
                                if (AppUtiles.checkIsLonging()) {
                                    Intent intent = new Intent(mContext, ActivityVipBuy.class);
                                    mContext.startActivity(intent);
                                }
                                return true;
                            }

                            if (!StringUtils.isEmpty(url)) {
                                browserUrl = url;
                                ProgressDialogUtils.showProgressDialog(mContext, "");
                                mIAdvertiseMentActivityCompl.getUrlData(url);//是否是烤管家的链接
                            }

                        }
                        return true;
                    }
                });

            } else {
                ((ImgHolder) holder).ivProjectDisplayImage.setVisibility(View.VISIBLE);
                // Glide shows the default thumbnail if the image fails to load.
                Glide.with(MyApplication.getInstance())
                        .load(mDescriptionResult.descriptionUrl)
                        .error(R.drawable.default_course_thumbnail)
                        .into(((ImgHolder) holder).ivProjectDisplayImage);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed layout: 0 is the introduction, 1 the audience, and every later position a teacher;
        // position 4, for example, is the third teacher.
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_3.ordinal();
        }
        if (position == 1) {
            return ITEM_TYPE.ITEM_TYPE_2.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_1.ordinal();
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per teacher; three teachers give five rows.
        return introduction == null ? 0 : introduction.getTeachers().size() + 2;
    }

    /**
     * Holds the audience text and difficulty icon for row 1.
     */
    public static class TeacherHolder extends RecyclerView.ViewHolder {
        TextView tvFitPeople;
        private final ImageView ivFitPeople;

        TeacherHolder(View v) {
            super(v);
            tvFitPeople = (TextView) v.findViewById(R.id.tv_fitpeople);
            ivFitPeople = (ImageView) v.findViewById(R.id.iv_fitpeople);
        }
    }

    /**
     * Holds the plain-text introduction used when courseType is 0.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        TextView tvFitPeople;

        TextHolder(View v) {
            super(v);
            tvFitPeople = (TextView) v.findViewById(R.id.tv_introduction);
        }
    }

    /**
     * Holds both the image and the WebView; initData shows one of them depending on
     * descriptionUrl.
     */
    public static class ImgHolder extends RecyclerView.ViewHolder {
        ImageView ivProjectDisplayImage;
        private final WebView wv;

        ImgHolder(View v) {
            super(v);
            ivProjectDisplayImage = (ImageView) v.findViewById(R.id.iv_project_display_image);
            wv = (WebView) v.findViewById(R.id.wv);
        }
    }


    @Override
    public void onFailure() {
        // The lookup failed: the progress dialog shown on tap is closed and the tapped link opens
        // in the external browser instead.
        ProgressDialogUtils.closeProgressDialog();
        if (!StringUtils.isEmpty(browserUrl)) {
            AppUtiles.toBrowser(browserUrl);
        }
    }


    /**
     * Teacher row holder; tvTeacher is the group heading shown only on the first teacher row.
     */
    public class TViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTeacherName, tvSubject, tvTeacher, tv_see_more;

        public TViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvTeacher = (TextView) itemView.findViewById(R.id.tv_teacher);

            tv_see_more = (TextView) itemView.findViewById(R.id.tv_see_more);

        }
    }


    @Override
    public <T> void onResponse(T response) {
        // The dialog is closed first so it is dismissed on every path, including a null response.
        ProgressDialogUtils.closeProgressDialog();
        if (response == null) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            // The response is expected to be a JSON string; any other type throws
            // ClassCastException, which lands in the catch below like a parse error or a missing
            // field.
            String json = ((String) response);
            jsonObject = new JSONObject(json);
            JLog.e("999" + json);
            // Each type reads its id from a different object: threadInfo for posts, courseInfo for
            // courses, classes and live, questionInfo for questions, and top-level fields for
            // categories and links.
            switch (jsonObject.getInt("type")) {

                case POST://文章
                    AppUtiles.startBbsDetailesActivity(jsonObject.getJSONObject("threadInfo").getString("id"), "0", "3");
                    break;
                case TECHNICAL_COURSE://技能课程
                    JSONObject courseInfo = jsonObject.getJSONObject("courseInfo");
                    // Beans is read as an int and passed on as a string.
                    AppUtiles.toCourseDetailActivity(courseInfo.getString("id"), courseInfo.getString("title"),
                            courseInfo.getInt("beans") + "", courseInfo.getString("renewalprice"), courseInfo.getString("pic"), "课程简介");
                    break;
                case LESSON_COURSE://相关课程
                    AppUtiles.toRelativeCourseActivity(jsonObject
                            .getJSONObject("courseInfo").getString("id"), "课程简介");

                    break;
                case POST_CLASS_COURSE://职业班
                    AppUtiles.toJobClassDetailActivity(jsonObject.getJSONObject("courseInfo").getString("id"), "0", "课程简介");
                    break;
                case TEST_QUESTIONS://试题
                    AppUtiles.toQuestionDetail(jsonObject.getJSONObject("questionInfo").getString("id"));
                    break;
                case LIVE_COURSE://直播
                    JSONObject liveDetails = jsonObject.getJSONObject("courseInfo");
                    // Live courses pass on the sourcePage given to the constructor, while the
                    // other branches use fixed source labels.
                    AppUtiles.openLiveDetaileActivity(liveDetails.getString("id"), liveDetails.getString("title"), sourcePage);
                    break;
                case COUPON://优惠券
                    ToastUtils.show(jsonObject.getString("msg"));
                    break;
                case TECHNICAL_COURSE_CLASSIFY://技能课程
                    AppUtiles.openCourseClassificationDetailesActivity(jsonObject.getString("categoryId"), jsonObject.getString("categoryName"), 0, 0);
                    break;

                case LESSON_COURSE_CLASSIFY://相关课程
                    // The category screen also needs the first-level library categories, read here
                    // from the local store.
                    KGCCourseLibraryLevelOneImpl kgcCourseLibraryLevelOne = new KGCCourseLibraryLevelOneImpl();
                    ArrayList<Catagory> libraryLevelOneData = kgcCourseLibraryLevelOne.getCourseLibraryLevelOneData();
                    AppUtiles.openMoreSeriseCourseActivity(jsonObject.getString("categoryId"),
                            jsonObject.getString("categoryName"), -1, libraryLevelOneData);
                    break;

                case 9://广告
                    AppUtiles.openAdvertisActivity("", jsonObject.getString("url"), "");
                    break;
                case 10://文章列表
                    AppUtiles.openActivityArticleList(mContext);
                    break;
                case 11://文章详情
                    // The article id is pulled from a path-style URL by turning it into a query: a
                    // URL ending in article/123.shtml becomes article?id=123, so getQueryParameter
                    // returns 123.
                    String articleUrl = jsonObject.getString("url");
                    String urlStr = articleUrl.replace(".shtml", "");
                    String replaceUrl = urlStr.replace("article/", "article?id=");
                    Uri uri = Uri.parse(replaceUrl);
                    String id = uri.getQueryParameter("id");
                    JLog.e("articleUrl=", replaceUrl);
                    AppUtiles.openActivityArticleDetail(mContext, id, "消息页");
                    break;
                // Unknown types do nothing, leaving the user on the description page.
                default:

                    break;

            }
        } catch (Exception e) {

            try {
                // When parsing worked but a later step threw, an externalLink value of 0 sends the
                // tapped URL to the external browser and returns. If parsing itself failed,
                // jsonObject is null and only the error is logged.
                if (jsonObject != null && jsonObject.getInt("externalLink") == 0) {
                    if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(browserUrl)) {
                        AppUtiles.toBrowser(browserUrl);
                    }
                    return;
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            JLog.e(e.getMessage());
        }

    }

}
