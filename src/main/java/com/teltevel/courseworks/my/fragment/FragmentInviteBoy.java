/*
 * Invite page that shows the user's nickname and a QR code for a registration link ending in the
 * stored UID, and can turn its invite card into a shareable image. initHead sets the name and
 * calls creatEWM, which writes the QR to qrInvitePath and loads that file into the ImageView.
 * creatShareImg snapshots the fl_invite_pic frame and paints it over the white color resource. It
 * keeps the result in MyApplication.shareInviteBitmap and saves it as a PNG whose path it returns.
 */
package com.teltevel.courseworks.my.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentImpl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.CreatQRCodeImg;
import com.teltevel.courseworks.utils.Directory;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 男生邀请页面
 */
@SuppressLint("ValidFragment")
public class FragmentInviteBoy extends BaseFragmentImpl {

    @InjectView(R.id.tv_boy_user_name)
    TextView tvBoyUserName;
    @InjectView(R.id.iv_invite_boy_qr)
    ImageView ivInviteBoyQr;
    @InjectView(R.id.fl_invite_pic)
    FrameLayout flInvitePic;

    //邀请二维码内容
    private String urlEWMCode = "";
    //保存图片路径
    public String qrInvitePath = Directory.ROOT_PATH.toString() + "inviteqr.jpg";

    //分享图片路径
    private String shareImageFilePath = "";


    public FragmentInviteBoy() {
        super(R.layout.fragment_invite_boy);
    }

    @Override
    protected void initHead() {
        // Falls back to the defaultnikename string when no nickname is stored.
        String fullName = SharedPrefsUtils.getValue(getActivity(), Constant.NICKNAME, getActivity().getString(R.string.defaultnikename));
        tvBoyUserName.setText(fullName);
        creatEWM();
    }

    @Override
    protected void isShow() {
    }

    @Override
    protected void isGone() {
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initLocation() {
    }

    //生成二维码
    private void creatEWM() {
        String UID = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, "");
        JLog.e("56565611:::::" + SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1));
        // "".endsWith(UID) is true only for an empty UID, so the QR is built only for a non-null,
        // non-empty UID; otherwise the image view keeps whatever it showed.
        if (UID != null && !"".endsWith(UID)) {
            if (!"".endsWith("https://www.invite-host.example/member/reg-mobile?i=")) {
                urlEWMCode = "https://www.invite-host.example/member/reg-mobile?i=" + UID;
            }
            CreatQRCodeImg.createQRImage(urlEWMCode, 200, 200, BitmapFactory.decodeResource(getResources(), R.drawable.qr_log_bg), qrInvitePath);
            ImageLoader.getInstance().displayImage("file://" + qrInvitePath, ivInviteBoyQr);
        }
    }


    //获取截图
    public String creatShareImg() {
        // Works synchronously on the caller's thread. If saving fails or no storage is mounted,
        // the returned path is the previous one, or "" before any successful save.
        cutPic();
        return shareImageFilePath;
    }

    private void cutPic() {
        //允许当前窗口保存缓存信息
        flInvitePic.setDrawingCacheEnabled(true);
        //获取界面左上角坐标值
        int left = (int) flInvitePic.getX();
        int top = (int) flInvitePic.getY();
        // 如果不设置drawing cache，获取的bitmap会是一片漆黑
        flInvitePic.measure(View.MeasureSpec.makeMeasureSpec(flInvitePic.getMeasuredWidth(),View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(flInvitePic.getMeasuredHeight(),View.MeasureSpec.EXACTLY));
        //获得cache图像
        Bitmap cacheBmp = flInvitePic.getDrawingCache();
        // The cache may hold transparent pixels; laying it over a solid fill gives an opaque
        // image.
        Bitmap finalBitmap = drawBg4Bitmap(getResources().getColor(R.color.white), cacheBmp);
        MyApplication.getInstance().shareInviteBitmap = finalBitmap;
        // The millisecond timestamp gives each share its own file, so earlier shared images are
        // not overwritten.
        String fileName = "inviteSharePic" + System.currentTimeMillis() + ".png";
        try {
            // Without mounted storage only a toast is shown, yet shareInviteBitmap has already
            // been set above.
            if (hasSdcard()) {
                File file = new File(FileUtil.IMAGEDIR + "/" + fileName);
                shareImageFilePath = FileUtil.saveBitmap(file, finalBitmap);
            } else {
                ToastUtils.show("没有SDCard!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as no card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns a new bitmap with the source's size and config, first filled with color and then
     * drawn over with the source at 0,0, so see-through source pixels show the color; the source
     * bitmap is left unchanged.
     */
    public Bitmap drawBg4Bitmap(int color,
                                Bitmap orginBitmap) {
        Paint paint = new Paint();
        paint.setColor(color);

        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);
        canvas.drawBitmap(orginBitmap, 0, 0, paint);
        return bitmap;
    }
}
