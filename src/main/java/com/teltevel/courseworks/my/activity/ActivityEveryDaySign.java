/*
 * Shows a seven-day sign-in calendar whose cells are filled from a JSON sign-in result carried in
 * the launching Intent. initHead gathers the injected per-day views into five parallel arrays
 * indexed 0 to 6. It then passes the extras "signInfoResult" and "first" to fillDAta, which parses
 * the JSON with Gson and calls updateView when the response code is "1". updateView styles each
 * cell as signed, today or upcoming by comparing its index with the signed-day count, and chooses
 * a coin-only or coin-plus-coupon look from the day's coupon type. initLogic wires the close
 * button to finish the screen and the award button to open a web page screen.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.AdvertiseMentActivity;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.entity.SignInfoDay;
import com.teltevel.courseworks.entity.SignInfoWeek;
import com.teltevel.courseworks.my.parsel.ActivitySignInfoCompl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivityEveryDaySign extends BaseActivityImpl {
    private AnimationDrawable animationDrawable;
    /**
     * Injected fields stay package-private because the generated injector assigns them directly;
     * it matches each field by the id in its annotation.
     */
    @InjectView(R.id.iv_sign_close)
    ImageView ivSignClose;
    @InjectView(R.id.btn_go_award)
    Button btnGoAward;
    @InjectView(R.id.rl_first_bg)
    RelativeLayout rlFirstBg;
    @InjectView(R.id.rl_second_bg)
    RelativeLayout rlSecondBg;
    @InjectView(R.id.rl_third_bg)
    RelativeLayout rlThirdBg;
    @InjectView(R.id.rl_fourth_bg)
    RelativeLayout rlFourthBg;
    @InjectView(R.id.rl_fifth_bg)
    RelativeLayout rlFifthBg;
    @InjectView(R.id.rl_sixth_bg)
    RelativeLayout rlSixthBg;
    @InjectView(R.id.rl_seventh_bg)
    RelativeLayout rlSeventhBg;
    @InjectView(R.id.tv_first_text)
    TextView tvFirstText;
    @InjectView(R.id.tv_second_text)
    TextView tvSecondText;
    @InjectView(R.id.tv_three_text)
    TextView tvThreeText;
    @InjectView(R.id.tv_four_text)
    TextView tvFourText;
    @InjectView(R.id.tv_five_text)
    TextView tvFiveText;
    @InjectView(R.id.tv_six_text)
    TextView tvSixText;
    @InjectView(R.id.tv_seven_text)
    TextView tvSevenText;
    @InjectView(R.id.iv_first_k)
    ImageView ivFirstK;
    @InjectView(R.id.iv_second_k)
    ImageView ivSecondK;
    @InjectView(R.id.iv_three_k)
    ImageView ivThreeK;
    @InjectView(R.id.iv_four_k)
    ImageView ivFourK;
    @InjectView(R.id.iv_five_k)
    ImageView ivFiveK;
    @InjectView(R.id.iv_six_k)
    ImageView ivSixK;
    @InjectView(R.id.iv_seven_k)
    ImageView ivSevenK;
    //有优惠券的布局
    @InjectView(R.id.rl_first_pic)
    RelativeLayout rlFirstPic;
    @InjectView(R.id.rl_second_pic)
    RelativeLayout rlSecondPic;
    @InjectView(R.id.rl_three_pic)
    RelativeLayout rlThreePic;
    @InjectView(R.id.rl_four_pic)
    RelativeLayout rlFourPic;
    @InjectView(R.id.rl_five_pic)
    RelativeLayout rlFivePic;
    @InjectView(R.id.rl_six_pic)
    RelativeLayout rlSixPic;
    @InjectView(R.id.rl_seven_pic)
    RelativeLayout rlSevenPic;
    @InjectView(R.id.iv_first_pic)
    ImageView ivFirstPic;
    @InjectView(R.id.iv_second_pic)
    ImageView ivSecondPic;
    @InjectView(R.id.iv_three_pic)
    ImageView ivThreePic;
    @InjectView(R.id.iv_four_pic)
    ImageView ivFourPic;
    @InjectView(R.id.iv_five_pic)
    ImageView ivFivePic;
    @InjectView(R.id.iv_six_pic)
    ImageView ivSixPic;
    @InjectView(R.id.iv_seven_pic)
    ImageView ivSevenPic;
    /**
     * Five parallel arrays of length 7, one slot per day. Index i in every array refers to the
     * same day cell, and updateView reads only these arrays, never the fields.
     */
    RelativeLayout[] relativeLayouts = new RelativeLayout[7];
    TextView[] textViews = new TextView[7];
    ImageView[] imageViewKs = new ImageView[7];
    ImageView[] imageViewPics = new ImageView[7];
    RelativeLayout[] relativeLayoutPics = new RelativeLayout[7];
    private ActivitySignInfoCompl signInfoCompl;

    /**
     * -1 means no result has been parsed yet; fillDAta overwrites both values only when the
     * response code is "1".
     */
    private int signDayCounts = -1;
    private int todayIsSign = -1; //今日签到状态
    /**
     * Starts as an empty list. fillDAta replaces it with the parsed list; if that list is null,
     * updateView's size call throws and fillDAta's catch prints the error and discards it.
     */
    List<SignInfoDay> signInfoList = new ArrayList<>();

    /**
     * Hands the layout resource to the base class; the injected ids below must exist in that
     * layout.
     */
    public ActivityEveryDaySign() {
        super(R.layout.activity_sign_show);
    }


    @Override
    protected void initLocation() {

    }

    /**
     * The arrays are filled before fillDAta runs because updateView indexes them; if the order
     * were swapped, every cell access would hit a null slot.
     */
    @Override
    protected void initHead() {

        relativeLayouts[0] = rlFirstBg;
        relativeLayouts[1] = rlSecondBg;
        relativeLayouts[2] = rlThirdBg;
        relativeLayouts[3] = rlFourthBg;
        relativeLayouts[4] = rlFifthBg;
        relativeLayouts[5] = rlSixthBg;
        relativeLayouts[6] = rlSeventhBg;

        textViews[0] = tvFirstText;
        textViews[1] = tvSecondText;
        textViews[2] = tvThreeText;
        textViews[3] = tvFourText;
        textViews[4] = tvFiveText;
        textViews[5] = tvSixText;
        textViews[6] = tvSevenText;

        imageViewKs[0] = ivFirstK;
        imageViewKs[1] = ivSecondK;
        imageViewKs[2] = ivThreeK;
        imageViewKs[3] = ivFourK;
        imageViewKs[4] = ivFiveK;
        imageViewKs[5] = ivSixK;
        imageViewKs[6] = ivSevenK;

        //优惠券的布局
        relativeLayoutPics[0] = rlFirstPic;
        relativeLayoutPics[1] = rlSecondPic;
        relativeLayoutPics[2] = rlThreePic;
        relativeLayoutPics[3] = rlFourPic;
        relativeLayoutPics[4] = rlFivePic;
        relativeLayoutPics[5] = rlSixPic;
        relativeLayoutPics[6] = rlSevenPic;

        imageViewPics[0] = ivFirstPic;
        imageViewPics[1] = ivSecondPic;
        imageViewPics[2] = ivThreePic;
        imageViewPics[3] = ivFourPic;
        imageViewPics[4] = ivFivePic;
        imageViewPics[5] = ivSixPic;
        imageViewPics[6] = ivSevenPic;

        // If the Intent has no extras, getExtras() returns null and the resulting exception is
        // printed here, leaving every cell as the layout defines it. A missing key yields null,
        // and fillDAta then returns without drawing.
        try {
            fillDAta(getIntent().getExtras().getString("signInfoResult"), getIntent().getExtras().getString("first"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContent() {


    }

    @Override
    protected void initLogic() {
        // Closing just finishes the screen; nothing is saved or sent.
        ivSignClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGoAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
                Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
                //从Application启动Activity需要FLAG_ACTIVITY_NEW_TASK标志位
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Extras handed to AdvertiseMentActivity: a title, the page address, the marker
                // "sign" for where the screen was opened from, and an empty description.
                intent.putExtra("title","抽奖");
                intent.putExtra("url", "https://www.app.example/h5/lottery/index.html?");
                intent.putExtra("fromLogin","sign");
                intent.putExtra("description","");
                MyApplication.getInstance().startActivity(intent);
                // The sign-in screen finishes right after the page screen is launched.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Redraws only for code "1", after it stores the count, today's status and the day list. A
     * null or empty code, any other code, or a parse failure leaves the fields and the views
     * unchanged. first is never parsed here; it is passed through to updateView.
     */
    public void fillDAta(String valueJson, String first) {

        // Either argument being null means the Intent lacked that extra, so nothing is drawn.
        if (valueJson == null || first == null) {
            return;
        }
        try {

            SignInfoWeek signInfoWeek = GsonUtiles.getInstance().fromJson(valueJson, SignInfoWeek.class);
            String code = signInfoWeek.getCode();
            if (code == null || "".equals(code)) {
                return;
            }
            if ("1".equals(code)) {
                signDayCounts = signInfoWeek.getSignDayCounts();
                todayIsSign = signInfoWeek.getTodayIsSign();
                signInfoList = signInfoWeek.getSignList();

                updateView(signDayCounts, todayIsSign, signInfoList, first);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    //signInfoList 是接口数据 first决定今日一格的显示方式
    private void updateView(int signCounts, int todayIsSign, List<SignInfoDay> signInfoList, String first) {
        // At most seven cells are drawn, because every view array has length 7. A longer list is
        // cut to its first seven entries, and a shorter list leaves the remaining cells as the
        // layout defines them.
        int  signInfoSize = signInfoList.size();
        if(signInfoSize > 7){
            signInfoSize = 7;
        }
        // Example with signCounts 3 and seven entries: i 0 and 1 fall in the signed branch, i 2 is
        // today, and i 3 to 6 are upcoming. With signCounts 0, no index matches the first two
        // tests, so all seven cells show as upcoming.
        for (int i = 0; i < signInfoSize; i++) {
            // A signed cell keeps only its background; the text, coin and coupon views are all
            // hidden.
            if (i < signCounts - 1) {
                //已签过的天数
                relativeLayouts[i].setBackgroundResource(R.drawable.icon_already_sign);
                textViews[i].setVisibility(View.GONE);
                imageViewKs[i].setVisibility(View.GONE);
                relativeLayoutPics[i].setVisibility(View.GONE);
                imageViewPics[i].setVisibility(View.GONE);
            } else if (i == signCounts - 1) {

                // Only the exact string "1" shows today's reward. Any other value of first draws
                // today's cell with a plain background and hides its contents.
                if ("1".equals(first)) {
                    relativeLayouts[i].setBackgroundResource(R.drawable.icon_today_sign);
                    textViews[i].setVisibility(View.VISIBLE);
                    // Coupon types 1 and 2 both show the coupon container; any other value falls
                    // through to the coin-only look.
                    int couponType = signInfoList.get(i).getCouponType();//优惠券类型 1或2表示有优惠券
                    if(  couponType == 1 || couponType == 2){
                        imageViewKs[i].setVisibility(View.GONE);
                        relativeLayoutPics[i].setVisibility(View.VISIBLE);
                        imageViewPics[i].setVisibility(View.VISIBLE);
                        // With kcoinsNum 10 and couponNum 5, the text is 10 and the coin suffix, a
                        // line break, then the fixed bonus wording around 5.
                        textViews[i].setText(signInfoList.get(i).getKcoinsNum() + "K币+"+"\n"+"额外送"+signInfoList.get(i).getCouponNum()+"元");
                        //优惠券 打折or便宜
                        int couponsType = signInfoList.get(i).getCouponType();
                        // The outer test lets in only types 1 and 2, so exactly one of these two
                        // drawables is always applied.
                        if( couponsType == 1){
                            //今日签到背景， K币+优惠券（打折）
                            imageViewPics[i].setBackgroundResource(R.drawable.icon_sign_discount);
                        }else if(couponsType == 2){
                            //今日签到背景， K币+优惠券（便宜）
                            imageViewPics[i].setBackgroundResource(R.drawable.icon_sign_cheap);
                        }
                    }else{
                        //签到背景， K币
                        imageViewKs[i].setVisibility(View.VISIBLE);
                        relativeLayoutPics[i].setVisibility(View.GONE);
                        imageViewPics[i].setVisibility(View.GONE);
                        // Coin-only cells show the coin image and the count with its suffix, and
                        // hide both coupon views.
                        textViews[i].setText(signInfoList.get(i).getKcoinsNum() + "K币");
                    }

                } else {
                    //今日签到，不显示值和图标
                    relativeLayouts[i].setBackgroundResource(R.drawable.icon_other_sign);
                    // Every child view is hidden, so the day's reward stays unseen even though its
                    // data was parsed.
                    textViews[i].setVisibility(View.GONE);
                    imageViewKs[i].setVisibility(View.GONE);
                    relativeLayoutPics[i].setVisibility(View.GONE);
                    imageViewPics[i].setVisibility(View.GONE);


                }


            } else {

                // Upcoming cells follow the same coin-or-coupon rules as today's cell when first
                // is "1"; the two differ only in the background drawable.
                relativeLayouts[i].setBackgroundResource(R.drawable.icon_sign_default_bg);
                textViews[i].setVisibility(View.VISIBLE);
                int couponType = signInfoList.get(i).getCouponType();//优惠券类型 1或2表示有优惠券
                if(  couponType == 1 || couponType == 2){
                    imageViewKs[i].setVisibility(View.GONE);
                    relativeLayoutPics[i].setVisibility(View.VISIBLE);
                    imageViewPics[i].setVisibility(View.VISIBLE);
                    textViews[i].setText(signInfoList.get(i).getKcoinsNum() + "K币+"+"\n"+"额外送"+signInfoList.get(i).getCouponNum()+"元");
                    //优惠券 打折or便宜
                    int couponsType = signInfoList.get(i).getCouponType();
                    if( couponsType == 1){
                        //未签到背景， K币+优惠券（打折）
                        imageViewPics[i].setBackgroundResource(R.drawable.icon_sign_discount);
                    }else if(couponsType == 2){
                        //未签到背景， K币+优惠券（便宜）
                        imageViewPics[i].setBackgroundResource(R.drawable.icon_sign_cheap);
                    }
                }else{
                    //签到背景， K币
                    imageViewKs[i].setVisibility(View.VISIBLE);
                    relativeLayoutPics[i].setVisibility(View.GONE);
                    imageViewPics[i].setVisibility(View.GONE);
                    // Text is set on every upcoming cell, so a cell reused after an earlier redraw
                    // does not keep stale reward text.
                    textViews[i].setText(signInfoList.get(i).getKcoinsNum() + "K币");
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
