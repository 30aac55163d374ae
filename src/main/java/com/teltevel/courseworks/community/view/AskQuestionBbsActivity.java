/*
 * Lets the user write and post a forum question with a title, body, type, verification code, an
 * optional K-coin amount and up to 9 photos. The category and forum ids come from the intent. A
 * helper object does the network work: getTimeStamp on start and on tapping the verification
 * image, getBbsSubCategoryList for the type picker, and sendBbsData on release. The helper reports
 * back through onPhotosVerfication, onBbsSubCateGoryList and onFiled. Photo additions and
 * removals, and the chosen type, come back through onActivityResult.
 */
package com.teltevel.courseworks.community.view;

import android.content.Intent;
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
import com.teltevel.courseworks.community.parsel.AskQustionBbsACtivityPareselCompl;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.widget.NoScrollGridView;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import me.crosswall.photo.pick.PickConfig;

import java.util.ArrayList;

//提问
public class AskQuestionBbsActivity extends BaseActivityImpl {
    @InjectView(R.id.btn_back)
    Button mBtnBack;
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
    @InjectView(R.id.tv_bbs_type)
    TextView mtv_bbs_type;
    @InjectView(R.id.rl_type)
    RelativeLayout mRlType;
    @InjectView(R.id.et_verification)
    NoEmojiEditText mEtVerification;
    @InjectView(R.id.iv_verification)
    ImageView mIvVerification;
    @InjectView(R.id.iv_line)
    ImageView miv_line;
    @InjectView(R.id.iv_right)
    ImageView miv_right;
    @InjectView(R.id.rl_version)
    RelativeLayout mrl_version;
    @InjectView(R.id.bt_release)
    Button mbt_release;
    @InjectView(R.id.rl_ed)
    RelativeLayout mrl_ed;
    @InjectView(R.id.et_kb)
    NoEmojiEditText mEtKb;
    @InjectView(R.id.rl_kb)
    RelativeLayout mRlKb;

    PhotosGridViewAdapter photosGridViewAdapter;
    /**
     * Photo paths shown by the grid adapter; additions from the picker stop once 9 entries are
     * reached, and the whole list is sent with the post.
     */
    ArrayList<String> photosList = new ArrayList<>();

    /**
     * Starts from the intent and is replaced by the sub-category id the user picks on the type
     * screen.
     */
    String fid;
    String categoryId;
    /**
     * Created in initContent; every network request and its callbacks go through this object, so
     * it must exist before any click handler runs.
     */
    AskQustionBbsACtivityPareselCompl msendBbsACtivityPareselCompl;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    public AskQuestionBbsActivity() {
        super(R.layout.activity_question_bbs);
    }

    @Override
    protected void initHead() {
        categoryId = getIntent().getStringExtra(Constant.CATEGORYID);
        fid = getIntent().getStringExtra(Constant.FID);
        mGdPh.setSelector(new ColorDrawable(0));
        mBtnBack.setBackgroundResource(R.drawable.button_back_normal);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("提问");
    }

    @Override
    protected void initContent() {
        msendBbsACtivityPareselCompl = new AskQustionBbsACtivityPareselCompl(this);
        if (isConnect()) {
            // This is the same timestamp request made when the verification image is tapped; it
            // runs only while a connection is present.
            msendBbsACtivityPareselCompl.getTimeStamp();
        }
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(mrl_ed, 0, 0.401f, 0, 0);
        mLayoutUtil.drawViewLayout(mBtnBack, 0.088f, 0.05f, 0, 0);
        mLayoutUtil.drawViewLayout(mEtTitle, 0, 0.075f, 0, 0);
        mLayoutUtil.drawViewLayout(mRlType, 0, 0.075f, 0, 0);
        mLayoutUtil.drawViewRBLayout(mtv_bbs_type, 0, 0, 0, 0.095f, 0, 0);
        mLayoutUtil.drawViewRBLayout(miv_right, 0, 0, 0, 0.022f, 0, 0);
        mLayoutUtil.drawViewRBLayout(mIvVerification, 0.197f, 0.046f, 0, 0.038f, 0, 0);
        mLayoutUtil.drawViewRBLayout(mrl_version, 0, 0.075f, 0, 0, 0, 0);
        mLayoutUtil.drawViewRBLayout(mEtVerification, 0.5f, 0, 0, 0, 0, 0);
        mLayoutUtil.drawViewRBLayout(mbt_release, 0.918f, 0.075f, 0, 0, 0.055f, 0);
        mLayoutUtil.drawViewLayout(mRlKb, 0, 0.075f, 0, 0);
    }

