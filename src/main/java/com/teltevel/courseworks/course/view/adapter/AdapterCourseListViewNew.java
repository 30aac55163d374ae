/*
 * Feeds a ListView with CourseNewFirst rows, each showing an image, title, digest, buyer count and
 * a price label. getView reuses row views through a ViewHolder kept in the view's tag and hides
 * every optional badge. It then picks the price label from the course's status, price and discount
 * flag, and finally overrides that label when the course state is "5". The list is held by
 * reference: cleanData clears it in place, setData swaps it and addCourses appends to it, the last
 * two refreshing the view.
 */
package com.teltevel.courseworks.course.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.CourseNewFirst;
import com.teltevel.courseworks.question.utiles.DateUtils;
import com.teltevel.courseworks.utils.ExtendFunctionKt;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.jiongbull.jlog.JLog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

/**
 * 课程列表
 */
public class AdapterCourseListViewNew extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to the same list show after the
     * next refresh; getCount and getItem need it to be non-null.
     */
    private List<CourseNewFirst> coursesList;
    private final Context context;
    LayoutUtil mLayoutUtil = new LayoutUtil();

    public AdapterCourseListViewNew(Context context, List<CourseNewFirst> coursesList) {
        this.context = context;
        this.coursesList = coursesList;
    }

    @Override
    public int getCount() {
        return coursesList.size();
    }

    @Override
    public Object getItem(int position) {
        return coursesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row is inflated, and its views are looked up once and cached in the tag; a
        // recycled row takes its cached holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_list, null);
            holder = new ViewHolder();

            holder.iv_preferential_bg = (ImageView) convertView.findViewById(R.id.iv_preferential_bg);
            holder.iv_live_bg = (ImageView) convertView.findViewById(R.id.iv_live_bg);
            holder.iv_live_gif_bg = (ImageView) convertView.findViewById(R.id.iv_live_gif_bg);
            holder.rl_exprince = (RelativeLayout) convertView.findViewById(R.id.rl_exprince);
            holder.tv_exprince = (TextView) convertView.findViewById(R.id.tv_exprince);

            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ivDownload = (ImageView) convertView.findViewById(R.id.iv_can_download);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvStuNum = (TextView) convertView.findViewById(R.id.tv_stunum);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_index_postion = (TextView) convertView.findViewById(R.id.tv_index_postion);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.tv_description2 = (TextView) convertView.findViewById(R.id.tv_description2);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseNewFirst course = coursesList.get(position);
        // URLs ending in .gif are loaded through the animated-image path, all others through the
        // plain one.
        if (course.getImgUrl().endsWith(".gif")){
            ExtendFunctionKt.loadGifUrl(holder.ivIcon, course.getImgUrl(),context);
        }else {
            ExtendFunctionKt.loadUrl(holder.ivIcon, course.getImgUrl(),context);
        }
        holder.tvName.setText(course.getTitle());
        holder.tv_description2.setVisibility(View.GONE);
        if (holder.tvDescription != null) holder.tvDescription.setText(course.getDigest());
        holder.tvStuNum.setText(course.getBuyNum());

        //课程价格部分
        String status = "";
        // Null status and price are replaced by empty strings, so the equals checks and the parse
        // below never see null.
        if (null != course.getStatus()) {
            status = course.getStatus();
        }
        String price = "";
        if (null != course.getPrice()) {
            price = course.getPrice();
        }
        // Rows are recycled, so every optional view is hidden here before the branches below show
        // only what this course needs; without this, badges from an earlier course would stay on
        // the row.
        holder.tvUnit.setVisibility(View.GONE);
        holder.rl_exprince.setVisibility(View.GONE);
        holder.tv_index_postion.setVisibility(View.GONE);
        holder.ivDownload.setVisibility(View.GONE);
        holder.iv_live_bg.setVisibility(View.GONE);
        holder.iv_live_gif_bg.setVisibility(View.GONE);
        holder.iv_preferential_bg.setVisibility(View.GONE);
        // 已过期
        if ("-1".equals(status)) {
            // Status "-1" wins over price: the row shows 已过期 in a fixed orange colour, whatever
            // the price.
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.rl_exprince.setVisibility(View.GONE);
            holder.tvPrice.setText("已过期");
            holder.tvPrice.setTextColor(0xFFFF6600);
        } else {
            try {
                // An empty or non-numeric price goes to the catch at the end. tvPrice is then
                // cleared.
                Double course_price = Double.parseDouble(price);
                // Only a price of exactly zero is shown as free.
                if (course_price.doubleValue() == 0) {
                    holder.tvPrice.setVisibility(View.VISIBLE);
                    holder.rl_exprince.setVisibility(View.GONE);
                    holder.tvPrice.setText("免费");
                    holder.tvPrice.setTextColor(context.getResources().getColor(R.color.course_prince_text_color));
                } else {
                    //已购买
                    if ("1".equals(status)) {
                        // Status "1" with a non-zero price shows 已购买 and the expiry line instead
                        // of the amount.
                        holder.rl_exprince.setVisibility(View.VISIBLE);
                        String expire_time = "";
                        // The expiry is either already a date string containing "-" or a
                        // millisecond count formatted as yyyy-MM-dd. If it is missing or cannot be
                        // parsed or formatted, the text is just "有效期至".
                        if (null != course.getExpire() && course.getExpire().contains("-")) {
                            expire_time = course.getExpire();
                        } else {
                            try {
                                expire_time = DateUtils.longToString(Long.parseLong(course.getExpire()), "yyyy-MM-dd");
                            } catch (ParseException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        holder.tv_exprince.setText("有效期至" + expire_time);

                        holder.iv_preferential_bg.setVisibility(View.GONE);
                        holder.tvPrice.setText("已购买");
                        holder.tvPrice.setTextColor(context.getResources().getColor(R.color.course_prince_text_color));
                    } else {

                        // 正价
                        if ("1".equals(course.getShowDiscount())) {
                            // The discount badge shows only when showDiscount is exactly "1".
                            holder.iv_preferential_bg.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_preferential_bg.setVisibility(View.GONE);
                        }

                        holder.tvPrice.setVisibility(View.VISIBLE);
                        holder.rl_exprince.setVisibility(View.GONE);
                        holder.tv_description2.setText("人在学 | ");
                        // "0.00" always gives two decimals, e.g. 12.5 becomes "12.50" and 0.5
                        // becomes "0.50".
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Example: price "12.5", status "0" and showDiscount "1" give a visible
                        // discount badge and the text string_rmb followed by 12.50.
                        String formatPrice = df.format(Double.parseDouble(price));

                        holder.tvPrice.setText(MyApplication.getInstance().getResources().getString(R.string.string_rmb) + formatPrice);
                        holder.tvPrice.setTextColor(context.getResources().getColor(R.color.course_prince_text_color));
                    }
                }
            } catch (Exception e) {
                // Any exception in the price block, from a bad number or otherwise, is logged and
                // leaves the price text empty in the normal colour; the state check after the
                // block still runs.
                JLog.e(e.getMessage());
                holder.tvPrice.setText("");
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.course_prince_text_color));
            }
        }

        // Course state "5" is checked after all price branches and replaces whatever price text
        // they set, including 免费 and 已购买; the text colour stays as set above.
        if ("5".equals(course.getCourseState())) {
            holder.tvPrice.setText("已下架");
        }

        // Badge sizes are applied on every bind, for new and recycled rows alike.
        initNomarCourseLocation(holder);
        return convertView;
    }


    /**
     * Caches the child views of one row so getView avoids repeated findViewById calls on recycled
     * rows.
     */
    private class ViewHolder {

        public ImageView iv_live_gif_bg, iv_preferential_bg, iv_live_bg;
        public RelativeLayout rl_exprince;
        public TextView tvPrefix, tvPeriod, tv_exprince;
        public TextView tvPosition, tv_description2, tv_index_postion;


        public ImageView ivIcon;
        public ImageView ivDownload;
        public TextView tvName;
        public TextView tvStuNum;
        public TextView tvDescription;
        public TextView tvPrice;
        public TextView tvUnit;
    }

    private void initNomarCourseLocation(ViewHolder holder) {
        mLayoutUtil.drawViewLinearLayout(holder.iv_preferential_bg, 0.082f, 0.02f, 0.01f, 0f);
        mLayoutUtil.drawViewWrappLayout(holder.iv_live_bg, 110f, 45f, 0f, 0f);
        mLayoutUtil.drawViewWrappLayout(holder.iv_live_gif_bg, 103f, 45f, 0f, 0f);
        mLayoutUtil.drawViewWrappLayout(holder.iv_live_bg, 110f, 45f, 0f, 0f);

    }

    /**
     * Empties the current list in place, which also empties the caller's list when it is the same
     * object; it does not notify the view itself, and a null list is left alone.
     */
    public void cleanData() {
        if (coursesList != null)
            coursesList.clear();
    }

    /**
     * Replaces the list reference without copying and redraws the rows.
     */
    public void setData(List<CourseNewFirst> coursesList) {
        this.coursesList = coursesList;
        notifyDataSetChanged();
    }

    /**
     * Appends each item of data in order to the current list; with a null list or null or empty
     * data nothing is added, but the view is still notified.
     */
    public void addCourses(List<CourseNewFirst> data) {
        if (null == coursesList) {
        } else {
            if (null != data && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    CourseNewFirst course = new CourseNewFirst();
                    course = data.get(i);
                    coursesList.add(course);
                }
            }
        }
        notifyDataSetChanged();


    }
}
