/*
 * Shows a shareable rank card built from intent extras and the saved nickname, and lets the user
 * save it to the gallery or pass it to the share screen. onCreate reads extras in initData, then
 * initView fills the card, calls changeShareMsg for the comparison and bottom texts, and hooks the
 * four click targets. Saving and sharing capture the llSharePic layout through cutPic, keeping the
 * bitmap in shareImage and the application's shareBitmap and as a PNG whose path goes to the share
 * screen.
 */
package com.teltevel.courseworks.study.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.OfficalUtile;
import com.teltevel.courseworks.utils.SavePicToPhotoUtile;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import java.io.File;

import me.crosswall.photo.pick.widget.RoundImageView;

public class ActivityRankShare extends BaseActivity implements View.OnClickListener{


	@InjectView(R.id.iv_share_rank_no)
	ImageView ivShareRankNo;

	@InjectView(R.id.rv_share_head_photo)
	RoundImageView rvShareHeadPhoto;

	@InjectView(R.id.tv_share_nick_name)
	TextView tvShareNickName;

	@InjectView(R.id.tv_share_rank_msg)
	TextView tvShareRankMsg;

	@InjectView(R.id.tv_share_rank_no)
	TextView tvShareRankNo;

	@InjectView(R.id.tv_share_date_msg)
	TextView tvShareDateMsg;

	@InjectView(R.id.tv_share_date_time)
	TextView tvShareDateTime;

	@InjectView(R.id.tv_share_date_unit)
	TextView tvShareDateUnit;

	@InjectView(R.id.tv_share_pk_msg)
	TextView tvSharePkMsg;

	@InjectView(R.id.tv_share_pk_no)
	TextView tvSharePkNo;

	@InjectView(R.id.tv_share_pk_unit)
	TextView tvSharePkUnit;

	@InjectView(R.id.tv_share_bottom_msg)
	TextView tvShareBottomMsg;

	@InjectView(R.id.iv_share_change)
	ImageView ivShareChange;

	@InjectView(R.id.iv_share_close)
	ImageView ivShareClose;

	@InjectView(R.id.tv_share_save_photo)
	TextView tvShareSavePhoto;

	@InjectView(R.id.tv_share_to_friend)
	TextView tvShareToFriend;

	@InjectView(R.id.ll_share_pic)
	LinearLayout llSharePic;

