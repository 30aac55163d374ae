/*
 * Template base fragment mirroring the activity base: it inflates a subclass layout in
 * onCreateView, runs the setup hooks and gates a subclass isShow/isGone pair on the ViewPager
 * visibility hint. isVisable is the shared flag: setUserVisibleHint sets or clears it, and
 * loadeData, called at the end of onCreateView and on later visible hints, calls isShow only while
 * it is true. A hint that arrives before the view exists only records the flag, so the first
 * isShow then comes when onCreateView finishes. It also supplies one reused toast, progress dialog
 * helpers, a network check and the load-failure panel.
 */
package me.crosswall.photo.pick.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.R;
import me.crosswall.photo.pick.util.CommonToastUtilses;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

/**
 * 模板fragment
 */
public abstract class CommonBaseFragment extends Fragment{

	/**
	 * Layout resource supplied by the subclass constructor.
	 */
	private final int layoutId;
	/**
	 * 视图
	 */
	protected View view;


	/**
	 * 加载失败布局
	 */
	public LinearLayout ll_loadfailed;
	public Button btn_reload;

	public CommonBaseFragment(int layoutId) {
		this.layoutId = layoutId;
	}


	/**
	 * 控制多次的toast
	 */
	private Toast toast = null;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated without a parent and returned as the fragment's view; the container argument is
		// not used.
		view = View.inflate(getActivity(), layoutId, null);

		// Unlike the activity base, the failure panel is looked up and the reload click wired
		// before init and the abstract hooks run.
		initEmptyView(view);
		initReloadDataClick();
		init();
		initHead();
		initContent();
		initLocation();
		initLogic();
		// Covers the case where the visible hint came before the view existed.
		loadeData();

		return view;
	}

	protected void init() {
		StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));
	}

	/**
	 * This is set on a visible hint and cleared on a hidden hint, which also calls
	 * isGone.
	 */
	boolean isVisable = false;

	/**
	 * 加载初始化
	 */
	abstract protected void isShow();

	/**
	 * 销毁初始化
	 */
	abstract protected void isGone();

	/**
	 * * 此方法是来监听当用户看到一个Fragment，在ViewPager中
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisable = true;
			// No view yet means nothing to show; onCreateView calls loadeData later and picks up
			// the flag.
			if (view == null)
				return;
			loadeData();
		} else {
			isVisable = false;
			// isGone runs on every hidden hint, even if isShow never ran.
			isGone();
		}
	}

	/**
	 * 加载数据
	 */
	private void loadeData() {
		if (isVisable) {
			isShow();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public NetworkStateManager networkStateManager;

	public boolean isConnect() {
		// Each check also stores the manager in the public field.
		networkStateManager = NetworkStateManager.instance();
		networkStateManager.init(getActivity());
		if (networkStateManager.isNetworkConnected()) {
			return true;
		} else {
			CommonToastUtilses.showToast(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT);
			return false;
		}

	}

	/*显示进度对话框*/
	public void showProgressDialog() {
		Activity activity=getActivity();
		// Skips the dialog when the fragment is not attached, since there is then no activity to
		// show it on.
		if (isAdded()&&activity!=null) {
			ProgressDialogUtils.showProgressDialog(activity, getResources().getString(R.string.loading));
		}
	}

	/*关闭进度对话框*/
	public void closeProgressDialog() {
		ProgressDialogUtils.closeProgressDialog();
	}

	/*findViewById*/
	public <T> T findViewByIds(int id) {
		return (T) view.findViewById(id);
	}


	/*toast显示*/
	public void showToast(int resId) {
		// The first call creates a long toast tied to the current activity; later calls reuse it
		// with new text.
		if (toast == null) {
			toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	/*toast显示*/
	public void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/*初始化头部*/
	abstract protected void initHead();

	/*初始化内容*/
	abstract protected void initContent();

	/*初始化定位*/
	abstract protected void initLocation();

	/*初始化逻辑*/
	abstract protected void initLogic();


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/*错误回调*/
	public void onFaile() {
		closeProgressDialog();
	}

	/**
	 * 初始化重新加载按钮实践
	 */
	public void initReloadDataClick(){
		// Runs right after initEmptyView, so the button is already resolved when the layout has
		// one.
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
		ll_loadfailed = (LinearLayout) view.findViewById(R.id.ll_loadfailed);
		btn_reload = (Button) view.findViewById(R.id.btn_reload);

		// Logs the lookup result, which reads "null" when the layout lacks the panel.
		JLog.e("ll_loadfailed",ll_loadfailed+"");

	}



}
