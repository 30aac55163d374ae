/*
 * Holds the images picked for an upload in a grid, with an extra add tile at the end while fewer
 * than selectMax images are present. The add tile and each image's delete button report to the
 * onAddPicClickListener given in the constructor, with a type code and the adapter position. A
 * separate optional listener gets taps on whole items. The caller owns the list and pushes changes
 * through setList.
 */
package com.teltevel.courseworks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.ImageLoader;
import com.teltevel.courseworks.widget.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 上传的图片adapter
 */

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;


    private LayoutInflater mInflater;
    private List<String> list = new ArrayList<>();
    /**
     * Changing this does not refresh the grid by itself; the new limit shows on the next setList
     * or notify call.
     */
    private int selectMax = 3;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<String> list) {
        // The caller's list is kept as it is, not copied, so later changes to it are only shown
        // after another notify call.
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The add tile takes one extra slot while below the limit. For example, selectMax 3 with 2
        // images gives 3 items, and with 3 images it gives 3 items and no add tile.
        if (list.size() < selectMax){
            return list.size() + 1;
        }else {
            return list.size() ;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.image_select_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The item listener is attached only when a holder is created, so setOnItemClickListener
        // must be called before the grid first lays out; holders made earlier never get it.
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            });
        }
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // The add tile is the slot just past the last image. When the list is full, getItemCount
        // equals the list size, so no position matches and no add tile is shown.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final GridImageAdapter.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.feedback_iamge_add);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 means the add tile was tapped and type 1 means a delete button was
                    // tapped. The position is read at click time so it is still correct after
                    // items move.
                    mOnAddPicClickListener.onAddPicClick(0, viewHolder.getAdapterPosition());
                }
            });
            // INVISIBLE rather than GONE keeps the delete button's space, so the add tile has the
            // same layout as an image tile.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick(1, viewHolder.getAdapterPosition());
                }
            });
            ImageLoader.loadImage(viewHolder.mImg, list.get(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NiceImageView mImg;
        ImageView ll_del;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (NiceImageView) itemView.findViewById(R.id.fiv);
            ll_del = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(GridImageAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private onAddPicClickListener mOnAddPicClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
