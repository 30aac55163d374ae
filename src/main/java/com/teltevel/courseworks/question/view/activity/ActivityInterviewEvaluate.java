/*
 * Collects a written evaluation for a history question and posts it to the server. initHead reads
 * the target id from the intent extras, binds the views and wires three listeners: the back arrow,
 * a text watcher that toggles the empty-input tip, and the commit button. A non-blank commit goes
 * to submitEvl, which checks the network, rewrites angle brackets and hands off to submitEvaluate,
 * which posts the id and text from a new thread. A reply with code "1" returns result 99 to the
 * caller and closes the page. Backing out returns 23, after a discard prompt if text is present.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the activity router under the name ActivityInvitation, so routed opens of that
 * name land on this screen.
 */
@Router(value = "ActivityInvitation")
public class ActivityInterviewEvaluate extends BaseActivityImpl {

    /**
     * Shown while a submit is under way and hidden on network or request failure, swapping
     * visibility with the base class's ll_loadfailed.
     */
    private LinearLayout ll_viewShow;
    private EditText etInterviewEvaluate;
    private TextView tvInterviewTips;
    private Button btnInterviewCommit;
    /**
     * Sent as the "id" form field; it stays empty when the intent carries no extras.
     */
    private String userID = "";//历史的id
    private String statusStr="";
    /**
     * Holds the trimmed text from the last commit. submitEvl rewrites its angle brackets in place,
     * so a retry through reloadData sends the already rewritten text.
     */
    private String strInterviewEvaluate = "";//评论内容

    public ActivityInterviewEvaluate() {
        super(R.layout.activity_interview_evaluate);
    }

