/*
 * Shows one course item on the index screen. It inflates a fixed layout once and keeps references
 * to its child views, which the setters then fill with the title, student count, price or period
 * text, and icon visibility. The caller is expected to attach a Course with setTag. When the
 * finger lifts, that tag decides which screen opens next, the click is logged through
 * ActionRecord, and the screen is started for a result from the hosting ActivityIndex. setBeans,
 * setPeriod, setExpire and setExpired all write to the same price text view, so whichever runs
 * last decides what it shows.
 */
package com.teltevel.courseworks.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.activity.ActivityCourseDetail;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityJobClass;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.utils.Constant;

/**
 * tmx课程列表item
 */
@SuppressLint({ "ViewTreeObserver", "InflateParams", "ResourceAsColor" })
public class IndexCourseShow extends FrameLayout{
	private String title;
	private String stuNum;
	private String beans;
	//推荐学习课程，和其他课程显示不同，需要判断is_job , is_job = 1 的需要显示推荐周期
	private String state = "0";
	private int textColor;
	private float textSize;
	private Drawable courseDrawable;
	private ImageView ivPic;
	private TextView tvTitle;
	private TextView tvStuNum;
	private TextView tvBeans;
	private ImageView ivJobClass;
	private TextView tvPeriod;
	private TextView tvPreStuNum;
	private TextView tvSufStuNum;
	private ImageView ivDownload;
	private Context context;
	
	// The context is kept because the click handler casts it to ActivityIndex, so this view has to
	// be built inside that activity. The id lookups run after addView so that they find the
	// inflated children.
	public IndexCourseShow(Context appContext,AttributeSet attrs){
		super(appContext, attrs);
		context = appContext;
		View view = View.inflate(appContext, R.layout.fragment_index_courseitem, null);
		addView(view);
		ivPic = (ImageView)findViewById(R.id.iv_photo);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		tvStuNum = (TextView)findViewById(R.id.tv_stunum);
		tvBeans = (TextView)findViewById(R.id.tv_beans);
		ivJobClass =  (ImageView)findViewById(R.id.iv_jobclass);
		tvPeriod = (TextView)findViewById(R.id.tv_period);
		tvPreStuNum = (TextView)findViewById(R.id.tv_pre_stunum);
		tvSufStuNum = (TextView)findViewById(R.id.tv_suf_stunum);
		ivDownload = (ImageView)findViewById(R.id.iv_can_download);
	}

	
	// Every event is consumed by returning true, so touches never reach the children or fall back
	// to the parent. The click fires on ACTION_UP alone, with no check that the finger stayed
	// inside the item.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
				
			case MotionEvent.ACTION_UP:
				// The tag must be a Course or null. When it is null, lifting the finger does
				// nothing.
				Course course = (Course)getTag();
				if(course != null){
					Log.i("Course---------", course.getId()+"");
					Intent intent;
					//判断是否为推荐学习课程，是：则跳转,否则跳到课程详情中
					if(course.getIsJob() != null &&course.getIsJob().equals("1")){
						intent = new Intent(context,ActivityJobClass.class);
					}else{
						intent = new Intent(context,ActivityCourseDetail.class);
					}
					ActionRecord.getInstance().addAction("3", "ClickHomepageCourse", "")
						.addParam("id", course.getId()).commit();
					// Both target screens receive the same five extras.
					intent.putExtra("courseId", course.getId());
					intent.putExtra("courseName", course.getTitle());
					intent.putExtra("beans",course.getBeans());
					intent.putExtra("renewalPrice",course.getRenewalprice());
					intent.putExtra("pic", course.getPic());
					((ActivityIndex)context).startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_COURSEDETAIL_FORINDEX);
				}
				break;
		}
		return true;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
		this.tvTitle.setText(title);
	}


	public String getStuNum() {
		return stuNum;
	}


	public void setStuNum(String stuNum) {
		this.stuNum = stuNum;
		this.tvStuNum.setText(stuNum);
	}


	public String getBeans() {
		return beans;
	}



	// Picks the text from the price and the purchase state. A beans value of "0" shows the free
	// label whatever buyStatus is. Otherwise a null, "" or "0" status shows the price plus the
	// unit label, "1" shows bought, and "-1" shows expired in red. Any other status leaves the
	// previous text and color. beans itself must not be null, since equals is called on it.
	public void setBeans(String beans,String buyStatus) {
		this.beans = beans;
		if(beans.equals("0")){
			this.tvBeans.setTextColor(context.getResources().getColor(R.color.color_c6));
			this.tvBeans.setText(context.getString(R.string.index_free_text));
			
		}else{	
			if(buyStatus == null || buyStatus.equals("0") || buyStatus.equals("")){
				this.tvBeans.setTextColor(context.getResources().getColor(R.color.color_c6));
				this.tvBeans.setText(beans+context.getString(R.string.index_k_text));
			}else{
				if(buyStatus.equals("1")){
					this.tvBeans.setTextColor(context.getResources().getColor(R.color.color_c6));
					this.tvBeans.setText("已购买");
				}else if(buyStatus.equals("-1")){
					this.tvBeans.setText("已过期");
					this.tvBeans.setTextColor(context.getResources().getColor(R.color.color_red));
				}
				
			}
		}
	}
	
	
	// Sets the label to the recommended study period caption and puts the period value into the
	// price view.
	public void setPeriod(String period){
		this.tvPeriod.setText("推荐学习周期");
		this.tvBeans.setTextColor(context.getResources().getColor(R.color.color_c6));
		this.tvBeans.setText(period);
	}
	
	
	// Takes a View visibility constant such as VISIBLE or GONE.
	public void setIvDownloadVisibility(int downloadable){
		this.ivDownload.setVisibility(downloadable);
	}

	// Only the part before the first space is shown, so "abc def" becomes "abc". A null value, or
	// one with no space, leaves the price view unchanged, although the label still changes.
	public void setExpire(String expire){
		this.tvPeriod.setText("有效期至:");
		if(expire != null && expire.indexOf(" ") != -1){
			this.tvBeans.setTextColor(context.getResources().getColor(R.color.color_c6));
			this.tvBeans.setText(expire.subSequence(0, expire.indexOf(" ")));
		}
		
	}
	
	// Clears the label and shows expired in red, replacing whatever the price view held before.
	public void setExpired(){
		
		this.tvPeriod.setText("");
		this.tvBeans.setTextColor(context.getResources().getColor(R.color.color_red));
		this.tvBeans.setText("已过期");
	}

	public Drawable getCourseDrawable() {
		return courseDrawable;
	}

	public void setCourseDrawable(Drawable courseDrawable) {
		this.courseDrawable = courseDrawable;
		this.ivPic.setImageDrawable(courseDrawable);
	}

	public ImageView getIvPic() {
		return ivPic;
	}
	
	// A state of "1" shows the job icon, the period label and the prefix student-count label, and
	// hides the suffix label. Any other value, null included, reverses all four.
	public void setIvJobClassVisibility(String state){
		this.state = state;
		if(state != null && state.equals("1")){
			ivJobClass.setVisibility(VISIBLE);
			tvPeriod.setVisibility(VISIBLE);
			tvPreStuNum.setVisibility(VISIBLE);
			tvSufStuNum.setVisibility(GONE);
		}else{
			ivJobClass.setVisibility(GONE);
			tvPeriod.setVisibility(GONE);
			tvPreStuNum.setVisibility(GONE);
			tvSufStuNum.setVisibility(VISIBLE);
		}
	}



}