	private String nikename = "";
	private String headPic;
	private String myRank;
	private String dateType;
	private String dateTime;
	private boolean isFriend;
	private boolean isMoneday;
	/**
	 * The -1 start value is overwritten in initData, where Bundle.getInt yields 0 when the
	 * WeekIndex extra is absent.
	 */
	private int weekIndex = -1;
	private File fileShare;
	private String shareImageFilePath;
	/**
	 * Captured on the first save or share and reused afterwards, so later text changes from the
	 * change button do not reach an already captured image.
	 */
	private Bitmap shareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.inject needs the content view set first, and initView needs both the
		// injected views and the fields filled by initData.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_share);
		ButterKnife.inject(this);
		initData();
		initView();
	}

	private void initData(){
		nikename = SharedPrefsUtils.getValue(this, Constant.NICKNAME, getString(R.string.defaultnikename));
		// getExtras() must not return null, so this screen expects to be started with extras;
		// missing string extras leave the fields null, and missing booleans read as false.
		if(getIntent().getExtras().getString("HeadPic")!=null){
			headPic = getIntent().getExtras().getString("HeadPic");
		}
		isFriend = getIntent().getExtras().getBoolean("IsFriend");
		isMoneday = getIntent().getExtras().getBoolean("DateTimeMsg");
		weekIndex = getIntent().getExtras().getInt("WeekIndex");
		if(getIntent().getExtras().getString("Rank")!=null){
			myRank = getIntent().getExtras().getString("Rank");
		}
		if(getIntent().getExtras().getString("DateType")!=null){
			dateType = getIntent().getExtras().getString("DateType");
		}
		if(getIntent().getExtras().getString("DateTime")!=null){
			dateTime = getIntent().getExtras().getString("DateTime");
		}

	}

	private void initView(){
		if(nikename!=null && !"".equals(nikename)){
			tvShareNickName.setText(nikename);
		}
		// Rank is a digit string; spaces are stripped before parsing, and any other non-numeric
		// text makes parseInt throw. Example: "1500" gets the generic badge and shows "999+", "0"
		// shows "--", "7" shows "7".
		if(myRank!=null&&!"".equals(myRank)){
			if("1".equals(myRank)){
				ivShareRankNo.setBackgroundResource(R.drawable.rank_share_top_one);
			}else if("2".equals(myRank)){
				ivShareRankNo.setBackgroundResource(R.drawable.rank_share_top_two);
			}else if("3".equals(myRank)){
				ivShareRankNo.setBackgroundResource(R.drawable.rank_share_top_three);
			}else{
				ivShareRankNo.setBackgroundResource(R.drawable.rank_share_top_other);
			}
			int rankInt = Integer.parseInt(myRank.replace(" ",""));
			if(rankInt > 999){
				tvShareRankNo.setText("999+");
			}else if(rankInt == 0){
				tvShareRankNo.setText("--");
			}else{
				tvShareRankNo.setText(myRank);
			}
		}

		if(headPic!=null && !"".equals(headPic)){
			LoadImageUtil.loadImage(rvShareHeadPhoto,headPic,R.drawable.rank_photo_small);
		}
		if(isFriend){
			tvShareRankMsg.setText("看课排行好友榜 :");
		}else{
			tvShareRankMsg.setText("看课排行总榜 :");
		}
		// DateType picks the label and unit: "1" is yesterday in minutes, "2" a span of days in
		// minutes, "3" the total in hours, and any other non-empty value a generic label in
		// minutes.
		if(dateType!=null && !"".equals(dateType)){
			if("1".equals(dateType)){
				tvShareDateMsg.setText("昨日看课时长");
				tvShareDateUnit.setText("分钟");
			}else if("2".equals(dateType)){
				if(isMoneday){
					tvShareDateMsg.setText("7日看课时长");
				}else{
					// Without the isMoneday flag the day count comes from weekIndex: 0 gives 6
					// days, 1 gives 7, 2 through 6 give 1 through 5, and any other value falls
					// back to the this-week label.
					if(weekIndex == 0){
						tvShareDateMsg.setText("6日看课时长");
					}else if(weekIndex == 1){
						tvShareDateMsg.setText("7日看课时长");
					}else if(weekIndex == 2){
						tvShareDateMsg.setText("1日看课时长");
					}else if(weekIndex == 3){
						tvShareDateMsg.setText("2日看课时长");
					}else if(weekIndex == 4){
						tvShareDateMsg.setText("3日看课时长");
					}else if(weekIndex == 5){
						tvShareDateMsg.setText("4日看课时长");
					}else if(weekIndex == 6){
						tvShareDateMsg.setText("5日看课时长");
					}else{
						tvShareDateMsg.setText("本周看课时长");
					}
				}
				tvShareDateUnit.setText("分钟");
			}else if("3".equals(dateType)){
				tvShareDateMsg.setText("总看课时长");
				tvShareDateUnit.setText("小时");
			}else{
				tvShareDateMsg.setText("看课时长");
				tvShareDateUnit.setText("分钟");
			}
		}
		if(dateTime!=null &&!"".equals(dateTime)){
			tvShareDateTime.setText(dateTime);
			
		}
		changeShareMsg();
		ivShareClose.setOnClickListener(this);
		ivShareChange.setOnClickListener(this);
		tvShareSavePhoto.setOnClickListener(this);
		tvShareToFriend.setOnClickListener(this);
	}

	/**
	 * Runs again on each tap of the change icon, so new values from OfficalUtile replace the old
	 * texts; a null or empty bottom text keeps the current one.
	 */
	private void changeShareMsg(){
		String offical = OfficalUtile.getOffical();
		if(offical!=null && !"".equals(offical)){
			tvShareBottomMsg.setText(offical);
		}
		if(dateTime!=null &&!"".equals(dateTime)){
			// dateTime must parse as a number. Below 0.008334 for type "3" or 0.5 otherwise, or
			// with no dateTime, the row shows a fixed "0 条"; for example "0.3" under type "1"
			// gives that fallback, while "12" goes to getPkTimeAndMsg.
			double pkTime = Double.parseDouble(dateTime);
			if("3".equals(dateType)){
				if(pkTime<0.008334){
					tvSharePkMsg.setText("刷抖音");
					tvSharePkNo.setText("0");
					tvSharePkUnit.setText("条");
				}else{
					// The array is read as message, number and unit at indexes 0 to 2, each
					// applied only when non-null, so it must hold at least three entries.
					String[] pkInfo = OfficalUtile.getPkTimeAndMsg(dateTime,dateType);
					if(pkInfo!=null){
						if(pkInfo[0]!=null){
							tvSharePkMsg.setText(pkInfo[0]);
						}
						if(pkInfo[1]!=null){
							tvSharePkNo.setText(pkInfo[1]);
						}
						if(pkInfo[2]!=null){
							tvSharePkUnit.setText(pkInfo[2]);
						}
					}
				}
			}else{
				if(pkTime<0.5){
					tvSharePkMsg.setText("刷抖音");
					tvSharePkNo.setText("0");
					tvSharePkUnit.setText("条");
				}else{
					String[] pkInfo = OfficalUtile.getPkTimeAndMsg(dateTime,dateType);
					if(pkInfo!=null){
						if(pkInfo[0]!=null){
							tvSharePkMsg.setText(pkInfo[0]);
						}
						if(pkInfo[1]!=null){
							tvSharePkNo.setText(pkInfo[1]);
						}
						if(pkInfo[2]!=null){
							tvSharePkUnit.setText(pkInfo[2]);
						}
					}
				}
			}
		}else{
			tvSharePkMsg.setText("刷抖音");
			tvSharePkNo.setText("0");
			tvSharePkUnit.setText("条");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_share_change:
				changeShareMsg();
				break;
			case R.id.iv_share_close:
				finish();
				break;
			case R.id.tv_share_save_photo:
				if(shareImage == null){
					cutPic();
				}
				if(SavePicToPhotoUtile.savePicPhoto(this,shareImage)){
					ToastUtils.show("已保存到本地相册");
				}
				break;
			case R.id.tv_share_to_friend:
				if(shareImage == null){
					cutPic();
				}
				// shareImageFilePath stays null when no SD card was mounted or the file save
				// threw, and that null is what the share screen then receives.
				skipToShare();
				break;
		}
	}

	private void skipToShare(){
		Intent shareIntent = new Intent(this,ActivityShare.class);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.putExtra("type",9);
		shareIntent.putExtra("ShareImageStr",shareImageFilePath);
		startActivity(shareIntent);
	}

	/**
	 * Enables the drawing cache, re-measures the layout at exactly its current measured size, then
	 * takes the cached bitmap, puts it on white and writes it as a PNG under FileUtil.IMAGEDIR.
	 */
	private void cutPic() {
		llSharePic.setDrawingCacheEnabled(true);

		int left = (int) llSharePic.getX();
		int top = (int) llSharePic.getY();
		int width = llSharePic.getMeasuredWidth();
		int hight = llSharePic.getMeasuredHeight();
		llSharePic.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(hight, View.MeasureSpec.EXACTLY));
		shareImage = llSharePic.getDrawingCache();
		// Compositing over a solid color makes transparent areas of the cached bitmap come out
		// white in the saved PNG.
		shareImage = drawBg4Bitmap(getResources().getColor(R.color.white),shareImage);
		MyApplication.getInstance().shareBitmap = shareImage;
		String sdCardImageName = "rankSharePic"+System.currentTimeMillis()+".png";

		try {
			if (hasSdcard()) {
				fileShare = new File(FileUtil.IMAGEDIR + "/" + sdCardImageName);//保存在SD卡中
				shareImageFilePath = FileUtil.saveBitmap(fileShare, shareImage);// 保存bitmap至本地
				return;
			}
			ToastUtils.show("没有SDCard!");
		}  catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
	}

	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds a new bitmap of the same size and config as the original, fills it with the color,
	 * then draws the original over it at the origin; the original is left untouched.
	 */
	public Bitmap drawBg4Bitmap(int color, Bitmap orginalBitmap) {
		Paint paint = new Paint();
		paint.setColor(color);
		Bitmap bitmap = Bitmap.createBitmap(orginalBitmap.getWidth(),
				orginalBitmap.getHeight(), orginalBitmap.getConfig());
		Canvas canvas = new Canvas(bitmap);
		canvas.drawRect(0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight(), paint);
		canvas.drawBitmap(orginalBitmap, 0, 0, paint);
		return bitmap;
	}
}
