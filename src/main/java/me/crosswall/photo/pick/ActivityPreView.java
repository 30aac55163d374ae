/*
 * Shows a swipeable full-screen gallery of image paths passed in the launching intent, opening at
 * a chosen index with a "current/total" counter in the title. onCreate sets the layout, then
 * initview reads the "list" and "index" extras and builds one page view per path up front. It
 * hands those views to a ViewPager through an inline adapter and rewrites the counter whenever a
 * page is selected.
 */
package me.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图预览
 */
public class ActivityPreView extends Activity {
	TextView title;
	ViewPager viewPager;
	ImageView btn_back;

	/**
	 * Total number of images, fixed at the list size once the intent is read.
	 */
	private int picSum = 0;// 大图总数
	/**
	 * 1-based position of the page last selected, used only for the counter text.
	 */
	private int currPos = 0;// 大图当前位置
	/**
	 * 0-based index of the image to open first, from the "index" extra (0 when absent).
	 */
	private int fIndex = 0;
	private int curIndex = 0;

	private ArrayList<String> imagesList = new ArrayList<>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_views);
		initview();
	}

	private void initview() {
		Intent intent = getIntent();
		// View lookup, listeners and the adapter are all set up only when an intent exists.
		if (intent != null) {
			imagesList = intent.getStringArrayListExtra("list");// 大图地址列表
			fIndex = intent.getIntExtra("index", 0);// 获取要点击的大图位置
			picSum = imagesList.size();

			btn_back = (ImageView) findViewById(R.id.btn_back);// 回退
			viewPager = (ViewPager) findViewById(R.id.vp_pic);// 大图
			title = (TextView) findViewById(R.id.tv_title);// 顶部设置张数

			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// Converts the 0-based start index to 1-based for display, e.g. index 2 of 5 images
			// shows "3/5".
			curIndex = fIndex + 1;// 用于显示大图张数
			title.setText(curIndex + "/" + picSum);

			// 用于设置大图
			final ArrayList<View> itemViews = new ArrayList<>();
			final LayoutInflater inflater = LayoutInflater.from(this);
			// Every page is inflated and its image requested immediately, so the adapter only
			// attaches and detaches existing views and never creates new ones.
			for (int i = 0; i < imagesList.size(); i++) {
				final View view = inflater.inflate(R.layout.viewpager_item, null);
				PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_item);
				photoView.enable();
				// Glide loads each path into that page's PhotoView.
				Glide.with(this).load(imagesList.get(i)).into(photoView);
				itemViews.add(view);
			}
			// 设置适配器,让viewpager吧ArrayList数组里的全部图片显示出来
			viewPager.setAdapter(new PagerAdapter() {

				@Override
				public int getCount() {
					return itemViews.size();// 数组大小
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// Only detaches the pre-built view; the same object is re-added when the page
					// comes back into range.
					container.removeView(itemViews.get(position));
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					container.addView(itemViews.get(position));
					// The view itself is returned as the page key, which isViewFromObject matches
					// by identity.
					return itemViews.get(position);
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {

					return view == object;
				}
			});
			// Comes after setAdapter, since the pager can only jump to a page the adapter reports.
			viewPager.setCurrentItem(fIndex);// 从起始位置展示
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// position is 0-based; adding one keeps the title in the same 1-based format
					// as the initial text.
					currPos = position + 1;
					title.setText(currPos + "/" + picSum);// 设置当前大图位置
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
	}
}
