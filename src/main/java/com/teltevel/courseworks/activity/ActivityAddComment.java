/*
 * Lets a user rate and comment on a course whose id comes from the launching intent's courseId
 * extra. Submitting requires non-blank text and a rating above zero; it then posts the course id,
 * the stored passport, the whole-number grade and the text, together with an auth value computed
 * over them, to the coursePostComment method. A reply code of 1 sets the success result for the
 * caller and closes the screen; any other code shows the server's msg. The progress dialog opened
 * before the request is closed on failure and on response.
 */
package com.teltevel.courseworks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.CrashHandler;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.json.JSONObject;

/**
 * 添加评论activity
 */
@Router("ActivityAddComment")
public class ActivityAddComment extends BaseActivity {

    /**
     * 标题栏
     */
    private TopBar titleBar;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 评论
     */
    private EditText etComment;
    /**
     * 提交
     */
    private Button btnCommit;
    /**
     * 评分
     */
    private RatingBar rbRating;
    private static final String TAG = "ActivityAddComment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //捕获未捕获的异常
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        setContentView(R.layout.activity_add_comment);
        // 接收上一页获取的Id
        courseId = getIntent().getStringExtra("courseId");
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        //引用titlebar
        titleBar = (TopBar) findViewById(R.id.topbar);
        //设置右侧按钮不可视
        titleBar.setRightBtnIsVisible(false);
        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightImageButtonClick() {

            }
        });
        //引用 ratingbar
        rbRating = (RatingBar) findViewById(R.id.rb_rating);
        //引用edittext 评论
        etComment = (EditText) findViewById(R.id.et_comment);
        //提交按钮
        btnCommit = (Button) findViewById(R.id.btn_commit);
        //点击事件
        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 评论内容
                String strComment = etComment.getText().toString().trim();
                // Text of only spaces trims to empty and gets the enter-content toast below.
                if (strComment != null && !strComment.equals("")) {

                    // Zero stars means no rating; this is checked before the dialog opens, so no
                    // request starts without one.
                    if (rbRating.getRating() == 0f) {
                        ToastUtils.show("提交失败，给个评价吧");
                        return;
                    }
                    showProgressDialog();
                    // The cast drops the fraction: a rating of 3.5 goes out as grade 3.
                    int grade = (int) (rbRating.getRating());
                    String content = etComment.getText().toString().trim();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(Constant.METHOD, "coursePostComment");
                    map.put(Constant.ID, courseId);
                    // Falls back to an empty passport when none is stored.
                    map.put(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
                    map.put(Constant.GRADE, grade + "");
                    map.put(Constant.CONTENT, content);
                    // auth is computed before it is itself put in the map, so it covers just the
                    // method, id, passport, grade and content; a field put after this line would
                    // not be covered.
                    String auth = UrlUtils.getAuthParamWithParams(map);
                    map.put("auth", auth);
                    // The method name goes in the query string as well as in the posted fields.
                    String url = CommonUrlUtils.URL + "?method=coursePostComment";
                    OkHttpClientManager.post(url, map, new OkHttpCallBack() {

                        // A network failure only closes the dialog: no message is shown, and the
                        // screen stays open for another try.
                        @Override
                        public void onFailure(Request request, IOException e) {
                            closeProgressDialog();
                        }

                        @Override
                        public void onResponse(Response response) {
                            // Closed before parsing, so the dialog goes away even if the body
                            // can't be read.
                            closeProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                int code = jsonObject.getInt("code");
                                // A body of {"code":1} finishes with the success result, while
                                // {"code":0,"msg":"..."} toasts that msg and keeps the screen; a
                                // body lacking code or msg, or one that is not JSON, ends in the
                                // catch and is only logged.
                                if (code == 1) {
                                    // 返回评论成功结果
                                    setResult(Constant.ACTIVITY_RESULT_CODE_ADD_COMMENT_SUCCESS);
                                    // The points reward text is fixed here, not read from the
                                    // reply.
                                    ToastUtils.show("提交成功，积分+5");
                                    finish();
                                } else {
                                    String msg = jsonObject.getString("msg");
                                    ToastUtils.show(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                JLog.e(e.getMessage());
                            }
                        }
                    });
                } else {
                    ToastUtils.show("请输入评价内容");
                }
            }
        });
    }
}
