/*
 * Shows the course categories in a list and sends the chosen category to the host activity.
 * onActivityCreated builds the views and adapter, then initData fetches the list with an HTTP GET.
 * On success Gson parses the response and sortCatagoryList drops empty categories and puts an
 * all-courses entry in front. The result replaces catagoryList, which the adapter reads on every
 * call. On failure a refresh button appears, and tapping it retries and turns on failure toasts.
 * Tapping a row logs the filter action, passes the category to ActivityIndex and toggles the
 * sliding menu.
 */
package com.teltevel.courseworks.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.entity.CatagoryResult;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import me.crosswall.photo.pick.util.ParameterUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FragmentCatagoryList extends Fragment {
	private static final String TAG = "FragmentCatagoryList";

	private Button btnRefresh;
	private ListView lvCatagory;

	private AdapterCatagory adapter;

	/**
	 * Sum of the totals of top-level categories; sortCatagoryList resets it and computes it again
	 * on each call.
	 */
	private int totalCount = 0;
	/**
	 * False during the automatic first load, so a failure then only reveals the refresh button;
	 * after the first refresh tap it stays true and failures also show a toast.
	 */
	private boolean isForceRefresh = false;
	/**
	 * Backing list for the adapter, replaced as a whole on each successful load.
	 */
	private List<ItemCatagory> catagoryList = new ArrayList<ItemCatagory>();

	private ItemSort program = new ItemSort();
	private ItemSort operate = new ItemSort();
	private ItemSort ui = new ItemSort();
	private ItemSort net = new ItemSort();
	private ItemSort office = new ItemSort();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_catagory_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// The views must exist before initData runs, because its response callbacks use adapter
		// and btnRefresh.
		initView();

		initData();

	}

	private void initData() {

		new Thread() {
			public void run() {

				String method = "categoryList";
				ParameterUtils parameterUtils = new ParameterUtils();
				parameterUtils.addParam(Constant.METHOD, method);
				parameterUtils.addParam(Constant.SHOWJOB, "true");
				UrlUtils.addVersionInfo(parameterUtils);

				// The request times out after 15000 ms, and a cached GET response is reused for at
				// most 1000 ms, so a retry a moment later goes back to the server.
				HttpUtils http = new HttpUtils(15000);
				http.configCurrentHttpCacheExpiry(1000L);
				http.send(HttpRequest.HttpMethod.GET, parameterUtils.getUrl(),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									Gson gson = new Gson();
									CatagoryResult catagoryResult = gson
											.fromJson(responseInfo.result,
													CatagoryResult.class);
									// A null parse result or any code other than 1 counts as a
									// failure, the same as a network error or an exception.
									if (catagoryResult != null
											&& catagoryResult.getCode() == 1) {
										catagoryList = sortCatagoryList(catagoryResult
												.getCataory());
										adapter.notifyDataSetChanged();
										btnRefresh.setVisibility(View.GONE);
									} else {
										// A toast is shown only after a user-started refresh and
										// only while the fragment is still attached, since
										// getActivity returns null otherwise.
										if (isForceRefresh
												&& getActivity() != null) {
											Toast.makeText(
													getActivity(),
													"课程分类目录获取失败",
													Toast.LENGTH_SHORT).show();
										}
										btnRefresh.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									if (isForceRefresh && getActivity() != null) {
										Toast.makeText(getActivity(), "课程分类目录获取失败",
												Toast.LENGTH_SHORT).show();
									}
									btnRefresh.setVisibility(View.VISIBLE);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (isForceRefresh && getActivity() != null) {
									Toast.makeText(getActivity(), "课程分类目录获取失败",
											Toast.LENGTH_SHORT).show();
								}
								btnRefresh.setVisibility(View.VISIBLE);
							}
						});
			}
		}.start();
	}

	private void initView() {
		btnRefresh = (Button) getView().findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isForceRefresh = true;
				initData();
			}
		});

		lvCatagory = (ListView) getView().findViewById(R.id.lv_catagory);
		lvCatagory
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Row 0 is the all-courses entry whose catalogId is null, so the
						// concatenation logs filterVal as the text "null" while changeCatagory
						// receives a real null.
						ActivityIndex hostActivity = (ActivityIndex) getActivity();
						String catalogId = catagoryList.get(position).getCatagory()
								.getCatalogId();
						String catalogName = catagoryList.get(position)
								.getCatagory().getName();
						ActionRecord
								.getInstance()
								.addAction("3", "CourseFilter", "")
								.addParam("filterType", "catalogId")
								.addParam("filterVal", catalogId + "").commit();
						hostActivity.changeCatagory(catalogId, catalogName, "",
								"", "", "");
						hostActivity.toggle();
					}

				});

		adapter = new AdapterCatagory();
		lvCatagory.setAdapter(adapter);
	}

	/**
	 * Keeps the server's order and drops categories whose total is the string "0". For example, A
	 * (no pid, total 5), B (child of A, total 3) and C (no pid, total 0) give [all courses (5), A,
	 * B]. Only A adds to the sum, because B has a pid.
	 */
	private List<ItemCatagory> sortCatagoryList(List<Catagory> list) {
		List<ItemCatagory> cList = new ArrayList<ItemCatagory>();
		totalCount = 0;
		for (int i = 0; i < list.size(); i++) {
			Catagory c = list.get(i);
			if (!c.getTotal().equals("0")) {
				// only top-level categories count towards the overall total
				if (c.getPid() == null) {
					totalCount += Integer.valueOf(c.getTotal());
				}
				ItemCatagory itemCatagory = new ItemCatagory();
				itemCatagory.setCatagory(c);
				cList.add(itemCatagory);
			}
		}

		List<ItemCatagory> sortList = new ArrayList<ItemCatagory>();
		sortList.addAll(cList);

		// The synthetic first entry has a null catalogId, and getView and the click handler use
		// that to recognize it.
		Catagory catagory = new Catagory();
		catagory.setName("全部课程");
		catagory.setCatalogId(null);
		catagory.setTotal(String.valueOf(totalCount));
		ItemCatagory itemCatagory = new ItemCatagory();
		itemCatagory.setCatagory(catagory);
		sortList.add(0, itemCatagory);

		return sortList;
	}

	/**
	 * Reads catagoryList on every call, so replacing the field and calling notifyDataSetChanged is
	 * enough to refresh the rows.
	 */
	private class AdapterCatagory extends BaseAdapter {

		@Override
		public int getCount() {
			return catagoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemCatagory catagory = catagoryList.get(position);
			View view;
			// convertView is never reused, so each row is inflated fresh and can freely switch
			// between the top-level and child layouts based on pid.
			if (catagory.getCatagory().getPid() == null) {
				view = View.inflate(getActivity(),
						R.layout.item_catagory_level1, null);
			} else {
				view = View.inflate(getActivity(),
						R.layout.item_catagory_level2, null);
			}
			ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
			TextView tvName = (TextView) view.findViewById(R.id.tv_title);
			TextView tvCount = (TextView) view.findViewById(R.id.tv_count);

			// A null catalogId marks the all-courses entry, which gets a fixed icon.
			if (catagory.getCatagory().getCatalogId() == null) {
				ivIcon.setImageResource(R.drawable.icon_all_course);
			} else {

				// After an icon is decoded from a local file, it is cached in the item so later
				// getView calls skip the decode.
				if (catagory.getIcon() == null) {

					if (catagory.getCatagory().getIsJob() == 1) {// 专属认证课程
						ivIcon.setImageResource(R.drawable.icon_jobclass_course);
					} else if (FileUtil.imageExist(catagory.getCatagory()
							.getImg())) {
						String path = FileUtil.getImagePath(catagory
								.getCatagory().getImg());
						Drawable icon = BitmapDrawable.createFromPath(path);
						ivIcon.setImageDrawable(icon);
						catagory.setIcon(icon);
					} else {
						// An image without a local copy goes through LoadImageUtil with a
						// placeholder and is never cached in the item, so this branch runs again
						// on every redraw.
						LoadImageUtil.loadImage(ivIcon, catagory.getCatagory()
								.getImg(), R.drawable.default_catagory_list);
					}

				} else {
					ivIcon.setImageDrawable(catagory.getIcon());
				}

			}
			tvName.setText(catagory.getCatagory().getName());
			// Total is shown exactly as the server sent it, or as the computed sum for the
			// all-courses entry.
			tvCount.setText(catagory.getCatagory().getTotal());
			return view;
		}

	}

	/**
	 * Pairs a server category with its lazily decoded icon, which only the local-file branch in
	 * getView fills.
	 */
	private class ItemCatagory {
		private Catagory catagory;
		private Drawable icon;

		public Drawable getIcon() {
			return icon;
		}

		public void setIcon(Drawable icon) {
			this.icon = icon;
		}

		public Catagory getCatagory() {
			return catagory;
		}

		public void setCatagory(Catagory catagory) {
			this.catagory = catagory;
		}

	}

	private class ItemSort {
		public int start;
		public int end;
	}

}
