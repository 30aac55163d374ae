/*
 * Collects a QQ number. A text watcher checks each edit with checkQQ, saves valid input through
 * callBack.setQQ and shows the submit image only while the text is valid. Losing focus shows or
 * hides the error hint. Tapping the surrounding layout drops focus and hides the keyboard; submit
 * also drops focus, then calls callBack.submit. initContent attaches these listeners to injected
 * views, so injection must have run first.
 */
package com.teltevel.courseworks.my.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.my.parsel.IPerfectInfoCallBack;
import com.teltevel.courseworks.utils.ViewUtiles;

/**
 * 完善信息输入QQ号的fragment
 **/
@SuppressLint("ValidFragment")
public class FragmentSelectQQ extends BaseFragmentImpl {
    IPerfectInfoCallBack callBack;
    public FragmentSelectQQ(IPerfectInfoCallBack callBack) {
        super(R.layout.fragment_select_qq);
        this.callBack=callBack;
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skips the check if et has been nulled, as the injector's reset does.
                if (et!=null){
                    // Only focus loss updates the hint, so typing never shows an error while the
                    // field still has focus.
                    if (!hasFocus){
                        if (checkQQ(et.getText().toString())){
                            tv_ErrorHint.setVisibility(View.GONE);
                        }else{
                            tv_ErrorHint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str=s.toString();
                // Invalid text only hides the submit image; setQQ is called for valid text alone.
                if (checkQQ(str)){
                    callBack.setQQ(str);
                    ivSubmit.setVisibility(View.VISIBLE);
                }else{
                    ivSubmit.setVisibility(View.GONE);
                }

            }
        });

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNameLostFocus(et);
            }
        });
    }
    @OnClick(value = {
            R.id.iv_last,
    })
    public void lastPage(){
        callBack.lastPage();
    }
    @OnClick(value = {
            R.id.iv_submit,
    })
    public void submit(){
        // If et had focus, clearing it fires the focus listener first, so the error hint reflects
        // the final text before submitting.
        et.clearFocus();
        // A tap for which ViewUtiles.isFastDoubleClick returns true is ignored and reaches no
        // callback.
        if (!ViewUtiles.isFastDoubleClick()){
            callBack.submit();
        }
    }
    /**
     * matches needs the whole string to fit: a non-zero first digit plus 4 to 14 more digits,
     * which is 5 to 15 digits in all. "12345" passes, "1234" is too short, "01234" fails on its
     * leading zero, and any space or sign fails.
     */
    public static boolean checkQQ(String str) {
        // 验证QQ号
        String strPattern = "[1-9][0-9]{4,14}";
        return str.matches(strPattern);
    }

    @InjectView(R.id.et)
    EditText et;
    @InjectView(R.id.iv_submit)
    ImageView ivSubmit;
    @InjectView(R.id.tv_ErrorHint)
    TextView tv_ErrorHint;
    @InjectView(R.id.rl)
    RelativeLayout rl;
    /**
     * Clears focus first, then hideSoftInputFromWindow with flags 0 closes the keyboard for the
     * field's window.
     */
    private void etNameLostFocus(EditText v) {
        v.clearFocus();
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {

    }
}
