/*
 * Collects fill-in-the-blank answers for one question: each data item is a blank number, shown as
 * a row with a label and an EditText. Typed text is kept per blank in answerStr. On each change,
 * all blanks are joined into one comma-separated string, passed to the activity's setUserAnswer
 * with this question's position and also kept for getAnswer. Blanks never edited stay as "( )" in
 * that string.
 */
package com.teltevel.courseworks.question.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import java.util.List;

public class TianKongRVAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    ActivityUnifyTestAnswer activity;
    int position;
    public String str_Answer;
    /**
     * One slot per blank, indexed by layout position minus one, so the first data row is expected
     * at layout position 1; every slot starts as "( )".
     */
    private final String[] answerStr;

    public TianKongRVAdapter(int layoutResId, List<Integer> data, ActivityUnifyTestAnswer activity, int position) {
        super(layoutResId, data);
        this.activity=activity;
        this.position = position;
        answerStr = new String[data.size()];
        for (int i = 0; i < answerStr.length; i++) {
            answerStr[i] = "( )";
        }

    }


    @Override
    protected void convert(final BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_number,"空 "+item);
        EditText et = (EditText) helper.getView(R.id.et_tian_kong_answer);
        // The watcher from the row's previous binding is removed before text is set. Otherwise a
        // recycled EditText would write into another blank's slot, and the text set here would
        // fire a save.
        Object oldWatcher = et.getTag(R.id.et_tian_kong_answer);
        if (oldWatcher instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // An untouched slot shows the placeholder with its parentheses stripped, which leaves a
        // single space; a typed answer is shown as is.
        String shownAnswer = answerStr[helper.getLayoutPosition()-1];
        helper.setText(R.id.et_tian_kong_answer,
                "( )".equals(shownAnswer) ? shownAnswer.replaceAll("\\(","")
                        .replaceAll("\\)","") : shownAnswer );
        TextWatcher watcher = new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hint counts up to 20 characters; past that it keeps the last message it
                // showed.
                if(charSequence.length()<=20){
                    helper.setText(R.id.tv_tips,"已输入"
                            +charSequence.length()+"字，还可以输入"+(20-charSequence.length())+"字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The join turns ASCII commas inside answers into full-width ones, so only the
                // separators are ASCII commas: slots "a,b" and "( )" give "a，b,( )". Angle
                // brackets are turned into full-width ones too.
                answerStr[helper.getLayoutPosition()-1] = editable.toString();
                String answerStr1="";
                for (int i = 0; i < answerStr.length; i++) {
                    if(i==answerStr.length-1){
                        answerStr1+=answerStr[i].replaceAll(",","，");
                    }else {
                        answerStr1+=answerStr[i].replaceAll(",","，")+",";
                    }
                }
                if (answerStr1.contains("<") || answerStr1.contains(">")) {
                    answerStr1 = answerStr1.replaceAll("<", "＜").replaceAll(">", "＞");
                }
                activity.setUserAnswer(answerStr1,position);
                str_Answer = answerStr1;
            }
        };
        et.addTextChangedListener(watcher);
        et.setTag(R.id.et_tian_kong_answer, watcher);
    }
    /**
     * Null until the first edit, since str_Answer is set only in afterTextChanged.
     */
    public String getAnswer(){
        return  str_Answer;
    }


}
