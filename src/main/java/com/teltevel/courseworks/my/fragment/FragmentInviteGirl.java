/*
 * Invite page that displays the nickname and a QR code for a registration link carrying the stored
 * UID, and can export its invite card as an image for sharing. initHead fills the name, then
 * creatEWM renders the QR to qrInvitePath and shows it through ImageLoader. creatShareImg
 * snapshots fl_invite_girl_pic over the white color resource and stores the bitmap in
 * MyApplication.shareInviteBitmap. It then writes the bitmap as a PNG and returns the saved path.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

@SuppressLint("ValidFragment")
public class FragmentInviteGirl extends BaseFragmentImpl {
    @InjectView(R.id.tv_girl_user_name)
    TextView tvGirlUserName;
    @InjectView(R.id.iv_invite_girl_qr)
    ImageView ivInviteGirlQr;
    @InjectView(R.id.fl_invite_girl_pic)
    FrameLayout flInviteGirlPic;

    //邀请二维码内容
    private String urlEWMCode = "";
    //保存图片路径
    public String qrInvitePath = Directory.ROOT_PATH.toString() + "inviteqr.jpg";

    //分享图片路径
    private String shareImageFilePath = "";


    public FragmentInviteGirl() {
        super(R.layout.fragment_invite_girl);
    }

    @Override
    protected void initHead() {
        // Uses the defaultnikename string when no nickname has been saved.
        String fullName = SharedPrefsUtils.getValue(getActivity(), Constant.NICKNAME, getActivity().getString(R.string.defaultnikename));
        tvGirlUserName.setText(fullName);
        creatEWM();
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    //生成二维码
    private void creatEWM() {
        String UID = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, "");
        int  hostIp = SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
        // "".endsWith(UID) holds only for an empty UID, so nothing is drawn for a null or empty
        // UID and the image view stays as it was.
        if (UID != null && !"".endsWith(UID)) {
            if (!"".endsWith("https://www.invite-host.example/member/reg-mobile?i=")) {
                urlEWMCode = "https://www.invite-host.example/member/reg-mobile?i=" + UID;
            }
            CreatQRCodeImg.createQRImage(urlEWMCode, 200, 200, BitmapFactory.decodeResource(getResources(), R.drawable.qr_log_bg), qrInvitePath);
            ImageLoader.getInstance().displayImage("file://" + qrInvitePath, ivInviteGirlQr);
        }
    }


    //获取截图
    public String creatShareImg() {
        // Runs synchronously. A failed or skipped save leaves the previous path in place, which is
        // "" until the first successful save.
        cutPic();
        return shareImageFilePath;
    }

    private void cutPic() {
        //允许当前窗口保存缓存信息
        flInviteGirlPic.setDrawingCacheEnabled(true);
        //获取界面左上角坐标值
        int left = (int) flInviteGirlPic.getX();
        int top = (int) flInviteGirlPic.getY();
        // 如果不设置drawing cache，获取的bitmap会是一片漆黑
        flInviteGirlPic.measure(View.MeasureSpec.makeMeasureSpec(flInviteGirlPic.getMeasuredWidth(),View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(flInviteGirlPic.getMeasuredHeight(),View.MeasureSpec.EXACTLY));
        //获得cache图像
        Bitmap cacheBmp = flInviteGirlPic.getDrawingCache();
        // Filling the background first makes any transparent pixels of the cached view come out as
        // the solid color.
        Bitmap finalBitmap = drawBg4Bitmap(getResources().getColor(R.color.white), cacheBmp);
        MyApplication.getInstance().shareInviteBitmap = finalBitmap;
        // The current time in milliseconds makes every exported image a new file, so earlier ones
        // are kept.
        String fileName = "inviteSharePic" + System.currentTimeMillis() + ".png";
        try {
            // With no mounted storage the user only sees a toast, while shareInviteBitmap already
            // holds the new bitmap.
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
     * True only for MEDIA_MOUNTED; a read-only state counts as no card.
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
     * Builds a new bitmap matching the source's size and config, paints it fully with color, then
     * draws the source at 0,0 on top; the source itself is not modified.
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
