/*
 * Shows article search results in a list and lets the user open or like an article from a row. The
 * adapter keeps its own copy of the result beans, and setNewData either appends a page or replaces
 * the whole set, then refreshes the list. getView binds each bean into a recycled row held by a
 * ViewHolder. A row tap opens the detail screen, and a tap on the like count calls clickLikeCount.
 * When the server reply succeeds and the row still shows the same bean, clickLikeCount moves the
 * shown count up or down by one and writes it back into the bean.
 */
package com.teltevel.courseworks.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityArticleDetail;
import com.teltevel.courseworks.entity.ArticleResult;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.widget.NiceImageView;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONObject;

/**
 * 文章 搜索结果列表适配器
 */
public class ArticleResultAdapter extends BaseAdapter {
    /**
     * The adapter owns this list. The constructor and setNewData copy items into it, so later
     * changes to a caller's list do not reach the rows until they are passed in again.
     */
    private final List<ArticleResult.DateListBean> resultList = new ArrayList<>();
    /**
     * Kept as an Activity rather than a plain Context because row taps call startActivityForResult
     * on it. It is also used for Glide and for reading stored prefs.
     */
    private final Activity context;
    private final LayoutInflater layoutInflater;

    public ArticleResultAdapter(Activity context, List<ArticleResult.DateListBean> resultList) {
        this.context = context;
        this.resultList.addAll(resultList);
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * With insert true the new items are appended after the current ones, as for a next page. With
     * false the list is cleared first, so an empty input empties the list. Both paths notify the
     * list to rebind.
     */
    public void setNewData(List<ArticleResult.DateListBean> resultList, boolean insert) {
        if (insert) {
            this.resultList.addAll(resultList);
        } else {
            this.resultList.clear();
            this.resultList.addAll(resultList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setNewData calls.
        return position;
    }

    /**
     * Caches the row's child views on the row itself through setTag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView tv_title, tv_digest, tv_tags, tv_tag_first, tv_tag_second, tv_tag_third, tv_read_count, tv_like_count;
        NiceImageView iv_image;
        RelativeLayout rl_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = layoutInflater.inflate(R.layout.article_result_list_item, null);

            viewHolder.tv_title = itemView.findViewById(R.id.tv_title);
            viewHolder.tv_digest = itemView.findViewById(R.id.tv_digest);
            viewHolder.iv_image = itemView.findViewById(R.id.iv_image);
            viewHolder.tv_tags = itemView.findViewById(R.id.tv_tags);
            viewHolder.tv_tag_first = itemView.findViewById(R.id.tv_tag_first);
            viewHolder.tv_tag_second = itemView.findViewById(R.id.tv_tag_second);
            viewHolder.tv_tag_third = itemView.findViewById(R.id.tv_tag_third);
            viewHolder.tv_read_count = itemView.findViewById(R.id.tv_read_count);
            viewHolder.tv_like_count = itemView.findViewById(R.id.tv_like_count);
            viewHolder.rl_item = itemView.findViewById(R.id.rl_item);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        ArticleResult.DateListBean dateListBean = resultList.get(position);
        viewHolder.tv_title.setText(dateListBean.getArticleTitle());
        viewHolder.tv_digest.setText(dateListBean.getArticleDigest());
        Glide.with(context).load(dateListBean.getArticleImg()).placeholder(R.drawable.article_default_image).error(R.drawable.article_default_image).into(viewHolder.iv_image);
        // All three tag views are hidden first because a recycled row may still show tags from the
        // item it held before; only the ones this item needs are made visible again. Example: a
        // row that showed three tags and now binds an item with one tag ends with only
        // tv_tag_first visible.
        viewHolder.tv_tag_first.setVisibility(View.GONE);
        viewHolder.tv_tag_second.setVisibility(View.GONE);
        viewHolder.tv_tag_third.setVisibility(View.GONE);
        if (dateListBean.getContentTags() != null && dateListBean.getContentTags().size() > 0) {

            if (dateListBean.getContentTags().size() == 1) {
                viewHolder.tv_tag_first.setText(dateListBean.getContentTags().get(0));
                viewHolder.tv_tag_first.setVisibility(View.VISIBLE);
            }

            if (dateListBean.getContentTags().size() == 2) {
                viewHolder.tv_tag_first.setText(dateListBean.getContentTags().get(0));
                viewHolder.tv_tag_second.setText(dateListBean.getContentTags().get(1));
                viewHolder.tv_tag_first.setVisibility(View.VISIBLE);
                viewHolder.tv_tag_second.setVisibility(View.VISIBLE);
            }

            if (dateListBean.getContentTags().size() == 3) {
                viewHolder.tv_tag_first.setText(dateListBean.getContentTags().get(0));
                viewHolder.tv_tag_second.setText(dateListBean.getContentTags().get(1));
                viewHolder.tv_tag_third.setText(dateListBean.getContentTags().get(2));
                viewHolder.tv_tag_first.setVisibility(View.VISIBLE);
                viewHolder.tv_tag_second.setVisibility(View.VISIBLE);
                viewHolder.tv_tag_third.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.tv_read_count.setText(dateListBean.getBrowseCount());
        // The like count is appended to an empty string so that setText receives text rather than
        // an int, which it would treat as a resource id.
        viewHolder.tv_like_count.setText(dateListBean.getLikCount() + "");

        // Listeners are set again on every bind so they capture the bean at this position, not the
        // one the recycled row showed before.
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityArticleDetail.class);
                intent.putExtra("articleId", dateListBean.getId());
                intent.putExtra("source", "列表");
                // Opens the detail screen for this article id. Request code 1000 routes the result
                // back to the hosting activity's onActivityResult.
                context.startActivityForResult(intent, 1000);
            }
        });
        final ViewHolder holder = viewHolder;
        // Marks which bean this count view shows now. clickLikeCount compares against it, so a
        // late reply does not change a row that has since been rebound to another item.
        viewHolder.tv_like_count.setTag(dateListBean);
        viewHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLikeCount(dateListBean, holder.tv_like_count);
            }
        });

        return itemView;
    }

    /**
     * Toggles the like on the server and adjusts the shown count and the item's locally, without
     * reloading the list. Nothing is sent unless AppUtiles.checkIsLonging() is true.
     */
    private void clickLikeCount(final ArticleResult.DateListBean dateListBean, final TextView tvLikeCount) {
        if (AppUtiles.checkIsLonging()) {
            // The request URL is built from the stored passport value, which defaults to an empty
            // string, and the article id.
            String likeArticleUrl = UrlUtils.getIsLikeArticle(SharedPrefsUtils.getValue(context, Constant.PASSPORT, ""), dateListBean.getId());
            JLog.e("点赞Url-----", likeArticleUrl);
            OkHttpClientManager.get(likeArticleUrl, new OkHttpCallBack() {
                @Override
                public void onResponse(Response response) {
                    // The progress dialog is closed before the reply is read, so it closes on any
                    // non-null response, including one that later fails to parse.
                    ProgressDialogUtils.closeProgressDialog();
                    if (response != null) {
                        try {
                            String json = response.body().string();
                            JLog.e("点赞-" + json);
                            JSONObject jsonObj = new JSONObject(json);
                            String resultCode = jsonObj.getString("code");
                            int type = jsonObj.getInt("type");
                            // Changes are made only when the code is "1" and the count view still
                            // shows this bean; otherwise the reply is ignored.
                            if (resultCode.equals("1") && tvLikeCount.getTag() == dateListBean) {
                                // The new count is derived from the text on screen, not from the
                                // bean. Non-numeric text throws and falls into the catch below
                                // with nothing changed.
                                int likeNumber = Integer.parseInt(tvLikeCount.getText().toString());
                                Map<String, String> pvMap = new HashMap<>();
                                pvMap.put("articleName", dateListBean.getArticleTitle());
                                // Type 1 means the like was added and the count goes up by one;
                                // any other type takes one off. Example: a shown "5" becomes "6"
                                // with type 1 and "4" with type 0.
                                if (type == 1) {
                                    pvMap.put("operate", "点赞");
                                    tvLikeCount.setText((likeNumber + 1) + "");
                                } else {
                                    pvMap.put("operate", "取消点赞");
                                    likeNumber = likeNumber - 1;
                                    tvLikeCount.setText(likeNumber + "");
                                }
                                // Writes the shown count back into the bean so the value survives
                                // the row being rebound.
                                dateListBean.setLikCount(Integer.parseInt(tvLikeCount.getText().toString()));
                            }
                        } catch (Exception e) {
                            // Any JSON or parse error, such as a missing code or type field or a
                            // bad body, is logged and the row is left unchanged.
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {

                }
            });
        }
    }
}
