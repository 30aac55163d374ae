/*
 * Shows a course catalogue as a RecyclerView list with two kinds of row. Entries whose getType()
 * is 1 become header rows with only a title, and all other entries become playable rows with an
 * icon, a title and a clickable background. getItemViewType picks the kind from the entry,
 * onCreateViewHolder inflates the matching layout, and ItemViewHolder looks up only that layout's
 * views, so a holder's fields for the other kind stay null. Binding fills the text and styles the
 * playable row at selectPosition as selected. Tapping a playable row records an action and passes
 * its position to the IPlaySelectPosition listener.
 */
package com.teltevel.courseworks.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.community.adapter.RVBaseAdapter;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.utils.CommUtil;

import java.util.List;

/**
 目录列表适配器
 */

public class PlayMenuRvAdapter extends RVBaseAdapter<PlayMenuRvAdapter.ItemViewHolder> {
    /**
     * Catalogue entries, indexed directly by adapter position. getItemViewType and binding read it
     * without checks, so it must be non-null once rows are shown; getItemCount alone tolerates
     * null.
     */
    List<CatologueItem> catologues;
    IPlaySelectPosition listen;
    public final int LIVE1 = 0;
    public final int LIVE2 = 1;
    /**
     * Position of the row drawn as selected. It is only compared with bound positions, so a value
     * outside the list, such as -1, highlights no row.
     */
    int selectPosition;

    public PlayMenuRvAdapter(IPlaySelectPosition listen, List<CatologueItem> catologues, int selectPosition) {
        this.listen = listen;
        this.catologues = catologues;
        this.selectPosition = selectPosition;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows get item_play_menu_title_type and every other type gets item_play_menu. The
        // viewType is passed on so the holder looks up the ids that exist in that layout.
        View itemView = viewType == LIVE1 ? createCatologueLevel1() : createCatologueLevel2();
        return new ItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        initRVData(holder, position);
        onItemClick(holder, position);
    }

    /**
     * Header rows get no listener, so tapping them does nothing. The listener keeps the position
     * from this bind and reports that position.
     */
    private void onItemClick(ItemViewHolder holder, int position) {
        if (getItemViewType(position) != LIVE1) {
            holder.rlPlayMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is logged and committed through ActionRecord before the listener is
                    // told.
                    ActionRecord.getInstance().addAction("3", ActionRecord.BFQ_XJ, "").commit();
                    listen.playSelectPosition(position);
                }
            });

        }
    }

    private void initRVData(ItemViewHolder holder, int position) {
        int type = getItemViewType(position);
        CatologueItem bean = catologues.get(position);
        if (type == LIVE1) {
            holder.tvTitle1.setText(bean.getName());
        } else {
            holder.tvPlayMenuTitle.setText(bean.getName());
            // For the selected row the icon follows getScoType(): "xml" gets the testing icon,
            // "pdf" the selected pdf icon, and any other value the playing icon. The selected
            // background and white title complete the look. equals is called on getScoType(), so
            // it must not return null.
            if (selectPosition == position) {
                if (bean.getScoType().equals("xml")) {
                    holder.ivPlayMenuIcon.setImageResource(R.drawable.item_menu_testing);
                } else if (bean.getScoType().equals("pdf")) {
                    holder.ivPlayMenuIcon.setImageResource(R.drawable.item_pdf_selected);
                } else {
                    holder.ivPlayMenuIcon.setImageResource(R.drawable.item_menu_playing);
                }
                holder.rlPlayMenu.setBackground(CommUtil.getDrawable(R.drawable.img_player_selected_bg));
                holder.tvPlayMenuTitle.setTextColor(CommUtil.getColor(R.color.white));

            } else {
                if (bean.getScoType().equals("xml")) {
                    holder.ivPlayMenuIcon.setImageResource(R.drawable.item_menu_test_no);
                } else if (bean.getScoType().equals("pdf")) {
                    holder.ivPlayMenuIcon.setImageResource(R.drawable.item_pdf_nomal);
                } else {
                    holder.ivPlayMenuIcon.setImageResource(R.drawable.item_menu_play_no);
                }
                holder.rlPlayMenu.setBackground(holder.defaultBackground);
                holder.tvPlayMenuTitle.setTextColor(CommUtil.getColor(R.color.white90));
            }

        }
    }

    @Override
    public int getItemCount() {
        try {
            return catologues != null ? catologues.size() : 0;
        } catch (NullPointerException e) {

        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only getType() == 1 gives a header row; any other value, for example 0 or 2, gives a
        // playable row.
        if (catologues.get(position).getType() == 1)
            return LIVE1;
        else
            return LIVE2;

    }

    /**
     * 创建目录类型布局
     *
     * @return
     */
    private View createCatologueLevel1() {
        // The layout is inflated with no parent, so the layout params on the root of the XML are
        // not applied.
        return View.inflate(MyApplication.getInstance(), R.layout.item_play_menu_title_type, null);
    }

    /**
     * 创建目录节点布局
     *
     * @return
     */
    private View createCatologueLevel2() {
        return View.inflate(MyApplication.getInstance(), R.layout.item_play_menu, null);
    }

    /**
     * 设置当前选中的条目位置
     */
    public void setCurrentPosition(int position) {
        // Only binding reads selectPosition, so the caller must refresh the list, for example with
        // notifyDataSetChanged, before the new highlight appears.
        selectPosition = position;

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlPlayMenu;
        private TextView tvPlayMenuTitle;
        private ImageView ivPlayMenuIcon;
        private Drawable defaultBackground;
        private TextView tvTitle1;

        public ItemViewHolder(View itemView, int type) {
            super(itemView);
            if (type == LIVE1) {
                tvTitle1 = (TextView) itemView.findViewById(R.id.tv_play_menu_title1);
            } else {
                ivPlayMenuIcon = (ImageView) itemView.findViewById(R.id.iv_menu_play_icon);
                tvPlayMenuTitle = (TextView) itemView.findViewById(R.id.tv_play_menu_title);
                rlPlayMenu = (RelativeLayout) itemView.findViewById(R.id.rl_play_menu);
                // The layout's own background is saved here so that unselected rows can restore it
                // after showing the selected drawable.
                defaultBackground = rlPlayMenu.getBackground();
            }
        }
    }

    /**
     * Receives the adapter position of a tapped playable row.
     */
    public interface IPlaySelectPosition {
        void playSelectPosition(int position);
    }
}
