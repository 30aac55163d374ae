/*
 * Shows the user's custom question cards in a four-column grid where cards can be selected and the
 * selected ones deleted on the server. The cards come from the intent's TestCustom. Selection is
 * kept in the adapter's viewMap, and the adapter drives the select-all label and the OK button
 * through the CallBack methods. When there are no cards a first-add panel is shown. Tapping it
 * opens the custom question screen, and a returned card is added to the grid in onActivityResult.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.ManagerCustomQuestionRVAdapter;
import com.teltevel.courseworks.question.model.TestCustom;
import com.teltevel.courseworks.question.model.TestCustomCard;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理自定义问答页面
 */
public class ActivityManageCustomQuestion extends BaseActivityImpl implements ManagerCustomQuestionRVAdapter.CallBack {

    @InjectView(R.id.rv_manager_custom_question)
    RecyclerView rvManager;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.btn_select_all)
    Button btnSelectAll;
    @InjectView(R.id.btn_ok)
    Button btnOk;
    @InjectView(R.id.rl_first_add)
    RelativeLayout rlFirstAdd;

    private ManagerCustomQuestionRVAdapter adapter;
    /**
     * Starts out as an empty list, so the size check in initContent still works when the intent
     * has no TestCustom.
     */
    private ArrayList<TestCustomCard> customCards = new ArrayList<>();
    /**
     * Taken from the intent with a default of 0. It is passed to the adapter and decides whether
     * clickFirstAdd opens the add screen.
     */
    private int skillCount;

    public ActivityManageCustomQuestion() {
        super(R.layout.activity_manage_custom_question);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从自定义问答页面返回新添加的问答卡片
        if(requestCode == 33
                &&
                resultCode == 30){
            // Only the request and result pair 33 and 30 is handled here. The new card hides the
            // empty panel and is added to the adapter.
            rlFirstAdd.setVisibility(View.GONE);
            // Assumes data is present for this result code; a null intent here would throw.
            TestCustomCard testCustomCard = (TestCustomCard) data.getSerializableExtra("testCustomCard");
            adapter.addcustomCard(testCustomCard);
            adapter.initRvItem();
            adapter.notifyDataSetChanged();

            // Puts OK and the select-all label back to the state set in initContent.
            btnOk.setClickable(false);
            btnOk.setBackgroundResource(R.drawable.button_1_disable);
            btnSelectAll.setText("全选");
        }
    }

    @Override
    protected void initHead() {
        tvTitle.setText("管理");
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {

        TestCustom testCustom = (TestCustom) getIntent().getSerializableExtra("testCustom");
        skillCount = getIntent().getIntExtra("skillCount", 0);
        // With no TestCustom extra the list stays empty, and the first-add panel is shown.
        if(testCustom != null)customCards = testCustom.getTestCustom();

        // OK starts out disabled; only setBtnOkState(true) enables it.
        btnOk.setClickable(false);
        btnOk.setBackgroundResource(R.drawable.button_1_disable);

       if(customCards.size() == 0) rlFirstAdd.setVisibility(View.VISIBLE);
        else  rlFirstAdd.setVisibility(View.GONE);

        // Four cards per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        adapter = new ManagerCustomQuestionRVAdapter(this, this, customCards, skillCount);
        rvManager.setLayoutManager(manager);
        // The value 36 is used as raw pixels, with no dp conversion.
        rvManager.addItemDecoration(new SpaceItemDecoration(36));
        rvManager.setAdapter(adapter);

    }

    @Override
    protected void initLogic() {

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets the same top offset, the first row included.
            outRect.top = space;
        }
    }

    @Override
    public void setBtnSelectAllState(boolean isCanSelectAll) {

        // true shows the select-all label, and false shows the cancel label.
        if(isCanSelectAll){
            btnSelectAll.setText("全选");
        }else {
            btnSelectAll.setText("取消");
        }
    }

    @Override
    public void setBtnOkState(boolean isCanClick) {
        // Clickability and background change together, so a disabled look always means clicks are
        // ignored.
        if(isCanClick){
            btnOk.setBackgroundResource(R.drawable.button_1);
            btnOk.setClickable(true);
        }else{
            btnOk.setBackgroundResource(R.drawable.button_1_disable);
            btnOk.setClickable(false);
        }
    }

    @OnClick(R.id.btn_select_all)
    public void selectAll(){
        // The adapter flips the selection of all cards.
        adapter.seltctOrCancleAll();
    }

    @OnClick(R.id.btn_ok)
    public void delete(){
        showProgressDialog();

        // Joins the keys mapped to true with a comma after each one. For example, keys 3 and 7
        // selected give "3,7,"; HashMap iteration order decides the order. Keys mapped to false
        // are skipped.
        String cardIds = "";
        HashMap<Integer,Boolean> viewMap = adapter.viewMap;
        Iterator<Integer> keys = viewMap.keySet().iterator();
        while (keys.hasNext()){
            Integer key = keys.next();
            Boolean value = viewMap.get(key);
            if(value){
                cardIds = cardIds + key + ",";
            }
        }
        JLog.e(cardIds);

        // Adds the id list to the version parameters from UrlUtils and posts them to the remove
        // endpoint.
        HashMap<String,String> params = UrlUtils.addQuestionVersionInfo();
        params.put("id",cardIds);
        String url = UrlUtils.removeTestCustom();

        OkHttpClientManager.post(url, params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Closes the dialog opened at the start of delete before showing the failure
                // toast.
                closeProgressDialog();
                ToastUtils.show("保存失败");
            }

            @Override
            public void onResponse(Response response) {
                // The dialog is closed before parsing, so it also closes when the body is not
                // valid JSON. Parse and read errors are printed and a failure toast is shown.
                closeProgressDialog();
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    // On code "1" the server message is shown and the screen closes. Any other
                    // code shows the message and keeps the screen open.
                    if ("1".equals(code)) {
                        ToastUtils.show(msg);
                        finish();
                    } else {
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("保存失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("保存失败");
                }
            }
        });
    }

    @OnClick(R.id.iv_first_add)
    public void clickFirstAdd(){
        // The action is recorded before the skillCount check, so it is recorded even when the add
        // screen is not opened.
        ActionRecord.getInstance().addAction("6","displayQuestionInfo","").commit();
        // When skillCount is 0 a tip is shown instead of opening the add screen.
        if(skillCount == 0) ToastUtils.show(getString(R.string.add_custom_question_tips));
        else  AppUtiles.openCustomQuestionActivity(this);
    }

}
