/*
 * Runs a lucky-draw screen with eight prize slots that a highlight circles. Setup gathers the
 * views into three slot-indexed arrays and loads an animated background. It then sends an
 * encrypted passport token to fetch the prize list; onSuccess fills the slots and keeps the
 * server's returned token. Pressing start spins the highlight on a background loop that posts each
 * step to the UI thread, while a second thread requests the draw result with that token. onResult
 * or onFault calls tryToStop, so the loop slows back to its default pace and ends at the chosen
 * slot, or at once for a negative index.
 */
package com.teltevel.courseworks.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.my.model.DrawAwardEntity;
import com.teltevel.courseworks.my.model.DrawAwardUnitEntity;
import com.teltevel.courseworks.my.parsel.ActivityDrawAwardCompl;
import com.teltevel.courseworks.my.parsel.IDrawAwardResultCallback;
import com.teltevel.courseworks.question.utiles.DesUtil;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FastClickUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;

import java.util.List;

import me.crosswall.photo.pick.util.GsonUtiles;

import org.json.JSONObject;

/**
 * 饿货抽奖
 */

public class ActivityDrawAward extends BaseActivityImpl implements IDrawAwardResultCallback {

    @InjectView(R.id.iv_draw_award_record)
    ImageView ivDrawAwardRecord;
    @InjectView(R.id.ll_draw_award_start)
    LinearLayout llDrawAwardStart;
    @InjectView(R.id.tv_remain_times)
    TextView tvRemainTimes;
    @InjectView(R.id.tv_consume_num)
    TextView tvConsumeNum;

    @InjectView(R.id.ll_draw_award_bg)
    LinearLayout llDrawAwardBg;
    @InjectView(R.id.iv_draw_award_bg)
    ImageView ivDrawAwardBg;


    @InjectView(R.id.ll_first_item)
    LinearLayout llFirstItem;
    @InjectView(R.id.ll_second_item)
    LinearLayout llSecondItem;
    @InjectView(R.id.ll_third_item)
    LinearLayout llThirdItem;
    @InjectView(R.id.ll_fourth_item)
    LinearLayout llFourthItem;
    @InjectView(R.id.ll_fifth_item)
    LinearLayout llFifthItem;
    @InjectView(R.id.ll_sixth_item)
    LinearLayout llSixthItem;
    @InjectView(R.id.ll_seventh_item)
    LinearLayout llSeventhItem;
    @InjectView(R.id.ll_eighth_item)
    LinearLayout llEighthItem;
    /**
     * Slot-ordered containers: index n holds the nth item view for n from 1 to 7, and index 0
     * holds the eighth. The highlight therefore moves first to seventh as the index climbs 1..7,
     * then shows the eighth when it wraps to 0.
     */
    LinearLayout[] llItems = new LinearLayout[8];

    @InjectView(R.id.iv_first_icon)
    ImageView ivFirstIcon;
    @InjectView(R.id.iv_second_icon)
    ImageView ivSecondIcon;
    @InjectView(R.id.iv_third_icon)
    ImageView ivThirdIcon;
    @InjectView(R.id.iv_fourth_icon)
    ImageView ivFourthIcon;
    @InjectView(R.id.iv_fifth_icon)
    ImageView ivFifthIcon;
    @InjectView(R.id.iv_sixth_icon)
    ImageView ivSixthIcon;
    @InjectView(R.id.iv_seventh_icon)
    ImageView ivSeventhIcon;
    @InjectView(R.id.iv_eighth_icon)
    ImageView ivEighthIcon;
    /**
     * Icons per slot, indexed the same way as llItems.
     */
    ImageView[] ivIcons = new ImageView[8];

    @InjectView(R.id.tv_first_num)
    TextView tvFirstNum;
    @InjectView(R.id.tv_second_num)
    TextView tvSecondNum;
    @InjectView(R.id.tv_third_num)
    TextView tvThirdNum;
    @InjectView(R.id.tv_fourth_num)
    TextView tvFourthNum;
    @InjectView(R.id.tv_fifth_num)
    TextView tvFifthNum;
    @InjectView(R.id.tv_sixth_num)
    TextView tvSixthNum;
    @InjectView(R.id.tv_seventh_num)
    TextView tvSeventhNum;
    @InjectView(R.id.tv_eighth_num)
    TextView tvEighthNum;
    /**
     * Reward texts per slot, indexed the same way as llItems.
     */
    TextView[] tvNums = new TextView[8];

    /**
     * Created in getData; both network requests go through it, and it reports back through the
     * IDrawAwardResultCallback methods below.
     */
    private ActivityDrawAwardCompl drawAwardCompl;

