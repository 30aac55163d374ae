/*
 * Builds the rows of a course list view in which position 0 is a header describing a course
 * package and each later position shows one course, so a course's index is always its list
 * position minus one. Courses passed in are wrapped in ItemCourse objects and kept in an internal
 * list. getView picks the header, a job-class row or a normal row for each position. Course rows
 * are cached by course index in lmap and reused on later calls. The header, and the lesson index
 * shown on rows, depend on a TopViewEnty stored by setTopViewData, which also refreshes the list.
 * The add and clear methods change the data without refreshing it.
 */
package com.teltevel.courseworks.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.adapter.LVBaseAdapter;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.ItemCourse;
import com.teltevel.courseworks.entity.TopViewEnty;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.crosswall.photo.pick.util.NetworkStateManager;

public class AdapterCourseList extends LVBaseAdapter {

	/** The Constant FIRST. */
	public final int FIRST = 0;



	/** The context. */
	private final Context context;

	/**
	 * Set by the constructor; the two-argument constructor passes an empty string.
	 */
	String courseId;



	/**
	 * Course row views keyed by course index, each carrying its ViewHolder as its tag. Once an
	 * index has a row, that same view is returned for it on every later bind, whatever convertView
	 * the list offers. Job-class and normal rows share this map, so an index keeps the layout it
	 * was first inflated with until cleanData or removeAllCourses empties the map.
	 */
	HashMap<Integer,View> lmap = new HashMap<>();


	/** The courses. */
	private final List<ItemCourse> courses = new ArrayList<ItemCourse>();
	/**
	 * Reassigned each time the header is bound. showQQButton and the header click listener act on
	 * the most recently bound header's view, so the header must have been bound before
	 * showQQButton runs.
	 */
	private ImageView iv_qq_question;

	private Dialog mDialog;
	/**
	 * Header data, null until setTopViewData is called. While it is null, the header hides its
	 * info block and course rows show no lesson index.
	 */
	private TopViewEnty mOnResout;
	LayoutUtil mLayoutUtil = new LayoutUtil();

	public AdapterCourseList(Context context,List<Course> courses) {
		this(context, courses, "");
	}

	/**
	 * Each Course is wrapped in its own ItemCourse in the given order. A null list leaves the
	 * adapter with only the header row.
	 */
	public AdapterCourseList(Context context,List<Course> courses,String courseId) {
		this.initLoder();
		if(courses!=null){
            for (int i = 0; i < courses.size(); i++) {
				ItemCourse mItemCourse = new ItemCourse();
				mItemCourse.setCourse(courses.get(i));
				this.courses.add(mItemCourse);
			}
		}
		this.context = context;
		this.courseId = courseId;
	}


	@Override
	public int getCount() {
		// The extra row is the header. For example, 3 courses give 4 rows, and positions 1 to 3
		// map to course indexes 0 to 2.
		return courses.size()+1;// 显示条目数
	}

	@Override
	public Object getItem(int position) {
		JLog.e("position",position+"");
		// The header position and positions past the course count return null rather than
		// throwing; this lookup applies the same header offset that getView uses.
		if(position==FIRST||position>courses.size())return null;
		return courses.get(position - 1).getCourse();
	}

	@Override
	public long getItemId(int position) {
		// Uses the raw list position, so the header's id is 0 and a course's id is its index plus
		// one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header is inflated and bound again on every call and is never cached, so each bind
		// reflects the current mOnResout.
		if (position == FIRST) {
			View mView = createDetailsView();
		initTopViewData(mView);
		return	mView;
		}
		 // From here on the position passed down is the course index, not the list position.
		 ItemCourse course = courses.get(position - 1);
		 if (course.isJobClass()) {
			return getJobClassCourseView(convertView,position - 1,course);
		}
		return getNormalCourseView(convertView,position - 1,course);
	}

