/*
 * Lets the user pick one of three options. Each row's click method hands its check image to setUi,
 * which shows that image, hides the other two, sends a status code through callBack.setWorkStatus
 * and then calls callBack.nextPage. The back arrow calls callBack.lastPage. Every click path uses
 * the constructor's callback, so it must be non-null.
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
 * 完善信息选择工作状态的fragment
 **/
@SuppressLint("ValidFragment")
public class FragmentSelectWorkStatus extends BaseFragmentImpl {
    IPerfectInfoCallBack callBack;
    public FragmentSelectWorkStatus(IPerfectInfoCallBack callBack) {
        super(R.layout.fragment_fragment_select_workstatus);
        this.callBack=callBack;

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {


    }

    @OnClick(value = {
            R.id.rll_zaidu
    } )
    public void selectZd(){
        setUi(ivZd);
    }

    @OnClick(value = {
            R.id.rll_zaizhi
    } )
    public void selectZz() {

        setUi(ivZz);
    }

    @OnClick(value = {
    R.id.rll_daiye
    } )
    public void selectDy(){
        setUi(ivDy);
    }

    @OnClick(value = {
            R.id.iv_last,
    } )
    public void lastPage(){
        callBack.lastPage();
    }

    @InjectView(R.id.iv_zaidu)
    ImageView ivZd;
    @InjectView(R.id.iv_zaizhi)
    ImageView ivZz;
    @InjectView(R.id.iv_daiye)
    ImageView ivDy;
    /**
     * Compares by reference: selectZz passes ivZz, so only the middle branch runs and "2" is sent.
     * With a view matching none of the three, no visibility changes and no status is sent, but
     * nextPage below still runs.
     */
    public void setUi(View view){
        if (view==ivZd){
            ivZd.setVisibility(View.VISIBLE);
            ivZz.setVisibility(View.GONE);
            ivDy.setVisibility(View.GONE);
            callBack.setWorkStatus("1");
        }
        if (view==ivZz){
            ivZd.setVisibility(View.GONE);
            ivZz.setVisibility(View.VISIBLE);
            ivDy.setVisibility(View.GONE);
            callBack.setWorkStatus("2");
        }
        if (view==ivDy){
            ivZd.setVisibility(View.GONE);
            ivZz.setVisibility(View.GONE);
            ivDy.setVisibility(View.VISIBLE);
            callBack.setWorkStatus("3");
        }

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
