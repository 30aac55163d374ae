/*
 * Feeds an auto-scrolling banner pager with one image view per banner entry, taken across all the
 * given list items. The constructor flattens each item's banner bean into three parallel lists:
 * the image views, the bean each view belongs to, and the entry index inside that bean.
 * instantiateItem adds the prebuilt view to the pager, loads the image and sets a click handler
 * that opens a course screen. destroyItem only removes the view, which stays in the list for
 * reuse.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.community.model.CommBannBean;
import com.teltevel.courseworks.community.model.enty.HomeBblistEnty;
import com.teltevel.courseworks.community.view.widget.HomeViewPagerImageView;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdputer  extends PagerAdapter {

    public   DisplayImageOptions options_base;
    public ArrayList<HomeViewPagerImageView> imageViewList;
    /**
     * Wraps imageViewList, and the adapter also keeps that list in a strong field, so the list
     * stays reachable as long as the adapter is.
     */
    public WeakReference<ArrayList> mArrayListWeakReferenceWeakReference;
    public LayoutUtil mlayoutUtil;
    public Context activity;
    AutoScrollViewPager mConvenientBanner;
    public List<HomeBblistEnty> homeBblistListEnty;
    /**
     * Ends up holding the last non-null banner bean the constructor finds.
     */
    public CommBannBean   commBannBeans;
    /**
     * bannerOfPosition and infoIndexOfPosition are filled in step with imageViewList, so the same
     * index in all three lists refers to one banner entry.
     */
    private ArrayList<CommBannBean> bannerOfPosition = new ArrayList<CommBannBean>();
    private ArrayList<Integer> infoIndexOfPosition = new ArrayList<Integer>();
        public HomeViewPagerAdputer(AutoScrollViewPager mConvenientBanner ,LayoutUtil mLayoutUtil, Context activity , DisplayImageOptions options_base, List<HomeBblistEnty> homeBblistListEnty) {
            mlayoutUtil = mLayoutUtil;
            this.activity = activity;
            this.mConvenientBanner  =  mConvenientBanner;
            imageViewList = new ArrayList<HomeViewPagerImageView>();
            mArrayListWeakReferenceWeakReference  =   new WeakReference(imageViewList);
            this.options_base  =  options_base;
            this.homeBblistListEnty  =  homeBblistListEnty;
            //初始化图片
        for (int i = 0; i <homeBblistListEnty.size(); i++) {
            CommBannBean   commBannBean = homeBblistListEnty.get(i).getCommBannBean();
            if(commBannBean!= null){
                for (int j = 0; j < commBannBean.info.size(); j++) {
                    HomeViewPagerImageView image = new HomeViewPagerImageView(activity);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);

                    imageViewList.add(image);
                    bannerOfPosition.add(commBannBean);
                    infoIndexOfPosition.add(j);

                }
                commBannBeans = commBannBean;
            }
        }
        }


        @Override
        public int getCount() {

            // The page count equals the number of banner entries flattened in the constructor.
            return mArrayListWeakReferenceWeakReference.get().size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            final HomeViewPagerImageView  imageView = (HomeViewPagerImageView) mArrayListWeakReferenceWeakReference.get().get(position);
            //将imageView对象添加到container对应的ViewPager容器对象中
            ((ViewPager)container).addView(imageView, 0);
            //给imageView对象指定要显示的图片
            final CommBannBean bean = bannerOfPosition.get(position);
            final int infoIndex = infoIndexOfPosition.get(position);
           ImageLoader.getInstance().displayImage(bean.info.get(infoIndex).img, imageView, options_base);
            //给ImageView设置事件监听
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only entries with clickType "0" react: isJob 0 opens the course detail
                    // screen, isJob 1 goes to the job class screen, and other values do nothing.
                    if(bean.info.get(infoIndex).clickType.equals("0")){
                        if(bean.info.get(infoIndex).courseInfo.isJob ==  0){
                            Intent courseDetail = new Intent(MyApplication.getInstance(), ActivityCourseDetail.class);
                            // Required because the intent is started from the application context
                            // rather than from an activity.
                            courseDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            courseDetail.putExtra("courseId", bean.info.get(infoIndex).courseInfo.id);
                            courseDetail.putExtra("courseName", bean.info.get(infoIndex).courseInfo.title);
                            courseDetail.putExtra("beans", bean.info.get(infoIndex).courseInfo.beans);
                            courseDetail.putExtra("renewalPrice", bean.info.get(infoIndex).courseInfo.renewalprice);
                            courseDetail.putExtra("pic", bean.info.get(infoIndex).courseInfo.pic);
                            courseDetail.putExtra("sourcePage",  "首页");


                            MyApplication.getInstance().startActivity(courseDetail);

                        }
                        if(bean.info.get(infoIndex).courseInfo.isJob ==  1){
                            AppUtiles.toJobClassDetailActivity(bean.info.get(infoIndex).courseInfo.id, "0" , "首页" );

                        }
                    }

                }
            });

             // The view itself is returned as the page key, which isViewFromObject compares by
             // identity.
             return imageViewList.get(position);
         }

        @Override
        public boolean isViewFromObject(View arg0 ,Object arg1) {

                 return arg0 == arg1;
         }
         @Override
         public void restoreState(Parcelable arg0 , ClassLoader arg1) {
             }
         @Override
         public Parcelable saveState() {
                 // Together with the empty restoreState, returning null means no pager state is
                 // saved or restored.
                 return null;
             }
         @Override
         public void startUpdate(View arg0) {
             }
         @Override
         public void destroyItem(View arg0, int arg1, Object arg2) {

        // Looks the view up again by position instead of using the passed object; both refer to
        // the same view, since each position has one fixed view.
        HomeViewPagerImageView view = (HomeViewPagerImageView) mArrayListWeakReferenceWeakReference.get().get(arg1);
        ((ViewPager) arg0).removeView(view);

             }
         @Override
         public void finishUpdate(View arg0) {
             }

}