    /**
     * Reward number from the last successful draw result; it is 1-based, and the value equal to
     * rewardCount maps to slot 0.
     */
    private int luckDrawCode = 0;
    /**
     * Keeps the spin loop alive; startGame sets it true and the UI-thread step clears it once the
     * stop condition is met.
     */
    private boolean isGameRunning = false;
    /**
     * Set by tryToStop. It switches getInterruptTime from speeding up to slowing down and enables
     * the stop check in each step.
     */
    private boolean isTryToStop = false;

    private static final int DEFAULT_SPEED = 150;    //初始速度

    private static final int MIN_SPEED = 50;        //最小速度

    /**
     * Delay in milliseconds between highlight steps, so a lower value means a faster spin. It
     * stays between MIN_SPEED and DEFAULT_SPEED.
     */
    private int currentSpeed = DEFAULT_SPEED;

    /**
     * Counts steps since this activity instance was created; startGame does not reset it.
     */
    private int currentTotal = 0;

    /**
     * Slot currently lit. It persists between draws, so each spin starts from where the last one
     * ended.
     */
    private int currentIndex = 0;

    /**
     * Target slot for the stop. A negative value stops at whatever slot is lit once the pace is
     * back to default.
     */
    private int stayIndex = 0;

    /**
     * Number of rewards in the last prize list, used to map the last reward number to slot 0.
     */
    private int rewardCount = 0;

    /**
     * Token returned with the prize list; it is needed to request a draw and is passed to the
     * record screen. It is null until onSuccess stores one, and startDrawAward will not draw while
     * it is null or empty.
     */
    private String requestTokenResult;

    public ActivityDrawAward() {
        super(R.layout.activity_darw_award);
    }

    @Override
    protected void initHead() {

        // Slot n gets the nth view, but slot 0 gets the eighth, matching where updateView places
        // the last reward.
        llItems[1] = llFirstItem;
        llItems[2] = llSecondItem;
        llItems[3] = llThirdItem;
        llItems[4] = llFourthItem;
        llItems[5] = llFifthItem;
        llItems[6] = llSixthItem;
        llItems[7] = llSeventhItem;
        llItems[0] = llEighthItem;


        ivIcons[1] = ivFirstIcon;
        ivIcons[2] = ivSecondIcon;
        ivIcons[3] = ivThirdIcon;
        ivIcons[4] = ivFourthIcon;
        ivIcons[5] = ivFifthIcon;
        ivIcons[6] = ivSixthIcon;
        ivIcons[7] = ivSeventhIcon;
        ivIcons[0] = ivEighthIcon;

        tvNums[1] = tvFirstNum;
        tvNums[2] = tvSecondNum;
        tvNums[3] = tvThirdNum;
        tvNums[4] = tvFourthNum;
        tvNums[5] = tvFifthNum;
        tvNums[6] = tvSixthNum;
        tvNums[7] = tvSeventhNum;
        tvNums[0] = tvEighthNum;


        if(null != ivDrawAwardBg) {
            try {
                // A static frame is set first, so the view has content before the asynchronous
                // Glide load replaces it with the animated version.
                ivDrawAwardBg.setImageDrawable(getResources().getDrawable(R.drawable.draw_award_gif_bg));
                Glide.with(this) //缓存SOURCE表示仅缓存其原始分辨率
                        .load(R.drawable.draw_award_gif_bg)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivDrawAwardBg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


             // Requests the prize list only after the arrays are filled, because onSuccess writes
             // into them.
             getData();


    }


    private void getData(){

        // Passing this registers the activity as the callback for both requests.
        drawAwardCompl = new ActivityDrawAwardCompl(this);

        getAwardInfo();

    }

    private void getAwardInfo(){
        // The token's plaintext is the stored passport, then '#', then the current Unix time in
        // seconds, for example "P#<seconds>" for passport P.
        String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        passport=passport+"#"+String.valueOf(System.currentTimeMillis() / 1000);
        String requestToken="";
        try {
            requestToken = DesUtil.encrypt(passport, "DES_KEY_PLACEHOLDER");
            // Tabs and line breaks are stripped from the encrypted text, and '+' is
            // percent-encoded as %2B so it is not read as a space in a URL query.
            requestToken=requestToken.replaceAll("[\\t\\n\\r]","");
            requestToken=requestToken.replace("+", "%2B");
            DesUtil.decrypt(requestToken, "DES_KEY_PLACEHOLDER");

            // Without a connection no request is sent, so requestTokenResult stays null and
            // startDrawAward will not draw.
            if(isConnect()){
                showProgressDialog();
                drawAwardCompl.getLuckDraw(requestToken);
            }else{
                closeProgressDialog();
                ToastUtils.show("请检查您的网络");
            }

        } catch (Exception e) {
            // An encryption failure also leaves requestTokenResult null; only the stack trace
            // records it.
            closeProgressDialog();
            e.printStackTrace();
        }

    }

    @Override
    protected void initLocation() {
        TopBar topBar = (TopBar) findViewById(R.id.topbar);

        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightImageButtonClick() {

            }
        });

    }

