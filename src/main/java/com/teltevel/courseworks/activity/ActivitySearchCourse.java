/*
 * Runs a course search screen with a text box, back, search and clear buttons, and a container
 * that swaps between a default search fragment and a results fragment. onCreate must call initView
 * first, because initData and initLocation use the views and the default fragment that it sets up.
 * The keyboard's Go action and the search button both pass non-empty text to searchData.
 * searchData saves the query, writes it back into the box and shows a new results fragment. The
 * clear button empties the box and restores the default fragment.
 */
package com.teltevel.courseworks.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.fragment.SearchManFragment;
import com.teltevel.courseworks.fragment.SearchResoutFragment;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.teltevel.courseworks.utils.XdbUtiles;

import me.crosswall.photo.pick.util.NetworkStateManager;

@Router("ActivitySearchCourse")
public class ActivitySearchCourse extends FragmentActivity
{

	private EditText et_search;
	private static final String TAG = "ActivitySearchCourse";
	private Button btn_back;
	private Button btn_search;
	private Button btn_clear;
	LayoutUtil mLayoutUtil = new LayoutUtil();
	SearchManFragment msearchManFragment;
	SearchResoutFragment msearchResoutFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_course);
		initView();
		initData();
		initLocation();
	}

	private void initLocation()
	{
		// All three buttons get identical arguments so they keep matching sizes; change them
		// together.
		mLayoutUtil.drawViewLayout(btn_back, 0.088f, 0.05f, 0f, 0f);
		mLayoutUtil.drawViewLayout(btn_search, 0.088f, 0.05f, 0f, 0f);
		mLayoutUtil.drawViewLayout(btn_clear, 0.088f, 0.05f, 0f, 0f);

	}

	private void initData()
	{
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Only the Go action is consumed. Returning false for other actions lets the
				// editor handle them as usual. This path skips the network and double-click checks
				// that the search button applies.
				if (actionId == EditorInfo.IME_ACTION_GO)
				{
					String etInfo = et_search.getText().toString();
					if (!StringUtils.isEmpty(etInfo))
					{
						searchData(etInfo);
					}
					else
					{
						ToastUtils.show("搜索条件不能为空，请输入搜索条件");
					}
					return true;
				}
				return false;
			}
		});

		btn_clear.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				et_search.setText("");
				FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
				// Reuses the default fragment instance built in initView rather than creating a
				// new one.
				beginTransaction.replace(R.id.rl, msearchManFragment).commit();
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Connectivity is checked first, so with no network neither the double-click guard
				// nor the empty-text check runs.
				NetworkStateManager nwm = NetworkStateManager.instance();
				nwm.init(ActivitySearchCourse.this);
				if (nwm.isNetworkConnected())
				{
					if (!ViewUtiles.isFastDoubleClick())
					{
						String etInfo = et_search.getText().toString();
						if (!StringUtils.isEmpty(etInfo))
						{
							searchData(etInfo);
							et_search.setSelection(etInfo.length());
						}
						else
						{
							ToastUtils.show("搜索条件不能为空，请输入搜索条件");
						}
					}
					else
					{
						ToastUtils.show("请不要多次点击。");
					}
				}
				else // 无网络
				{
					CustomToast.showToast(ActivitySearchCourse.this, getString(R.string.netconnectfail),
							Toast.LENGTH_SHORT);
				}
			}
		});

	}

	private void initView()
	{
		// Created here so that the clear button's listener has a fragment to restore.
		msearchManFragment = new SearchManFragment(this); // 默认搜索Fragment
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		beginTransaction.replace(R.id.rl, msearchManFragment).commit();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		et_search = (EditText) findViewById(R.id.et_search);
		SpannableString ss = new SpannableString("搜索课程");// 定义hint的值
		// The true flag makes 14 a dip size, so the hint's text size scales with screen density.
		// The span covers the whole hint string.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);// 设置字体大小
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		et_search.setHint(new SpannedString(ss));
	}

	/**
	 * Callers must check for empty text, because this method does not. Each call builds a new
	 * results fragment that replaces whatever the container currently shows.
	 */
	public void searchData(String saString)
	{
		msearchResoutFragment = new SearchResoutFragment(saString);
		XdbUtiles.saveData(saString); // 保存搜索记录
		// Writing the query back keeps the box in step when the search string comes from a caller
		// rather than from the box; the caret is then moved to its end.
		et_search.setText(saString);
		et_search.setSelection(et_search.getText().length());
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		beginTransaction.replace(R.id.rl, msearchResoutFragment).commit();
	}

}
