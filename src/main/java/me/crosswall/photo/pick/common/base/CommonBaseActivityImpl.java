/*
 * Template base activity that inflates a subclass-supplied layout, runs a fixed chain of setup
 * hooks and offers shared helpers for progress dialogs, network checks and a load-failure panel.
 * onCreate keeps the inflated root in view, so findViewByIds and initEmptyView search that tree.
 * The failure panel and reload button are looked up before the abstract hooks run. The reload
 * click is wired only after initLogic and routes to reloadData, which subclasses override.
 */
package me.crosswall.photo.pick.common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;

import me.crosswall.photo.pick.R;
import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * 模板activity
 */
public abstract class CommonBaseActivityImpl extends FragmentActivity {

	/**
	 * Layout resource given by the subclass constructor and inflated once in onCreate.
	 */
	private final int layoutId;
	/**
	 * 视图
	 */
	public View view;
	/**
	 * 加载失败布局
	 */
	public LinearLayout ll_loadfailed;
	public Button btn_reload;

	public CommonBaseActivityImpl(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The root is inflated by hand and kept so later lookups can go through the view field.
		view = View.inflate(this, layoutId,null);
		setContentView(view);
		super.onCreate(savedInstanceState);
		// init sets the status bar, initEmptyView fills ll_loadfailed and btn_reload, then the
		// four abstract hooks run in head, content, location, logic order before the reload button
		// gets its listener.
		init();
		initEmptyView(view);
		initHead();
		initContent();
		initLocation();
		initLogic();
		initReloadDataClick();

	}

	@SuppressLint("NewApi")
	protected void init() {
		// Sets the status bar to the white color resource.
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*显示进度对话框*/
	public void showProgressDialog() {
		ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
	}

	/*关闭进度对话框*/
	public void closeProgressDialog() {
		ProgressDialogUtils.closeProgressDialog();
	}

	/*成功回调*/
	public <T> void onResponse(T response) {
		// The success and failure callbacks here only dismiss the progress dialog; subclasses
		// override them to handle results.
		closeProgressDialog();
	}

	/*失败回调*/
	public void onFailure() {
		closeProgressDialog();
	}

	/*错误回调*/
	public void onFaile() {
		closeProgressDialog();
	}

	/*findViewById简化*/
	public <T> T findViewByIds(int id) {
		// Unchecked cast to whatever type the caller assigns to, so a wrong target type fails with
		// ClassCastException at the call site; it needs onCreate to have set view first.
		return (T) view.findViewById(id);
	}

	/*初始化头部*/
	abstract protected void initHead();

	/*初始化内容*/
	abstract protected void initContent();

	/*初始化定位*/
	abstract protected void initLocation();

	/*初始化逻辑*/
	abstract protected void initLogic();

	public boolean isConnect() {
		// Initialises the shared manager with this activity on every call before asking whether a
		// connection exists; with no connection it shows a short toast and returns false.
		NetworkStateManager networkStateManager = NetworkStateManager.instance();
		networkStateManager.init(this);
		if (networkStateManager.isNetworkConnected()) {
			return true;
		} else {
			CommonToastUtilses.showToast(this, "请检查您的网络", Toast.LENGTH_SHORT);
			return false;
		}

	}

	/**
	 * 初始化重新加载按钮实践
	 */
	public void initReloadDataClick(){
		// btn_reload is null when the layout has no such id, and then no listener is attached.
		if (btn_reload!=null){
			btn_reload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					reloadData();
				}
			});
		}
	}

	/**
	 * 重新加载数据
	 */
	public void reloadData() {
	}

	/**
	 * 显示加载失败布局
	 */
	public void showErrowView(){
		if(ll_loadfailed !=null){
			ll_loadfailed.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载失败布局
	 */
	public void hideErrowView(){
		if(ll_loadfailed !=null){
			ll_loadfailed.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化空布局命名
	 */
	public void initEmptyView( final View view){
		// Either lookup yields null if the layout lacks that id; the show and hide methods check
		// for this.
		ll_loadfailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
		btn_reload = (Button) view.findViewById(R.id.btn_reload);

	}
}