	/**
	 * Binds a job-class row. Reuse comes from lmap keyed by the course index in position;
	 * convertView plays no part.
	 */
	private View getJobClassCourseView(View convertView, int position,
			ItemCourse course) {
		// 按位置缓存条目视图
		View view;
		ViewHolder holder;
		if(lmap.get(position)==null){
			view = View.inflate(context, R.layout.item_job_class_course_list, null);
			holder = new ViewHolder();
			holder.iv_jobclass = (ImageView)view.findViewById(R.id.iv_jobclass);
			holder.tvPosition = (TextView) view.findViewById(R.id.tv_position);
			holder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.tvStuNum = (TextView) view.findViewById(R.id.tv_stunum);
			holder.tvPeriod = (TextView) view.findViewById(R.id.tv_period);
			holder.tvPrefix = (TextView) view.findViewById(R.id.tv_prefix);
			holder.tv_index_postion = (TextView) view.findViewById(R.id.tv_index_postion);
			holder.iv_preferential_bg =(ImageView)view.findViewById(R.id.iv_preferential_bg);
			lmap.put(position, view);
			view.setTag(holder);// 绑定ViewHolder对象
		}else{
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();// 取出ViewHolder对象
		}
		// Pictures whose URL ends in ".gif" load as animated GIFs with the source data cached on
		// disk; all others load as still images. Both show the same placeholder while loading.
		if (course.getPic().endsWith(".gif")) {
			Glide.with(context)
			.load(course.getPic())
			.asGif()
			.placeholder(R.drawable.gradle_defout)
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(holder.ivIcon);
		} else {
			Glide.with(context)
			.load(course.getPic())
			.placeholder(R.drawable.gradle_defout)
			.into(holder.ivIcon);

		}
		holder.tvName.setText(course.getTitle());
		holder.tvStuNum.setText(course.getStuNums());
		// Status "1" with a non-null expiry shows the "valid until" prefix and the date. Status
		// "-1" shows the expired label in orange and hides the date. Any other status, or a
		// missing buy status, hides the prefix, position and date.
		if (course.getBuyStatus()!=null&&course.getBuyStatus().getStatus()!=null&&
				course.getBuyStatus().getStatus().equals("1")&&course.getBuyStatus().getExpire()!=null) {//学员购买了
			holder.tvPrefix.setText("有效期至:");
			holder.tvPrefix.setTextColor(0xff969696);
			holder.tvPosition.setVisibility(View.VISIBLE);
			String expire =course.getBuyStatus().getExpire();
			holder.tvPeriod.setVisibility(View.VISIBLE);
			holder.tvPeriod.setText(expire);

		}else if (course.getBuyStatus()!=null&&course.getBuyStatus().getStatus()!=null&&course.getBuyStatus().getStatus().equals("-1")) {//订单已过期
			holder.tvPrefix.setText("已过期");
			holder.tvPrefix.setTextColor(0xffff6600);
			holder.tvPeriod.setVisibility(View.GONE);
		}else {
			holder.tvPosition.setVisibility(View.GONE);
			holder.tvPrefix.setVisibility(View.GONE);
			holder.tvPeriod.setVisibility(View.GONE);
		}
		/**
		 * 设置课程位置
		 */
		if (mOnResout != null) {
			holder.tv_index_postion.setVisibility(View.VISIBLE);
			// The lesson number is the course index plus one, so index 0 shows lesson 1.
			holder.tv_index_postion.setText("第"+(position+1)+"课");
		}
		//设置课程就业模式
		if(course.getCourse().isWork  == 1){
			holder.iv_jobclass.setBackgroundResource(R.drawable.icon_course_employment);
		}
		return view;
	}


