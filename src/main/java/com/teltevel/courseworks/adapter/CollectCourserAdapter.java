/*
 * Binds saved courses into rows of a BaseQuickAdapter list that works in two modes, set by
 * isShowCheckbox. In normal mode a row tap logs a click event and opens the course. The swipe menu
 * also works in normal mode, and its delete button posts the row position on EventBus. In select
 * mode swipes are blocked, and a row tap flips the item's check flag and its checkbox. Each bind
 * sets up the price area from the buy status and price, then sizes some badge views through
 * LayoutUtil.
 */
package com.teltevel.courseworks.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.CollectCourseResult;
import com.teltevel.courseworks.entity.event.CollectCourseCheckStateEvent;
import com.teltevel.courseworks.entity.event.CollectCourseOnItemClickEvent;
import com.teltevel.courseworks.question.utiles.DateUtils;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

public class CollectCourserAdapter extends BaseQuickAdapter<CollectCourseResult.CollectCourse, BaseViewHolder> {


    /**
     * Shared by every row bind and used to size views in initLocation.
     */
    LayoutUtil layoutUtil = new LayoutUtil();
    /**
     * Select-mode flag, read on every bind and inside the row tap listener at tap time.
     */
    boolean isShowCheckbox;
    Activity activity;

    public CollectCourserAdapter(Activity activity, int layoutResId, List<CollectCourseResult.CollectCourse> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Only changes the flag. Rows already shown keep their old look until they are bound again, so
     * the caller needs to refresh the adapter after calling this.
     */
    public void setShowCheckboxState(boolean isShowCheckbox) {
        this.isShowCheckbox = isShowCheckbox;
    }

    public boolean getShowCheckboxState() {
        return this.isShowCheckbox;
    }

    /**
     * BaseQuickAdapter calls this on every bind, recycled rows included. For that reason initData
     * sets the visibility of each badge every time.
     */
    @Override
    protected void convert(BaseViewHolder helper, CollectCourseResult.CollectCourse item) {
        initData(helper, item);
        initLocation(helper);
    }

    private void initData(BaseViewHolder helper, CollectCourseResult.CollectCourse item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        LoadImageUtil.loadImage(iv_icon, item.getImgUrl(), R.drawable.gradle_defout);
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_description, item.getDigest());
        helper.setText(R.id.tv_stunum, item.getBuyNum());

        // setGone shows the view when passed true and hides it when passed false. These lines hide
        // the badges before the status logic below shows the ones it needs.
        helper.setGone(R.id.tv_unit, false);
        helper.setGone(R.id.rl_exprince, false);
        helper.setGone(R.id.iv_can_download, false);
        helper.setGone(R.id.tv_index_postion, false);
        helper.setGone(R.id.iv_live_bg, false);
        helper.setGone(R.id.iv_live_gif_bg, false);
        helper.setGone(R.id.iv_preferential_bg, false);
        helper.setGone(R.id.cb_check, isShowCheckbox);

        final CheckBox checkBox = helper.getView(R.id.cb_check);
        RelativeLayout contentView = (RelativeLayout) helper.getView(R.id.content);
        EasySwipeMenuLayout swipeLayout = (EasySwipeMenuLayout) helper.getView(R.id.rl_Container);
        LinearLayout rightView = (LinearLayout) helper.getView(R.id.right);

        // Set on every bind so the listener captures the current item and checkbox.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowCheckbox) {
                    // Only unchecking posts a CollectCourseCheckStateEvent; checking an item posts
                    // no event.
                    if (item.isChceck()) {
                        item.setChceck(false);
                        checkBox.setChecked(false);
                        EventBus.getDefault().post(new CollectCourseCheckStateEvent());
                    } else {
                        item.setChceck(true);
                        checkBox.setChecked(true);
                    }

                } else {
                    //进入课程
                    DataStatistics.onEventObjectNoUserLevel("contentClick",
                            DataStatistics.setContentClickParam(DataStatistics.getContentType(item.getCourseType()), item.getTitle(), "收藏"));
                    AppUtiles.teacherCourseOpenActivity(activity, item.getProductId(),
                            item.getTitle(), item.getPrice(), "0", item.getImgUrl(), item.getCourseType());

                }

            }
        });
        // The delete button posts the row's layout position as read at tap time, not at bind time.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                EventBus.getDefault().post(new CollectCourseOnItemClickEvent(helper.getLayoutPosition()));
            }
        });


        // In select mode the checkbox reflects the item's stored flag and both swipe directions
        // are blocked, so the delete menu cannot open. Normal mode hides the box and allows
        // swiping.
        if (isShowCheckbox) {
            checkBox.setChecked(item.isChceck());
            checkBox.setVisibility(View.VISIBLE);
            swipeLayout.setCanRightSwipe(false);
            swipeLayout.setCanLeftSwipe(false);
        } else {
            checkBox.setVisibility(View.GONE);
            swipeLayout.setCanRightSwipe(true);
            swipeLayout.setCanLeftSwipe(true);
        }

        String state = item.getBuyStatus();
        // A status of "-1" takes priority over price: the price slot shows the expired label in
        // orange whatever the price is.
        if ("-1".equals(state)) {//已经过期
            helper.setGone(R.id.tv_price, true);
            helper.setGone(R.id.rl_exprince, false);
            helper.setGone(R.id.iv_can_download, false);
            helper.setText(R.id.tv_price, "已过期");
            TextView textView = helper.getView(R.id.tv_price);
            textView.setTextColor(0xFFFF6600);

        } else {//处于其他状态
            // item.price must parse as a number. Null or non-numeric text throws here and stops
            // the bind.
            double price = Double.parseDouble(item.price);

            // Only a price of exactly zero counts as free and shows the free label.
            if (price == 0) {//课程免费

                if ("1".equals(state)) {
                    helper.setGone(R.id.iv_can_download, false);
                } else {
                    helper.setGone(R.id.iv_can_download, false);
                }

                helper.setGone(R.id.tv_price, true);
                helper.setGone(R.id.rl_exprince, false);
                helper.setText(R.id.tv_price, "免费");
                helper.setText(R.id.tv_description2, "人在学 | ");
                TextView textView = helper.getView(R.id.tv_price);
                textView.setTextColor(Color.parseColor("#5ab914"));
            } else {//课程收费
                // A paid course with status "1" shows a valid-until date in place of the price.
                if ("1".equals(state)) {

                    helper.setGone(R.id.rl_exprince, true);
                    helper.setGone(R.id.iv_can_download, false);
                    String expiredOn = "";
                    // expiredOn is used as is when it already contains a dash, as a formatted date
                    // would. Otherwise it is read as epoch milliseconds and formatted as
                    // yyyy-MM-dd. If it is null or not a number, the exception is caught and the
                    // label shows the prefix with no date.
                    if (item.getExpiredOn() != null && item.getExpiredOn().contains("-")) {
                        expiredOn = item.getExpiredOn();
                    } else {
                        try {
                            expiredOn = DateUtils.longToString(Long.parseLong(item.getExpiredOn()), "yyyy-MM-dd");
                        } catch (ParseException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    helper.setGone(R.id.tv_exprince, true);
                    helper.setText(R.id.tv_exprince, "有效期至" + expiredOn);

                    helper.setGone(R.id.iv_preferential_bg, false);
                    helper.setGone(R.id.tv_price, false);
                    helper.setText(R.id.tv_description2, "人在学");

                } else {
                    helper.setGone(R.id.iv_can_download, false);
                    helper.setGone(R.id.tv_price, true);
                    helper.setGone(R.id.rl_exprince, false);
                    helper.setText(R.id.tv_description2, "人在学 | ");
                    // Any other status shows the price with two decimals; for example, a price of
                    // "12.5" shows as ¥12.50.
                    helper.setText(R.id.tv_price, "¥" + new DecimalFormat("#.00").format(Double.parseDouble(item.getPrice())));
                    TextView textView = helper.getView(R.id.tv_price);
                    textView.setTextColor(Color.parseColor("#5ab914"));
                }
            }
        }
    }


    /**
     * Sizes three badge views through LayoutUtil with fixed values on every bind.
     */
    private void initLocation(BaseViewHolder holder) {


        layoutUtil.drawViewLinearLayout(holder.getView(R.id.iv_preferential_bg), 0.082f, 0.02f, 0.01f, 0);
        layoutUtil.drawViewWrappLayout(holder.getView(R.id.iv_live_gif_bg), 103f, 45f, 0, 0);
        layoutUtil.drawViewWrappLayout(holder.getView(R.id.iv_live_bg), 110f, 45f, 0, 0);

    }
}
