/*
 * Feeds a list of image location strings into a RecyclerView, with one square cell per entry.
 * Glide loads each image with center cropping and shows an error drawable when loading fails.
 * InterviewDraftsAdapter builds one of these per draft row for its picture grid.
 */
package com.teltevel.courseworks.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.widget.SquareLayoutView;

import java.util.ArrayList;

public class InterviewDraftsItemAdapter
    extends
    RecyclerView.Adapter<InterviewDraftsItemAdapter.InterviewDraftsItemViewholder> {

  private final ArrayList<String> imgList;
  Context context;

  public InterviewDraftsItemAdapter(Context context, ArrayList<String> imgList) {
    this.context = context;
    this.imgList = imgList;
  }

  @Override public InterviewDraftsItemViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The cell is inflated without a parent, so the grid does not apply the item layout's root
    // layout params.
    View inflate = LayoutInflater.from(context).inflate(R.layout.interview_editor_item, null);
    return new InterviewDraftsItemViewholder(inflate);
  }

  @Override public void onBindViewHolder(InterviewDraftsItemViewholder holder, int position) {
    Glide.with(context).load(imgList.get(position)).centerCrop().error(R.drawable.error)
        .into(holder.squareLayoutView);
  }

  /**
   * The count equals the list size, so an empty list shows no cells. The list is the caller's own
   * object, stored in the constructor.
   */
  @Override public int getItemCount() {
    return imgList.size();
  }

  class InterviewDraftsItemViewholder extends RecyclerView.ViewHolder {
    SquareLayoutView squareLayoutView;

    public InterviewDraftsItemViewholder(View itemView) {
      super(itemView);
      squareLayoutView = (SquareLayoutView) itemView.findViewById(R.id.iv_pic);
    }
  }
}