	/**
	 * Looks up the header's views, fills them from mOnResout when it is present, and otherwise
	 * hides the info block rl. Sizing and click listeners are applied in both cases. The listeners
	 * read mOnResout when clicked, not when bound.
	 */
	private void initTopViewData(View mView) {
		TextView tv_class_total =(TextView) mView.findViewById(R.id.tv_class_total);
		TextView tv_description =(TextView) mView.findViewById(R.id.tv_description);
		ImageView iv_background =(ImageView) mView.findViewById(R.id.iv_background);
		RelativeLayout rl =(RelativeLayout) mView.findViewById(R.id.rl);
		final Button btn_action =(Button) mView.findViewById(R.id.btn_action);
		iv_qq_question =(ImageView) mView.findViewById(R.id.iv_qq_question);
		final Button btn_pay =(Button)mView.findViewById(R.id.btn_pay);

		final TextView tv_data =(TextView) mView.findViewById(R.id.tv_data);
		final RelativeLayout rl_pay_state =(RelativeLayout) mView.findViewById(R.id.rl_pay_state);
		final TextView tv_princes =(TextView) mView.findViewById(R.id.tv_princes);

		final TextView tv_action =(TextView) mView.findViewById(R.id.tv_action);
		final RelativeLayout rl_action =(RelativeLayout) mView.findViewById(R.id.rl_action);
		TextView tv_original_price =(TextView) mView.findViewById(R.id.tv_original_price);
		TextView tv_preferential_price =(TextView) mView.findViewById(R.id.tv_preferential_price);

		if(this.mOnResout != null){
			tv_class_total.setText("课程数: 共"+mOnResout.subCourseNum+"课");
			tv_description.setText(mOnResout.summary);
			ImageLoader.getInstance().displayImage(mOnResout.img, iv_background);

			// A discount of "0" marks the package as free. Otherwise the struck-through original
			// price comes from newValue and the offered price from discount, shown in rl_action in
			// place of btn_action.
			if ("0".equals(mOnResout.discount)) {//免费
				btn_action.setText("免费");
			}else {
				if (!"1".equals(mOnResout.discountType)&&!"2".equals(mOnResout.discountType)) {
					tv_action.setText("");
				}
				rl_action.setVisibility(View.VISIBLE);
				btn_action.setVisibility(View.GONE);
				tv_original_price.setText("原价"+context.getResources().getString(R.string.string_rmb)+mOnResout.newValue);
				tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				JLog.e("klaus", mOnResout.discount);
				tv_preferential_price.setText(context.getResources().getString(R.string.string_rmb)+mOnResout.discount);

			}

			// This runs after the price block, so an unbought package hides rl_action again even
			// when a discount was just shown, and shows only the pay button.
			if ("0".equals(mOnResout.buy)) {//课程没有购买
				btn_pay.setVisibility(View.VISIBLE);
				btn_action.setVisibility(View.GONE);
				iv_qq_question.setVisibility(View.GONE);
				rl_action.setVisibility(View.GONE);

			}else {
				// The two status checks are independent. 1 shows the expiry date, and -1 turns
				// btn_action into an extension request. Both switch the QQ image and let
				// showQQButton decide its visibility. Any other status leaves the views as the
				// price block set them.
				if (mOnResout.buyStatus.status==1) {//购买了  没有过期  显示购买时间
					rl_action.setVisibility(View.GONE);
					tv_princes.setVisibility(View.VISIBLE);
					tv_data.setVisibility(View.VISIBLE);
					btn_action.setVisibility(View.GONE);
					tv_data.setText("有效期至："+mOnResout.buyStatus.expire);
					iv_qq_question.setBackgroundResource(R.drawable.qq_study_exchange);
					showQQButton();

				}
				if (mOnResout.buyStatus.status==-1) {//购买了 过期 显示申请延期
					btn_action.setText("申请延期");
					btn_pay.setVisibility(View.GONE);
					btn_action.setVisibility(View.VISIBLE);
					btn_action.setBackgroundResource(R.drawable.button_dialog_rejected_click);
					iv_qq_question.setBackgroundResource(R.drawable.qq_study_exchange);
					showQQButton();
				}
			}
		}else{
			rl.setVisibility(View.GONE);
		}
		/** 设置 控件位置*/
		mLayoutUtil.drawViewRBLayout(rl_pay_state, 0.4440f, 0.0625f, 0.033f, 0.0f,  0.0f, 0.03f);
		mLayoutUtil.drawViewRBLayout(btn_pay, 0.444f, 0.0625f, 0.0f, 0f,  0.0f, 0.03f);
		mLayoutUtil.drawViewLayout(rl,0.0f,0.3125f,0f,0f);

		mLayoutUtil.drawViewRBLayout(btn_action, 0.444f, 0.0625f, 0.044f, 0.0f,  0.0f, 0.044f);
		mLayoutUtil.drawViewRBLayout(iv_qq_question, 0.387f, 0.0625f, 0.0f, 0.044f,  0.0f, 0.044f);

		mLayoutUtil.drawViewRBLayout(rl_action, 0.0f, 0.0f, 0.044F, 0f, 0.022F, 0f);

		//qq申请
		iv_qq_question.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any status other than 1 or -1 opens a chat with mOnResout.qq. Both bought states
				// join the group identified by mOnResout.key.
				if (1!=mOnResout.buyStatus.status
						&&-1!=mOnResout.buyStatus.status) {
					AppUtiles.openQq(mOnResout.qq);
				} else {
					AppUtiles.joinQQGroup(mOnResout.key);
				}
			}
		});


		btn_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in this order: login, then connectivity (isConnect shows its own
				// toast when offline), then the coupon list. A null coupon list shows the generic
				// error toast.
				if (!Constant.isLogin())
					return;
				String price = mOnResout.discount + "";
				if (!isConnect()) {
					return;
				}
				int buyStatus = mOnResout.buyStatus.status;
				if (mOnResout.couponList != null)
				{
					if (0 == buyStatus) {

					} else if (-1 == buyStatus) {
						String openQqButton = mOnResout.extension;
					}
				} else {
					ToastUtils.show("发生未知错误");
				}
			}
		});
		rl_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Constant.isLogin())
					return;
				String price = mOnResout.discount + "";
				if (!isConnect()) {
					return;
				}
				// Unlike btn_action, this listener reads the buy status only after confirming
				// couponList is non-null.
				int buyStatus = 0;
				if (mOnResout.couponList != null)
				{
					buyStatus = mOnResout.buyStatus.status;
					if (0 == buyStatus) {

					} else if (-1 == buyStatus) {
						String openQqButton = mOnResout.extension;
					}
				} else {
					ToastUtils.show("发生未知错误");
				}
			}
		});
	}

	/**
	 * Binds a normal course row, with the same per-index caching as job-class rows. tvDescription
	 * is null-checked before use because the inflated layout may not contain that view.
	 */
	private View getNormalCourseView(View convertView, int position,
			ItemCourse course2) {
		// 按位置缓存条目视图
		View view;
		ViewHolder holder;
		if(lmap.get(position)==null){
			view = View.inflate(context, R.layout.item_course_list, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.tvDescription = (TextView) view.findViewById(R.id.tv_description);
			holder.tvStuNum = (TextView) view.findViewById(R.id.tv_stunum);
			holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
			holder.tvUnit = (TextView) view.findViewById(R.id.tv_unit);
			holder.tv_index_postion = (TextView) view.findViewById(R.id.tv_index_postion);
			holder.iv_preferential_bg =(ImageView)view.findViewById(R.id.iv_preferential_bg);
			holder.tv_description2= (TextView)view.findViewById(R.id.tv_description2);

			holder.iv_live_bg =(ImageView) view.findViewById(R.id.iv_live_bg);
			holder.iv_live_gif_bg = (ImageView)view.findViewById(R.id.iv_live_gif_bg);

			holder.rl_exprince =(RelativeLayout) view.findViewById(R.id.rl_exprince);
			holder.tv_exprince =(TextView) view.findViewById(R.id.tv_exprince);
			lmap.put(position, view);
			view.setTag(holder);// 绑定ViewHolder对象
		}else{
			view = lmap.get(position);
			holder = (ViewHolder) view.getTag();// 取出ViewHolder对象
		}
		if (course2.getPic().endsWith(".gif")) {
			Glide.with(context)
			.load(course2.getPic())
			.asGif()
			.placeholder(R.drawable.gradle_defout)
			.diskCacheStrategy(DiskCacheStrategy.SOURCE)
			.into(holder.ivIcon);
		} else {
			Glide.with(context)
			.load(course2.getPic())
			.placeholder(R.drawable.gradle_defout)
			.into(holder.ivIcon);

		}
		holder.tvName.setText(course2.getTitle());
		if(holder.tvDescription != null){
			holder.tvDescription.setText(course2.getCourseAbstract());
		}

		holder.tvStuNum.setText(course2.getStuNums());
		// The price string from getBeans decides between the paid and the free branch. Both "0"
		// and "0.00" count as free.
		String price = course2.getBeans();
		// Everything from price to live badges and sizing is bound only when a buy status exists.
		// Without one, the row keeps only its picture, title, description and student count, plus
		// whatever an earlier bind left.
		if (course2.getBuyStatus()!=null) {
			String status =course2.getBuyStatus().getStatus();
			if (!price.equals("0")&&!price.equals("0.00")) {
				holder.rl_exprince.setVisibility(View.GONE);
				// An unbought paid course shows the price with the currency sign, plus the
				// discount badge and orange text when showDiscount is 1. A bought course blanks
				// the price and shows its expiry unless isLive is "1" or "2". An expired course
				// shows the expired label.
				if (status==null||"0".equals(status)||"".equals(status)) {//未购买
					holder.tvPrice.setText(context.getResources().getString(R.string.string_rmb)+price);
					holder.tvPrice.setTextColor(context.getResources().getColor(R.color.course_prince_text_color));
					holder.tvUnit.setVisibility(View.GONE);
					//学习币折扣
					if(course2.getCourse().showDiscount==1)
					{
						holder.iv_preferential_bg.setVisibility(View.VISIBLE);
						holder.tvPrice.setTextColor(Color.parseColor("#ff6600"));
					}
				}else if ("1".equals(status)) {//学员购买了
					holder.tvPrice.setText("");
					holder.tvPrice.setTextColor(context.getResources().getColor(R.color.course_prince_text_color));
					holder.tvUnit.setVisibility(View.GONE);
					holder.iv_preferential_bg.setVisibility(View.GONE);
					if (!"1".equals(course2.getCourse().isLive)&&
							!"2".equals(course2.getCourse().isLive)) {
						holder.rl_exprince.setVisibility(View.VISIBLE);
						holder.tv_exprince.setText("有效期至 "+course2.getBuyStatus().getExpire());
					}

				}else if ("-1".equals(status)) {//订单已过期

					holder.tvPrice.setText("已过期");
					holder.tvPrice.setTextColor(0xffff6600);
					holder.tvUnit.setVisibility(View.GONE);
				}
			}else {
				if(holder.rl_exprince != null)
					holder.rl_exprince.setVisibility(View.GONE);
				holder.tv_exprince.setText("");
				holder.tvPrice.setTextColor(context.getResources().getColor(R.color.course_prince_text_color));
				holder.tvUnit.setVisibility(View.GONE);
				holder.iv_preferential_bg.setVisibility(View.GONE);	
				// position is the course index here, so this reads the same item as course2.
				// Series "2" hides the price and uses the plain student-count label.
				if ("2".equals(courses.get(position).getSeries())) {
					holder.tv_description2.setText("人在学");
					holder.tvPrice.setVisibility(View.GONE);
				}else {
					JLog.e("course.getTitle()", price);
					holder.tvPrice.setVisibility(View.VISIBLE);
					holder.tvPrice.setText(this.context.getString(R.string.index_free_text));

					// A free course in series "1" that the student has bought replaces the "free"
					// text with its expiry row.
					if ("1".equals(status)&&"1".equals(courses.get(position).getSeries())) {//免费 学员购买了
						holder.rl_exprince.setVisibility(View.VISIBLE);
						holder.tv_exprince.setText("有效期至 "+course2.getBuyStatus().getExpire());
						holder.tv_description2.setText("人在学");
						holder.tvPrice.setVisibility(View.GONE);

					}
				}
				// Applied after the free text, so an expired free course shows the expired label
				// instead.
				if ("-1".equals(status)) {//订单已过期

					holder.tvPrice.setText("已过期");
					holder.tvPrice.setTextColor(0xffff6600);
					holder.tvUnit.setVisibility(View.GONE);
				}

			}

			// With header data present, a header status of 1 hides every row's expiry line. A
			// header status of -1 shows it only for rows bought with a non-empty expiry and a
			// price other than "0".
			if (mOnResout != null) {
				holder.tv_index_postion.setVisibility(View.VISIBLE);
				holder.tv_index_postion.setText("第"+(position+1)+"课");
				if (mOnResout.buyStatus.status == 1) {
					holder.rl_exprince.setVisibility(View.GONE);
				}else if (mOnResout.buyStatus.status == -1) {//免费 购买了 过期
					if ("1".equals(status)&&
							!StringUtils.isEmpty(course2.getBuyStatus().getExpire())&&
							!"0".equals(price)) {//学员购买了
						holder.rl_exprince.setVisibility(View.VISIBLE);
						holder.tv_exprince.setText("有效期至"+course2.getBuyStatus().getExpire());
					}else {
						holder.rl_exprince.setVisibility(View.GONE);

					}
				}
			}
			//直播显示
			if("1".equals(course2.getCourse().isLive)||
					"2".equals(course2.getCourse().isLive)){
				holder.tvName.setText(course2.getTitle());
				holder.tvStuNum.setText(course2.getStuNums());
				holder.tv_description2.setText("人已报名 | ");
				holder.iv_live_bg.setVisibility(View.VISIBLE);
				holder.iv_live_bg.setBackgroundResource(R.drawable.translate);
				if(course2.getCourse().liveType != null){
					switch (course2.getCourse().liveType) {
					case "0"://直播未开始
						holder.iv_live_gif_bg.setVisibility(View.GONE);
						holder.iv_live_bg.setBackgroundResource(R.drawable.live_bg);
						break;
					case "1"://直播中
						holder.iv_live_gif_bg.setVisibility(View.VISIBLE);
						Glide.with(context)
						.load(R.drawable.live_ing_bg)
						.asGif()
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(holder.iv_live_gif_bg);
						break;
					case "2"://直播结束
						holder.iv_live_gif_bg.setVisibility(View.GONE);
						holder.iv_live_bg.setBackgroundResource(R.drawable.live_end_bg);
						break;

					default:
						break;
					}
				}
			}else{
				// Series "2" keeps the label chosen earlier. For example, a course priced "0" with
				// status "1" in series "3" gets the label with the trailing separator, while the
				// same course in series "1" gets it without.
				if(!"2".equals(courses.get(position).getSeries())) {
					if ("1".equals(status)) {//免费 学员购买了
						if ("1".equals(courses.get(position).getSeries())||!price.equals("0")) {
							holder.tv_description2.setText("人在学");
						}else {
							holder.tv_description2.setText("人在学 | ");
						}

					}else {
						holder.tv_description2.setText("人在学 | ");
					}
				}
				holder.iv_live_bg.setVisibility(View.GONE);
				holder.iv_live_gif_bg.setVisibility(View.GONE);

			}

			//设置控件位置
			initNomarCourseLocation(holder);
			return view;
		}
		// Reached only when the course has no buy status.
		return view;
	}

	/**
	 * 设置课程页面 控件位置
	 */
	private void initNomarCourseLocation(ViewHolder holder) {
		//折扣 图片
		mLayoutUtil.drawViewLinearLayout(holder.iv_preferential_bg, 0.082F, 0.02f, 0.01f, 0.0f);
		//直播动态图片
		mLayoutUtil.drawViewWrappLayout(holder.iv_live_bg, 110f, 45f, 0f, 0f);
		mLayoutUtil.drawViewWrappLayout(holder.iv_live_gif_bg, 103f, 45f, 0f, 0f);
		//直播静态图片
		mLayoutUtil.drawViewWrappLayout(holder.iv_live_bg, 110f, 45f, 0f, 0f);
	}

	/**
	 * notifyDataSetChanged makes the list call getView again, so the header and the lesson index
	 * labels on cached rows pick up the new data.
	 */
	public void setTopViewData(TopViewEnty mOnResout) {
		this.mOnResout = mOnResout;
		this.notifyDataSetChanged();
	}

	/**
	 * Adds the course.
	 *
	 * @param course
	 *            the course
	 */
	public void addCourse(Course course) {
		// Appends after the existing items, so the new course's list position is its index plus
		// one. The list is not notified.
		if (courses != null) {
			ItemCourse itemCourse = new ItemCourse();
			itemCourse.setCourse(course);
			courses.add(itemCourse);
		}
	}

	/**
	 * 清除界面数据
	 */
	public void cleanData() {
		// Neither clearing nor adding notifies the list view. Callers must call
		// notifyDataSetChanged; rows cached in lmap are dropped here.
		courses.clear();
		lmap.clear();
	}

	/**
	 * Adds the courses.
	 *
	 * @param courses
	 *            the courses
	 */
	public void addCourses(List<Course> courses) {
		// A null list is ignored. Items are appended in order, and lmap is kept, so existing
		// indexes keep their cached rows. The list is not notified.
		if (this.courses != null && courses != null){
			for (int i = 0; i < courses.size(); i++) {
				ItemCourse mItemCourse = new ItemCourse();
				mItemCourse.setCourse(courses.get(i));
				this.courses.add(mItemCourse);
			}
		}
	}

	/**
	 * Removes the all courses.
	 */
	public void removeAllCourses() {
		// Leaves the adapter in the same state as cleanData: no courses and no cached rows.
		if (!courses.isEmpty())
			courses.clear();
		lmap.clear();
	}

	/**
	 * The Class ViewHolder.
	 */
	private class ViewHolder {

		/**
		 * One holder class serves both row layouts. Fields whose views a layout does not look up
		 * stay null; for example, job-class rows never set tvPrice or rl_exprince.
		 */
		public ImageView iv_jobclass;
		/** The ivicon. */
		public ImageView ivIcon;

		public TextView tvName, tvDescription, tvStuNum, tvPrice, tvUnit;
		//就业班
		public TextView tvPrefix, tvPosition, tvPeriod;
		public ImageView iv_preferential_bg;
		/**显示课程位置**/
		public TextView tv_index_postion;
		public TextView tv_description2;

		public ImageView iv_live_bg;
		public ImageView iv_live_gif_bg;
		public RelativeLayout rl_exprince;
		public TextView tv_exprince;
	}

	/**
	 * Creates the details view.
	 *
	 * @return the view
	 */
	private View createDetailsView() {
		// Inflates a fresh header on every call; nothing is reused.
		return View.inflate(context, R.layout.item_job_top, null);
	}




	public boolean isConnect() {

		// The shared NetworkStateManager instance is initialized with this adapter's context on
		// every call, then queried.
		final NetworkStateManager mNetworkS = NetworkStateManager.instance();
		mNetworkS.init(context);
		boolean isconnect = mNetworkS.isNetworkConnected();
		if (isconnect) {
			return true;
		} else {
			// When offline, a short toast is shown before false is returned, so callers only need
			// to return.
			CustomToast.showToast(context, R.string.netconnectfail, Toast.LENGTH_SHORT);
			return false;
		}
	}

	public void showQQButton() {
		// INVISIBLE rather than GONE keeps the button's space in the header. Both mOnResout and
		// iv_qq_question must already be set.
		if(StringUtils.isEmpty(mOnResout.qqGroup) || StringUtils.isEmpty(mOnResout.key)){
			iv_qq_question.setVisibility(View.INVISIBLE);
		}else{
			iv_qq_question.setVisibility(View.VISIBLE);
		}
	}

}
