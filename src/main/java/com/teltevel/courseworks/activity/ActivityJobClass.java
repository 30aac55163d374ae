/*
 * Shows a job course as a two-level tree, where top-level chapters are fetched as a whole and each
 * chapter's lessons are fetched when it is first expanded, and lets a user who has not bought it
 * buy or renew it with K coins. initData loads the chapter list, price, renewal price and buy
 * status into fields, then installs JobClassAdapter, which wraps the chapters between a header row
 * and a closing row. Expanded chapters and fetched lessons live in setFold and mapLevel2, so rows
 * rebuilt by getView show the same state. Buying runs from the button to a login check, a confirm
 * dialog, a balance check, and then either the recharge dialog or BuyCourse. onCreate pushes a
 * course structure on MyApplication and onBackPressed pops it, so the two must stay paired.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.entity.BuyStatus;
import com.teltevel.courseworks.entity.CourseCheckInfo;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.JobClassLevel1;
import com.teltevel.courseworks.entity.JobClassLevel1Result;
import com.teltevel.courseworks.entity.JobClassLevel2;
import com.teltevel.courseworks.entity.JobClassLevel2Result;
import com.teltevel.courseworks.pay.activity.ActivityRecharge;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DensityUtil;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.TimerFormat;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJobClass extends BaseActivity {
	private static final String TAG = "ActivityJobClass";
	private ListView listView;
	
	private JobClassAdapter adapter;
	/**
	 * Top-level chapters from the last successful initData, replaced as a whole on each reload;
	 * its size drives the adapter's row count.
	 */
	private List<JobClassLevel1> listLevel1 = new ArrayList<JobClassLevel1>();
	// 课程id
	private String courseId;
	//课程名字
	private String strTitle;
	/**
	 * Lessons per chapter, keyed by the chapter id; a missing key means the lessons were never
	 * fetched, and initData clears the cache after a reload.
	 */
	private Map<String, List<JobClassLevel2>> mapLevel2 = new HashMap<String, List<JobClassLevel2>>();
	// 已展开的节点的位置
	private Set<Integer> setFold = new HashSet<Integer>();
	/**
	 * Header description text; it is read only when the header row is rebuilt, so a reload must be
	 * followed by a new adapter or notifyDataSetChanged to show it.
	 */
	private String strDescription;

	/**
	 * Buy status from the server, shared with MyApplication; status "1" is the value set after a
	 * successful purchase and hides every buy control, while null counts as not bought in the
	 * scroll listener and updateFloatBar.
	 */
	private BuyStatus buyStatus;
	/**
	 * Price as text; the balance check parses it with Integer.valueOf, and it is shown with the K
	 * coin suffix.
	 */
	private String price;
	private String pic;

	private TextView tvActivityAction;
	private TextView tvActivityPrice;
	private LinearLayout llLoadFailed;
	private Button btReload;
	private LinearLayout llBtnAciton;
	
	/**
	 * Only the dialog shown last is kept here; the cancel handlers of the buy and recharge dialogs
	 * close whatever this field holds when they are clicked.
	 */
	private Dialog mDialog;
	/**
	 * Renewal price shown in the buy dialog when the status is not "0".
	 */
	private String extension;
	
	/**
	 * Set after a login started from the buy button; the next successful initData clears it and
	 * opens the buy dialog if the course is still unbought.
	 */
	private boolean showBuyDialog = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_class);
		// 获取传来的课程信息
		Intent intent = getIntent();
		// The extras courseId, courseName and pic must be read before initView, which puts the
		// title on the top bar, and before initData, which builds the request URL from courseId.
		courseId = intent.getStringExtra("courseId");
		strTitle = intent.getStringExtra("courseName");
		pic= intent.getStringExtra("pic");
		// Balanced by popCourseStruct in onBackPressed; leaving by any path other than the back
		// handler leaves this entry pushed.
		MyApplication.getInstance().pushCourseStruct(new DBCourse());
		// initView must run first, because the callbacks started by initData write to
		// llLoadFailed, the float bar views and listView.
		initView();
		initData();
	}

	/**
	 * Fetches the whole chapter tree and replaces all screen state with it; the reload button and
	 * a successful login also call it.
	 */
	private void initData() {
		// 获取课程树,通过网络获取课程树
		showProgressDialog();
		new Thread() {
			
			public void run() {
				// 通过课程id拼出获取课程树的url
				String url = UrlUtils.getJobCourseList(courseId);
				HttpUtils http = new HttpUtils(15000);
				http.configCurrentHttpCacheExpiry(1000);
				// 通过url获取
				http.send(HttpRequest.HttpMethod.GET, url,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> stringResponseInfo) {
								// 请求成功,拿到json数据--->封装bean
								try {
									closeProgressDialog();
									Gson gson = new Gson();
									JobClassLevel1Result jobClassResult = gson.fromJson(stringResponseInfo.result,
											JobClassLevel1Result.class);
									
									// Here the code is compared as an int, while the lesson
									// request compares it as the string "1"; any other code, or a
									// null parse, shows the load-failed panel.
									if ((jobClassResult != null) && (jobClassResult.getCode() == 1)) {
										strDescription = jobClassResult.getProductDescription();
										price = jobClassResult.getProductPrice();
										
										extension = jobClassResult.getExtension();
										
										buyStatus = jobClassResult.getBuyStatus();
										MyApplication.getInstance().setBuyStatus(buyStatus);
										// An empty chapter list keeps the old adapter and shows
										// the load-failed panel, but the price, buy status and
										// float bar are still updated from this response.
										if (jobClassResult.getCourseallData()
												.size() != 0) {
											listLevel1 = jobClassResult.getCourseallData();
											initListView();
											llLoadFailed.setVisibility(View.GONE);
										} else {
											llLoadFailed.setVisibility(View.VISIBLE);
										}	
										updateFloatBar();
										// 去除所有已经显示和折叠的选项
										mapLevel2.clear();
										setFold.clear();
										// Reached only on a code-1 response; the flag is cleared
										// before the check, so the auto dialog opens at most once
										// for each login.
										if(showBuyDialog){
											showBuyDialog = false;
											if(buyStatus.getStatus().equals("0")){
												showBuyJobClassDialog();
											}
										}
									}else{
										llLoadFailed.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									// Any exception during parsing or UI updates shows the
									// load-failed panel, for example a null chapter list that
									// makes size() throw.
									llLoadFailed.setVisibility(View.VISIBLE);
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException e,String s) {
								llLoadFailed.setVisibility(View.VISIBLE);
								closeProgressDialog();
							}
						});
			};
		}.start();

		
	}

	// 联网获取节点的详细数据
	private void loadJobCourseDescription(String id) {
		// Fetches the lessons of one chapter and caches them in mapLevel2 under that id; the
		// chapter was already added to setFold by the click, so the redraw shows it expanded.
		showProgressDialog();
		new Thread() {
			public void run() {
				// 通过id拼出获取节点详细描述的url
				String url = UrlUtils.getJobCourseDescription(id);
				HttpUtils http = new HttpUtils(15000);
				http.configCurrentHttpCacheExpiry(1000);
				// 通过url获取描述
				http.send(HttpRequest.HttpMethod.GET, url,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> stringResponseInfo) {
								closeProgressDialog();
								try {
									Gson gson = new Gson();
									JobClassLevel2Result jobClassResult = gson
											.fromJson(
													stringResponseInfo.result,
													JobClassLevel2Result.class);
									// A response that is not "1", or that has an empty lesson
									// list, leaves the cache unchanged, so a later click on the
									// chapter fetches again.
									if ((jobClassResult != null)
											&& ("1".equals(jobClassResult.getCode()))) {

										// notifyDataSetChanged makes getView rebuild every row,
										// and genCourseItem then reads the new cache entry and
										// setFold to fill and open the grid.
										if(jobClassResult.getCourseallData()
												.size() != 0){
										// 将节点描述放到列表中
										mapLevel2.put(id, jobClassResult
												.getCourseallData());
										// 通知数据适配器将新数据渲染到界面上
										adapter.notifyDataSetChanged();
										}
									}
								} catch (Exception e) {
									JLog.e(e.getMessage());
								}

							}

							@Override
							public void onFailure(HttpException e,
									String s) {
								closeProgressDialog();
							}
						});
			};
		}.start();

	}

	/**
	 * A new adapter is installed on each successful reload; it reads the fields directly, so it
	 * needs no data passed in.
	 */
	private void initListView() {
		adapter = new JobClassAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Binds the top bar, the reload button, the float action bar and the list, and sets the scroll
	 * rule that decides when the float bar is visible.
	 */
	private void initView() {
		TopBar topbar = (TopBar) findViewById(R.id.topbar);
		topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

			@Override
			public void rightImageButtonClick() {

			}

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				onBackPressed();
			}
		});
		topbar.setTitle(strTitle);
		llLoadFailed = (LinearLayout) findViewById(R.id.ll_loadfailed);
		btReload = (Button) findViewById(R.id.btn_reload);
		btReload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reload runs the full initData path again, including the progress dialog.
				initData();
			}
		});
		llBtnAciton = (LinearLayout)findViewById(R.id.ll_btn_action);
		initBtnAction((Button)findViewById(R.id.btn_action));
		listView = (ListView) findViewById(R.id.lv_listview);
		tvActivityAction = (TextView) findViewById(R.id.tv_action);
		tvActivityPrice = (TextView) findViewById(R.id.tv_price);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For an unbought course the float bar appears once the header's own action row
				// has scrolled out; for a bought course it is always hidden.
				if(buyStatus == null || !buyStatus.getStatus().equals("1")){
					if(firstVisibleItem == 0){
						View v = listView.getChildAt(0);
						if(v == null){
							llBtnAciton.setVisibility(View.GONE);
						}else{
							RelativeLayout rl_action = (RelativeLayout) v.findViewById(R.id.rl_action);
							// top is how far the header has scrolled above the list. For example,
							// if 131 dp converts to 262 px and the header's top is at -300, top is
							// 300 and passes the threshold, so the float bar shows and the
							// header's copy is hidden.
							int top = -v.getTop();
							if(top >= DensityUtil.dip2px(ActivityJobClass.this, 131)){
								// 顶部item滚出后显示悬浮的操作栏,并隐藏item中的操作栏
								llBtnAciton.setVisibility(View.VISIBLE);
								rl_action.setVisibility(View.GONE);
							}else{
								llBtnAciton.setVisibility(View.GONE);
								rl_action.setVisibility(View.VISIBLE);
							}
						}
					}else{
						llBtnAciton.setVisibility(View.VISIBLE);						
					}
				}else{
					llBtnAciton.setVisibility(View.GONE);	
				}
			}
		});

	}
	
	//在购买成功后需要更新ListView
	private void updateListViewFirstItem(){
		// Patches the live header only when it is on screen; otherwise the next getView for
		// position 0 rebuilds it from the new status "1".
		if(listView.getFirstVisiblePosition() == 0){
			View v = listView.getChildAt(0);
			View rlAction = v.findViewById(R.id.rl_action);
			rlAction.setVisibility(View.GONE);
			View llExpire = v.findViewById(R.id.ll_expire);
			llExpire.setVisibility(View.GONE);
		}
	}

	/**
	 * Only changes the text for an unbought course; its visibility is left to the scroll listener,
	 * except that status "1" hides it here at once.
	 */
	private void updateFloatBar(){
		if(buyStatus != null && buyStatus.getStatus().equals("1")){	
			llBtnAciton.setVisibility(View.GONE);			
		}else{
			tvActivityAction.setText("参加战斗");
			tvActivityPrice.setVisibility(View.VISIBLE);
			tvActivityPrice.setText(price + "K币");
		}
	}
	/**
	 * Used for both the float bar button and the header button, so both take the same login check
	 * and buy path.
	 */
	private void initBtnAction(Button button) {

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Login is started for a result; onActivityResult then reloads and sets
				// showBuyDialog so the purchase can continue.
				if(!Constant.isLogin()){
					Intent intent = new Intent(ActivityJobClass.this, ActivityLogin.class);
					startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN);
					return;
				}
				// Dereferences buyStatus, so this branch needs an initData response that set it.
				if(!buyStatus.getStatus().equals("1")){
					showBuyJobClassDialog();
				}
			}
		});

	}

	private class JobClassAdapter extends BaseAdapter {

		/**
		 * Two rows are added around the chapters: with 3 chapters the count is 5, position 0 is
		 * the header, positions 1 to 3 are chapters 0 to 2, and position 4 is the closing row.
		 */
		@Override
		public int getCount() {
			// 1.加一个是因为要在顶部加一个图片 2.在listview最后加上一个恭喜您已经完成课程
			return listLevel1.size() + 1 + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * convertView is never reused, so every row is inflated again; this is why expand state
		 * and lessons are held in fields and not in views.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 第一个item是顶部背景图片,最后一个是完成提示
			if (position == 0) {
				return genFirstItem();
			} else if (position == (getCount() - 1)) {
				return genLastItem();
			} else {
				// Chapter indices passed on from here, and the values stored in setFold, are
				// 0-based in listLevel1, not adapter positions.
				int realPosition = position - 1;
				return genCourseItem(realPosition);
			}
		}

		/**
		 * Builds the header with the description, the cached or downloaded image and the action
		 * row; a null buyStatus matches no branch and leaves the layout's defaults.
		 */
		private View genFirstItem() {
			View view = View.inflate(ActivityJobClass.this,
					R.layout.item_jobclass_top, null);
			TextView textView = (TextView) view
					.findViewById(R.id.tv_description);
			Button btnAction = (Button) view.findViewById(R.id.btn_action);
			ImageView ivBackground = (ImageView) view.findViewById(R.id.iv_background);
			TextView tvAction = (TextView) view.findViewById(R.id.tv_action);
			TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
			initBtnAction(btnAction);
			textView.setText(strDescription);
			if(FileUtil.imageExist(pic)){
				String path = FileUtil.getImagePath(pic);
				Drawable icon = BitmapDrawable.createFromPath(path);
				ivBackground.setImageDrawable(icon);
			}else{
				LoadImageUtil.loadImage(ivBackground, pic, R.drawable.default_course_list);
			}
			
			LinearLayout llExpire = (LinearLayout) view.findViewById(R.id.ll_expire);
			if(buyStatus != null && buyStatus.getStatus().equals("0")){
				tvAction.setText("参加战斗");
				tvPrice.setVisibility(View.VISIBLE);
				tvPrice.setText(price + "K币");
				llExpire.setVisibility(View.GONE);
			}else if(buyStatus != null && buyStatus.getStatus().equals("-1")){
				tvAction.setText("已过期");
				tvPrice.setVisibility(View.GONE);		
				llExpire.setVisibility(View.GONE);
			}else if((buyStatus != null && buyStatus.getStatus().equals("1"))){
				RelativeLayout rlAction = (RelativeLayout) view.findViewById(R.id.rl_action);
				rlAction.setVisibility(View.GONE);
			
				// An expire value of "0" hides the validity row; any other value is formatted by
				// TimerFormat.formatDate and shown as the expiry date.
				if(buyStatus.getExpire().equals("0")){
					llExpire.setVisibility(View.GONE);
				}else{
					llExpire.setVisibility(View.VISIBLE);
					TextView tvExpire = (TextView)view.findViewById(R.id.tv_expire);
					tvExpire.setText("有效期至："+ TimerFormat.formatDate(buyStatus.getExpire()));
				}
					
			}
			return view;
		}

		/**
		 * Reuses the chapter layout, hides its grid, divider and description, and swaps in the
		 * finished icon and the completion title.
		 */
		private View genLastItem() {
			View view = View.inflate(ActivityJobClass.this, R.layout.item_jobclass,
					null);
			View viewFirst = view.findViewById(R.id.gridlayout);
			View viewSecond = view.findViewById(R.id.iv_line);
			View viewThird = view.findViewById(R.id.tv_description);
			TextView title = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivFolder = (ImageView) view
					.findViewById(R.id.btn_folder);
			ivFolder.setBackgroundResource(R.drawable.icon_jobclass_study_state_finish);
			viewFirst.setVisibility(View.GONE);
			viewSecond.setVisibility(View.GONE);
			viewThird.setVisibility(View.GONE);
			title.setText("恭喜你，顺利完成课程");
			return view;
		}

		// 生成节点的条目
		private View genCourseItem(final int position) {
			// Builds one chapter row and, if its lessons are cached, one button per lesson in the
			// grid, all from the current setFold and mapLevel2.
			View view = View.inflate(ActivityJobClass.this, R.layout.item_jobclass, null);
			final ImageView ivFolder = (ImageView) view.findViewById(R.id.btn_folder);
			final GridLayout gridLayout = (GridLayout) view.findViewById(R.id.gridlayout);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
			Space sGap = (Space) view.findViewById(R.id.s_gap);
			// The top gap is shown only for the first chapter, which separates it from the header.
			if (position == 0) {
				sGap.setVisibility(View.VISIBLE);
			} else {
				sGap.setVisibility(View.GONE);
			}
			// 获取第listlevel1中的数据来填充view
			final JobClassLevel1 jobClassLevel1 = listLevel1.get(position);
			// 赋值
			tvTitle.setText(jobClassLevel1.getTitle());
			tvDescription.setText(jobClassLevel1.getDescription());
			// 根据节点是否展开设置第二级列表的显示和图标
			if (setFold.contains(position)) {
				gridLayout.setVisibility(View.VISIBLE);
				ivFolder.setBackgroundResource(R.drawable.btn_folder_release);
			} else {
				gridLayout.setVisibility(View.GONE);
				ivFolder.setBackgroundResource(R.drawable.btn_folder_open);

			}
			// 设置监听器,如果在打开的时候点击,取消列表的显示并设置"+"的恢复状态,并将该位置移除,
			// 如果是在关闭的时候点击,则获取传入的数据,并显示
			View.OnClickListener listener = new View.OnClickListener() {

				// Title, description and icon share this listener. A click toggles the chapter in
				// setFold; an uncached chapter is added first and then fetched, and an expanded
				// view is drawn only after the fetch.
				@Override
				public void onClick(View arg0) {
					// 先判断set里面是否包含了该位置
					boolean isFold = setFold.contains(position);
					// 如果包含说明该节点已经展开 那么响应点击的时候执行的是关闭的操作
					if (isFold) {
						// 设置列表关闭
						gridLayout.setVisibility(View.GONE);
						// 设置图标恢复
						ivFolder.setBackgroundResource(R.drawable.btn_folder_open);
						// 将该位置删除
						setFold.remove(position);
					} else {
						// 第二级的数据
						List<JobClassLevel2> listJobClassLevel2 = mapLevel2
								.get(jobClassLevel1.getId());
						// 将将要打开的位置加入到里面
						setFold.add(position);
						// 如果是空,说明没有获取过该节点的数据,就联网获取,否则 直接显示
						if (listJobClassLevel2 == null) {
							// The grid stays hidden here; the redraw after a successful fetch
							// opens it.
							loadJobCourseDescription(jobClassLevel1.getId());
						} else {
							ivFolder.setBackgroundResource(R.drawable.btn_folder_release);
							gridLayout.setVisibility(View.VISIBLE);
						}
					}

				}
			};
			tvDescription.setOnClickListener(listener);
			tvTitle.setOnClickListener(listener);
			ivFolder.setOnClickListener(listener);

			// 获取第二级的数据
			List<JobClassLevel2> listJobClassLevel2 = mapLevel2
					.get(jobClassLevel1.getId());
			// The grid is filled whether or not the chapter is expanded; visibility alone decides
			// if it is shown.
			if (listJobClassLevel2 != null) {
				// 添加进gridlayout
				for (int i = 0; i < listJobClassLevel2.size(); ++i) {
					final JobClassLevel2 jobClassLevel2 = listJobClassLevel2
							.get(i);
					Button button = genCourseBtn();
					// 给button设置tag,用来在点击事件中传入参数
					button.setTag(jobClassLevel2);
					
					button.setText(jobClassLevel2.getTitle());
					// The icon is chosen in order: no id gives locked; progress "0" or "0%" gives
					// not started; exactly "100%" gives finished; anything else, such as "40%",
					// gives in progress.
					Drawable drawable = null;
					// 根据进度设置显示状态
					if (jobClassLevel2.getId() == null
							|| jobClassLevel2.getId().equals("")) {
						drawable = getResources().getDrawable(
								R.drawable.icon_jobclass_locked);						
					} else if (jobClassLevel2.getProductProgress().equals("0")
							|| jobClassLevel2.getProductProgress().equals("0%")) {
						drawable = getResources().getDrawable(
								R.drawable.icon_jobclass_not_study);
					} else if (jobClassLevel2.getProductProgress().equals(
							"100%")) {
						drawable = getResources().getDrawable(
								R.drawable.icon_jobclass_study_finish);
					} else {
						drawable = getResources().getDrawable(
								R.drawable.icon_jobclass_studying);
					}
					// 必须设置大小
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					// setCompoundDrawables draws using the bounds set just above; without them the
					// icon would have no size.
					button.setCompoundDrawables(drawable, null, null, null);
					// 设置监听器
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The lesson comes back from the view tag and not from the loop
							// variable, so each button reads its own data.
							JobClassLevel2 jobClassLevel2 = (JobClassLevel2) v
									.getTag();
							
							// 没有id的课程未开放,否则跳转到详细页面
							if(jobClassLevel2.getId() == null || jobClassLevel2.getId().equals("")){
								CustomToast.showToast(ActivityJobClass.this, "此课程暂未开放", Toast.LENGTH_SHORT);						
							}else{
								// Only client "2" opens the detail screen, passing id, title,
								// beans, renewal price and picture; other values show a toast
								// saying the lesson is not on mobile.
								if(jobClassLevel2.getClient().equals("2")){
									Intent intent = new Intent(
											ActivityJobClass.this,
											ActivityCourseDetail.class);
									intent.putExtra("courseId", jobClassLevel2.getId());
									intent.putExtra("courseName", jobClassLevel2.getTitle());
									intent.putExtra("beans", jobClassLevel2.getBeans());
									intent.putExtra("renewalPrice", jobClassLevel2.getRenewalprice());
									intent.putExtra("pic", jobClassLevel2.getPic());
									//判断客户端,如果是移动端就进入,如果是pc端,就提示用户登录其他端
									// 传课程信息进来
									startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_COURSEDETAIL_FORLIST);
							}else{
								CustomToast.showToast(ActivityJobClass.this, "此课程暂未开放手机端，请登录course.example观看", Toast.LENGTH_SHORT);
							}
							}
						}
					});
					gridLayout.addView(button);
				}
			}
			return view;
		}

		/**
		 * Lesson buttons are 141 dp by 32 dp, with 5 dp side margins and 8 dp vertical padding,
		 * and use 12 sp single-line text cut at the end on a transparent background.
		 */
		private Button genCourseBtn() {
			Button button = new Button(ActivityJobClass.this);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.setMargins(DensityUtil.dip2px(ActivityJobClass.this, 5), 0, DensityUtil.dip2px(ActivityJobClass.this, 5), 0);
			button.setPadding(0, DensityUtil.dip2px(ActivityJobClass.this, 8), 0, DensityUtil.dip2px(ActivityJobClass.this, 8));
			button.setLayoutParams(params);
			button.setWidth(DensityUtil.dip2px(ActivityJobClass.this, 141));
			button.setHeight(DensityUtil.dip2px(ActivityJobClass.this, 32));
			button.setSingleLine();
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setTextColor(getResources().getColor(R.color.color_c2));
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			button.setEllipsize(TextUtils.TruncateAt.END);
			button.setGravity(Gravity.LEFT);
			return button;
		}
	}
	
	/**
	 * Wraps the shared ProgressDialogUtils; every network path here opens it before sending.
	 */
	public void showProgressDialog() {
		ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
	}

	public void closeProgressDialog() {
		ProgressDialogUtils.closeProgressDialog();
	}
	
	/**
	 * Only login result codes trigger a reload; any other result, including one from the lesson
	 * detail screen, is ignored here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if ((resultCode == Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS)
				|| (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS) || (resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS)) {
			initData();
			showBuyDialog = true;
		}

	}
	
	
	/**
	 * The tip shows the purchase price when the status is "0", and the renewal price from
	 * extension otherwise.
	 */
	private void showBuyJobClassDialog() {
		View dialogView = View.inflate(this,
				R.layout.dialog_confirm_buy_course, null);

		TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
		
		if("0".equals(buyStatus.getStatus())){
			tvTips.setText("参加战斗需要" + price + "K币");
		}else{
			tvTips.setText("岗位课已过期，延期需要" + extension + "K币，快来购买吧" );
		}

		Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm closes the dialog, then checks the coin balance before buying, with the
				// progress dialog kept open across both requests.
				mDialog.cancel();
				showProgressDialog();
				new Thread() {
					public void run() {
						// The balance check is keyed by the passport saved in shared preferences,
						// with an empty string if none is saved.
						String url = UrlUtils.getSignCheckUrl(SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
						HttpUtils http = new HttpUtils(15000);
						http.configCurrentHttpCacheExpiry(1000);
						http.send(HttpRequest.HttpMethod.GET,
								url, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> stringResponseInfo) {

										if (stringResponseInfo.result == null) {
											closeProgressDialog();
											CustomToast.showConnectFailedToast(
													ActivityJobClass.this,
													R.string.toast_connect_server_failed,
													Toast.LENGTH_SHORT);
										} else {
									
											Gson gson = new Gson();
											CourseCheckInfo courseCheckInfo = gson
													.fromJson(
															stringResponseInfo.result,
															CourseCheckInfo.class);
											// The new balance is stored under PEA before the
											// comparison, so other screens see it even if the
											// purchase does not go ahead.
											int pea = courseCheckInfo.getPea();
											SharedPrefsUtils.putValue(
													ActivityJobClass.this,
													Constant.PEA, pea);
											// For example, a balance of 50 against price "80"
											// opens the recharge dialog, while 80 or more goes on
											// to BuyCourse.
											if (pea < Integer.valueOf(price)) {
												closeProgressDialog();
												showRechargeDialog();
											} else {
												BuyCourse();
											}
										}
									}

									@Override
									public void onFailure(HttpException e,
											String s) {
										CustomToast
												.showConnectFailedToast(
														ActivityJobClass.this,
														R.string.toast_connect_server_failed,
														Toast.LENGTH_SHORT);
										closeProgressDialog();
									}
								});
					};
				}.start();
			}
		});

		Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});

		// The dialog is created after the listeners are set; they only read mDialog when clicked,
		// by which time it holds this dialog.
		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(dialogView);
		mDialog.show();
	}
	
	
	/**
	 * 充值的提示对话框
	 */
	private void showRechargeDialog() {
		// Reuses the buy-confirm layout with the recharge tip; confirm opens ActivityRecharge
		// without waiting for a result, so the balance is checked again on the next buy.
		View dialogView = View.inflate(this,
				R.layout.dialog_confirm_buy_course, null);
		TextView tvTips = (TextView) dialogView.findViewById(R.id.tv_tips);
		tvTips.setText(getResources().getString(R.string.dialog_recharge_tips));
		
		Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.cancel();

				Intent intent = new Intent(ActivityJobClass.this,
						ActivityRecharge.class);
				startActivity(intent);
			}
		});

		Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				mDialog.cancel();
			}
		});

		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(dialogView);
		mDialog.show();
	}
	/**
	 * 用K币买课程
	 */
	private void BuyCourse() {
		// Buys or renews the course with coins and, on success, updates the local status to bought
		// without reloading the tree.
		showProgressDialog();
		new Thread() {
			public void run() {
				String url;
				// Status "-1" sends -1 to the URL builder, and any other status sends 1.
				if("-1".equals(buyStatus.getStatus())){
					 url = UrlUtils.getRenewalOrBuyCourseUrl(-1, courseId, "");		
				}else{
					 url = UrlUtils.getRenewalOrBuyCourseUrl(1, courseId, "");		
				}
				
				HttpUtils http = new HttpUtils(15000);
				http.configCurrentHttpCacheExpiry(1000);
				http.send(HttpRequest.HttpMethod.GET,
						url,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> stringResponseInfo) {
								closeProgressDialog();
								try {
									JSONObject json = new JSONObject(
											stringResponseInfo.result);
									int code = json.getInt("code");
									// Code 1 counts as success; any other code shows the server's
									// msg text, and a body that is not JSON shows the
									// connection-failed toast.
									if (code == 1) {
										// 购买成功
										MyApplication.isUpdate = true;
										
										setResult(Constant.ACTIVITY_RESULT_CODE_MYCOURSE_RENEWAL);
										
										// Setting the status in place also changes the object held
										// by MyApplication when both refer to the same instance;
										// the set call keeps them in step either way.
										buyStatus.setStatus("1");
										MyApplication.getInstance().setBuyStatus(buyStatus);
										updateFloatBar();
										// Runs after updateFloatBar so that both the float bar and
										// the visible header drop their buy controls.
										updateListViewFirstItem();
										
									} else {
										String msg = json.getString("msg");
										Toast.makeText(ActivityJobClass.this, msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									CustomToast.showConnectFailedToast(ActivityJobClass.this,
											R.string.toast_connect_server_failed,
											Toast.LENGTH_SHORT);
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException e,
									String s) {
								CustomToast.showConnectFailedToast(ActivityJobClass.this,
										R.string.toast_connect_server_failed,
										Toast.LENGTH_SHORT);
							}
						});
			}
		}.start();
	}
	
	/**
	 * Sets the result before leaving and pops the course structure pushed in onCreate.
	 */
	@Override
	public void onBackPressed() {
		setResult(Constant.ACTIVITY_RESULT_CODE_COURSEDETAIL);
		MyApplication.getInstance().popCourseStruct();
		super.onBackPressed();
	}
}
