/*
 * Binds the comment rows of a question-detail screen and handles the like and reply buttons on
 * each row. Every row view is inflated once per position and cached in lmap together with its
 * ViewHolder, so the content set on first display is never rebound until clearComments empties the
 * cache. The like button checks login and sends a "questionZan" GET request on a new thread. On
 * code 1 it shows a "+1" animation, updates the shown count and the comment object, and refreshes
 * the list after 500 ms. The reply button asks the hosting ActivityQuestionDetail to open its
 * editor for that comment. That activity then uses the position-based getters to reach the row's
 * reply adapter, reply count and reply button.
 */
package com.teltevel.courseworks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityQuestionDetail;
import com.teltevel.courseworks.customview.CustomToast;
import me.crosswall.photo.pick.widget.RoundImageView;
import com.teltevel.courseworks.customview.URLImageGetter;
import com.teltevel.courseworks.entity.MessagesResult;
import com.teltevel.courseworks.entity.question.QuestionComment;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.MouseUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/*
 * 疑难问题内容的评论列表
 * 
 */
@SuppressLint("UseSparseArrays")
public class AdapterQuestionCommentList extends BaseAdapter{
	
	// 点赞的动画显示
	private TextView tvAnimate;
	
	// 保存所有的View对象
	private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	
	/**
	 * Owned by the adapter. The constructor copies the caller's entries into it, and addComments
	 * appends to it or replaces its contents.
	 */
	private List<QuestionComment> comments = new ArrayList<QuestionComment>();
	
	//当前的评论按钮是否点击
	private Boolean isHaveClick = false;
	
	/**
	 * Both touch handlers and the like path cast this to ActivityQuestionDetail, so the adapter
	 * works only when it is hosted by that activity.
	 */
	private Context context;

	// 用户登录成功后保持的passport
	private String currentPassport;
	
