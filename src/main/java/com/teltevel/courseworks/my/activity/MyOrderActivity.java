/*
 * Shows the order screen as three tabs, 已购买, 充值 and 待支付, each page supplied by MyOrderPagerAdapter
 * in a ViewPager that is linked to a TabLayout. initContent builds the tab titles and initLogic
 * hands them to the adapter, so initContent must run first or the adapter receives null. A
 * page-change listener records the last pixel offset to track the swipe direction in isLeft.
 */
package com.teltevel.courseworks.my.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.my.adapter.MyOrderPagerAdapter;

import java.util.ArrayList;

/**
 * FileName: MyOrderActivity
 */
@Router("MyOrderActivity")
public class MyOrderActivity extends BaseActivityImpl {

	public ArrayList<String> tabs;
	private MyOrderPagerAdapter pagerAdapter;
	@InjectView(R.id.btn_back)
	Button mBtnBack;
	@InjectView(R.id.tv_title)
	TextView mTvTitle;

	@InjectView(R.id.tl_order)
	TabLayout tlOrder;

	@InjectView(R.id.vp_order)
	ViewPager vpOrder;

	public MyOrderActivity() {
		super(R.layout.activity_my_order);
	}

	/**
	 * lastValue holds the previous positionOffsetPixels, and -1 means no scroll has been seen yet.
	 * isLeft holds the direction from the latest comparison.
	 */
	private int lastValue = -1;
	private boolean isLeft = true;

	@Override
	protected void initHead() {
		mTvTitle.setText("我的订单");
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initLocation() {
	}


	@Override
	protected void initContent() {
		tabs = new ArrayList<>();
		tabs.add("已购买");
		tabs.add("充值");
		tabs.add("待支付");
	}

	@Override
	protected void initLogic() {
		pagerAdapter = new MyOrderPagerAdapter(getSupportFragmentManager(), tabs);
		// A limit of 3 covers every other page in this three-tab list, so all three fragments are
		// kept alive rather than recreated when the user switches tabs.
		vpOrder.setOffscreenPageLimit(3);
		vpOrder.setAdapter(pagerAdapter);
		tlOrder.setupWithViewPager(vpOrder);
		vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The direction is only updated while the page is between positions. For example,
				// lastValue 120 and a new offset of 80 sets isLeft to false. At offset 0 only
				// lastValue is reset.
				if (positionOffset != 0) {
					if (lastValue >= positionOffsetPixels) {
						isLeft = false;
					} else if (lastValue < positionOffsetPixels) {
						isLeft = true;
					}
				}
				lastValue = positionOffsetPixels;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {

			}
		});
	}
}
