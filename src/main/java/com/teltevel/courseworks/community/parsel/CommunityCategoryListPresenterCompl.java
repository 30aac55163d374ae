/*
 * Drives the community category side list. getData loads the category tree into the fragment and
 * keeps it in mslidBean. A tap on a child category toggles the host ActivityIndex, opens
 * ActivityCiaddifiCation for that child and loads its category data. The tap handler reads
 * mslidBean, so it depends on getData having succeeded first. Failures of the category-data load
 * are announced on the default EventBus as the string "faile".
 */
package com.teltevel.courseworks.community.parsel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.model.SlidBean;
import com.teltevel.courseworks.community.view.ActivityCiaddifiCation;
import com.teltevel.courseworks.community.view.fragment.FragmentCommunityCategoryList;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import de.greenrobot.event.EventBus;

public class CommunityCategoryListPresenterCompl implements
        ICommunityCategoryListPresenter {
    private FragmentCommunityCategoryList mfragmentCommunityCategoryList;
    private FragmentActivity mFragmentActivity;
    private SlidBean mslidBean;

    public CommunityCategoryListPresenterCompl(
            FragmentCommunityCategoryList mfragmentCommunityCategoryList,
            Activity mActivity) {
        this.mfragmentCommunityCategoryList = mfragmentCommunityCategoryList;
        // The activity must be a FragmentActivity here, and also an ActivityIndex for
        // onCategoryItemClick; otherwise the casts throw ClassCastException.
        mFragmentActivity = (FragmentActivity) mActivity;
    }

    @Override
    public void onCategoryItemClick(int groupPosition, int childPosition) {
        ActivityIndex mActivityIndex = (ActivityIndex) mFragmentActivity;
        mActivityIndex.toggle();
        Intent mIntent = new Intent(mFragmentActivity,
                ActivityCiaddifiCation.class);
        mIntent.putExtra(Constant.CIADD_DIFI_CATION_TITLE,
                mslidBean.list.get(groupPosition).child.get(childPosition).name);
        mIntent.putExtra(Constant.HAS_ANSWER, ""+mslidBean.list.get(groupPosition).child.get(childPosition)
                .hasAnswer);
        mFragmentActivity.startActivity(mIntent);
        // The child id is also stored in the static MyApplication.CATORID. It is then parsed with
        // Integer.parseInt, which throws NumberFormatException for a non-numeric id.
        MyApplication.CATORID = mslidBean.list.get(groupPosition).child.get
                (childPosition).id;
        getCiddifiCationData(
                Integer.parseInt(mslidBean.list.get(groupPosition).child.get
                        (childPosition).id), groupPosition, childPosition);
    }

    @Override
    public void getData() {
        JLog.e(UrlUtils.getSideData());
        OkHttpClientManager.getResoutAnty(UrlUtils.getSideData(), new
                OkCallback<SlidBean>(
                new OkJsonParser<SlidBean>() {
                }) {

            @Override
            public void onSuccess(int code, SlidBean mSlidBean) {
                if (mSlidBean.code == 1) {
                    // The fragment gets the data before it is kept. Only a code-1 response
                    // replaces mslidBean, so a failed reload leaves the previous tree in place for
                    // taps.
                    mfragmentCommunityCategoryList.setData(mSlidBean);
                    mslidBean = mSlidBean;
                } else {
                    ToastUtils.showToast(mFragmentActivity.getString(R.string
                            .errow_post));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mfragmentCommunityCategoryList.onFaile();
            }

        });
    }

    @Override
    public void getCiddifiCationData(int category_id, final int
            groupPosition, final int childPosition) {
        JLog.e(UrlUtils.getCiaddifiCation(category_id));
        OkHttpClientManager.getResoutAnty(UrlUtils
                .getCiaddifiCation(category_id), new OkCallback<CiaddifiCationBean>(
                new OkJsonParser<CiaddifiCationBean>() {
                }) {

            @Override
            public void onSuccess(int code, CiaddifiCationBean
                    mCiaddifiCationBean) {
                if (mCiaddifiCationBean.code == 1) {
                    mfragmentCommunityCategoryList.onRresout
                            (mCiaddifiCationBean);
                } else if (mCiaddifiCationBean.msg != null) {
                    ToastUtils.showToast(mCiaddifiCationBean.msg);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                JLog.e(e.getMessage());
                // Subscribers to String events on the default bus receive "faile"; the fragment
                // itself is not called on this path.
                EventBus.getDefault().post("faile");
                ToastUtils.showToast(
                        "获取数据失败");
            }
        });
    }

}
