/*
 * Shows a QR code for sharing the signed-in user's invitation. initContent fills a QrCodeBean with
 * the saved uid and a fixed type. initLocation serializes that bean to JSON, writes a 300 by 300
 * QR image with a logo to qrPath and displays the file. Because initLocation reads qrCodeBean, it
 * needs initContent to have run first. The save button writes nothing itself: it shows the path
 * and asks the media scanner to index the file written earlier.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.entity.QrCodeBean;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.CreatQRCodeImg;
import com.teltevel.courseworks.utils.Directory;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 生成推荐二维码界面
 *
 */

@Router("CreateQrcodeActivity")
public class CreateQrcodeActivity extends BaseActivityImpl {


    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_qr)
    ImageView mIvQr;
    @InjectView(R.id.btn_save)
    Button btn_save;

    QrCodeBean qrCodeBean;

    /**
     * Concatenated with no separator, so ROOT_PATH's string must end with a separator for qr.jpg
     * to land inside that directory.
     */
    public String qrPath = Directory.ROOT_PATH.toString() + "qr.jpg";

    public CreateQrcodeActivity() {
        super(R.layout.activity_create_qrcode);
    }


    @Override
    protected void initHead() {
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
        mLayoutUtil.drawViewLayout(btn_save, 0.444f, 0.075f, 0, 0.03125f);
        mLayoutUtil.drawViewLayout(mIvQr, 0.5f, 0.2937f, 0, 0.047f);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        mTvTitle.setText("分享链接二维码");
        qrCodeBean = new QrCodeBean();
        // Falls back to an empty uid when none is saved, and that value is still encoded into the
        // QR content.
        String uid = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, "");
        qrCodeBean.setInviteUid(uid);
        qrCodeBean.setType("generalRegist");

        JLog.e("生成的二维码json", new Gson().toJson(qrCodeBean));
    }

    @Override
    protected void initLocation() {
        //生成二维码并展示出来
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_log_bg);
        // The JSON of the bean is the QR payload, drawn with the qr_log_bg drawable as the logo
        // and written to qrPath.
        CreatQRCodeImg.createQRImage(new Gson().toJson(qrCodeBean), 300, 300, logoBitmap, qrPath);
        ImageLoader.getInstance().displayImage("file://" + qrPath, mIvQr);
    }


    @OnClick(R.id.btn_save)
    public void saveToSdCard() {
        // The toast only reports the path; the file was already written in initLocation.
        ToastUtils.show("已经保存至：" + qrPath);
        scanFileAsync(this, qrPath);
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }


    /**
     * 生成二维码图片后通知刷新相册
     *
     * @param ctx      传入方法体上下文
     * @param filePath 传入路径
     */
    public void scanFileAsync(Context ctx, String filePath) {
        // The broadcast returns at once; the media scanner indexes the file later, so it shows up
        // in the gallery.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        scanIntent.setData(uri);
        ctx.sendBroadcast(scanIntent);
    }
}
