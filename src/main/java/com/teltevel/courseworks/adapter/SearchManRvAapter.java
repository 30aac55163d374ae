/*
 * Builds the search screen list from three kinds of row: a header row carrying a single tag, one
 * row for each saved history entry, and a hot-search row holding tags from stringArrayList. The
 * type codes HOT_ITEM, HISTORY_ITEM and OATHER_ITEM are mutable fields. The constructor sets them
 * from the history size, and onCatalogIdResout resets them when it deletes the history. They also
 * serve as positions, so getItemViewType compares each position against them. When there is
 * history and the user is logged in, the rows are the header at 0, the entries at 1 to n, and the
 * hot row at n+1; otherwise only the hot row is shown. Taps come back through TagGroupCallBack and
 * go on to searchManFragment.
 */
package com.teltevel.courseworks.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.TagGroupCallBack;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.entity.SraechHistoryEnty;
import com.teltevel.courseworks.fragment.SearchManFragment;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.XdbUtiles;
import com.teltevel.courseworks.widget.TagGroup;

import java.util.List;

public class SearchManRvAapter extends RVBaseAdapter<SearchManRvAapter.ItemViewHolder> implements TagGroupCallBack {
    /**
     * HOT_ITEM is both the hot row's view type and its position.
     */
    public int HOT_ITEM;
    public int HISTORY_ITEM=0;
    public int OATHER_ITEM=1;
    List<String> stringArrayList;
    SearchManFragment searchManFragment;
    List<SraechHistoryEnty> sraechHistoryEnties;

