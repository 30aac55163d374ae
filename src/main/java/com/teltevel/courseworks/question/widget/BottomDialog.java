/*
 * Builds a bottom-anchored dialog that lets the user take a photo or pick images from the gallery,
 * and hands the resulting file paths back to the caller. Builder holds the host activity, the
 * dialog it last created and the path of the pending camera photo; the button handlers in
 * create(int) and requestCameraPermission read and cancel that dialog. A camera shot is launched
 * with request code 31 after the camera and storage permissions are granted. The activity must
 * forward its onActivityResult to loadActivityResult on the same Builder instance, because the
 * photo path lives only in that Builder.
 */
package com.teltevel.courseworks.question.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.util.PermissionUtil;
import me.crosswall.photo.pick.util.PhoneUtil;

/**
 * 底部弹出的dialog, 选拍照还是上传图片
 */

public class BottomDialog extends Dialog {
    /**
     * Uses the BottomDialog style, the same one the Builder applies.
     */
    public BottomDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    public BottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BottomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Create a Builder per screen and keep it, since loadActivityResult depends on state set when
     * the camera is launched.
     */
    public static class Builder{
        Activity context;
        /**
         * Set when camera permission is granted and read back when the camera result arrives; null
         * until then.
         */
        String str_PhotoSavePath;
        /**
         * Overwritten by each create call; requestCameraPermission cancels whichever dialog was
         * built last, so create must run before it.
         */
        BottomDialog bottomDialog;
        public Builder(Activity context) {
            this.context = context;
        }
        /**
         * 选择上传图片的方式
         *
         * @param checkcount 能上传图片的最大数量
         */
        public BottomDialog create(final int checkcount) {
            bottomDialog = new BottomDialog(context, R.style.BottomDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.activity_choose_head_img_way, null);
            bottomDialog.setContentView(view);
            // Read after setContentView: the view was inflated with a null parent, so it only has
            // layout params once the dialog window has attached it.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Full screen width in pixels with a fixed height of 500 pixels, not scaled by screen
            // density.
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.height = 500;
            view.setLayoutParams(params);
            //设置显示的动画效果
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.popuStyle);
            // 拍照
            view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });

            // 选择相册
            view.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multi-select picker capped at checkcount images in three columns; the
                    // selection is read back in loadActivityResult under
                    // PickConfig.PICK_REQUEST_CODE.
                    new PickConfig.Builder(context)
                            .pickMode(PickConfig.MODE_MULTIP_PICK)
                            .maxPickSize(checkcount)
                            .spanCount(3)
                            .toolbarColor(R.color.title_colorr)
                            .build();
                    // cancel rather than dismiss, so any cancel listener on the dialog also runs.
                    bottomDialog.cancel();
                }
            });
            // 取消
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.cancel();
                }
            });
            return bottomDialog;
        }


        /**
         * @param listener 点击事件监听
         */
        public BottomDialog create(View.OnClickListener listener) {
            bottomDialog = new BottomDialog(context, R.style.BottomDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.random_head_bottom_dialog, null);
            bottomDialog.setContentView(view);
            Button btn_gallery = view.findViewById(R.id.btn_gallery);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.height = 450;
            view.setLayoutParams(params);
            LayoutUtil layoutUtil;
            // Both names refer to one and the same LayoutUtil instance.
            LayoutUtil sameLayoutUtil=layoutUtil=new LayoutUtil();
            layoutUtil.drawViewWarpLinearLayout(btn_gallery,703,127,0,0);
            sameLayoutUtil.drawViewWarpLinearLayout(btn_cancel,703,127,0,0);
            //设置显示的动画效果
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.popuStyle);
            // One listener serves both buttons, so the caller must tell them apart by the clicked
            // view and must close the dialog itself; neither button cancels it here.
            btn_gallery.setOnClickListener(listener);
            // 取消
            btn_cancel.setOnClickListener(listener);
            return bottomDialog;
        }
        /**
         * 页面接受拍照, 图库图片返回值的接口
         */
        public interface ImageDatasImpl {
            /**
             * Called with at least one path; no call is made when nothing was captured or
             * selected.
             */
            void getimageDatas(ArrayList<String> datas);
        }
        /**
         *接收拍照和图库的返回回调
         * */
        public void loadActivityResult(int requestCode, int resultCode, Intent data,ImageDatasImpl imageDatasImpl) {
            // A camera result gives a one-element list; a picker result with three selections
            // gives a three-element list.
            ArrayList<String> imageDatas = new ArrayList<String>();
            // 31: 拍照请求码, 10607: 图库选择请求码
            if (requestCode == 31) {
                // A cancelled camera shot produces no callback, and the stale path stays in the
                // field.
                if (resultCode == Activity.RESULT_OK) {
                    // The saved file is passed to PhoneUtil.compressBitmap before its path is
                    // delivered.
                    PhoneUtil.compressBitmap(str_PhotoSavePath);
                    imageDatas.add(str_PhotoSavePath);
                    imageDatasImpl.getimageDatas(imageDatas);
                }
            } else if (requestCode == PickConfig.PICK_REQUEST_CODE) {
                // The picker branch checks only for returned data, not the result code; any other
                // request code is ignored.
                if (data != null) {
                    ArrayList<String> selectPaths = data.getStringArrayListExtra("extra_string_array_list");
                    // An empty selection produces no callback.
                    if (!selectPaths.isEmpty()) {
                        imageDatas.addAll(selectPaths);
                        imageDatasImpl.getimageDatas(imageDatas);
                    }
                }
            }
        }

        /**
         * 请求相机和存储卡权限
         */
        public void requestCameraPermission() {
            // Asks for the camera and storage permission groups together; the camera only starts
            // once both are granted.
            PermissionUtil.requestPermission(context,
                    new PermissionUtil.PermissionCallBack() {
                        //获取拍照	权限
                        @Override
                        public void requestPermissionSucces(List<String> listRequest) {
                            // A fresh name per shot, for example PickConfig.FILE_PATH followed by
                            // the current millisecond count and ".jpg", so earlier photos are not
                            // overwritten.
                            str_PhotoSavePath = PickConfig.FILE_PATH + "" + System.currentTimeMillis() + ".jpg";
                            // Request code 31 must match the check in loadActivityResult, or the
                            // photo is never delivered.
                            PhoneUtil.toTakePhoto(31, context, str_PhotoSavePath);
                            bottomDialog.cancel();
                        }

                        @Override
                        public void requestPermissionFaile(List<String> listRequest) {
                            // On denial a toast is shown and the dialog stays open.
                            ToastUtils.show("为了能够正常使用APP,请在设置中打开获取手机状态权限");
                        }
                    }, Permission.Group.CAMERA, Permission.Group.STORAGE
            );
        }
    }


}
