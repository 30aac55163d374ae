/*
 * Drives the photo grid of the interview editor: the stored image strings come first, then one
 * trailing cell for adding pictures, with at most MAXCOUNT images. Tapping the add cell opens the
 * caller's BottomDialog with the number of images still allowed. Tapping a picture opens
 * ActivityPreView at that index with request code 29.
 */
package com.teltevel.courseworks.question.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.question.view.activity.ActivityPreView;
import com.teltevel.courseworks.question.widget.BottomDialog;
import com.teltevel.courseworks.question.widget.SquareLayoutView;
import com.teltevel.courseworks.utils.Constant;

import java.util.ArrayList;

public class InterviewEditorAdapter extends RecyclerView.Adapter<InterviewEditorAdapter.InterviewEditorViewholder> {

  /**
   * Largest number of images the grid accepts. Once the list holds this many, the add cell is
   * hidden.
   */
  private final int MAXCOUNT = 9;
  BottomDialog.Builder bottomBuilder;
  Activity activity;
  private final ArrayList<String> imgList;

  public InterviewEditorAdapter(Activity activity, ArrayList<String> imgList, BottomDialog.Builder bottomBuilder) {
    this.activity = activity;
    this.imgList = imgList;
    this.bottomBuilder=bottomBuilder;
  }

  @Override public InterviewEditorViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
    View inflate = LayoutInflater.from(activity).inflate(R.layout.interview_editor_item, null);
    return new InterviewEditorViewholder(inflate);
  }

  /**
   * Positions past the last image belong to the add cell; with 3 images, position 3 is the add
   * cell.
   */
  @Override public void onBindViewHolder(InterviewEditorViewholder holder, final int position) {
    if (position > imgList.size() - 1) {//添加的item
      if (imgList.size() == MAXCOUNT) {//还要再选的张数为0
        holder.squareLayoutView.setVisibility(View.GONE);
      } else {//还可以再选张数
        holder.squareLayoutView.setVisibility(View.VISIBLE);
        Glide.with(activity).load(R.drawable.addpic).into(holder.squareLayoutView);
      }
    } else {//显示图片的item
      holder.squareLayoutView.setVisibility(View.VISIBLE);
      Glide.with(activity).load(imgList.get(position)).centerCrop().error(R.drawable.error)
          .into(holder.squareLayoutView);
    }
    holder.squareLayoutView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (position > imgList.size() - 1) {
          // Remaining slots: with 3 images chosen, 9 - 3 = 6 is passed to the dialog builder.
          int i = MAXCOUNT - imgList.size();
          bottomBuilder.create(i).show();
        } else {
          //预览
          Intent bigPreviewIntent = new Intent(activity, ActivityPreView.class);
          bigPreviewIntent.putStringArrayListExtra(Constant.INTENTPUTEXTRASIMAGESURLS, imgList);
          // The index is sent as text, so position 2 becomes "2".
          bigPreviewIntent.putExtra(Constant.INTENTPUTEXTRASINDEX, position + "");
          bigPreviewIntent.putExtra(Constant.INTENTPUTEXTRASTYPE, "1");
          activity.startActivityForResult(bigPreviewIntent, 29);
        }
      }
    });
  }

  @Override public int getItemCount() {
    // One more than the image count for the add cell, so an empty list still shows that single
    // cell.
    return imgList.size() + 1;
  }

  class InterviewEditorViewholder extends RecyclerView.ViewHolder {
    SquareLayoutView squareLayoutView;

    public InterviewEditorViewholder(View itemView) {
      super(itemView);
      squareLayoutView = (SquareLayoutView) itemView.findViewById(R.id.iv_pic);
    }
  }
}