    public SearchManRvAapter(List<SraechHistoryEnty> sraechHistoryEnties, List<String> stringArrayList, SearchManFragment searchManFragment) {
        this.stringArrayList = stringArrayList;
        this.searchManFragment = searchManFragment;
        this.sraechHistoryEnties = sraechHistoryEnties;
        // sraechHistoryEnties must be non-null here. For example, 3 history entries give HOT_ITEM
        // 4, with the header at 0 and the entries at 1 to 3 in a 5-row list. With no history,
        // HOT_ITEM becomes 0 and the other two codes move to 1 and 2 so that the codes stay
        // distinct.
        if(!sraechHistoryEnties.isEmpty()){
            HOT_ITEM=sraechHistoryEnties.size()+1;
        }else{
            HOT_ITEM=0;
            HISTORY_ITEM=1;
            OATHER_ITEM=2;
        }


    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // History entry rows reach the last branch, because their view type is their position. Any
        // type that matches neither code gets the entry layout.
        if (viewType == HISTORY_ITEM) {
            View itemView = createHotItemView();
            return new ItemViewHolder(itemView, viewType);

        } else if (viewType == HOT_ITEM) {
            View itemView = createHotView();
            return new ItemViewHolder(itemView, viewType);

        } else {
            View itemView = createHistoryView();
            return new ItemViewHolder(itemView, viewType);

        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse.
        holder.setIsRecyclable(false);
        int type = getItemViewType(position);
        initLication(holder, position, type);
        initData(position, holder, type);
    }

    @Override
    public int getItemViewType(int position) {
        // A one-row list is always the hot row, whatever the codes hold. For example, HOT_ITEM is
        // 4 when there are 3 history entries but the user is logged out.
        if (getItemCount() == 1) {
            // Only the hot search row is shown.
            return HOT_ITEM;

        } else if (position == HISTORY_ITEM) {
            return HISTORY_ITEM;

        } else if (position == HOT_ITEM) {
            return HOT_ITEM;

        } else {
            // Stores the position in OATHER_ITEM before returning it, so the type == OATHER_ITEM
            // check in initData matches the entry row being bound.
            return OATHER_ITEM=position;
        }
    }

    @Override
    public int getItemCount() {
        // History rows appear only for a logged-in user. n entries give n+2 rows, the two extra
        // rows being the header and the hot row.
        if (sraechHistoryEnties != null && Constant.isLogin() && sraechHistoryEnties.size() > 0) {
            return sraechHistoryEnties.size() + 2;
        } else {
            return 1;
        }

    }

    private void initLication(ItemViewHolder holder,
                              final int position, int type) {
        // Only the hot row's title and tag group get proportional margins here; other rows keep
        // their XML layout.
        if (type == HOT_ITEM) {
            // 热门搜索
            mLayoutUtil.drawViewLayout(holder.tv_hote_name, 0, 0, 0.038f, 0.03125f);
            mLayoutUtil.drawViewRBLayout(holder.tag_group, 0, 0, 0.038f,
                    0.038f, 0.021f, (float) 0.03125);
        } else  {
        }
    }

    private void initData(final int position, ItemViewHolder holder, int type) {
        if (type == HOT_ITEM) {
            // With no hot tags, the whole hot block is hidden, including the title and the
            // divider.
            if(stringArrayList.size()==0){
                holder.tag_group.setVisibility(View.GONE);
                holder.tv_hote_name.setVisibility(View.GONE);
                holder.ll_line.setVisibility(View.GONE);
            }else {
                holder.tag_group.setTags(stringArrayList);
                holder.tag_group.setOnCatiaglogClickListener(this);
                // Tag view i gets entry i of stringArrayList as its view tag, matched by index.
                String[] tags = holder.tag_group.getTags();
                for (int i = 0; i < tags.length; i++) {
                    holder.tag_group.getTagAt(i).setTag(stringArrayList.get(i));
                }
            }

        } else if (type == HISTORY_ITEM) {
            holder.tag_group2.setTags("清空历史");
            holder.tag_group2.setOnCatiaglogClickListener(this);

        } else  if (type == OATHER_ITEM){
            // Entry rows start at position 1, so position-1 indexes the history list; for example,
            // position 3 shows entry 2.
            if (sraechHistoryEnties != null && !sraechHistoryEnties.isEmpty() && position>0) {
                holder.rl_class.setTag(sraechHistoryEnties.get(position-1).getJobName());
                holder.tv_item_name.setText(sraechHistoryEnties.get(position-1).getJobName());

            }
            holder.rl_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view tag set during binding holds the job name that is searched on tap.
                    searchManFragment.searchData(v.getTag().toString());
                }
            });
        }
    }

    @Override
    public void onCatalogIdResout(String name) {
        // An empty name resets the codes to the no-history layout, deletes the stored records and
        // empties the list, so getItemCount drops to 1. Any other name is passed on to be
        // searched.
        if(StringUtils.isEmpty(name)){
            HOT_ITEM=0;
            HISTORY_ITEM=1;
            OATHER_ITEM=2;
            // 清除搜索记录
            XdbUtiles.delect();
            sraechHistoryEnties.clear();
            notifyDataSetChanged();
        }else{
            searchManFragment.searchData(name);
        }
    }

    @Override
    public void onCatalogIdDelect(String name) {

    }

    /**
     * 热门搜索布局
     *
     * @return
     */
    private View createHotView() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_hot_rv,
                null);
    }

    /**
     * 搜索历史标题布局
     *
     * @return
     */
    private View createHotItemView() {
        return View.inflate(MyApplication.getInstance(),
                R.layout.item_hot_search_level1, null);
    }

    /**
     * 搜索历史布局
     *
     * @return
     */
    private View createHistoryView() {
        return View.inflate(MyApplication.getInstance(),
                R.layout.item_hot_search_level2, null);
    }

    /**
     * Non-static so the constructor compares against the adapter's current type codes. Only the
     * fields for the holder's own kind are looked up.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_hote_name;//热门搜索标题
        TagGroup tag_group;//添加热门搜索
        RelativeLayout rl_class1;
        LinearLayout ll_line;
        TextView tv_title;//搜索历史标题
        TagGroup tag_group2;//清空历史
        RelativeLayout rl_group;//搜索历史父容器
        TextView tv_item_name;//搜索条目名称
        RelativeLayout rl_class;


        public ItemViewHolder(View itemView, int type) {
            super(itemView);

            if (type == HOT_ITEM) {  //热门搜索
                tv_hote_name = (TextView) itemView.findViewById(R.id.tv_hote_name);
                tag_group = (TagGroup) itemView.findViewById(R.id.tag_group);
                rl_class1 = (RelativeLayout) itemView.findViewById(R.id.rl_class1);
                ll_line = (LinearLayout) itemView.findViewById(R.id.ll_line);
            } else if (type == HISTORY_ITEM) {
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tag_group2 = (TagGroup) itemView.findViewById(R.id.tag_group2);
                rl_group = (RelativeLayout) itemView.findViewById(R.id.rl_group);

            } else {    //搜索历史记录
                tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
                rl_class = (RelativeLayout) itemView.findViewById(R.id.rl_class);

            }

        }
    }
}