    @Override
    protected void initLogic() {
        photosGridViewAdapter = new PhotosGridViewAdapter(this, photosList);
        mGdPh.setAdapter(photosGridViewAdapter);

    }

    @OnClick(R.id.bt_release)
    public void clickRelease() {
        String title = mEtTitle.getText().toString().trim();
        String conment = mEtBbsComent.getText().toString().trim();
        String type = mtv_bbs_type.getText().toString();
        String mVerifications = mEtVerification.getText().toString().trim();
        String mKbs = mEtKb.getText().toString().trim();
        // An empty K-coin field is sent as "0". Otherwise the value must parse as an integer from
        // 0 to 999: "1000", "-1" and "abc" each show the same toast and cancel the send.
        if (StringUtils.isEmpty(mKbs)) {
            mKbs = "0";
        } else {
            int mKb;
            try {
                mKb = Integer.parseInt(mKbs);
            } catch (NumberFormatException e) {
                showToast("请输入正确的K币数量！");
                return;
            }
            if (mKb > 999 || mKb < 0) {
                showToast("请输入正确的K币数量！");
                return;
            }
        }
        // Title, body and verification code are required; the type label is read but not checked.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(conment) && !StringUtils.isEmpty(mVerifications)) {
            if (isConnect()) {
                // Newlines in the body are turned into "</br>" before sending, so the line breaks
                // reach the server as markup.
                conment = conment.replaceAll("\n", "</br>");
                JLog.e(conment);
                JLog.e(fid);
                JLog.e(categoryId);
                showProgressDialog();
                msendBbsACtivityPareselCompl.sendBbsData(categoryId, fid, mVerifications, title, conment, mKbs, photosList);
            }
        } else {
            ToastUtils.showToast("请填写完整！");
        }

    }


    @OnClick(R.id.tv_bbs_type)
    public void showTypePopWindow() {
        if (isConnect()) {
            showProgressDialog();
            // The list comes back through onBbsSubCateGoryList, which closes this progress dialog.
            msendBbsACtivityPareselCompl.getBbsSubCategoryList(categoryId);
        }
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }



    @OnClick(R.id.iv_verification)
    public void clickGetVerfgication() {

        if (isConnect()) {
            msendBbsACtivityPareselCompl.getTimeStamp();
            showToast("正在获取。。");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The type picker returns the chosen name and its index. For example, index 2 sets fid to
        // the fid of MyApplication.sbuList.subList entry 2, and a missing index reads as 0.
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_SUCCES) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                if (result != null) {
                    mtv_bbs_type.setText(result);
                    int postion = data.getIntExtra(Constant.POSTION, 0);
                    fid = MyApplication.sbuList.subList.get(postion).fid + "";
                    JLog.e(fid);
                }
            }
        } else if (resultCode == Constant.REQUECODE) {
            JLog.e("intExtra", MyApplication.POSTION + "");
            photosList.remove(MyApplication.POSTION);
            photosGridViewAdapter.setData(photosList);
        } else if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            ArrayList<String> pick = data.getStringArrayListExtra("extra_string_array_list");

            // Picked paths are appended one at a time until the list reaches 9. With 7 already
            // present and 4 picked, 2 are added, the limit toast shows and the rest are dropped.
            for (int i = 0; i < pick.size(); i++) {
                if (photosList.size() == 9) {
                    showToast("最多只能9张哦！");
                    photosGridViewAdapter.notifyDataSetChanged();
                    return;
                }
                photosList.add(pick.get(i));
                JLog.e(pick.get(i));
            }
            photosGridViewAdapter.notifyDataSetChanged();

        }
    }

    public void onPhotosVerfication(String imgPath) {
        // Shows the verification image at the given path in the image view the user taps to
        // refresh it.
        ImageLoader.getInstance().displayImage(imgPath, mIvVerification);
    }

    public void onBbsSubCateGoryList(BbsSubCateGoryBean sbuList) {
        closeProgressDialog();
        Intent mIntent = new Intent(AskQuestionBbsActivity.this, EditBbsTypeActivity.class);
        // The list is kept in MyApplication.sbuList so the type screen and onActivityResult index
        // the same list; the returned index is resolved against it.
        MyApplication.sbuList = sbuList;
        startActivityForResult(mIntent, Constant.ACTIVITY_REQUEST_CODE_SUCCES);
    }

    public void onFiled() {
        // On failure the dialog closes and the K-coin field is reset to "0".
        closeProgressDialog();
        mEtKb.setText("0");

    }
}
