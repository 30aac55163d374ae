/*
 * Base activity that runs a fixed setup sequence in onCreate and gives subclasses shared helpers.
 * onCreate calls the initPlug hook, then inflates the layout from getContentView and injects it
 * with ButterKnife, then builds the presenter. It then calls setStatusBar, initWindow and both
 * initViews hooks in that order, so subclasses override those hooks rather than onCreate. One
 * lazily created LoadingDialog backs the BaseView loading callbacks and is dismissed in onDestroy
 * after the presenter is detached. Touches are intercepted to hide the soft keyboard while a
 * listed EditText has focus, unless the touch lands on a view from filterViewByIds.
 */
package com.teltevel.courseworks.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.mvp.BaseModel;
import com.teltevel.courseworks.base.mvp.BasePresenter;
import com.teltevel.courseworks.base.mvp.BaseView;
import com.teltevel.courseworks.utils.CommUtil;
import com.teltevel.courseworks.utils.KeyBoardUtil;
import com.teltevel.courseworks.utils.StatusBarUtil;
import com.teltevel.courseworks.widget.LoadingDialog;

public abstract class AbstractBaseActivity<P extends BasePresenter> extends Activity implements BaseView {
    /**
     * Simple name of the runtime subclass, not of this base class, so each screen gets its own
     * tag.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected Context mContext;
    /**
     * Set in onCreate from createPresenter; it may be null, which onDestroy checks before
     * detaching.
     */
    protected P mPresenter;
    private ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        initPlug();

        LayoutInflater inflater = LayoutInflater.from(this);
        // A zero layout id skips inflation, setContentView and ButterKnife injection, and the
        // subclass then sets its content itself.
        if (getContentView() != 0) {
            View view = inflater.inflate(getContentView(), null);
            setContentView(view);
            // Injection binds to the inflated root, so bound fields are ready before
            // createPresenter and the init hooks run.
            ButterKnife.inject(this, view);
        }
        Context mContext = this;
        this.mContext = mContext;
        mPresenter = createPresenter();

        setStatusBar();
        // Runs after setContentView so an override can look up views from the layout;
        // AbstractWindowActivity relies on this to find its window view.
        initWindow();
        // The Bundle variant runs first with the saved state, then the abstract no-argument
        // variant.
        initViews(savedInstanceState);
        initViews();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, CommUtil.getColor(R.color.white), true);
    }

    protected void initWindow() {

    }
    //显示短吐司
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
    //显示长吐司
    public void showLongToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    //所有的error码
    public void onErrorCode(BaseModel model) {
        if (model.getCode().equals("10000000")) {

        }
    }
    @Override
    //显示进度
    public void showProgress() {

    }
    @Override
    //隐藏进度
    public void hideProgress() {

    }
    @Override
    // 显示加载中
    public void showLoading() {
        showLoadingDialog();
    }
    @Override
    //加载错误
    public void showError(String errorMsg) {
    }
    @Override
    //隐藏加载中
    public void hideLoading() {
        disMissDialog();
    }
    @Override
    //进度
    public void onProgress(int progress) {

    }
    //为view设置loading
    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }
    //为view设置loading
    public void showLoadingDialog(String loadingText) {
        // One dialog is created on first use and then reused; later calls only update its message
        // and show it if it is hidden, so dialogs do not stack.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(loadingText);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    //dismiss对话框
    public void disMissDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    protected void initPlug() {

    }
    // 创建Presenter
    protected abstract P createPresenter();
    //设置主布局
    protected abstract int getContentView();


    protected void initViews(Bundle savedInstanceState) {

    }
    //初始化控件或者其它操作
    protected abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed only if they were ever created.
        if(mPresenter != null){
            mPresenter.detachView();
        }
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if(mPresenter != null){
            mPresenter.detachView();
        }
    }
    //启动activity
    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }
    //启动activity,带上参数
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    //启动activity，带上参数，并指定跳转结果
    public void startActivityForResult(Class<?> clazz, Bundle bundle, int code) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back through onActivityResult with this code as requestCode.
        startActivityForResult(intent, code);
    }

    //清除id在editViewTag中的view的焦点。
    public void clearViewFocus(View v, int... editViewTag) {
        // Returns without doing anything when the view is null or no ids are given.
        if (null == v || null == editViewTag || editViewTag.length <= 0) {
            return;
        }
        // Focus is cleared at most once, on the first id that equals the view's id.
        for (int viewTag : editViewTag) {
            int tag = v.getId();
            if (tag == viewTag) {
                v.clearFocus();
                break;
            }
        }
    }

    /**
     * 判断当前焦点是否是EditText并且是否包含在判断列表中。
     */
    public boolean isFocusEditText(View v, int... editViewTag) {
        // Only an EditText counts; any other focused view, or null, gives false even if its id is
        // listed.
        if (v != null && v instanceof EditText) {
            EditText eT = (EditText) v;
            for (int tag : editViewTag) {
                if (eT.getId() == tag) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hit test in raw screen coordinates with strict bounds: a view at left 100 with width 50
     * spans 100 to 150, so a touch at x 120 hits but x 100 or 150 does not. One location array is
     * reused for every view.
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        if (null == views || views.length == 0) return false;
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            if (ev.getRawX() > left && ev.getRawX() < right
                    && ev.getRawY() > top && ev.getRawY() < bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤点击事件View
     */
    public View[] filterViewByIds() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = null;
        // Only ACTION_DOWN is examined; move and up events go straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //过滤点击事件，防止点击事件屏蔽。
            if (isTouchView(filterViewByIds(), ev)) {
                return super.dispatchTouchEvent(ev);
            }
            //如果判断集合不为空，进入判断逻辑。
            if (hideSoftByEditViewIds() != null && hideSoftByEditViewIds().length > 0) {
                v = getCurrentFocus();
                // 判断焦点是否在集合内。
                if (isFocusEditText(v, hideSoftByEditViewIds())) {
                    KeyBoardUtil.hideInputForce(this);
                    clearViewFocus(v, hideSoftByEditViewIds());
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The default null turns off keyboard hiding in dispatchTouchEvent.
     */
    public int[] hideSoftByEditViewIds() {
        return null;
    }

    //此处为点击空白处，隐藏键盘。
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent is reached only when no view in the window consumed the touch, so
        // this handles taps on empty areas.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && imm != null) {
                // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays visible.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