    @Override
    protected void initLogic() {

        // Passes the token from the prize-list response, which is null if that response has not
        // arrived.
        ivDrawAwardRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDrawAward.this, ActivityDrawAwardRecord.class);
                intent.putExtra("requestToken",requestTokenResult);
                startActivity(intent);

            }
        });

        llDrawAwardStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that FastClickUtils judges too close together are ignored before the button
                // is disabled.
                if (FastClickUtils.isFastClick()){
                    return;
                }

                // Stays disabled until one of these re-enables it: an empty token, no network,
                // onFault or onResult.
                llDrawAwardStart.setClickable(false);
                startDrawAward();
            }
        });

    }

    private void startDrawAward(){

        if(isConnect()){
            // With no token there is no draw; the button is re-enabled and nothing spins.
            if(requestTokenResult==null||"".equals(requestTokenResult)){
                llDrawAwardStart.setClickable(true);
            }else {
                // The spin starts before the request, so the highlight is already moving while the
                // result is fetched.
                startGame();
                showProgressDialog();
                JLog.e("jiemi--22222222--From---java--");
                // Cleans and escapes the token the same way getAwardInfo does, then writes the
                // cleaned value back to the field.
                requestTokenResult = requestTokenResult.replaceAll("[\\t\\n\\r]", "");
                requestTokenResult = requestTokenResult.replace("+", "%2B");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The result request goes out one second after the spin starts, off
                            // the UI thread.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        drawAwardCompl.getLuckDrawResult(requestTokenResult);
                    }
                }).start();
            }
        }else {
            // A negative index means stop at whatever slot is lit. No spin was started here, so
            // this only sets the stop fields, and the next startGame clears the flag.
            tryToStop(-5);
            llDrawAwardStart.setClickable(true);
            ToastUtils.show("请检查您的网络");
        }
    }


    /**
     * Resets the stop flag and the pace, then loops on a new thread: sleep for the current delay,
     * then post one step to the UI thread. Each step unlights the previous slot and lights the
     * next, wrapping from 7 to 0.
     */
    public void startGame() {
        isGameRunning = true;
        isTryToStop = false;
        currentSpeed = DEFAULT_SPEED;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isGameRunning) {
                    try {
                        Thread.sleep(getInterruptTime());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ActivityDrawAward.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            final int tempIdx = currentIndex;
                            currentIndex++;
                            if (currentIndex >=llItems.length){
                                currentIndex = 0;
                            }
                            llItems[tempIdx].setBackgroundResource(R.drawable.award_item_default_bg);
                            llItems[currentIndex].setBackgroundResource(R.drawable.award_item_light_bg);
                            JLog.e("---stayIndex------->>"+stayIndex+"<====currentIndex===>"+currentIndex);

                            // The stop check waits until the slowdown has brought the delay back
                            // to DEFAULT_SPEED, so the highlight decelerates before it lands. From
                            // 50 ms it takes ten steps of +10 ms to reach 150 ms; after that, each
                            // step compares the lit slot with stayIndex.
                            if (isTryToStop && currentSpeed == DEFAULT_SPEED) {

                                    if(stayIndex < 0 || stayIndex == currentIndex){
                                        // Only this flag ends the loop, and the loop thread reads
                                        // it after its current sleep.
                                        isGameRunning = false;
                                        }

                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Computes the next step delay. Speed-up starts once currentTotal reaches llItems.length (8):
     * from 150 ms, step 8 gives 140 ms and step 17 reaches the 50 ms floor. When stopping, each
     * call adds 10 ms, capped at 150 ms. currentTotal is never reset, so later spins speed up from
     * their first step.
     */
    private long getInterruptTime() {
        currentTotal++;
        if (isTryToStop) {
            currentSpeed += 10;
            if (currentSpeed >= DEFAULT_SPEED) {
                currentSpeed = DEFAULT_SPEED;
            }
        } else {
            if (currentTotal / llItems.length > 0) {
                currentSpeed -= 10;
            }
            if (currentSpeed < MIN_SPEED) {
                currentSpeed = MIN_SPEED;
            }
        }
        return currentSpeed;
    }

    /**
     * Only records the target and sets the flag; the running loop acts on them in getInterruptTime
     * and in its stop check.
     */
    public void tryToStop(int index) {//index是从下标0开始
        stayIndex = index;
        isTryToStop = true;
    }

    /**
     *  surplusCounts 剩余抽奖次数	consumeKcoins 每次抽奖时消耗K币

     rewardList：抽奖信息列表
     text	显示的奖励
     type	数据类型 1：折扣 2：优惠券 3：K币

     *
     */
    private void updateView(int surplusCounts, int consumeKcoins,List<DrawAwardUnitEntity> rewardList) {

        if(null != tvRemainTimes){
            tvRemainTimes.setText(""+surplusCounts);
        }

        if(null != tvConsumeNum){
            tvConsumeNum.setText("立即抽奖\n"+consumeKcoins +"K币/次");
        }

        // Reward i goes to slot i + 1 and the last reward goes to slot 0. With eight rewards, i =
        // 0..6 fill slots 1..7 and i = 7 fills slot 0. With five, slots 1..4 and 0 are filled and
        // slots 5..7 keep their layout defaults. The arrays hold eight slots, so the list must
        // have at most eight entries.
        int listSize = rewardList.size();
        rewardCount = listSize;
        for (int i = 0; i< listSize; i++){

            int tempI = 0;

           if(i == listSize -1){
               tempI = 0;
           }else {
               tempI = i + 1;
           }

            String type = rewardList.get(i).getType();

            // Any type other than "1", "2" or "3" leaves the icon background unchanged.
            if("1".equals(type)){
                ivIcons[tempI].setBackgroundResource(R.drawable.draw_award_discount);
            }else if ("2".equals(type)){
                ivIcons[tempI].setBackgroundResource(R.drawable.draw_award_coupon);
            }else if ("3".equals(type)){
                ivIcons[tempI].setBackgroundResource(R.drawable.draw_award_k);
            }

            tvNums[tempI].setText(rewardList.get(i).getText());

            // Also clears any highlight left on the slot from an earlier spin.
            llItems[tempI].setBackgroundResource(R.drawable.award_item_default_bg);
        }

    }

    @Override
    public void onError(String message) {
        closeProgressDialog();
        // A null or empty server message falls back to a generic failure text.
        if (null != message && !"".equals(message)) {
            ToastUtils.show("" + message);
        } else {
            ToastUtils.show("请求失败");
        }


    }

    @Override
    public void onFault(String msg) {

        // Used for draw-request failures. Besides showing the message, it re-enables start and,
        // through a negative index, stops the spin at whatever slot is lit.
        llDrawAwardStart.setClickable(true);
        closeProgressDialog();
        tryToStop(-5);
        if (null != msg && !"".equals(msg)) {
            ToastUtils.show("" + msg);
        } else {
            ToastUtils.show("请求失败");
        }

    }


    @Override
    public void onSuccess(String s) {
        closeProgressDialog();
        // A null body is dropped without any message.
        if (null != s) {
            try {

                DrawAwardEntity drawAwardEntity =  GsonUtiles.getInstance().fromJson(s,DrawAwardEntity.class);
                String code = drawAwardEntity.getCode();

                // Only code "1" counts as success. Any other code shows the server's msg through
                // onError, and a parse exception shows the generic text.
                if(null != code && !"".equals(code) && "1".equals(code)){

                        // startDrawAward later sends this token to request a draw.
                        requestTokenResult = drawAwardEntity.getRequestToken();

                        updateView(drawAwardEntity.getSurplusCounts(),drawAwardEntity.getUseKcoins(),drawAwardEntity.getRewardList());

                } else{
                    onError(drawAwardEntity.getMsg());
                }

            } catch (Exception e) {
                e.printStackTrace();
                onError(null);
            }
        }

    }

    @Override
    public void onResult(String s) {

        closeProgressDialog();
        // Start is re-enabled as soon as any result arrives, even before the spin lands.
        llDrawAwardStart.setClickable(true);

        if (null != s) {
            try {

                JSONObject jsonObject = new JSONObject(s);
                // getString throws if "code" is absent; the catch below turns that into
                // onFault(null).
                String code = jsonObject.getString("code");

                if(null != code && !"".equals(code) && "1".equals(code)){ //成功

                       String kcoinsMsg = jsonObject.getString("kcoinsMsg");

                        // The code is 1-based over the prize list. For example, with eight
                        // rewards, code 3 stops on slot 3 and code 8 on slot 0.
                        luckDrawCode = jsonObject.getInt("luckDrawCode");
                        JLog.e("-------选中index-----::"+luckDrawCode);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reward n (from 1) is drawn at slot n, the last one at slot 0.
                                tryToStop(luckDrawCode == rewardCount ? 0 : luckDrawCode);

                            }
                        });

                        // The kcoinsMsg toast follows one second after the stop is requested, and
                        // this sleep blocks the thread that delivered the result.
                        Thread.sleep(1000);
                        ToastUtils.show(kcoinsMsg);

                } else{
                    onFault(jsonObject.getString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Bad JSON or any missing field ends the spin through onFault with the generic
                // message.
                onFault(null);
            }
        }
    }

    @Override
    protected void initContent() {

    }

}
