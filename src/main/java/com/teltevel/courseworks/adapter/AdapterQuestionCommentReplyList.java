/*
 * Adapts a list of QuestionComment replies into the reply rows of one comment in
 * ActivityQuestionDetail. getView inflates and binds a row once per position and caches it in
 * lmap. A touch on a row's reply button either starts login or, when the activity isn't already
 * commenting, opens its editor aimed at that reply. The context must be an ActivityQuestionDetail,
 * because the touch listener casts it.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityQuestionDetail;
import com.teltevel.courseworks.entity.question.QuestionComment;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.MouseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:考试样题评论回复的适配器
 */
public class AdapterQuestionCommentReplyList extends BaseAdapter {

	/**
	 * Starts as the adapter's own list: the constructor copies the caller's replies into it, while
	 * setReplys replaces it with the caller's list.
	 */
	private List<QuestionComment> replys = new ArrayList<QuestionComment>();
	/**
	 * Keeps one inflated row per position. convertView is never reused, so a cached row shows its
	 * original data until clearReplys or setReplys empties this map.
	 */
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private Context context;
	private Long commentId;
	private Integer currentCommentPosition;
	private Integer currentFloor;

	public AdapterQuestionCommentReplyList(Context context,
			List<QuestionComment> replys, Long commentId,Integer currentCommentPosition,Integer currentFloor) {
		this.context = context;
		if(replys != null)this.replys.addAll(replys);
		this.commentId = commentId;
		this.currentCommentPosition = currentCommentPosition;
		this.currentFloor = currentFloor;
	}

	@Override
	public int getCount() {
		return replys.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= replys.size()?null:replys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return replys.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final QuestionComment reply;
		if (lmap.containsKey(position)) {
			view = lmap.get(position);
		} else {
			reply = replys.get(position);
			view = View.inflate(context,
					R.layout.item_question_comment_reply, null);
			// 获取id
			final TextView tvNickName1 = (TextView) view
					.findViewById(R.id.tv_comment_reply_nickname1);
			final Button btnReply = (Button) view
					.findViewById(R.id.btn_comment_reply);
			final TextView tvIndex = (TextView) view
					.findViewById(R.id.tv_comment_reply_index);
			final TextView tvContent = (TextView) view
					.findViewById(R.id.tv_comment_reply_content);
			final TextView tvHf = (TextView) view
					.findViewById(R.id.tv_comment_reply_nickname_hf);
			final TextView tvNickName2 = (TextView) view
					.findViewById(R.id.tv_comment_reply_nickname2);
			final TextView tvDateline = (TextView) view
					.findViewById(R.id.tv_comment_reply_dateline);
			// 设置数据
			tvNickName1.setText(reply.getAuthor().getNickName());
			// A reply whose rid equals commentId is shown without the reply label and target
			// nickname; any other reply shows getrName as its target.
			if (reply.getRid().equals(commentId)) {
				tvHf.setVisibility(View.GONE);
				tvNickName2.setVisibility(View.GONE);
			} else {
				tvNickName2.setText(reply.getrName());
			}
			tvDateline.setText(reply.getDateline());
			// Reply number, then floor; for example, position 0 with currentFloor 3 gives "1#3楼".
			String indexLou = ((position+1)+"#"+currentFloor+"楼");
			tvIndex.setText(indexLou);
			tvContent.setText(reply.getContent());
			// 设置监听器
			btnReply.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN acts, and every event returns true, so the button consumes
					// the whole touch. MouseUtils.isHaveClick stays true when the user is sent to
					// login or the activity is already commenting, and it is reset only after the
					// editor opens.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						MouseUtils.isHaveClick = true;
						ActivityQuestionDetail aqd = (ActivityQuestionDetail)context;
						// 跳转到登录页面
						if(!Constant.isLogin()){
							Intent intent = new Intent(context,ActivityLogin.class);
							// Request code 27 tags this login request in the result delivered back
							// to aqd.
							aqd.startActivityForResult(intent, 27);
							return true;
						}
						// 判断界面是否正在回复
						if(!aqd.isCurrentCommenting()){
							// 改变标记
							aqd.showCommentEditText(true);
							aqd.setCurrentQuestionReplyId(reply.getId());
							aqd.setCurrentQuestionReplyPosition(currentCommentPosition);
							MouseUtils.isHaveClick = false;
						}
						break;
					}
					return true;
				}
			});
			lmap.put(position, view);
		}
		return view;
	}
	
	//清空数据
	public void clearReplys(){
		// Both the data and the row cache are emptied before notifying, so no cached row can be
		// shown for a position that no longer exists.
		this.replys.clear();
		this.lmap.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Description:刷新评论回复数据
	 */
	public void setReplys(List<QuestionComment> replys){
		// The row cache is cleared here, so every position is rebuilt from the new list.
		this.replys = replys;
		this.lmap.clear();
		this.notifyDataSetChanged();
	}

}
