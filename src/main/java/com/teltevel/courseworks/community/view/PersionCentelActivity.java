/*
 * Shows one user's profile page and lets the viewer follow or unfollow that user. onCreate
 * inflates and binds the layout, and intiData reads the uid and open-from extras, builds the
 * action bar and the course pager and creates PersioncentelParselCompl. initLocation sizes the
 * header views, and initNetData requests the profile. The public callbacks onPersionCentelData,
 * followSucces and UnfollowSucces fill the shared slidBean and switch the follow button's style.
 * onBack decides whether the message screen must be opened before the page closes.
 */
package com.teltevel.courseworks.community.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityMessage;
import com.teltevel.courseworks.community.model.PersionCentelUsserBean;
import com.teltevel.courseworks.community.parsel.PersioncentelParselCompl;
import com.teltevel.courseworks.community.view.fragment.OatherCourseFragment;
import com.teltevel.courseworks.community.view.fragment.SimpleFragmentPagerAdapter;
import com.teltevel.courseworks.community.view.widget.ScrollableHelper;
import com.teltevel.courseworks.community.view.widget.ScrollableLayout;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.crosswall.photo.pick.util.NetworkStateManager;

public class PersionCentelActivity extends AppCompatActivity {
    /**
     * Intent extra key; onBack compares its value with OPEN_FROM_BROADCAST to decide where the
     * user lands on leaving.
     */
    public static final String PARAM_OPEN_FROM = "open_from";
    private String openFrom;
    public static final String OPEN_FROM_ACTIVITY = "open.from.activity";
    public static final String OPEN_FROM_BROADCAST = "open.from.broadcast";
    @InjectView(R.id.tv_uid)
    TextView mTvUid;
    @InjectView(R.id.tv_center_name)
    TextView mTvCenterName;
    @InjectView(R.id.iv_center)
    ImageView mIvCenter;
    @InjectView(R.id.iv_heard)
    CircleImageView mIvHeard;
    @InjectView(R.id.rl_head)
    RelativeLayout mRlHead;
    @InjectView(R.id.tv_nickname)
    RoundTextView mTvNickname;
    @InjectView(R.id.iv_lv)
    ImageView mIvLv;
    @InjectView(R.id.iv_fouse_on)
    RoundTextView mIvFouseOn;
    @InjectView(R.id.rl_nickname)
    RelativeLayout mrl_nickname;
    @InjectView(R.id.tv_signature)
    RoundTextView mTvSignature;
    @InjectView(R.id.rl_bottom)
    LinearLayout mrl_bottom;
    @InjectView(R.id.tv_integral_total)
    RoundTextView mTvIntegralTotal;
    @InjectView(R.id.tv_zan_total)
    RoundTextView mTvZanTotal;
    @InjectView(R.id.tv_post_total)
    RoundTextView mTvPostTotal;
    @InjectView(R.id.tv_answer_total)
    RoundTextView mTvAnswerTotal;
    /**
     * Null until onPersionCentelData stores a profile; followPersion checks for that, but
     * followSucces and UnfollowSucces write to it directly.
     */
    PersionCentelUsserBean slidBean;
    String uid;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    PersioncentelParselCompl mPersioncentelParselCompl;
    //图片异步加载
    public DisplayImageOptions options_roundness;
    private SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_centel);
        // Binding must follow setContentView so the ids resolve, and intiData must precede
        // initNetData because it sets uid and mPersioncentelParselCompl, which the request needs.
        ButterKnife.inject(this);
        intiData();
        initLocation();
        initNetData();
    }
    /**
     * 初始化控件位置
     */
    private void initLocation() {
        LayoutUtil layoutUtil = new LayoutUtil();
        // 头部布局
        layoutUtil.drawViewLayout(mRlHead, 0.0f, 0.27f, 0.0f, 0.0f);
        layoutUtil.drawViewLayout(mIvHeard, 0.125f, 0.07f, 0.021f, 0.038f);
        layoutUtil.drawViewLayout(mTvSignature, 0.0f, 0.0f, 0.0f, 0.01f);
        layoutUtil.drawViewLayout(mrl_nickname, 0.0f, 0.0f, 0.0f, 0.0125f);
        layoutUtil.drawViewLayout(mIvLv, 0.055f, 0.021f, 0.0f, 0.0f);
        layoutUtil.drawViewLayout(mIvFouseOn, 0.25f, 0.05f, 0.0f, 0.01f);
        // 底部列表布局
        layoutUtil.drawViewLayout(mrl_bottom, 0.0f, 0.075f, 0.0f, 0.0f);
        // 机构标识位置
        layoutUtil.drawViewWrappLayout(mIvCenter, 110.0f, 38.0f, 537.0f, 355.0f);
    }
    private void intiData() {
        initLoder();
        openFrom = getIntent().getStringExtra(PARAM_OPEN_FROM);
        mPersioncentelParselCompl = new PersioncentelParselCompl(this);
        uid = getIntent().getStringExtra(Constant.UID);
        // The custom title replaces the default one; enabling home-as-up is what makes the arrow
        // reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setCustomView(R.layout.person_title);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.button_back_normal);
        final ArrayList fragmentList = new ArrayList<>();
        fragmentList.add(new OatherCourseFragment(uid));
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                this, fragmentList);
        final ScrollableLayout scrollableLayout =(ScrollableLayout)  findViewById(R.id.scrollableLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setCurrentItem(1);
        // 以实际选中的页面作为当前滚动容器
        scrollableLayout.getHelper().setCurrentScrollableContainer(
                (ScrollableHelper.ScrollableContainer) fragmentList.get(viewPager.getCurrentItem()));
        // Keeps the scroll helper pointed at whichever page the user selects.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("asaa",""+pagerAdapter.getItem(position));
                scrollableLayout.getHelper().setCurrentScrollableContainer(
                        (ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * 关注某人
     */
    @OnClick(R.id.iv_fouse_on)
    public void followPersion() {
        // Clicks before the profile has loaded do nothing.
        if (slidBean != null) {
            // isempty only guards the unfollow branch: an empty uid string or any isFollow other
            // than "1" sends a follow request instead.
            boolean isempty = StringUtils.isEmpty(slidBean.uid + "");
            // A visitor who is not logged in is sent to the login screen and no request is made.
            if (Constant.isLogin()) {
                if (!isempty && "1".equals(slidBean.isFollow)) {
                    mPersioncentelParselCompl.unUserFollow(slidBean.uid + "");
                } else {
                    mPersioncentelParselCompl.userFollow(slidBean.uid + "");
                }
            } else {
                // 去登录
                Intent intent =  new Intent(PersionCentelActivity.this, ActivityLogin.class);
                startActivity(intent);
            }
        }
    }
    /**
     * 获取网络数据
     */
    private void initNetData() {
        // Requests the profile only with a connection and a non-empty uid; otherwise the page
        // stays empty, with a toast from isConnect when offline and no retry.
        if (isConnect() && !StringUtils.isEmpty(uid)) {
            mPersioncentelParselCompl.getPersionData(uid);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBack too, and the super call's result is still returned.
            case android.R.id.home:
                onBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The super call finishes the activity first; onBack then may start ActivityMessage and
        // calls finish again.
        super.onBackPressed();
        onBack();
    }
    public boolean isConnect() {
        // The manager is initialised with this context on every call before connectivity is read;
        // false comes with a failure toast.
        NetworkStateManager instance = NetworkStateManager.instance();
        instance.init(this);
        // 判断网络
        if (!instance.isNetworkConnected()) {
            // 网络未连接
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }
    public void onPersionCentelData(final PersionCentelUsserBean slidBean) {
        this.slidBean = slidBean;
        // The stored login UID (empty when absent) is compared with the profile's uid as strings,
        // so the follow button is hidden on the viewer's own page.
        String UID = SharedPrefsUtils.getValue(Constant.UID, "");
        if (UID.equals(slidBean.uid + "")) {
            mIvFouseOn.setVisibility(View.GONE);
        }
        mTvUid.setText("UID:"+slidBean.uid);
        // Only "1" counts as followed; any other value, null included, shows the follow style.
        if("1".equals(slidBean.isFollow)){
            changeUnFouseTextColor();
        }else{
            changeFouseTextColor();
        }
        // INVISIBLE rather than GONE keeps the level icon's space, so the nickname row does not
        // shift when there is no image.
        if (slidBean.img != null) {
            mIvLv.setVisibility(View.VISIBLE);
            // 网络获取图片
            ImageLoader.getInstance().displayImage(slidBean.img, mIvLv);
        } else {
            mIvLv.setVisibility(View.INVISIBLE);
        }
        // Loaded with the loader's default options, since no options argument is passed.
        ImageLoader.getInstance().displayImage(slidBean.avatar, mIvHeard);

        mTvNickname.setText(slidBean.nickname);
        // A null signature shows as empty text; appending "" to the counts hands setText a string,
        // so if these fields are numbers they are not read as string resource ids.
        mTvSignature.setText(slidBean.sign != null ? slidBean.sign + "" : "");
        mTvIntegralTotal.setText(slidBean.grade + "");
        mTvZanTotal.setText(slidBean.goods + "");
        mTvPostTotal.setText(slidBean.posts + "");
        mTvAnswerTotal.setText(slidBean.answers + "");
        // The badge and organisation name are only ever made visible here, never hidden, so
        // non-organisation profiles keep whatever visibility the layout gives them.
        if (!StringUtils.isEmpty(slidBean.isOrg) && "1".equals(slidBean.isOrg)) {
            mIvCenter.setVisibility(View.VISIBLE);
            mTvCenterName.setVisibility(View.VISIBLE);
            mTvCenterName.setText(slidBean.orgName);
        }
    }
    /**
     * 未关注时的按钮样式
     */
    public void changeFouseTextColor() {
        // The colour and label tell the viewer that pressing will follow.
        mIvFouseOn.setText(R.string.follow);
        mIvFouseOn.getDelegate().setBackgroundColor(Color.parseColor("#009966"));
    }

    /**
     * 已关注时的按钮样式
     */
    public void changeUnFouseTextColor() {
        // The darker colour and label mark a user who is already followed, so pressing will
        // unfollow.
        mIvFouseOn.setText(R.string.unfloow);
        mIvFouseOn.getDelegate().setBackgroundColor(Color.parseColor("#026553"));
    }
    /**
     * 初始化图片异步加载的配置
     */
    protected void initLoder() {
        // Later builder calls overwrite earlier ones, so cacheInMemory(true) and cacheOnDisk(true)
        // decide caching and the RoundedBitmapDisplayer with radius 120 replaces
        // SimpleBitmapDisplayer; the Handler is created on the thread running onCreate.
        options_roundness = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc()
                // 缓存内存中和磁盘上//
                .showImageOnLoading(R.drawable.defaulthead_cirl)
                // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.defaulthead_cirl)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.defaulthead_cirl)
                // 设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)// 设置图片在加载前是否重置、复位
                .cacheInMemory(true)// 是否缓存在内存上
                .cacheOnDisk(true)// 是否缓存在磁盘上
                .considerExifParams(false)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer())
                .displayer(new RoundedBitmapDisplayer(120))
                    // 图片显示形式
                .handler(new Handler())
                .build();// 构建完成
    }

    /**
     * Setting isFollow to "1" makes the next click send an unfollow; the application-wide
     * IS_ATTENED flag records the result, and slidBean must already be set.
     */
    public void followSucces() {
        slidBean.isFollow="1";
        MyApplication.IS_ATTENED = true;
        changeUnFouseTextColor();
        ToastUtils.show("关注成功！");
    }

    /**
     * Mirror of followSucces: isFollow becomes "0", so the next click follows again.
     */
    public void UnfollowSucces() {
        slidBean.isFollow="0";
        MyApplication.IS_ATTENED = false;
        changeFouseTextColor();
        ToastUtils.show("取消成功！");
    }
    public void onBack() {
        // Only when ActivityIndex is not running and the page was opened from a broadcast is the
        // message screen started, carrying the same open-from value; in every case the page then
        // finishes.
        if (!ActivityIndex.IS_RUNNING) {
            if(OPEN_FROM_BROADCAST.equals(openFrom)) {
                Intent intent = new Intent(this, ActivityMessage.class);
                intent.putExtra(PARAM_OPEN_FROM, OPEN_FROM_BROADCAST);
                startActivity(intent);
            }
        }
        finish();
    }
}
