/*
 * Lets the user report an error in a question: a radio group picks the report category, an
 * emoji-filtering text box takes the description, and the submit button posts it. The question
 * type and id come from the launching intent's "questionType" and "questionId" extras. A text
 * watcher caps the description at 1000 characters. Submission sends the text, category and
 * question identifiers to the correction URL and closes the screen when the reply's code is
 * non-zero.
 */
package com.teltevel.courseworks.question.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExamTucao extends BaseActivityImpl {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rg_tucao_type)
    RadioGroup rgTucaoType;
    @InjectView(R.id.net_tucao)
    NoEmojiEditText netTucao;
    private String questionType;
    private String questionId;

    /**
     * Holds the sequence passed to beforeTextChanged; afterTextChanged checks its length against
     * the 1000-character cap.
     */
    private CharSequence tempS;
    private int selectionStart;
    private int selectionEnd;
    //吐槽类型，默认是1，最后一项为0
    int tucaoType=1;

    public ActivityExamTucao() {
        super(R.layout.activity_exam_tucao);
    }

    @Override
    protected void initHead() {
        tvTitle.setText("试题吐槽");
    }

    @Override
    protected void initContent() {
        questionType=getIntent().getStringExtra("questionType");
        questionId=getIntent().getStringExtra("questionId");
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
        rgTucaoType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_1 to rb_4 map to types 1 to 4 and rb_5 maps to 0; any other id leaves the
                // previous type in place.
                switch (checkedId) {
                    case R.id.rb_1:
                        tucaoType = 1;
                        break;
                    case R.id.rb_2:
                        tucaoType = 2;
                        break;
                    case R.id.rb_3:
                        tucaoType = 3;
                        break;
                    case R.id.rb_4:
                        tucaoType = 4;
                        break;
                    case R.id.rb_5:
                        tucaoType = 0;
                        break;
                }
            }
        });
        netTucao.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                tempS = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = netTucao.getSelectionStart();
                selectionEnd = netTucao.getSelectionEnd();
                // Removes the character just before the cursor, for example typing a 1001st
                // character at the end gives selection 1001, so delete(1000, 1001) drops it. The
                // cursor then moves to position 1000. setText triggers the watcher again, but the
                // length is now 1000, so the check does not repeat.
                if (tempS.length() > 1000) {
                    s.delete(selectionStart - 1, selectionEnd);
                    netTucao.setText(s);
                    netTucao.setSelection(1000);
                    ToastUtils.show("最多可输入1000个字符");
                }
            }
        });
    }

    @OnClick(R.id.iv_submit)
    public void submit() {
        // An empty description is refused with a prompt and no request is sent.
        if(StringUtils.isEmpty(netTucao.getText().toString())){
            ToastUtils.show("请描述本题的错误");
        }else {
            // The category goes as a string, for example type 0 is sent as "0".
            OkHttpClientManager.post(UrlUtils.getCorrectionUrl(), UrlUtils.getCorrectionMap(questionType, questionId, netTucao.getText().toString(), tucaoType + ""), new OkHttpCallBack() {

                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.show("提交失败");
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        String respones = response.body().string();
                        JSONObject object = new JSONObject(respones);
                        int code = object.getInt("code");
                        // A code of 0 counts as failure and every other code as success; a reply
                        // without "code" throws JSONException and also reports failure.
                        if (code == 0) {
                            ToastUtils.show("提交失败");
                        } else {
                            ToastUtils.show("提交成功，感谢您的反馈");
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show("提交失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show("提交失败");
                    }
                }
            });
        }
    }
}
