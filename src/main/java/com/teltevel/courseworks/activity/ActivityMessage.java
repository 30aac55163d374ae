/*
 * Shows the signed-in user's message inbox as a paged, pull-to-refresh list of swipeable rows, and
 * lets the user mark messages read or delete them on the server. loadMessage fetches one page with
 * the passport token from shared preferences and passes the raw JSON to loadResout, which parses
 * it, refills or extends the shared list, and switches between the list, no-data and load-failed
 * views. initData first renders the JSON cached from an earlier successful load, then fetches page
 * 1 from the network. The adapter reads the same list and selectSet, which holds row positions.
 * The mark-read, delete and confirm-dialog paths turn selectSet into "id:type" strings for
 * changeState and deleteMessage. editState decides both the top-bar button and how rows draw and
 * react: in STATE_EDIT rows open messages, and in STATE_CANCEL taps toggle selection.
 */
package com.teltevel.courseworks.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.customview.wiperefreshlistview.XListView;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.SwipeLayout;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.adapters.BaseSwipeAdapter;
import com.teltevel.courseworks.entity.KgcMessage;
import com.teltevel.courseworks.entity.MessagesResult;
import com.teltevel.courseworks.my.activity.SaverTicketActivity;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zzhoujay.richtext.OnURLClickListener;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this activity with the activity router under the name "ActivityMessage".
 */
@Router("ActivityMessage")
public class ActivityMessage extends BaseActivity {

	private static final String TAG = "ActivityMessage";
	/**
	 * Shared-preferences key that holds the raw JSON of the first successful page response, which
	 * initData shows before the network answers.
	 */
	private static final String ACTIVITY_MESSAGE_CATCH= "activity_message_catch";
	private TopBar topbar;
	private LinearLayout llLoadFailed, llNoData, llEdit;
	private Button btnReload, btnDelete, btnMarkReaded, btnSelectAll, btnAllDelete;
	private XListView listView;
	/**
	 * When this is "open.from.broadcast", leaving the screen starts ActivityIndex first, so the
	 * user does not simply close the app.
	 */
	private String openFrom = "open.from.activity";//打开类型;
	private ListViewAdapter adapter;
	/**
	 * 1-based page number sent to the server; a failed load-more steps it back by one in
	 * loadMessage's failure callback.
	 */
	private int page = 1;
	/**
	 * STATE_EDIT is normal browsing with the button reading "编辑", STATE_CANCEL is selection mode
	 * with the button reading "取消", and STATE_HIDE hides the button.
	 */
	private int editState = STATE_EDIT;//编辑状态 隐藏 编辑 取消
	private static final int STATE_HIDE = 1;//编辑状态 隐藏
	private static final int STATE_EDIT = 2;//编辑状态  编辑
	private static final int STATE_CANCEL = 3;//编辑状态   取消
	private boolean isSelectAll = false;//是否全选
	private MessagesResult msgResult;
	/**
	 * Copied from the server response; 1 means there are no further pages, so onLoadMore refuses
	 * to fetch.
	 */
	private int isLast = 0;
	private Dialog mDialog;
	private static final int DIALOG_TYPE_DELETE = 1;//删除
	private static final int DIALOG_TYPE_READED = 2;//设为已读
	private static final int DIALOG_TYPE_ALL_DELETE = 3;//全部删除

	/**
	 * Server link codes that choose row behaviour: 1 renders the title as rich text with clickable
	 * links, 3 only marks the row read, 2 blocks opening private messages (type "1"), and 4 opens
	 * SaverTicketActivity.
	 */
	private final int IS_BBS_link = 1;
	private final int IS_BBS_DELETE = 3;
	private final int IS_NOT_CLICK = 2;
	private final int IS_YHQ_CLICK = 4;

	private final List<KgcMessage> listAll = new ArrayList<>();
	private final int allRead = 0;
	private final int allDel = 0;
	private final int isLastOne = 0;
	private final int pageIndex = 1;

