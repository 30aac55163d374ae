/*
 * Builds the ShanYan one-click login authorization page as a dialog sized from the screen width.
 * The page has a close button, a background image, the phone number, a login button labelled with
 * the caller's text, a slogan and privacy text.
 */
package com.teltevel.courseworks.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.utils.LayoutUtil;

/**
 * 配置闪验SDK的页面UI
 */

public class ConfigUtils {

    /**
     * 创建授权页自定义UI界面（弹窗模式）
     *
     * @param context
     * @param logBtnText 登录按钮文字
     * @return
     */
    public static ShanYanUIConfig getCJSConfig(Context context, String logBtnText) {
        // This width minus 60 becomes the dialog width: a value of 360 gives a dialog 300 wide by
        // 300 high.
        int screenWidthDp = LayoutUtil.getScreenWidth(context, true);

        Drawable return_bg = context.getResources().getDrawable(R.drawable.icon_login_close);
        Drawable button_bg = context.getResources().getDrawable(R.drawable.bg_bind_confirm);
        Drawable bg_bg = context.getResources().getDrawable(R.drawable.bg_oneclick_login2);

        // The phone number is placed 30 from the top and the login button 105 from the top. The
        // slogan is placed 165 from the bottom and the privacy text 30 from the bottom, so the
        // slogan sits above the privacy line. The privacy check box and the SDK's own slogan are
        // hidden.
        return new ShanYanUIConfig.Builder()
                // 是否隐藏导航栏,默认否,
                .setAuthNavHidden(false)
                // 导航栏返回按钮
                .setNavReturnImgPath(return_bg)
                .setNavText("")
                .setNavReturnBtnWidth(16)
                .setNavReturnBtnHeight(16)
                .setNavReturnBtnOffsetX(16)
                .setNavReturnBtnOffsetY(16)
                //授权页背景
                .setAuthBGImgPath(bg_bg)
                //logo隐藏
                .setLogoHidden(true)
                // 手机号
                .setNumFieldOffsetY(30)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                // 登录按钮
                .setLogBtnImgPath(button_bg)
                .setLogBtnOffsetY(105)
                .setLogBtnWidth(220)
                .setLogBtnHeight(45)
                .setLogBtnText(logBtnText)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(16)
                // slogan 文字
                .setSloganTextColor(0xffb2b2b2)
                .setSloganOffsetBottomY(165)
                .setSloganHidden(false)
                .setSloganTextSize(14)
                // 设置闪验slogan的隐藏
                .setShanYanSloganHidden(true)
                .setAppPrivacyColor(0xffb2b2b2, 0xff2ea2ff)
                .setPrivacyOffsetBottomY(30)

                .setCheckBoxHidden(true)
                .setPrivacyTextSize(14)

                // 弹窗模式：宽为屏幕宽度减60，高300，不贴底
                .setDialogTheme(true, screenWidthDp - 60, 300, 0, 0, false)

                .build();
    }



}
