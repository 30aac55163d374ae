/*
 * Screen for writing and sending a forum post with a title, a body, a verification code, a topic
 * type and up to nine photos. BaseActivityImpl's hooks read the intent extras, create the
 * SendBbsACtivityPareselCompl object that every request goes through, size the views, and attach
 * the photo adapter. Click handlers open a progress dialog and start requests.
 * onBbsSubCateGoryList and onFiled close that dialog, and onPhotosVerfication shows the
 * verification image. photosList is shared with the grid adapter. The topic list reaches
 * EditBbsTypeActivity through the static MyApplication.sbuList, and the chosen entry's fid comes
 * back to this screen through onActivityResult.
 */
package com.teltevel.courseworks.community.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.community.adapter.PhotosGridViewAdapter;
import com.teltevel.courseworks.community.model.BbsSubCateGoryBean;
import com.teltevel.courseworks.community.parsel.SendBbsACtivityPareselCompl;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.widget.NoScrollGridView;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import me.crosswall.photo.pick.PickConfig;

import java.util.ArrayList;

/**
 * 发帖
 */
public class SendBbsActivity extends BaseActivityImpl{

    @InjectView(R.id.btn_back)
    Button mBtnBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.et_feedback)
    NoEmojiEditText mEtBbsComent;
    @InjectView(R.id.gd_ph)
    NoScrollGridView mGdPh;
    @InjectView(R.id.tv_delect)
    TextView mTvDelect;
    @InjectView(R.id.ibtn_right)
    ImageButton mIbtnRight;
    @InjectView(R.id.et_title)
    NoEmojiEditText mEtTitle;
    @InjectView(R.id.tv_classification)
    TextView mTvClassification;
    @InjectView(R.id.rl_type)
    RelativeLayout mRlType;
    @InjectView(R.id.et_verification)
    NoEmojiEditText mEtVerification;
    @InjectView(R.id.iv_verification)
    ImageView mIvVerification;
    @InjectView(R.id.iv_line)
    ImageView miv_line;
    @InjectView(R.id.tv_bbs_type)
    TextView mtv_bbs_type;
    @InjectView(R.id.iv_right)
    ImageView miv_right;
    @InjectView(R.id.rl_version)
    RelativeLayout mrl_version;
    @InjectView(R.id.bt_release)
    Button mbt_release;
    @InjectView(R.id.rl_ed)
    RelativeLayout mrl_ed;

    /**
     * The same instance is handed to the adapter in initLogic, so in-place edits followed by
     * notifyDataSetChanged refresh the grid.
     */
    ArrayList<String> photosList;
    PhotosGridViewAdapter photosGridViewAdapter;
    /**
     * Created in initContent; every click handler calls it, so it must exist before any click is
     * handled.
     */
    SendBbsACtivityPareselCompl msendBbsACtivityPareselCompl;
    /**
     * fid starts as the intent extra and is overwritten when a topic is picked in
     * onActivityResult; categoryId stays as passed.
     */
    String categoryId,fid;//整个系统的参数fid
    String title;

    /**
     * The list is created here rather than in a hook so it already exists when initLogic builds
     * the adapter.
     */
    public SendBbsActivity() {
        super(R.layout.activity_send_bbs);
        photosList=new ArrayList<>();
    }

    /**
     * Reads the three extras that later hooks and handlers depend on; any extra that is absent
     * leaves its field null.
     */
    @Override
    protected void initHead() {
        //获取父界面传递过来的fid
        categoryId=getIntent().getStringExtra(Constant.CATEGORYID);
        fid=getIntent().getStringExtra(Constant.FID);
        title=getIntent().getStringExtra(Constant.TITLE);
        //解决GridView的黑色默认背景
        mGdPh.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("发帖");


    }

    @Override
    protected void initContent() {
        //父界面传递的主题值
        if(!StringUtils.isEmpty(title)){
            // Otherwise the type label keeps its layout default.
            mtv_bbs_type.setText(title);
        }
        msendBbsACtivityPareselCompl =new SendBbsACtivityPareselCompl(this);
        // Only runs with a connection; clickGetVerfgication repeats the same call later.
        if(isConnect()){
            msendBbsACtivityPareselCompl.getTimeStamp();
        }
    }

    @Override
    protected void initLocation() {
        // Every view's geometry is set here through mLayoutUtil from fixed fractional arguments.
        // drawViewLayout takes four of these and drawViewRBLayout takes six.
        mLayoutUtil.drawViewLayout(mrl_ed,0f,0.401f,0f,0f);
        mLayoutUtil.drawViewLayout(mBtnBack,0.088f,0.05f,0f,0f);
        mLayoutUtil.drawViewLayout(mEtTitle,0f,0.075f,0f,0f);
        mLayoutUtil.drawViewLayout(mRlType,0f,0.075f,0f,0f);
        mLayoutUtil.drawViewRBLayout(mtv_bbs_type,0f,0f,0f,0.095f,0f,0f);
        mLayoutUtil.drawViewRBLayout(miv_right,0f,0f,0f,0.022f,0f,0f);
        mLayoutUtil.drawViewRBLayout(mIvVerification,0.197f,0.046f,0f,0.038f,0f,0f);
        mLayoutUtil.drawViewRBLayout(mrl_version,0f,0.075f,0f,0f,0f,0f);
        mLayoutUtil.drawViewRBLayout(mEtVerification, 0.5f, 0f, 0f, 0f, 0f, 0f);
        mLayoutUtil.drawViewRBLayout(mbt_release,0.918f,0.075f,0f,0f,0.055f,0f);


    }

    @Override
    protected void initLogic() {
        // The adapter starts from the list built in the constructor, which is empty at first.
        photosGridViewAdapter=new PhotosGridViewAdapter(this,photosList);
        mGdPh.setAdapter(photosGridViewAdapter);
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.bt_release)
    public void clickRelease(){
        // This local shadows the title field, so the intent's title is not what gets sent.
        String title=mEtTitle.getText().toString().trim();
        String conment=mEtBbsComent.getText().toString().trim();
        mtv_bbs_type.getText().toString();
        String mVerifications=mEtVerification.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces becomes an empty string here
        // and blocks the send.
        if(StringUtils.isEmpty(title)||StringUtils.isEmpty(conment)||StringUtils.isEmpty(mVerifications)){
            ToastUtils.showToast("请填写完整！");
            return;
        }
        if(isConnect()){
            // Line breaks become markup, e.g. "a\nb" is sent as "a</br>b".
            String content=conment.replaceAll("\n", "</br>");
            JLog.e(fid);
            JLog.e(categoryId);
            showProgressDialog();
            // The live photosList is passed, along with an empty string for one argument; the
            // dialog opened above is closed by onFiled on failure.
            msendBbsACtivityPareselCompl.sendBbsData(categoryId, fid, mVerifications, title, content, "", photosList);
        }
    }

    @OnClick(R.id.tv_bbs_type)
    public void showTypePopWindow(){
        // Both type handlers open the dialog and then request the subcategories of categoryId;
        // onBbsSubCateGoryList or onFiled closes the dialog.
        if(isConnect()){
            showProgressDialog();
            msendBbsACtivityPareselCompl.getBbsSubCategoryList(categoryId);

        }
    }

    @OnClick(R.id.iv_right)
    public void showTypePopWindow2(){
        if(isConnect()){
            showProgressDialog();
            msendBbsACtivityPareselCompl.getBbsSubCategoryList(categoryId);

        }
    }

    @OnClick(R.id.iv_verification)
    public void clickGetVerfgication(){
        if(isConnect()){
            msendBbsACtivityPareselCompl.getTimeStamp();
            showToast("正在获取。。");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Topic picker result: the returned text labels the type, and the returned position,
        // default 0, indexes MyApplication.sbuList.subList. For example, position 2 turns fid into
        // the third entry's fid as a string.
        if(requestCode==Constant.ACTIVITY_REQUEST_CODE_SUCCES){//编辑主题
            if(resultCode==Activity.RESULT_OK){
                String result=data.getStringExtra("result");//选择主题
                //判断是否有返回数据
                if(result!=null){
                    //如果有返回数据填充到控件上
                    mtv_bbs_type.setText(result);
                    int postion=data.getIntExtra(Constant.POSTION,0);
                    fid=""+MyApplication.sbuList.subList.get(postion).fid;
                    JLog.e(fid);
                }
            }
        }else if(resultCode==Constant.REQUECODE) {
            JLog.e("intExtra",""+MyApplication.POSTION);
            photosList.remove(MyApplication.POSTION);
            photosGridViewAdapter.setData(photosList);//删除之后记得刷新啊
        }else if(resultCode==Activity.RESULT_OK && requestCode==PickConfig.PICK_REQUEST_CODE){
            //图片选择返回列表
            ArrayList<String> path=data.getStringArrayListExtra("extra_string_array_list");
            // Photos are added one at a time up to nine. With 7 already present and 4 picked, two
            // are added; the third pass sees 9, shows the toast, refreshes and returns, so the
            // fourth is dropped.
            for (int i = 0; i < path.size(); i++) {
                //选择图片不能多于9张
                if(photosList.size()==9){
                    showToast("你最多只能选择9张照片");
                    photosGridViewAdapter.notifyDataSetChanged();
                    return;
                }
                photosList.add(path.get(i));
                JLog.e(path.get(i));
            }
            photosGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对应B层
     * 显示验证码
     * @param imgPath
     */
    public void onPhotosVerfication(String imgPath){
        // ImageLoader fetches imgPath and displays it in the verification image view.
        ImageLoader.getInstance().displayImage(imgPath,mIvVerification);
    }

    /**
     * 对应B层
     * 跳转主题界面
     * @param sbuList
     */
    public void onBbsSubCateGoryList(BbsSubCateGoryBean sbuList){
        // Closes the dialog opened by the type handlers before leaving this screen.
        closeProgressDialog();
        Intent mIntent=new Intent(this, EditBbsTypeActivity.class);
        // Stored in a static field so onActivityResult can map the picker's returned position back
        // to a fid.
        MyApplication.sbuList=sbuList;
        startActivityForResult(mIntent,Constant.ACTIVITY_REQUEST_CODE_SUCCES);
    }

    /**
     * 请求失败处理
     */
    public void onFiled(){
        // Only closes the dialog and shows no message, so the user gets no feedback on a failure.
        closeProgressDialog();

    }

}