	/**
	 * 设置已经读了
	 * @param jsonObject
	 * @throws JSONException
	 */
	public void sendReadMessageState(JSONObject jsonObject) throws JSONException {
		// Reads messageId from the link JSON and reports it with ":1" appended, for example
		// "42:1". isAll 0 means that on success changeState marks read only the rows currently in
		// selectSet.
		String  messageId= jsonObject.getString("messageId");
		String url = UrlUtils.updateMessageStatus(
				SharedPrefsUtils.getValue(Constant.PASSPORT, ""), messageId+":1");
		changeState(url, 0);
	}
	/**
	 * Last parsed response, or null when parsing failed; item clicks consult link codes only when
	 * this is set.
	 */
	MessagesResult messageResult = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		Intent intent = getIntent();
		// The default "open.from.activity" is kept unless the launching intent supplies its own
		// marker.
		if(intent.getStringExtra("open_from")!=null){
			openFrom = intent.getStringExtra("open_from");
		}
		initView();
		page = 1;
		initData();

	}

	/**
	 * 获取缓存数据
	 */
	private void initData(){
		// Shows the cached JSON first as a non-load-more result, so the list is cleared and filled
		// from the cache before the network reply replaces it.
		String resout = SharedPrefsUtils.getValue(ACTIVITY_MESSAGE_CATCH, "");
		if (!StringUtils.isEmpty(resout)){
			loadResout(resout,false);
		}
		// Re-arms caching so the next successful network response overwrites the stored JSON.
		isFirstLoad = true;
		loadMessage(page,false);

	}

	/**
	 * true shows the whole-inbox buttons (mark all read, delete all); false shows the buttons that
	 * act on the current selection. Callers pass selectSet.size() == 0, so an empty selection
	 * falls back to the whole-inbox actions.
	 */
	private void changeShowView(boolean isAlldelete) {
		if(isAlldelete){
			btnDelete.setVisibility(View.GONE);
			btnMarkReaded.setVisibility(View.GONE);
			btnAllDelete.setVisibility(View.VISIBLE);
			btnSelectAll.setVisibility(View.VISIBLE);
		}else{
			btnDelete.setVisibility(View.VISIBLE);
			btnMarkReaded.setVisibility(View.VISIBLE);
			btnAllDelete.setVisibility(View.GONE);
			btnSelectAll.setVisibility(View.GONE);

		}
	}

	/**
	 * selectSet stores indexes into list, not message ids, so it only means something against the
	 * current list contents.
	 */
	private final List<KgcMessage> list = new ArrayList<>();
	private final Set<Integer> selectSet = new HashSet<>();

	private void initView() {

		topbar = (TopBar) findViewById(R.id.topbar);
		topbar.setRightButtonTextColor(Color.parseColor("#64b21e"));
		topbar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
			@Override
			public void leftClick() {
				// The left button mirrors onBackPressed: a screen opened from a broadcast returns
				// to ActivityIndex before it finishes.
				if("open.from.broadcast".equals(openFrom)){
					Intent intent = new Intent(ActivityMessage.this,ActivityIndex.class);
					startActivity(intent);
				}
				finish();
			}

			@Override
			public void rightClick() {
				// From browsing, enters selection mode with the whole-inbox action bar. From any
				// other state, returns to browsing, which clears the selection.
				if(editState == STATE_EDIT){
					changeShowView(true);
					switchEditButtonState(STATE_CANCEL);
				}else{
					switchEditButtonState(STATE_EDIT);
				}
			}

			@Override
			public void rightImageButtonClick() {

			}
		});
		//编辑模式
		llEdit = (LinearLayout) findViewById(R.id.ll_edit);


		btnSelectAll = (Button) findViewById(R.id.btn_select_all);
		btnSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends an empty id list with isAll 1, so on a success code every loaded row is
				// set to status "1" locally.
				showProgressDialog();
				String url = UrlUtils.updateMessageStatus(
						SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "");
				changeState(url, 1);

			}
		});
		btnAllDelete = (Button) findViewById(R.id.btn_all_delete);
		btnAllDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog quotes msgTotal, the server-reported total, which can be larger than
				// the number of rows loaded.
				showConfirmDialog(DIALOG_TYPE_ALL_DELETE,msgTotal);

			}
		});
		btnMarkReaded = (Button) findViewById(R.id.btn_mark_readed);
		btnMarkReaded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds "id:type," for each selected index and goes ahead only if at least one
				// selected row still has status "0". For example, ids 7 (type 0) and 9 (type 1)
				// give "7:0,9:1,", trimmed to "7:0,9:1".
				if (selectSet.size() == 0) {
					CustomToast.showToast(ActivityMessage.this, "请选择要标记为已读的消息",
							Toast.LENGTH_SHORT);
				} else {
					String messageIds = "";
					boolean isAllReded = false;
					for(int i:selectSet){
						messageIds += list.get(i).getId() + ":"
								+ list.get(i).getType() + ",";
						if("0".equals(list.get(i).getStatus())){
							isAllReded = true;
						}
					}
					if(!isAllReded){
						CustomToast.showToast(ActivityMessage.this, "请选择未读消息",
								Toast.LENGTH_SHORT);
						return;
					}
					final String messageIds2 = messageIds.substring(0,
							messageIds.length() - 1);
					showProgressDialog();
					// The request is started from a separate thread; the result still arrives
					// through changeState's callback.
					new Thread(){
						@Override 
						public void run() {
							String url = UrlUtils.updateMessageStatus(
									SharedPrefsUtils.getValue(Constant.PASSPORT, ""), messageIds2);
							changeState(url,0);

						}
					}.start();
				}

			}
		});
		btnDelete = (Button) findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectSet.size() == 0) {
					CustomToast.showToast(ActivityMessage.this, "请选择要删除的消息",
							Toast.LENGTH_SHORT);
				} else {
					showConfirmDialog(DIALOG_TYPE_DELETE,selectSet.size());
				}
			}
		});

		llLoadFailed = (LinearLayout) findViewById(R.id.ll_loadfailed);
		llNoData = (LinearLayout) findViewById(R.id.ll_NoData);
		btnReload = (Button) findViewById(R.id.btn_reload);
		btnReload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reload always starts again from page 1 and replaces the list.
				page = 1;
				loadMessage(page,false);
			}
		});
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Resetting isLast lets load-more work again after a refresh.
				page = 1;
				isLast = 0;
				loadMessage(page,false);
			}

			@Override
			public void onLoadMore() {
				// If this fetch fails, loadMessage's failure callback decrements page again.
				page++;
				if (isLast == 1) {
					CustomToast.showToast(ActivityMessage.this, "没有啦，到底啦",
							Toast.LENGTH_SHORT);
					return;
				}
				loadMessage(page,true);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Adapter positions run one ahead of list indexes, so the first real row, at
				// position 1, maps to list index 0.
				position = position - 1;
				JLog.e("onItemClick");
				if(messageResult!=null){
					// For link 1 rows, the rich-text URL click in fillValues does the work, so a
					// tap on the whole row is ignored.
					if(list.get(position).getLink()==IS_BBS_link){
						return;
					}
					// IS_BBS_DELETE rows are only marked read and their title
					// toasted. They never open a page.
					if(list.get(position).getLink()==IS_BBS_DELETE){
						String messageIds =  list.get(position).getId() + ":1";
						String url = UrlUtils.updateMessageStatus(
								SharedPrefsUtils.getValue(Constant.PASSPORT, ""), messageIds);
						selectSet.clear();
						// Narrowing selectSet to this one row makes changeState's success path
						// mark exactly this row read.
						selectSet.add(position);
						changeState(url,0);
						ToastUtils.show(list.get(position).getTitle()+"");
						return;
					}
				}
				if(view == null){
					return;
				}
				// While browsing, a tap on the row whose swipe menu is open (the tag holds its
				// position) only closes the menu. Any other tap marks the row read locally and
				// opens its target.
				if(editState == STATE_EDIT){
					final SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
					if(swipeLayout.getOpenStatus() == SwipeLayout.Status.Open && swipeLayout.getTag().toString().equals(position+"")){
						swipeLayout.close();
					}else{
						list.get(position).setStatus("1");
						adapter.notifyDataSetChanged();
						// The row opens unless it is both link 2 and a private message (type "1").
						// Link 4 opens SaverTicketActivity; any other link opens the detail screen
						// with the id and type.
						if(list.get(position).getLink()!=IS_NOT_CLICK || !"1".equals(list.get(position).getType())) {
							if(list.get(position).getLink()==IS_YHQ_CLICK){
								Intent intent = new Intent(ActivityMessage.this,
										SaverTicketActivity.class);
								startActivity(intent);
							}else{
								Intent intent = new Intent(ActivityMessage.this,
										ActivityMessageDetail.class);
								intent.putExtra("messageId",
										list.get(position).getId());
								intent.putExtra("type", list.get(position).getType());
								intent.putExtra("open_from",
										"open.from.activity");
								startActivity(intent);
							}
						}


					}

				}else{
					// In selection mode, a tap toggles the row in or out of the selection.
					isContains(position);
				}
			}
		});
		adapter = new ListViewAdapter(this);
		listView.setAdapter(adapter);

	}

	/**
	 * Toggles one row index in selectSet. The action bar switches to the whole-inbox buttons when
	 * the selection becomes empty, then the rows are redrawn.
	 */
	private void isContains(int position) {
		if(selectSet.contains(position)){
			selectSet.remove(position);
		}else{
			selectSet.add(position);
		}
		changeShowView(selectSet.size() == 0);
		adapter.notifyDataSetChanged();
	}


	/**
	 * Sends a status-update GET to url. On code 1, isAll 1 marks every loaded row read and any
	 * other value marks only the selectSet rows; then the selection is cleared and the screen
	 * returns to browsing. Other codes show the server's msg. Both callbacks close the progress
	 * dialog first.
	 */
	public void changeState(String url, final int isAll){
		OkHttpClientManager.get(url, new OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {
				closeProgressDialog();
				CustomToast.showConnectFailedToast(ActivityMessage.this, R.string.toast_connect_server_failed,
						Toast.LENGTH_SHORT);
			}
			@Override
			public void onResponse(Response response) {
				closeProgressDialog();
				try {
					JSONObject object = new JSONObject(
							response.body().string());
					if (object.getInt("code") == 1) {
						if(isAll==1){
							for(int i = 0;i<list.size();i++){
								list.get(i).setStatus("1");
							}
						}else{
							for(Integer i:selectSet){
								list.get(i).setStatus("1");
							}
						}
						selectSet.clear();
						switchEditButtonState(STATE_EDIT);
					} else {
						CustomToast.showToast(ActivityMessage.this, object.getString("msg"),
								Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					CustomToast.showConnectFailedToast(ActivityMessage.this, R.string.toast_connect_server_failed,
							Toast.LENGTH_SHORT);
				} catch (IOException e) {

					e.printStackTrace();
				}
			}

		});
	}

	private void loadMessage(int page,final boolean isLoadMore) {
		// The page number is sent as text together with the stored passport token.
		String url = UrlUtils.loadMessage(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), page+"");
		JLog.e(url);
		OkHttpClientManager.get(url, new OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {
				if (isLoadMore) {
					listView.stopLoadMore();
					ActivityMessage.this.page--;
				} else {
					listView.stopRefresh();
				}
				llNoData.setVisibility(View.GONE);
				// The load-failed view appears only when nothing is loaded; rows already shown
				// stay visible after a failed fetch.
				if (list.size() == 0) {
					showOrHide(false);
					switchEditButtonState(STATE_EDIT);

				}
				ToastUtils.show(getResources().getString(R.string.toast_connect_server_failed));
			}

			@Override
			public void onResponse(Response response) {
				try {
					final String res = response.body().string();
					loadResout(res, isLoadMore);

				} catch (IOException e) {
					JLog.e(e.getMessage());
					e.printStackTrace();
					// An unreadable body is handled exactly like a network failure.
					onFailure(null, e);
				}
			}
		});

	}

	private boolean isFirstLoad = true;
	/**
	 * Handles both cached and network JSON. A non-load-more result clears list first so page 1
	 * replaces it, while a load-more result appends to it.
	 */
	private void loadResout(String res, boolean isLoadMore) {
		if (isLoadMore) {
			listView.stopLoadMore();
		} else {
			list.clear();
			listView.stopRefresh();
		}

		try {
			messageResult = GsonUtiles.getInstance().fromJson(
					res, MessagesResult.class);
			JLog.e(res);

		} catch (Exception e) {
			JLog.e(e.getMessage());
			messageResult = null;

		}
		// Unparseable JSON returns here after stopping the list's spinners; the rest of the method
		// needs a parsed result.
		if (messageResult == null) {
			return;
		}
		// msgTotal is the count quoted by the delete-all dialog.
		msgTotal = messageResult.getTotal();
		isLast = messageResult.getIsLast();
		// isLast 1 turns off pull-to-load while keeping pull-to-refresh.
		if(isLast==1){
			listView.setPullLoadEnable(false);
			listView.setFooterDividersEnabled(false);
			listView.setPullRefreshEnable(true);
		}else{
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
		}
		if (messageResult != null && messageResult.getCode() == 1) {
			//首次加载成功时执行缓存
			if (isFirstLoad) {
				isFirstLoad = false;
				SharedPrefsUtils.putValue(ACTIVITY_MESSAGE_CATCH, res);
			}
			// An empty page with no rows at all shows the no-data view. An empty load-more page
			// after existing rows only turns off further loading.
			if (messageResult.getMessage().size() == 0) {
				if (list.size() == 0) {
					llNoData.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					topbar.setRightBtnIsVisible(false);
					llEdit.setVisibility(View.GONE);
				} else {
					llEdit.setVisibility(View.VISIBLE);
					listView.setPullLoadEnable(false);
					listView.setPullRefreshEnable(true);
					CustomToast.showToast(ActivityMessage.this, "没有啦，到底啦", Toast.LENGTH_SHORT);
				}

			} else {
				llEdit.setVisibility(View.VISIBLE);
				list.addAll(messageResult.getMessage());
				topbar.setRightBtnIsVisible(true);
				llNoData.setVisibility(View.GONE);

				// Keeps selection mode if the user was in it and otherwise switches to browsing;
				// both states clear selectSet, because appended or replaced rows make old indexes
				// stale.
				switchEditButtonState(editState == STATE_HIDE ? STATE_EDIT : editState);
				showOrHide(true);
				changeShowView(true);
				// The success toast appears only for page 2 and later, that is, after a load-more.
				if(page>=2){
					CustomToast.showToast(ActivityMessage.this, "加载成功", Toast.LENGTH_SHORT);

				}
			}
		} else if (messageResult != null) {
			llNoData.setVisibility(View.GONE);
			if (list.size() == 0) {
				showOrHide(false);
				switchEditButtonState(STATE_HIDE);
			} else {
				showOrHide(true);
				switchEditButtonState(STATE_EDIT);

			}
			CustomToast.showToast(ActivityMessage.this, messageResult.getMsg(), Toast.LENGTH_SHORT);
		} else {
			llNoData.setVisibility(View.GONE);
			if (list.size() == 0) {
				showOrHide(false);
				switchEditButtonState(STATE_HIDE);
			} else {
				showOrHide(true);
				switchEditButtonState(STATE_EDIT);
			}
			CustomToast.showToast(ActivityMessage.this, "服务器连接失败", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Applies a state to the top-bar button and the action bar, then records it in editState. Both
	 * visible states clear selectSet.
	 */
	private void switchEditButtonState(int state) {
		switch (state) {
			case STATE_HIDE:
				topbar.setRightBtnIsVisible(false);
				break;
			case STATE_EDIT:
				topbar.setRightBtnIsVisible(true);
				topbar.setRightButtonText("编辑");
				topbar.setRightButtonTextSize(16);
				llEdit.setVisibility(View.GONE);
				selectSet.clear();
				adapter.notifyDataSetChanged();
				break;
			case STATE_CANCEL:
				topbar.setRightBtnIsVisible(true);
				topbar.setRightButtonText("取消");
				topbar.setRightButtonTextSize(16);
				llEdit.setVisibility(View.VISIBLE);

				isSelectAll = false;
				selectSet.clear();
				HashSet<Integer>tempHashSet = new HashSet<>(selectSet);
				for(Integer i:tempHashSet){
					if(i>=list.size()){
						selectSet.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		editState = state;
	}

	@Override
	public void onBackPressed() {
		// In selection mode, back leaves selection mode instead of leaving the screen; with no
		// rows, the edit button is hidden altogether.
		if (editState == STATE_CANCEL) {
			if (list != null && list.size() > 0) {
				if (llEdit != null) {
					llEdit.setVisibility(View.VISIBLE);
				}
				switchEditButtonState(STATE_EDIT);
			} else {
				switchEditButtonState(STATE_HIDE);
				if (llEdit != null) {
					llEdit.setVisibility(View.GONE);
				}
			}

			return;
		}
		// A screen opened from a broadcast passes the same marker on to ActivityIndex before
		// closing.
		if("open.from.broadcast".equals(openFrom)){
			Intent intent = new Intent(ActivityMessage.this,ActivityIndex.class);
			intent.putExtra("open_from", "open.from.broadcast");
			startActivity(intent);
		}
		super.onBackPressed();
	}



	/**
	 * ListView Adapter
	 *
	 */
	private class ListViewAdapter extends BaseSwipeAdapter {
		private final Context mContext;
		public ListViewAdapter(Context context) {
			mContext = context;
		}


		/**
		 * Id of the swipe container inside each item layout, used by the base adapter and by
		 * fillValues.
		 */
		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; row data is always read straight from list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}



		@Override
		public View generateView(int position, ViewGroup parent) {
			return LayoutInflater.from(mContext).inflate(
					R.layout.item_message, parent, false);
		}
		@Override
		public void fillValues(final int position, View convertView) {
			final SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
			// The position is stored as a string so onItemClick can tell which row's swipe menu is
			// open.
			swipeLayout.setTag(position+"");
			// Rows can swipe only while browsing; in selection mode they are closed and locked.
			if(editState == STATE_EDIT){
				swipeLayout.setSwipeEnabled(true);
			}else{
				swipeLayout.close();
				swipeLayout.setSwipeEnabled(false);

			}

			TextView title = (TextView) convertView.findViewById(R.id.title);
			ImageView iconView = (ImageView) convertView.findViewById(R.id.icon_label);
			TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_time);
			ImageView ivStatus = (ImageView) convertView.findViewById(R.id.iv_state);
			TextView title2 = (TextView) convertView.findViewById(R.id.title2);

			final KgcMessage msg=list.get(position);
			LinearLayout llMenu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
			// The swipe menu deletes only this row. selectSet is narrowed to this position so
			// deleteMessage's success path removes the matching index.
			llMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JLog.e("删除的位置",""+position);
					swipeLayout.close();
					selectSet.clear();
					selectSet.add(position);
					final String	messageIds =  list.get(position).getId() + ":" + list.get(position).getType();
					deleteMessage(messageIds);
				}
			});
			// A tap on the title toggles selection only in selection mode; while browsing, row
			// clicks are handled by onItemClick.
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(editState!=STATE_EDIT){
						isContains(position);
					}
				}
			});
			// Link 1 titles are rendered as rich text whose URLs carry JSON. While browsing, a
			// "post" URL opens the BBS detail with id, floor and status and reports the message
			// read. The click is always consumed by returning true.
			if(msg.getLink()==IS_BBS_link){
				title.setVisibility(View.VISIBLE);
				title2.setVisibility(View.GONE);
				RichText.from(msg.getTitle()).autoFix(false).async(false)
						.urlClick(new OnURLClickListener() {
							@Override
							public boolean urlClicked(String url) {
								JLog.e("urlClicked");
								if(editState!=STATE_EDIT){
									return true;
								}
								if(!StringUtils.isEmpty(url)){
									JLog.e(url);
									try {
										JSONObject jsonObject = new JSONObject(url);
										if("post".equals(jsonObject.getString("type"))){
											AppUtiles.startBbsDetailesActivity(jsonObject.getString("id"),
													jsonObject.getString("floor"), jsonObject.getString("status"));
											sendReadMessageState(jsonObject);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
								return true;
							}
						}).into(title);
			}else{
				title.setVisibility(View.GONE);
				title2.setVisibility(View.VISIBLE);
				title2.setText(msg.getTitle());
			}


			// Status "0" means unread and shows the unread marker.
			if ("0".equals(msg.getStatus())) {
				ivStatus.setVisibility(View.VISIBLE);
			} else {
				ivStatus.setVisibility(View.GONE);
			}
			// While browsing, the icon shows the message type, and unknown types fall back to the
			// broadcast icon. In selection mode, it shows the row's checked state.
			if(editState==STATE_EDIT){
				if ("0".equals(msg.getType())) {//广播
					iconView.setBackgroundResource(R.drawable.icon_message_broadcast);

				} else if ("1".equals(msg.getType())) {//私信
					iconView.setBackgroundResource(R.drawable.icon_message_push_message);

				} else {//默认广播

					iconView.setBackgroundResource(R.drawable.icon_message_broadcast);
				}
			}else{
				if(selectSet.contains(position)){
					iconView.setBackgroundResource(R.drawable.icon_download_select);
				}else{
					iconView.setBackgroundResource(R.drawable.icon_download_unselect);
				}
			}
			// The icon toggles selection in any mode. isSelectAll records whether every loaded row
			// is now selected.
			iconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(selectSet.contains(position)){
						selectSet.remove(position);
					}else{
						selectSet.add(position);
					}
					changeShowView(selectSet.size()==0);
					isSelectAll = list.size() == selectSet.size();
					adapter.notifyDataSetChanged();

				}
			});
			tvStatus.setText(msg.getDate());

		}
	}

	@Override
	public void showProgressDialog() {
		// Shows the shared progress dialog with the loading text; closeProgressDialog dismisses it
		// through the same utility.
		ProgressDialogUtils.showProgressDialog(this, getResources()
				.getString(R.string.loading));
	}

	@Override
	public void closeProgressDialog() {
		ProgressDialogUtils.closeProgressDialog();
	}

	/**
	 * Server-reported total number of messages, set on each parsed response.
	 */
	private int msgTotal; //消息总数

	/**
	 * true shows the list and hides the load-failed view; false does the reverse.
	 */
	private void showOrHide(boolean isShow) {
		if (isShow) {
			llLoadFailed.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			llLoadFailed.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the confirmation dialog from the dialog_confirm_buy_course layout. Confirm runs a
	 * deletion for the two delete types; either button cancels the dialog.
	 */
	private void showConfirmDialog(final int type, int selectedNum) {
		View view = View.inflate(this, R.layout.dialog_confirm_buy_course,
				null);
		TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
		if (type == DIALOG_TYPE_DELETE) {
			tvTips.setText("您将要删除 " + selectedNum + " 条信息，是否删除");
		} else if (type == DIALOG_TYPE_READED) {
			tvTips.setText("确定要将选中内容设为已读？");
		}else if(type == DIALOG_TYPE_ALL_DELETE){
			tvTips.setText("您将要删除 " + selectedNum + " 条信息，是否删除");
		}

		final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				if(type==DIALOG_TYPE_DELETE){
					// Joins the selected rows as "id:type" and drops the trailing comma, for
					// example "7:0,9:1". btnDelete opens this dialog only with a non-empty
					// selection.
					String  messageIds = "";
					for(int i:selectSet){
						messageIds +=  list.get(i).getId() + ":" + list.get(i).getType() + ",";
					}
					messageIds = messageIds.substring(0,
							messageIds.length() - 1);
					deleteMessage(messageIds);
				}else if(type==DIALOG_TYPE_ALL_DELETE){
					// An empty id list means delete everything, and deleteMessage's success path
					// then clears the whole local list.
					final String  messageIds = "";
					deleteMessage(messageIds);
				}
			}
		});
		final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(view);
		mDialog.show();
	}

	/**
	 * Sends the delete GET. On code 1 it removes the rows locally, then reloads page 1 and returns
	 * to browsing, unless the list is empty and the server marked the last page.
	 */
	private void deleteMessage(final String messageIds) {
		showProgressDialog();
		String url = UrlUtils.deleteMessage(
				SharedPrefsUtils.getValue(Constant.PASSPORT, ""), messageIds);
		JLog.e(url);
		OkHttpClientManager.get(url, new OkHttpCallBack() {
			@Override
			public void onFailure(Request request, IOException e) {
				closeProgressDialog();
				CustomToast.showConnectFailedToast(ActivityMessage.this, R.string.toast_connect_server_failed,
						Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponse(Response response) {
				closeProgressDialog();
				if (response != null) {
					try {
						JSONObject object = new JSONObject(
								response.body().string());
						if (object.getInt("code") == 1) {
							if (messageIds != null && "".equals(messageIds) && messageIds.length()==0) {
								list.clear();

							} else {
								// Removes the selected indexes from highest to lowest so each
								// removal does not shift the ones still waiting. For {1, 4}, index
								// 4 is removed before index 1.
								List<Integer> tempList = new ArrayList<Integer>(selectSet);
								Collections.sort(tempList);
								for(int i = tempList.size()-1;i>=0;i--){
									int j = tempList.get(i);
									list.remove(j);
								}
							}
							// When the list is empty and the last parsed response said there are
							// no more pages, the no-data view is shown and no reload follows.
							if(list.size()==0){
								if(messageResult!=null){
									isLast = messageResult.getIsLast();
									if(isLast==1){
										listView.setVisibility(View.GONE);
										llNoData.setVisibility(View.VISIBLE);
										llEdit.setVisibility(View.GONE);
										topbar.setRightBtnIsVisible(false);
										return;
									}
								}
								llEdit.setVisibility(View.GONE);
							}
							// Otherwise page 1 is fetched again to refill the list, and the screen
							// returns to browsing.
							page = 1;
							loadMessage(page,false);
							selectSet.clear();
							switchEditButtonState(STATE_EDIT);

						} else {
							CustomToast.showToast(ActivityMessage.this, object.getString("msg"),
									Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CustomToast.showConnectFailedToast(ActivityMessage.this, R.string.toast_connect_server_failed,
								Toast.LENGTH_SHORT);
					}
				} else {
					CustomToast.showConnectFailedToast(ActivityMessage.this, R.string.toast_connect_server_failed,
							Toast.LENGTH_SHORT);
				}
			}
		});
	}

}
