/*
 * Shows a paged list of campuses filtered by a province and an optional product id, with a
 * three-column province picker above it. initHead reads the saved province and the PRODUCTID
 * extra, and initLogic starts location and calls getData. getData reloads the province list and
 * posts the campus query for the current page. The adapter field decides how a response is used:
 * while it is null the response rebuilds the list, otherwise it is appended or ends load-more.
 * Picking a province or refreshing clears the adapter, so the next response starts the list again.
 * After a login result, a campus id stored on the adapter triggers an interest request and then a
 * refresh.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseScrollActivity;
import com.teltevel.courseworks.my.adapter.AdapterRvProvince;
import com.teltevel.courseworks.my.adapter.CampusRvAdapter;
import com.teltevel.courseworks.my.model.CampusEntity;
import com.teltevel.courseworks.my.model.CampusListEntity;
import com.teltevel.courseworks.utils.BDLocationUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.widget.StateLayout;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校区列表
 */

public class CampusListActivity extends BaseScrollActivity<CampusRvAdapter, CampusEntity> {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_delect)
    TextView tvProvinceName;
    @InjectView(R.id.rv_province)
    RecyclerView rvProvince;
    @InjectView(R.id.rl_province)
    RelativeLayout rlProvince;
    @InjectView(R.id.btn_back)
    Button btnBack;
    @InjectView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Null means the next successful campus response is treated as a first page; non-null means
     * responses are appended to it.
     */
    private CampusRvAdapter adapter;
    private ArrayList<String> provinceList;

    private AdapterRvProvince adapterRvProvince;

    private BDLocationUtils bdLocationUtils;
    private String provinceName;
    /**
     * Starts empty, so the query carries an empty product id when no PRODUCTID extra was passed.
     */
    private String productId = "";

    public CampusListActivity() {
        super(R.layout.activity_campus_list);
    }

    @Override
    protected void initHead() {
        tvTitle.setText("校区");
        if (ll_no_data != null) {
            ll_no_data.setVisibility(View.GONE);
        }
        // Falls back to 北京 when nothing is saved; stripping the 市 and 省 characters turns a saved
        // "广东省" into "广东", the form sent in the query and shown on the label.
        provinceName = SharedPrefsUtils.getValue(Constant.PROVINCE, "北京").replace("市", "").replace("省", "");
        tvProvinceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the picker panel: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
                // VISIBLE.
                rlProvince.setVisibility(rlProvince.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // Both checks keep productId at its empty default when the screen is opened without extras
        // or without PRODUCTID.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("PRODUCTID") != null) {
                productId = getIntent().getStringExtra("PRODUCTID");
            }
        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {
        // Here initLocation only wires the back button; location tracking is started in initLogic.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initLogic() {
        // The field must be set here, because onDestroy unregisters its listener.
        bdLocationUtils = new BDLocationUtils(this);
        bdLocationUtils.startLocation();

        getData();
    }

    @Override
    public CampusRvAdapter getAdapter() {
        return adapter;
    }

    @Override
    public StateLayout getStateLayout() {
        return rlState;
    }

    @Override
    public void onRefresh() {
        // Clearing the adapter before the base refresh makes the next successful response rebuild
        // the list instead of appending to the old one.
        adapter = null;
        super.onRefresh();
    }

    @Override
    public void getData() {
        // Runs on every getData call, load-more pages included, so each success rebuilds the
        // picker's adapter; both requests show the progress dialog.
        getProvinceList();

        // Uses the page counter inherited from the base scroll activity, together with the current
        // province and product id.
        HashMap<String, String> parameter = UrlUtils.getCampusListMap(page, provinceName, productId);
        showProgressDialog();
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, parameter, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                JLog.e(e.getMessage());
                rlState.showErrorView();
                // Failure also stops the swipe-refresh indicator, so the spinner does not stay on
                // after an error.
                sw.setRefreshing(false);
            }

            @Override
            public void onResponse(Response response) {
                closeProgressDialog();
                try {
                    sw.setRefreshing(false);
                    String responseString = response.body().string();
                    JLog.e(responseString);
                    CampusListEntity entity = GsonUtiles.getInstance().fromJson(responseString, CampusListEntity.class);
                    // Only code "1" counts as success; any other code shows the error view and
                    // leaves the list unchanged.
                    if (entity.getCode().equals("1")) {
                        // First-page branch: hides the error view and shows the active province on
                        // the label in the accent color.
                        if (adapter == null) {
                            rlState.hideErrorView();
                            tvProvinceName.setText(provinceName);
                            tvProvinceName.setVisibility(View.VISIBLE);
                            tvProvinceName.setTextColor(0xff64b21e);
                            // An empty first page clears the list and shows the no-data layout;
                            // the adapter stays null, so the next response is treated as a first
                            // page again.
                            if (entity.getList().size() == 0) {
                                rv.setAdapter(null);
                                if (ll_no_data != null) {
                                    ll_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no_data.setVisibility(View.GONE);
                                }
                            } else {
                                if (ll_no_data != null) {
                                    ll_no_data.setVisibility(View.GONE);
                                }
                                adapter = new CampusRvAdapter(R.layout.item_campus, entity.getList(), CampusListActivity.this);
                                // The layout manager is set before the adapter is attached to rv.
                                initLinearLayoutManager();
                                rv.setAdapter(adapter);
                            }
                        } else {
                            // Later pages: an empty list ends load-more, any other list is
                            // appended to the existing adapter.
                            if (entity.getList().size() == 0) {
                                getAdapter().loadMoreEnd();
                            } else {
                                addData(entity.getList());
                            }
                        }
                    } else {
                        rlState.showErrorView();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    rlState.showErrorView();
                }
            }
        });

    }

    /**
     * Fetches the province names and rebuilds the picker. Each entry of the "provinces" array must
     * be a JSON string, because it is cast to String. The adapter gets the current provinceName
     * together with the list. Parse or read errors are only printed, and the picker then stays as
     * it was.
     */
    public void getProvinceList() {
        showProgressDialog();
        OkHttpClientManager.get(UrlUtils.getProvinceListUrl(), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                closeProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getString("code").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("provinces");
                        provinceList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            provinceList.add((String) jsonArray.get(i));
                        }
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(CampusListActivity.this, 3);
                        rvProvince.setLayoutManager(gridLayoutManager);
                        adapterRvProvince = new AdapterRvProvince(R.layout.item_campus_province, provinceList, provinceName);
                        rvProvince.setAdapter(adapterRvProvince);
                        adapterRvProvince.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The order matters: restyle the rows, store the chosen name,
                                // update the label, hide the panel, then refresh so the new query
                                // uses the new province.
                                setItemProvinceState(adapter, position);
                                provinceName = provinceList.get(position);
                                tvProvinceName.setText(provinceList.get(position));
                                rlProvince.setVisibility(View.GONE);
                                onRefresh();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Restyles every row of the picker: the chosen position gets a white background with accent
     * stroke and text, and every other row gets a light grey background and stroke with black
     * text.
     */
    public void setItemProvinceState(BaseQuickAdapter adapter, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RoundTextView applyShape = (RoundTextView) adapter.getViewByPosition(rvProvince, i, R.id.rtv_province);
            if (i == position) {
                RoundViewDelegate delegate = applyShape.getDelegate();
                delegate.setBackgroundColor(0xffffffff);
                delegate.setStrokeColor(0xff64b21e);
                applyShape.setTextColor(0xff64b21e);
            } else {
                RoundViewDelegate delegate = applyShape.getDelegate();
                delegate.setBackgroundColor(0xffe6e6e6);
                delegate.setStrokeColor(0xffe6e6e6);
                applyShape.setTextColor(0xff000000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bdLocationUtils.unRegisterLocationListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled; other results only reach the superclass.
        if (requestCode == Constant.FRAGMENT_ME_REQUEST_CODE_LOGIN) {
            // Uses 0 when there is no adapter. A nonzero id sends the interest request, and 0 just
            // refreshes.
            int currentAid = getAdapter() != null ? getAdapter().currentAid : 0;
            if (currentAid != 0) {
                OkHttpClientManager.get(UrlUtils.getAcademyInterestUrl(currentAid), new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Both callbacks refresh before reporting, so the list reloads whether or
                        // not the interest request succeeded.
                        onRefresh();
                        ToastUtils.show("标记失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Response response) {
                        onRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // A code other than "1" shows the server's msg text as a toast.
                            if (!jsonObject.getString("code").equals("1")) {
                                ToastUtils.show(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                onRefresh();
            }
        }
    }

    /**
     * Public entry point for other classes to go back; it delegates to onBackPressed.
     */
    public void backToMe() {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes directly on a back key-down and returns true so the default back handling is
        // skipped; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