	/**
	 * A null or empty list leaves the adapter with no rows. The passport is sent with later like
	 * requests.
	 */
	public AdapterQuestionCommentList(Context context, List<QuestionComment> list, String currentPassport) {
		super();
		this.context = context;
		if(list != null && list.size() > 0) {
			this.comments.addAll(list);
		}
		this.currentPassport = currentPassport;
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end, whereas getItemId would throw for the same position.
		return position >= comments.size() ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return comments.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final QuestionComment comment = comments.get(position);
		View view = null;
		// convertView is ignored. A cached row is returned exactly as first bound, so row content
		// changes only through the direct view updates below or after clearComments.
		if(lmap.containsKey(position)) {
			view = lmap.get(position);
		} else {
			view = View.inflate(context, R.layout.item_question_comment, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.ivHeadImage = (RoundImageView)view.findViewById(R.id.iv_headImage);
			viewHolder.tvNickName = (TextView)view.findViewById(R.id.tv_comment_nickname);
			viewHolder.tvDateLine = (TextView)view.findViewById(R.id.tv_comment_dateline);
			viewHolder.tvIndex = (TextView)view.findViewById(R.id.tv_comment_index);
			viewHolder.tvContent = (TextView)view.findViewById(R.id.tv_comment_content);
			viewHolder.ibZan = (ImageButton)view.findViewById(R.id.ib_comment_zan);
			viewHolder.tvZan = (TextView)view.findViewById(R.id.tv_comment_zan_nums);
			viewHolder.tvZanAnimate = (TextView)view.findViewById(R.id.tv_comment_zan_animate);
			viewHolder.ibComment = (ImageButton)view.findViewById(R.id.ib_comment_reply);
			viewHolder.tvCommentNums = (TextView)view.findViewById(R.id.tv_comment_nums);
			viewHolder.lvReplys = (ListView)view.findViewById(R.id.lv_question_comment_reply);
			viewHolder.llReplys = (LinearLayout)view.findViewById(R.id.ll_question_comment_reply);
			view.setTag(viewHolder);
			// The row is cached before it is bound, so the by-position getters can reach it as
			// soon as it has been displayed once.
			lmap.put(position, view);
			
			// 头像
			LoadImageUtil.loadImage(viewHolder.ivHeadImage, comment.getAuthor().getAvatar(), R.drawable.default_student);
			viewHolder.tvNickName.setText(comment.getAuthor().getNickName());
			viewHolder.tvDateLine.setText(comment.getDateline());
			viewHolder.tvIndex.setText(comment.getFloor() + "");
			viewHolder.tvContent.setText(comment.getContent());
			// 判断是否点赞过
			if(comment.getIsZan() == 1) {
				viewHolder.ibZan.setImageResource(R.drawable.question_detail_comment_zan_after);
			}
			// Acts on ACTION_DOWN and returns true for every event, which consumes the touch so
			// the button's normal click handling never runs.
			viewHolder.ibZan.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							dianZanButtonEvent(position, event);
							break;
						case MotionEvent.ACTION_UP:
							
							break;
					}
					return true;
				}
			});
			viewHolder.tvZan.setText(String.valueOf(comment.getZan()));
			viewHolder.ibComment.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Set true on every press and cleared only when the editor actually
							// opens. It therefore stays true after a login redirect or while a
							// comment is already in progress.
							MouseUtils.isHaveClick = true;
							ActivityQuestionDetail aqd = (ActivityQuestionDetail)context;
							if(!Constant.isLogin()) {
								// 跳转到登录界面
								Intent intent = new Intent(context, ActivityLogin.class);
								// Login uses request code 27, the same code as the like path, so
								// the activity gets one kind of result from both.
								aqd.startActivityForResult(intent, 27);
							} else {
								if(!aqd.isCurrentCommenting()) {
									aqd.showCommentEditText(true);
									// Records which comment and row the reply belongs to; the
									// activity can later pass this position to
									// getCommentReplyAdapter, getCommentNumsByPosition and
									// getCommentImageButtonByPosition.
									aqd.setCurrentQuestionReplyId(comments.get(position).getId());
									aqd.setCurrentQuestionReplyPosition(position);

									viewHolder.ibComment.setImageResource(R.drawable.question_detail_comment_reply_ing);
									MouseUtils.isHaveClick = false;
								}
							}
							break;
						case MotionEvent.ACTION_UP:
							
							break;
					}
					
					return true;
				}
			});
			
			// 评论数量处理
			if(comment.getReplys() == null) {
				viewHolder.tvCommentNums.setText("0");
			} else {
				viewHolder.tvCommentNums.setText(String.valueOf(comment.getReplys().size()));
			}
			
			//处理评论
			String htmlstr = escapeHtml(comment.getContent());
			viewHolder.tvContent.setText(htmlstr);
			// Html.fromHtml renders the escaped content as HTML, and URLImageGetter supplies the
			// drawables for any img tags, replacing the plain text set on the line above.
			viewHolder.tvContent.setText(Html.fromHtml(htmlstr, new URLImageGetter(context,viewHolder.tvContent), null));
			// The reply adapter receives this comment's id, row position and floor. clearComments
			// later calls clearReplys on it.
			viewHolder.adapter = new AdapterQuestionCommentReplyList(context, comment.getReplys(), comment.getId(), position, comment.getFloor());
			viewHolder.lvReplys.setAdapter(viewHolder.adapter);

			// The reply area starts hidden when there are no replies; setReplyListViewVisible
			// shows it again after a reply is added.
			if(comment.getReplys() == null || comment.getReplys().size() == 0) {
				viewHolder.llReplys.setVisibility(View.GONE);
			}

		} 
		
		return view;
	}
	
	/**
	 * 点赞事件
	 */
	private void dianZanButtonEvent(final int position, final MotionEvent event) {
		// 首先判断是否登录，没有登录则跳转到登录界面
		if(!Constant.isLogin()) {
			// 跳转到登录界面
			Intent intent = new Intent(context, ActivityLogin.class);
			// Same login redirect and request code as the reply button.
			ActivityQuestionDetail aqd = (ActivityQuestionDetail)context; 
			aqd.startActivityForResult(intent, 27);
		} else {
			final QuestionComment currentComment = comments.get(position);
			// 如果已经点赞过
			if(currentComment.getIsZan() == 1) {
				CustomToast.showToast(context, "你已经点赞过了", Toast.LENGTH_SHORT);
			} else {
				// 如果没有点赞过则，发送请求，进行点赞，包括点赞动画，进行+1显示
				new Thread() {
					public void run() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("", comments.get(position).getId() + "");
						
						// 发送带passport的请求
						if(StringUtils.isNotEmpty(currentPassport)) {
							params.put("passport", currentPassport);
						}
						String url = UrlUtils.getNormalMethodUrlWithParams("questionZan", params);
						Log.i("", "" + url);
						HttpUtils http = new HttpUtils(15000);
						
						http.configCurrentHttpCacheExpiry(1000);
						
						http.send(HttpRequest.HttpMethod.GET,
								url, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> stringResponseInfo) {
								Gson gson = new Gson();
								MessagesResult messagesResult = gson.fromJson(
										stringResponseInfo.result,
										MessagesResult.class);
								// Only code 1 updates anything; any other code leaves the row and
								// the comment unchanged.
								if(messagesResult.getCode() == 1) {
									// 进行点赞动画显示
									QuestionComment currentComment = comments.get(position);
									AdapterQuestionCommentList.this.showZanToast(position, event);
									// 点赞数+1
									ViewHolder viewHolder = (ViewHolder) lmap.get(position).getTag();
									// Because cached rows are never rebound, the count must be
									// written to the view directly. It shows getZan()+1 before the
									// stored count is raised, so both agree: a count of 4 displays
									// 5 and is then stored as 5.
									viewHolder.tvZan.setText(String.valueOf(currentComment.getZan() + 1));
									// 更新当前对象的点赞状态和数字
									currentComment.setIsZan(1);
									currentComment.setZan(currentComment.getZan() + 1);
								} 
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								error.printStackTrace();
								// A network failure only shows the connection-failed toast; the
								// comment stays unliked, so the user can try again.
								CustomToast.showToast(context, context.getResources().getString(R.string.toast_connect_server_failed), Toast.LENGTH_SHORT);
							}
						});
					}
				}.start();
			}
		}
	}

	/**
	 * 点赞动画效果，显示+1
	 */
	@SuppressLint("HandlerLeak")
	private void showZanToast(int position, MotionEvent event) {
		View convertView = lmap.get(position);
		
		ViewHolder viewHolder = (ViewHolder) lmap.get(position).getTag();
		// Switches this row's icon to the liked image, matching what getView would show for isZan
		// == 1.
		viewHolder.ibZan.setImageResource(R.drawable.question_detail_comment_zan_after);

		// Kept in a field so the delayed runnable below can hide the same view.
		tvAnimate = viewHolder.tvZanAnimate;
		tvAnimate.setText("+1");
		Animation animation = AnimationUtils.loadAnimation(convertView.getContext(), R.anim.addone);
		tvAnimate.setVisibility(View.VISIBLE);
		tvAnimate.startAnimation(animation);
		
		// 500毫秒后隐藏+1并刷新列表
		Handler handler = new Handler();
		// new Handler() uses the calling thread's Looper, so this must run on a thread that has
		// one, such as the main thread.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				tvAnimate.setVisibility(View.INVISIBLE);
				// Hides the "+1" after 500 ms and notifies the list; cached rows are returned
				// unchanged, so the count and icon set above remain.
				AdapterQuestionCommentList.this.notifyDataSetChanged();
			}
		}, 500);
	}
	
	// 获取html代码中的第一张图片
	private String getFirstImageFromHtml(String htmlstr, StringBuffer strBuf) {
		// Stays empty when the HTML has no "<img" (the match is case-sensitive), and strBuf then
		// receives the input unchanged.
		String imgstr = "";
		if(StringUtils.contains(htmlstr, "<img")) {
			int startPos = StringUtils.indexOf(htmlstr, "<img");
			int endPos = StringUtils.indexOf(htmlstr, "/>", startPos);
			// Assumes the tag closes with "/>" and has a double-quoted src. For a<img
			// src="p.png"/>b, startPos is 1 and imgstr becomes the whole tag. Within that tag
			// "src=" is found at 5, so the URL starts at 10, after the opening quote, and runs up
			// to the next quote, giving p.png.
			imgstr = StringUtils.substring(htmlstr, startPos, endPos+2);
			startPos = StringUtils.indexOf(imgstr, "src=");
			endPos = StringUtils.indexOf(imgstr, "\"", startPos + 5);
			imgstr = StringUtils.substring(imgstr, startPos+5, endPos);
			
			// 循环去掉所有图片标签
			startPos = StringUtils.indexOf(htmlstr, "<img");
			// Removes every img tag, not only the first, so strBuf receives ab in that example.
			while(startPos != -1) {
				String searchStr = StringUtils.substring(htmlstr, startPos, StringUtils.indexOf(htmlstr, "/>", startPos)+2);
				htmlstr = StringUtils.replace(htmlstr, searchStr, "");
				startPos = StringUtils.indexOf(htmlstr, "<img");
			}
			htmlstr = StringUtils.replace(htmlstr, "", "");
		}
		strBuf.append(htmlstr);
		return imgstr;
	}
	
	public String escapeHtml(String text) {
		
		text = StringUtils.replace(text, "", "&");
		text = StringUtils.replace(text, "", "<");
		text = StringUtils.replace(text, "", ">");
		// Turns &quot; entities back into plain double quotes before getView passes the text to
		// Html.fromHtml.
		text = StringUtils.replace(text, "&quot;", "\"");
		text = StringUtils.replace(text, "", " ");
		text = StringUtils.replace(text, "", " ");
	    
	    return text;
	}
	
	@SuppressLint("UseValueOf")
	private void withinStyle(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);

            if (c == '<') {
                out.append("");
            } else if (c == '>') {
                out.append("");
            } else if (c == '&') {
                out.append("");
            } else if (c >= 0xD800 && c <= 0xDFFF) {
                // A high surrogate followed by a low one becomes a single code point. 0xD83D,
                // 0xDE00 gives 0x10000 | 61<<10 | 512 = 128512, written as "&#128512;". A
                // surrogate that is not part of such a pair produces no output.
                if (c < 0xDC00 && i + 1 < end) {
                    char d = text.charAt(i + 1);
                    if (d >= 0xDC00 && d <= 0xDFFF) {
                        i++;
                        int codepoint = 0x010000 | (int) c - 0xD800 << 10 | (int) d - 0xDC00;
                        out.append("&#").append(codepoint).append(";");
                    }
                }
            } else if (c > 0x7E || c < ' ') {
                // Control characters and anything above '~' become decimal references; 'é' (0xE9)
                // is written as "&#233;".
                out.append("&#").append((int) c).append(";");
            } else if (c == ' ') {
                // A run of spaces is consumed in one pass and always ends with one literal space.
                while (i + 1 < end && text.charAt(i + 1) == ' ') {
                    out.append("");
                    i++;
                }
                out.append(' ');
            } else {
                out.append(c);
            }
        }
    }
	
	public void addComments(List<QuestionComment> comments, Boolean isClearAdapter) {
		// A null or empty list changes nothing, even when isClearAdapter is true, so an empty
		// refresh keeps the old rows. Nothing here calls notifyDataSetChanged; the caller must do
		// so.
		if(comments != null && comments.size() > 0) {
			if(isClearAdapter) {
				this.clearComments();
			}
			
			if(this.comments != null) {
				this.comments.addAll(comments);
			} else {
				this.comments = comments;
			}
		}
	}
	
	/**
	 * Each cached row's reply adapter is cleared before the cache is dropped. Only positions below
	 * comments.size() are checked, which covers every key that getView can have cached.
	 */
	public void clearComments() {
		for (int i = 0; i < comments.size(); i++) {
			View convertView = lmap.get(i);
			// 只有显示过的位置才有缓存的View
			if (convertView == null) {
				continue;
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.adapter.clearReplys();
		}
		comments.clear();
		lmap.clear();
	}
	
	// 显示回复内容，将占位view显示出来
	public void setReplyListViewVisible(Integer position) {
		// The position must have been displayed since the last clearComments; otherwise lmap has
		// no entry and this throws NullPointerException. The same holds for the three getters
		// below.
		ViewHolder viewHolder = (ViewHolder)lmap.get(position).getTag();
		viewHolder.llReplys.setVisibility(View.VISIBLE);
	}

	public AdapterQuestionCommentReplyList getCommentReplyAdapter(Integer position) {
		ViewHolder viewHolder = (ViewHolder)lmap.get(position).getTag();
		// Attaches the same adapter to the row's reply list again before returning it, so the
		// caller can add a reply to it.
		viewHolder.lvReplys.setAdapter(viewHolder.adapter);
		return viewHolder.adapter;
	}
	
	// 获取评论数量
	public TextView getCommentNumsByPosition(Integer position) {
		ViewHolder viewHolder = (ViewHolder)lmap.get(position).getTag();
		return viewHolder.tvCommentNums;
	}
	
	// 获取评论ImageButton
	public ImageButton getCommentImageButtonByPosition(Integer position) {
		ViewHolder viewHolder = (ViewHolder)lmap.get(position).getTag();
		return viewHolder.ibComment;
	}
	
	/**
	 * Replaces the passport used by later like requests; rows that are already cached need no
	 * change.
	 */
	public void setCurrentPassport(String currentPassport) {
		this.currentPassport = currentPassport;
	} 
	
	/**
	 * One instance per cached row, stored as the row view's tag. It also owns that row's reply
	 * adapter, which clearComments and getCommentReplyAdapter reach through it.
	 */
	private class ViewHolder {
		
	    public RoundImageView ivHeadImage;

	    public TextView tvNickName;
	    
	    public TextView tvDateLine;
	    
	    public TextView tvIndex;
	    
	    public TextView tvContent;
	    
	    public ImageButton ibZan;
	    
	    public TextView tvZan;
	    
	    public TextView tvZanAnimate;
	    
	    public ImageButton ibComment;
	    
	    public TextView tvCommentNums;
	    
	    public ListView lvReplys;
	    
	    public LinearLayout llReplys;
	    
	    public AdapterQuestionCommentReplyList adapter;
	}
}
