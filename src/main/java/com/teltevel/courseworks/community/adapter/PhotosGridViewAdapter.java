/*
 * Shows a grid of chosen image paths followed by one add cell, and sends taps either to a
 * full-size viewer or to a multi-pick photo picker capped at 9. A photo cell's image view is
 * tagged with its position and the add cell with "addData", and the shared click listener acts on
 * that tag. setData swaps in a new path list and redraws.
 */
package com.teltevel.courseworks.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.community.view.BigPhotosActivity;
import com.teltevel.courseworks.utils.Constant;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;

import me.crosswall.photo.pick.PickConfig;

public class PhotosGridViewAdapter extends LVBaseAdapter {
    Activity sendBbsActivity;
    private ArrayList<String> imagePaths;

    public PhotosGridViewAdapter(Activity sendBbsActivity, ArrayList<String> imagePaths) {
        initLoder();
        this.sendBbsActivity = sendBbsActivity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {

        // One more cell than there are paths, for the add cell; e.g. 3 paths give 4 cells, and 0
        // paths give only the add cell.
        return imagePaths.size() + 1;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup itemView) {
        View view = View.inflate(MyApplication.getInstance(), R.layout.griew_item, null);
        ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
        mLayoutUtil.drawViewLinearRBLayout(image, 0.213f, 0.1203f, 0.0f, 0.0f,0.0f,0.0f);

        image.setOnClickListener(onClick);
        view.setTag(image);
        if (imagePaths.size() > 0) {
            if (position < imagePaths.size()) {
                if (imagePaths.get(position).startsWith("/storage")) {
                    imageLoader_base.displayImage("file://" + imagePaths.get(position), image, options_base);
                    image.setTag(imagePaths.get(position));
                    // This second setTag replaces the path, so the tag ends up as the Integer
                    // position that the click handler parses.
                    image.setTag(position);
                    JLog.e("相册" + imagePaths.get(position));
                } else {
                    imageLoader_base.displayImage(imagePaths.get(position), image, options_base);
                    image.setTag(imagePaths.get(position));
                    image.setTag(position);
                    JLog.e("照相机" + imagePaths.get(position));
                }
            }

        }

        if (position == imagePaths.size()) {
            image.setBackgroundResource(R.drawable.btn_feedback_add);
            image.setTag("addData");
        }
        // Cells at index 9 or above are hidden, so with 9 paths the add cell at index 9 is not
        // shown.
        if (position >= 9) {
            image.setVisibility(View.GONE);
        }
        return view;
    }

    public void setData(ArrayList<String> imgPath) {
        imagePaths = imgPath;
        notifyDataSetChanged();
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.item_grida_image) {
                // With no paths, every tap opens the picker, since only the add cell exists.
                if (imagePaths.size() == 0) {
                    new PickConfig.Builder(sendBbsActivity)
                            .pickMode(PickConfig.MODE_MULTIP_PICK)
                            .maxPickSize(9)
                            .spanCount(3)
                            .toolbarColor(R.color.title_colorr)
                            .build();
                } else {
                    if (!view.getTag().equals("addData")) {

                        Intent intent = new Intent(sendBbsActivity, BigPhotosActivity.class);
                        // The tag here is the Integer position set in getView; toString followed
                        // by parseInt recovers it for the viewer.
                        intent.putExtra(Constant.POSTION, Integer.parseInt(view.getTag().toString()));
                        intent.putStringArrayListExtra(Constant.IMAGE_LIST, imagePaths);
                        // Started for a result with REQUECODE, so the hosting activity receives
                        // the viewer's result under that request code.
                        sendBbsActivity.startActivityForResult(intent, Constant.REQUECODE);
                    } else {
                        // Above 9 paths, a toast shows the nine-photo limit instead of opening the
                        // picker.
                        if (imagePaths.size() <= 9) {
                            new PickConfig.Builder(sendBbsActivity)
                                    .pickMode(PickConfig.MODE_MULTIP_PICK)
                                    .maxPickSize(9)
                                    .spanCount(3)
                                    .toolbarColor(R.color.title_colorr)
                                    .build();
                        } else {
                            ToastUtils.show("你最多只能选择9张照片");
                        }
                    }
                }
            }
        }
    };
}
