/*
 * Shows a course's comments in a list that loads one more page each time the user pulls up, and
 * gates adding a comment behind login, course availability and enrollment. getData fetches the
 * current page on a worker thread and appends the parsed comments to the shared comments list,
 * which AdapterComment renders. page advances only after a successful page that adds rows, and
 * isEnd stores the server's last-page flag. The add button runs the login, effect and enrollment
 * checks in that order; a user who has not joined gets a confirm dialog that checks the wallet
 * balance and then either calls buyCourse or shows showRechargeDialog. onActivityResult resets
 * paging after a comment is added, or continues the add flow after login.
 */
package com.teltevel.courseworks.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityAddComment;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.RoundProgressDialog;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshBase;
import com.teltevel.courseworks.customview.pulltorefresh.PullToRefreshListView;
import com.teltevel.courseworks.entity.Comment;
import com.teltevel.courseworks.entity.CommentResult;
import com.teltevel.courseworks.entity.CourseCheckInfo;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The course id given to the one-argument constructor is kept only in a field, so a copy rebuilt
 * by the system through the empty constructor has a null courseId.
 */
@SuppressLint("ValidFragment")
public class FragmentComment extends BaseFragmentInternetFailed {

    private static final String TAG = "FragmentComment";

    /**
     * Star view ids in display order; getView copies them into ViewHolder.ivStar at indexes 0 to
     * 4, then makes the first `score` of them visible, so a score of 3 shows stars one to three.
     */
    private static int[] stars = {
        	R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5
    };

    private LinearLayout llNoComment;
    private AdapterComment adapter;
    private PullToRefreshListView lv_comment;
    private ImageView btnAddComment;// 添加评论
    private RoundProgressDialog progressDialog;
    private Dialog mDialog;
    /**
     * Set from the server's last-page flag on each successful response; while true, pulling up
     * only shows the end toast, until onActivityResult clears it after a new comment.
     */
    private boolean isEnd = false;
    boolean isInitViewFinish = false;

    /**
     * Next page to request, starting at 1; only a failure on page 1 switches the base class into
     * its failed-network state, because later pages already have rows on screen.
     */
    private int page = 1;
    /**
     * Rows gathered across all loaded pages; the adapter's count reads this list directly, and it
     * is emptied only when a new comment is added.
     */
    private List<ItemComment> comments = new ArrayList<ItemComment>();
    private String courseId;

    public FragmentComment() {
    }

    /**
     * Starts the first fetch at once; the worker in getData polls until getView() is non-null, so
     * the request waits until the view has been created.
     */
    public FragmentComment(String courseId) {
        this.courseId = courseId;
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView because it looks up widgets through
        // getView(), which returns the root only after onCreateView has returned.
        initView();
        isInitViewFinish = true;
    }