    @Override
    protected void initHead() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null){
                // When any extras are passed, both "userIdHistory" and "statusHistory" must be
                // present, because get returns null for a missing key and toString is called on
                // the result directly.
                userID = getIntent().getExtras().get("userIdHistory").toString();
                statusStr = getIntent().getExtras().get("statusHistory").toString();
            }
        }

        ll_viewShow = (LinearLayout) findViewByIds(R.id.ll_viewShow);

        ((TopBar) findViewById(R.id.interview_topbar)).setOnTopBarClickListener(new TopBar.TopBarClickListener() {

            @Override
            public void rightImageButtonClick() {

            }

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {//返回按钮
                onBackPressed();
            }
        });

        //面试评价
        etInterviewEvaluate = (EditText) findViewById(R.id.et_interview_evaluate);
        etInterviewEvaluate.setHint(Constant.getHint("您对本解析的意见是？"));
        // beforeTextChanged sees the old text and onTextChanged the new, so the later call
        // decides. The tip hides as soon as there is text and reappears when the field is cleared.
        // The watcher reads tvInterviewTips, which is assigned below; this works because nothing
        // sets the field's text inside initHead.
        etInterviewEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    tvInterviewTips.setVisibility(View.GONE);
                } else {
                    tvInterviewTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //etInterviewEvaluate 内容有变化时触发
                if (s.length() > 0) {
                    tvInterviewTips.setVisibility(View.GONE);
                } else {
                    tvInterviewTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvInterviewTips = (TextView) findViewById(R.id.tv_interview_tips);
        // Starts hidden, so the tip first appears only after an empty commit or after the user
        // types and then clears the field.
        tvInterviewTips.setVisibility(View.GONE);

        //提交按钮
        btnInterviewCommit = (Button) findViewById(R.id.btn_interview_commit);
        btnInterviewCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strInterviewEvaluate = etInterviewEvaluate.getText().toString().trim();//点击提交获取评论内容
                // Whitespace-only input is empty after trim, so it shows the tip instead of
                // posting.
                if (strInterviewEvaluate == null || "".equals(strInterviewEvaluate)) {
                    //评论内容为空时显示提示
                    tvInterviewTips.setVisibility(View.VISIBLE);
                } else {
                    //提交
                    submitEvl();
                }
            }
        });
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    /**
     * A reload resubmits the stored strInterviewEvaluate with the same userID. The bracket rewrite
     * has already been applied and changes nothing the second time.
     */
    @Override
    public void reloadData(){
        submitEvl();
    }
    /**
     * 去除HTML标签及空白字符
     */
    private String delHTMLTAG(String htmlStr) {

        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式

        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式

        String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

        // The \s* branch also matches empty runs, which are replaced with nothing, so the net
        // effect is to delete every whitespace character. For example, "<style>p{}</style><b>Hi
        // there</b>\n" becomes "Hithere".
        String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符

        // Script and style blocks are removed before generic tags. If tags were stripped first,
        // the code inside those blocks would be left behind as plain text.
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);

        Matcher m_script = p_script.matcher(htmlStr);

        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);

        Matcher m_style = p_style.matcher(htmlStr);

        htmlStr = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);

        Matcher m_html = p_html.matcher(htmlStr);

        htmlStr = m_html.replaceAll(""); // 过滤html标签

        Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);

        Matcher m_space = p_space.matcher(htmlStr);

        htmlStr = m_space.replaceAll("");//过滤空格回车标签

        return htmlStr.trim(); // 返回文本字符串
    }

    private void submitEvl() {
        final NetworkStateManager networkStateManager = NetworkStateManager.instance();
        // The manager is initialised with this activity before isNetworkConnected is queried.
        networkStateManager.init(this);
        if (networkStateManager.isNetworkConnected()) {
            showProgressDialog();
        ll_viewShow.setVisibility(View.VISIBLE);
        ll_loadfailed.setVisibility(View.GONE);

            // Angle brackets are swapped for the look-alikes 〈 and 〉 before sending, so "a<b>c" is
            // posted as "a〈b〉c".
            if (strInterviewEvaluate.contains(">")) {
                strInterviewEvaluate = strInterviewEvaluate.replaceAll(">", "〉");
            }
            if (strInterviewEvaluate.contains("<")) {
                strInterviewEvaluate = strInterviewEvaluate.replace("<", "〈");
            }
            submitEvaluate(userID, strInterviewEvaluate);
        } else {
            // When offline, no request is sent and no progress dialog is opened; the failure view
            // and a toast are shown instead.
            ll_viewShow.setVisibility(View.GONE);
            ll_loadfailed.setVisibility(View.VISIBLE);
            CustomToast.showToast(ActivityInterviewEvaluate.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
        }
    }
    /**
     * Called from the request's onFailure. It closes the dialog, hides the content view and hands
     * over to the base class's showZeroInternet.
     */
    public void onFiled(){
        closeProgressDialog();
        if (ll_viewShow!=null){
            ll_viewShow.setVisibility(View.GONE);
        }
        showZeroInternet();
    }
    /**
     * 提交评论
     */
    private void submitEvaluate(final String userId, final String strContent) {
        // The post is started from a fresh thread so the click handler returns at once. Its
        // results arrive through the OkHttpCallBack below.
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("id", userId);
                params.put("content", strContent);
                // The form carries the two fields "id" and "content" to the history-question
                // evaluation URL.
                OkHttpClientManager.post(UrlUtils.getHistoryQuestionEvaluateUrl(), params, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        JLog.e(e.getMessage());
                        // A transport failure is logged and switches the page to the no-network
                        // state. The typed text is kept for a reload.
                        onFiled();
                    }

                    @Override
                    public void onResponse(Response response) {
                        // The dialog is closed before parsing, so every reply, whether it succeeds
                        // or fails, leaves it dismissed.
                        closeProgressDialog();
                        try {
                            // A body that is not JSON, or has no "code", is logged and shows a
                            // failure toast. The dialog is already closed, so the page stays as it was.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String code = jsonObject.getString("code");
                            if ("1".equals(code)) {
                                Intent intent = new Intent();
                                // Result 99 tells the opener that the evaluation was accepted.
                                // This is the only path that finishes the page with that code.
                                setResult(99,intent);//回传给调用方改变状态
                                finish();
                            } else {
                                // Any code other than "1" keeps the page and the text as they are,
                                // so the user can press commit again.
                                ToastUtils.show("提交失败");
                            }
                        } catch (JSONException e) {
                            JLog.e(e.getMessage());
                            ToastUtils.show("提交失败");
                            e.printStackTrace();
                        } catch (IOException e) {
                            JLog.e(e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Set first, so both finish paths below return 23 to the caller.
        setResult(23);
        String s = etInterviewEvaluate.getText().toString();
        // Only non-blank text triggers the discard prompt. "是" confirms and finishes the page, "否"
        // keeps the user editing.
        if(!"".equals(s.trim()) && s!=null){
            DiaglogUtiles.showConfirmContinueDialog("确认放弃编辑的内容？", this, "是", "否", new DiaglogUtiles.DialogListener() {
                @Override
                public void Cancel() {
                }

                @Override
                public void Confim() {//确认
                    finish();
                }
            });
        }else {
            finish();
        }
    }

    @Override
    public void showProgressDialog() {
        // Overrides the base dialog with the message "提交中", which both submitEvl and
        // closeProgressDialog pair with.
        ProgressDialogUtils.showProgressDialog(this, "提交中");
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }
}
