/*
 * Wraps its XML-declared children and layers a load-failed view with a reload button over them.
 * The failed view is inflated in every constructor but attached only in onFinishInflate. Callers
 * toggle it with showErrorView and hideErrorView, and a click on the reload button is passed to
 * the registered RefreshListener.
 */
package me.crosswall.photo.pick.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.crosswall.photo.pick.R;

public class StateLayout extends RelativeLayout implements View.OnClickListener{

    private final ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    View faileLayout;
    LinearLayout ll_loadfailed;
    ImageView iv_failed;
    Button btn_reload;
    RefreshListener mRefreshListener;
    public StateLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        // Inflated with no parent so it can be attached later with full-size layout params.
        faileLayout = View.inflate(context, R.layout.loade_failed_view, null);
        ll_loadfailed = (LinearLayout) faileLayout.findViewById(R.id.ll_loadfailed);
        iv_failed = (ImageView) faileLayout.findViewById(R.id.iv_failed);
        btn_reload = (Button) faileLayout.findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the XML children, so it sits on top of them and covers the whole layout;
        // onFinishInflate runs only after XML inflation, so a StateLayout created in code never
        // gets this view.
        addView(faileLayout, mLayoutParams);
    }

    public void showErrorView(){
        faileLayout.setVisibility(View.VISIBLE);
    }
    public void hideErrorView(){
        faileLayout.setVisibility(View.GONE);
    }
    /**
     * Setting the text also clears the button background to fully transparent.
     */
    public void setErrorTex(String text){
        btn_reload.setText(text);
        setButtonBgTranSparency();
    }
    public void setRefreshClick(RefreshListener listener){
        mRefreshListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(mRefreshListener != null){
            mRefreshListener.refreshClick();
        }
    }
    /**
     * Takes a drawable resource id and applies it as the failure image's background.
     */
    public void setErrowBg(int id){
        if(iv_failed != null){
            iv_failed.setBackgroundResource(id);
        }
    }
    public void setButtonBgTranSparency(){
        if(iv_failed != null){
            btn_reload.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
    public interface RefreshListener{
        /**
         * 刷新
         */
        public void refreshClick();
    }
}
