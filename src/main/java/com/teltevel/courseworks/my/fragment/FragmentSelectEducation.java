/*
 * Lets the user pick one of four options by tapping a row. Each row's click method passes its
 * check image to setUi. setUi shows that image, hides the other three, reports a code string
 * through the callback and then asks the callback for the next page. The back arrow only calls
 * callBack.lastPage. Every click path uses the constructor's callback, so it must be non-null, and
 * the image fields must be injected before any row is tapped.
 */
package com.teltevel.courseworks.my.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.my.parsel.IPerfectInfoCallBack;

/**
 * 完善信息选择学历的fragment
 **/
@SuppressLint("ValidFragment")
public class FragmentSelectEducation extends BaseFragmentImpl{
    IPerfectInfoCallBack callBack;
    public FragmentSelectEducation(IPerfectInfoCallBack callBack) {
        super(R.layout.fragment_fragment_select_education);
        this.callBack=callBack;
    }
    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {

    }

    @OnClick(value = {
            R.id.rll_gaozhong,
            })
    public void selectGz(){
        setUi(ivGz);
    }

    @OnClick(value = {
            R.id.rll_dazhuan,
    })
    public void selectDz(){
        setUi(ivDz);
    }

    @OnClick(value = {
            R.id.rll_benke,
    })
    public void selectBk(){
        setUi(ivBk);
    }

    @OnClick(value = {
            R.id.rll_shuoshi,
    })
    public void selectSs(){
        setUi(ivSs);
    }
    @OnClick(value = {
            R.id.iv_last,
    })
    public void lastPage(){
        callBack.lastPage();
    }

    @InjectView(R.id.iv_gaozhong)
    ImageView ivGz;
    @InjectView(R.id.iv_dazhuan)
    ImageView ivDz;
    @InjectView(R.id.iv_benke)
    ImageView ivBk;
    @InjectView(R.id.iv_shuoshi)
    ImageView ivSs;
    /**
     * Matches by reference, not by id. Tapping the row for ivDz passes ivDz, so only the second
     * branch runs, "2" is sent and nextPage follows. A view equal to none of the four fields
     * changes no visibility and sends no code, yet nextPage is still called.
     */
    public void setUi(View view){
        if(view==ivGz){
            ivGz.setVisibility(View.VISIBLE);
            ivDz.setVisibility(View.GONE);
            ivBk.setVisibility(View.GONE);
            ivSs.setVisibility(View.GONE);
            callBack.seteEucation("1");
        }
        if (view==ivDz){
            ivGz.setVisibility(View.GONE);
            ivDz.setVisibility(View.VISIBLE);
            ivBk.setVisibility(View.GONE);
            ivSs.setVisibility(View.GONE);
            callBack.seteEucation("2");
            }
        if (view==ivBk){
            ivGz.setVisibility(View.GONE);
            ivDz.setVisibility(View.GONE);
            ivBk.setVisibility(View.VISIBLE);
            ivSs.setVisibility(View.GONE);
            callBack.seteEucation("3");
        }
        if (view==ivSs){
            ivGz.setVisibility(View.GONE);
            ivDz.setVisibility(View.GONE);
            ivBk.setVisibility(View.GONE);
            ivSs.setVisibility(View.VISIBLE);
            callBack.seteEucation("4");
        }
        // Runs after whichever branch matched, so a selection advances the page at once with no
        // separate confirm step.
        callBack.nextPage();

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