    // initialize widget
    private void initView() {
        lv_comment = (PullToRefreshListView) getView().findViewById(R.id.lv_comment);
        // Only pulling from the end is enabled, so further pages load by pulling up and the
        // pull-down callback stays empty.
        lv_comment.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new AdapterComment();
        lv_comment.setAdapter(adapter);
        lv_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // No request is made once the last page is known; onRefreshComplete is posted 1000
                // ms later so the loading footer is visible briefly before it closes with the end
                // toast.
                if (isEnd) {
                    lv_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_comment.onRefreshComplete();
                            CustomToast.showToast(getActivity(), "到底啦，没有啦", Toast.LENGTH_SHORT);
                        }
                    }, 1000);
                } else {
                    getData();
                }

            }
        });

        btnAddComment = (ImageView) getView().findViewById(R.id.btn_addcomment);

        btnAddComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: login, then the effect flag, then enrollment. A user
                // who is not logged in goes to the login screen with the auto-login request code,
                // and onActivityResult then resumes from the enrollment check.
                if (!Constant.isLogin()) {
                    Intent intent = new Intent(getActivity(), ActivityLogin.class);
                    getActivity().startActivityForResult(intent,
                            Constant.ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN);

                    return;
                }

                // 课程已下架
                if (MyApplication.getInstance().getEffect() == 0) {
                    CustomToast.showToast(getActivity(), "此课程已下架", Toast.LENGTH_LONG);
                    return;
                }

                // isCourseAvailable returns false silently when the buy status is unknown, and
                // returns false after opening the confirm dialog when the user has not joined.
                if (!isCourseAvailable()) {
                    return;
                }

                Intent intent = new Intent(getActivity(), ActivityAddComment.class);
                intent.putExtra("courseId", courseId);
                getActivity().startActivityForResult(intent,
                        Constant.ACTIVITY_REQUEST_CODE_ADD_COMMENT);
            }
        });

        llNoComment = (LinearLayout) getView().findViewById(R.id.iv_no_comment);
        // The empty placeholder shows until rows arrive; getData's success handler hides it and
        // shows the list once comments exist.
        if (getView() != null && comments.size() == 0) {
            llNoComment.setVisibility(View.VISIBLE);
        }

    }

    private void getData() {

        new Thread() {

            @Override
            public void run() {
                // The URL uses the value of page at the moment the worker starts; the client has a
                // 2000 ms timeout and a one-second cache lifetime.
                String url = UrlUtils.getCommentUrl(courseId, page);
                JLog.e(url);
                HttpUtils http = new HttpUtils(2000);
                http.configCurrentHttpCacheExpiry(1 * 1000);
                // 等待视图创建完成
                while (getView() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Pages after the first wait one more second before the request, so the pull-up
                // footer stays in view for a moment.
                if (page != 1) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        try {
                            // Closes the refresh footer first so that every return path below
                            // leaves the list idle.
                            lv_comment.onRefreshComplete();

                            JLog.e("isEnd==" + isEnd);
                            // A response that arrives after the last page is already known is
                            // dropped without being appended.
                            if (isEnd) {
                                CustomToast.showToast(getActivity(), "到底啦，没有啦", Toast.LENGTH_SHORT);
                                return;
                            }

                            Gson gson = new Gson();
                            CommentResult commentResult = gson.fromJson(stringResponseInfo.result,
                                    CommentResult.class);
                            // isEnd is updated before the code check, so a last-page flag carried
                            // by a failed response still stops further loading.
                            isEnd = commentResult != null && commentResult.isLast();
                            JLog.e("isEnd==" + isEnd);
                            // A body that parses to null or carries a code other than 1 counts as
                            // a failure.
                            if (commentResult == null || commentResult.getCode() != 1) {
                                if (page == 1) {
                                    internetFailed();
                                }
                                CustomToast.showConnectFailedToast(getActivity(), getResources()
                                        .getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);

                                return;
                            }

                            internetSuccess();
                            // Each server comment is wrapped in an ItemComment with no icon yet;
                            // the adapter fills in the icon later.
                            for (int i = 0; i < commentResult.getComments().size(); i++) {
                                ItemComment itemComment = new ItemComment();
                                itemComment.setComment(commentResult.getComments().get(i));
                                comments.add(itemComment);
                            }

                            // Three outcomes: rows exist and this page came back empty and marked
                            // last, which gives only the toast and leaves page as is; rows exist
                            // in any other case, which refreshes the list, hides the placeholder
                            // and increments page; no rows at all, which shows the placeholder.
                            // Example: with 20 rows shown, an empty last page 2 toasts and page
                            // stays 2.
                            if (comments.size() != 0) {
                                if (commentResult.getComments().size() == 0
                                        && commentResult.isLast()) {
                                    CustomToast.showToast(getActivity(), "到底啦，没有啦", Toast.LENGTH_SHORT);
                                } else {
                                    adapter.notifyDataSetChanged();
                                    lv_comment.setVisibility(View.VISIBLE);
                                    llNoComment.setVisibility(View.GONE);

                                    page++;
                                }
                            } else {
                                lv_comment.setVisibility(View.GONE);
                                llNoComment.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            JLog.e(e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // In onFailure, a request made after the end only toasts; otherwise a
                        // page-1 failure switches to the failed state, and any exception from the
                        // toast call is swallowed so onRefreshComplete below still runs.
                        if (isEnd) {
                            CustomToast.showToast(getActivity(), "到底啦，没有啦", Toast.LENGTH_SHORT);
                            lv_comment.onRefreshComplete();

                        } else {
                            if (page == 1) {
                                internetFailed();
                            }

                            try {
                                CustomToast.showConnectFailedToast(getActivity(),
                                        MyApplication.getInstance().getString(
                                                R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                            } catch (Exception e1) {

                            }

                            lv_comment.onRefreshComplete();
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Returns true only when a buy status exists and is not "0"; a null status returns false with
     * no message.
     */
    public boolean isCourseAvailable() {
        // 检测是否已参加课程
        if (MyApplication.getInstance().getBuyStatus() == null) {
            return false;
        }

        // Status is compared as the string "0"; any other value, including the "1" that buyCourse
        // writes, counts as joined.
        if (MyApplication.getInstance().getBuyStatus().getStatus().equals("0")) {
            // 提示参加课程
            showConfirmDialog();
            return false;
        }
        return true;
    }

    /**
     * 参加课程
     */
    private void buyCourse() {
        // The progress dialog covers the request, and each callback path hides it before showing
        // anything else.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                // Buys the course held by MyApplication's getDbCourse, not the one in the courseId
                // field; the timeout is 15 seconds.
                String url = UrlUtils.getRenewalOrBuyCourseUrl(1, MyApplication.getInstance().getDbCourse().getId(), "");
                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1 * 1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        hideProgressDialog();
                        try {
                            JSONObject json = new JSONObject(stringResponseInfo.result);
                            int code = json.getInt("code");
                            // Code 1 means success: the local buy status is set to "1" so later
                            // isCourseAvailable calls pass without a refetch, and the add-comment
                            // screen opens directly. Any other code shows the server's msg text.
                            if (code == 1) {
                                // 更新参加状态
                                MyApplication.getInstance().getBuyStatus().setStatus("1");
                                Intent intent = new Intent(getActivity(), ActivityAddComment.class);
                                intent.putExtra("courseId", courseId);
                                getActivity().startActivityForResult(intent,
                                        Constant.ACTIVITY_REQUEST_CODE_ADD_COMMENT);
                            } else {
                                CustomToast.showToast(getActivity(), json.getString("msg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no code key gets the generic
                            // connect-failed toast.
                            CustomToast.showConnectFailedToast(getActivity(),
                                    getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        hideProgressDialog();
                        CustomToast.showConnectFailedToast(getActivity(), getResources().getString(
                                        R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                    }
                });
            }

        }.start();
    }

    private void showConfirmDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_confirm_buy_course, null);

        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        // The course's price string; "0" selects the free-course wording.
        final String price = MyApplication.getInstance().getDbCourse().getValue();

        if (price.equals("0")) {
            tvTips.setText("需要参加课程后才能评价哦，请确认是否参加");
        } else {
            String discount = MyApplication.getInstance().getDbCourse().getDiscount();
            // A discount that is null, empty or equal to the price gives the single-price wording;
            // otherwise both prices are shown and only the original-price part is struck through.
            if (null == discount || discount.equals("") || discount.equals(price)) {
                tvTips.setText("需要参加课程后才能评价哦\n本课程需要" + price + "K币，请确认是否参加");
            } else {
                String strHint = "需要参加课程后才能评价哦，";
                String hintValue = "原价：" + MyApplication.getInstance().getDbCourse().getValue()
                        + "K币";
                SpannableString spanText = new SpannableString(strHint + hintValue + "，会员等级折扣价："
                        + discount + "K币，请确认是否参加！");
                // The span runs from the end of strHint to the end of hintValue. With price "100",
                // strHint is 13 characters and hintValue is 3+3+2 = 8, so characters 13 to 20 are
                // struck through.
                spanText.setSpan(new StrikethroughSpan(), strHint.length(), strHint.length()
                        + hintValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTips.setText(spanText);
            }
        }

        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog, shows progress, then reads the wallet total using
                // the passport stored in shared preferences, which defaults to an empty string.
                mDialog.cancel();

                showProgressDialog();

                new Thread() {
                    @Override
                    public void run() {
                        // 获取用户的钱包总数
                        // Passport
                        String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(),
                                Constant.PASSPORT, "");
                        String url = UrlUtils.getSignCheckUrl(passport);

                        JLog.e(url);
                        HttpUtils http = new HttpUtils(15000);
                        http.configCurrentHttpCacheExpiry(1 * 1000);
                        http.send(HttpRequest.HttpMethod.GET, url,
                                new RequestCallBack<String>() {

                                    @Override
                                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                                        try {
                                            // A null body only hides the progress dialog, with no
                                            // message.
                                            if (stringResponseInfo.result == null) {
                                                hideProgressDialog();
                                            } else {

                                                Gson gson = new Gson();

                                                CourseCheckInfo courseCheckInfo = gson.fromJson(
                                                        stringResponseInfo.result,
                                                        CourseCheckInfo.class);
                                                // The balance is saved to preferences, then compared
                                                // with the price as an integer: with price "50" and
                                                // pea 30 the recharge dialog opens, and with pea 60
                                                // buyCourse runs. A price that is not numeric
                                                // throws, and the catch below shows the failure
                                                // toast.
                                                int pea = courseCheckInfo.getPea();
                                                SharedPrefsUtils.putValue(
                                                        MyApplication.getInstance(),
                                                        Constant.PEA, pea);
                                                if (pea < Integer.valueOf(price)) {
                                                    hideProgressDialog();
                                                    showRechargeDialog();
                                                } else {
                                                    // The progress dialog is still showing here, so
                                                    // buyCourse's showProgressDialog keeps it rather
                                                    // than making a second one, and buyCourse hides it
                                                    // later.
                                                    buyCourse();
                                                }
                                            }
                                        } catch (Exception e) {
                                            JLog.e(e.getMessage());
                                            hideProgressDialog();
                                            CustomToast.showConnectFailedToast(getActivity(),
                                                    getResources().getString(
                                                            R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        hideProgressDialog();
                                        CustomToast
                                                .showConnectFailedToast(
                                                        getActivity(),
                                                        getResources()
                                                                .getString(
                                                                        R.string.toast_connect_server_failed),
                                                 Toast.LENGTH_SHORT);
                                    }
                                });

                    }
                }.start();

            }
        });

        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        // mDialog holds whichever dialog was created last; the confirm dialog's buttons cancel it
        // before showRechargeDialog reassigns the field.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(dialogView);
        mDialog.show();
    }

    private void showRechargeDialog() {
        // Reuses the confirm layout with recharge text; confirming starts the recharge screen
        // without requesting a result, so returning from it does not restart the purchase.
        View dialogView = View.inflate(getActivity(), R.layout.dialog_confirm_buy_course, null);

        TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        tvTips.setText(getResources().getString(R.string.dialog_recharge_tips));

        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();

                Intent intent = new Intent(getActivity(), ActivityRecharge.class);
                startActivity(intent);

            }
        });

        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(dialogView);
        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("---requestCode", requestCode + "");
        Log.i("---resultCode", resultCode + "");
        // After a successful add, paging restarts: page goes back to 1, rows are cleared and the
        // adapter notified so the list empties first, and isEnd is reset so the success handler
        // does not drop the new first page.
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_ADD_COMMENT) {// 从添加评论页返回，刷新列表
            if (resultCode == Constant.ACTIVITY_RESULT_CODE_ADD_COMMENT_SUCCESS) {// 评论成功
                page = 1;
                comments.clear();
                adapter.notifyDataSetChanged();
                isEnd = false;
                getData();
            }
        } else if (requestCode == Constant.ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN) {
            if (isCourseAvailable()) {
                Intent intent = new Intent(getActivity(), ActivityAddComment.class);
                intent.putExtra("courseId", courseId);
                getActivity().startActivityForResult(intent,
                        Constant.ACTIVITY_REQUEST_CODE_ADD_COMMENT);
            }
        }
    }

    /**
     * Builds a new dialog whenever none is showing and leaves a showing one alone, so back-to-back
     * calls such as the confirm flow followed by buyCourse share one dialog.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = RoundProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog = RoundProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }
    }

    /**
     * Dismisses only the dialog most recently created by showProgressDialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void internetRetry() {
        getData();
    }

    /**
     * Pairs a comment with an avatar drawable decoded from the local file, so later getView calls
     * for the same row skip reading the disk again.
     */
    private class ItemComment {
        private Comment comment;
        private Drawable icon;

        public Comment getComment() {
            return comment;
        }

        public void setComment(Comment comment) {
            this.comment = comment;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }
    }

    private class AdapterComment extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row's data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so star
            // visibility starts from the layout's defaults and only the first score stars are
            // turned on.
            View view = View.inflate(getActivity(), R.layout.item_comment, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tvComment = (TextView) view.findViewById(R.id.tv_comment);
            for (int i = 0; i < 5; i++) {
                viewHolder.ivStar[i] = (ImageView) view.findViewById(stars[i]);
            }
            view.setTag(viewHolder);

            ItemComment itemComment = comments.get(position);
            Comment comment = itemComment.getComment();

            // The score must lie between 0 and 5, because ivStar has only five slots.
            for (int i = 0; i < comment.getScore(); i++) {
                viewHolder.ivStar[i].setVisibility(View.VISIBLE);
            }

            viewHolder.tvName.setText(comment.getNickname());
            viewHolder.tvDate.setText(comment.getDatetime());
            viewHolder.tvComment.setText(comment.getContent());

            // The avatar comes from the cached drawable if there is one; otherwise, with no local
            // file, LoadImageUtil loads it with the default student image and nothing is cached;
            // otherwise the file is decoded and the result stored on the item.
            if (itemComment.getIcon() == null) {
                // 图片不存在
                if (!FileUtil.imageExist(comment.getAvatar())) {
                    LoadImageUtil.loadImage(viewHolder.ivIcon, comment.getAvatar(),
                            R.drawable.default_student);

                } else {
                    String path = FileUtil.getImagePath(comment.getAvatar());
                    Drawable icon = BitmapDrawable.createFromPath(path);
                    viewHolder.ivIcon.setImageDrawable(icon);
                    itemComment.setIcon(icon);
                }
            } else {
                viewHolder.ivIcon.setImageDrawable(itemComment.getIcon());
            }

            return view;
        }

        /**
         * Holds the row's views; ivStar has five slots, matching the stars id table.
         */
        private class ViewHolder {
            public ImageView ivIcon;
            public TextView tvName;
            public TextView tvDate;
            public TextView tvComment;
            public ImageView[] ivStar = new ImageView[5];
        }
    }

}
