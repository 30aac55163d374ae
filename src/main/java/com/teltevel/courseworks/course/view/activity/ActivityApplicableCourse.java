/*
 * Shows the courses that apply to a strategy id passed in the intent, as a paged list with
 * pull-to-refresh and load-more. initContent reads the id and passport, and initLogic creates the
 * presenter and loads the first page. Replies arrive in onResponse, onFailure and onFaile, which
 * switch among three layouts through showLayoutSatate. page, canScroll and isRefresh are shared by
 * the refresh, scroll and reply paths: onRefresh resets all three, and every reply clears
 * isRefresh. Tapping an item opens a live, browser, series, course or job-class screen, chosen by
 * the course's fields.
 */
package com.teltevel.courseworks.course.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.adapter.AdapterCourseList;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.course.model.ApplyCourseEntity;
import com.teltevel.courseworks.course.parsel.ApplicableCoursePresenterCompl;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.ListViewOnScroll;
import com.jiongbull.jlog.JLog;

import java.util.List;

import me.crosswall.photo.pick.util.NetworkStateManager;

public class ActivityApplicableCourse extends BaseActivityImpl implements SwipeRefreshLayout.OnRefreshListener {
   
   @InjectView(R.id.tv_title)
   TextView tvTitle;
   @InjectView(R.id.lv_apply_course)
   ListView lvApplyCourse;
   @InjectView(R.id.srl_apply_course)
   SwipeRefreshLayout srlApplyCourse;
   @InjectView(R.id.ll_NoData)
   LinearLayout llNoData;
   @InjectView(R.id.tv_content)
   TextView tvContent;
   /**
    * A 1-based page number sent to the presenter as a string. Load-more increments it and refresh
    * resets it to 1. onResponse also reads it to decide whether an empty reply means there is no
    * data at all or the end of the list.
    */
   private int page = 1;
   private ApplicableCoursePresenterCompl applicableCoursePresenterCompl;
   private AdapterCourseList adapterCourseList;
   /**
    * Set to false once a later page comes back empty, so further scrolling loads nothing until
    * onRefresh sets it true again.
    */
   private boolean canScroll = true;
   /**
    * Set by onRefresh, so the next successful reply replaces the adapter instead of appending to
    * it.
    */
   private boolean isRefresh;
   private String strategyId;
   private NetworkStateManager networkStateManager;//网络是否断开，数据回调
   /**
    * The last tapped course. Its id is written to MyApplication.FID or MyApplication.CID before
    * navigating.
    */
   private Course currentCourse;
   private String passport;
   public ActivityApplicableCourse(){
      super(R.layout.activity_applicable_course);
   }
   @Override
   protected void initHead() {
      tvTitle.setText("适用课程");
      // Starts with the list layout visible and the no-data and failed layouts hidden.
      showLayoutSatate(36);
   }
   
   @Override
   protected void initContent() {
      Intent iitent = getIntent();
      strategyId = iitent.getStringExtra("id");
      passport=iitent.getStringExtra("passport");
      JLog.e("strategyId="+strategyId);
      JLog.e("passport="+passport);
      networkStateManager = NetworkStateManager.instance();
      
   }
   
   @Override
   protected void initLocation() {
   
   }
   
   @Override
   protected void initLogic() {
      // The activity is passed in as the presenter's listener, so replies come back to onResponse
      // and onFailure below.
      applicableCoursePresenterCompl=new ApplicableCoursePresenterCompl(this);
      getLoadData();
      srlApplyCourse.setOnRefreshListener(this);
      lvApplyCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            JLog.e("position",""+i);
            // The adapter item is read at i. A null item ends the tap with no navigation.
            Course courseallDatum = (Course) adapterView.getAdapter().getItem(i);
            if(courseallDatum==null){return;}
            currentCourse=courseallDatum;
            // isLive "1" opens the live detail screen, and "2" opens foreignLiveUrl in a browser.
            // Both return before the series and job checks run.
            if("1".equals(courseallDatum.isLive))
            {
               AppUtiles.openLiveDetaileActivity(courseallDatum.getId(),courseallDatum.getTitle(),"订单");
               return;
            }if("2".equals(courseallDatum.isLive))
            {
               AppUtiles.toBrowser(courseallDatum.foreignLiveUrl);
               return;
            }
            // Series "1" or "2" opens the related-course screen and stores the id as FID.
            // Otherwise isJob "0" marks a single course, stored as CID. Any other isJob value
            // marks a job class, stored as FID.
            if(courseallDatum.getSeries().equals("1")||courseallDatum.getSeries().equals("2"))
            {
               MyApplication.FID=currentCourse.getId();
               JLog.e("MyApplication.FID","搜索的课程选择的系列课fid"+MyApplication.FID);
               
               AppUtiles.toRelativeCourseActivity(currentCourse.getId()+"","订单");
               return;
            }else if(courseallDatum.getIsJob().equals("0"))
            {
               MyApplication.CID=currentCourse.getId();
               JLog.e("MyApplication.CID","搜索的课程选择的cid"+MyApplication.CID);
               toCourseDetailActivity(courseallDatum);
            }else{
               MyApplication.FID=currentCourse.getId();
               JLog.e("MyApplication.FID","搜索的课程选择的fid"+MyApplication.FID);
               toJobClassDetailActivity(courseallDatum);
            }
         }
      });
      lvApplyCourse.setOnScrollListener(new ListViewOnScroll(srlApplyCourse, new ListViewOnScroll.OnLoadListener() {
         @Override
         public void onLoadMore() {
            // The page is advanced before the request is made. Example: after page 2 has loaded,
            // reaching the end of the list requests page 3.
            if (canScroll) {
               page++;
               getLoadData();
            }
         }
      }));
      }
      
   
   private void toCourseDetailActivity(Course courseallDatum) {
      if (courseallDatum != null) {
         // Passes the course fields the detail screen reads as extras, and starts it for a result
         // under ACTIVITY_REQUEST_CODE_MYCOURSE.
         Intent courseDetail = new Intent(this, ActivityCourseDetail.class);
         courseDetail.putExtra("courseId", courseallDatum.getId());
         courseDetail.putExtra("qq", courseallDatum.qq);
         courseDetail.putExtra("courseName", courseallDatum.getTitle());
         courseDetail.putExtra("beans", courseallDatum.getBeans());
         courseDetail.putExtra("renewalPrice", courseallDatum.getRenewalprice());
         courseDetail.putExtra("pic",courseallDatum.getPic());
         courseDetail.putExtra("sourcePage", "订单");
         startActivityForResult(courseDetail, Constant.ACTIVITY_REQUEST_CODE_MYCOURSE);
      }
   }
   
   private void toJobClassDetailActivity(Course courseallDatum) {
      if (courseallDatum != null) {
         // The second argument is always the string "0".
         AppUtiles.toJobClassDetailActivity(courseallDatum.getId(), "0" + "","订单");
      }
   }
   private void getLoadData() {
      // The progress dialog is shown before the network check, so it also appears when the device
      // is offline.
      showProgressDialog();
      if (networkStateManager.isNetworkConnected()) {
         applicableCoursePresenterCompl.getApplyCourse(strategyId,page+"");
      } else {
         // When offline no reply will come, so the refresh spinner is stopped here and the
         // load-failed layout is shown directly.
         if (srlApplyCourse.isRefreshing()) srlApplyCourse.setRefreshing(false);
         showLayoutSatate(35);
         ToastUtils.show("网络已断开，请检查网络连接！");
      }
   }
   @Override
   public <T> void onResponse(T response) {
      super.onResponse(response);
      // The spinner is stopped for every reply, whatever its type or code.
      srlApplyCourse.setRefreshing(false);
      if(response instanceof ApplyCourseEntity)
      {
         ApplyCourseEntity applyCourseEntity= (ApplyCourseEntity) response;
         // Code "1" is success. Any other code shows the no-data layout with the server message in
         // tvContent.
         if (applyCourseEntity.getCode().equals("1")) {
            List<Course> courseallData = applyCourseEntity.getCourseallData();
            // An empty page 1 shows the no-data layout through onFaile. An empty later page marks
            // the end. Example: page 3 returns 0 items, so a toast is shown, canScroll becomes
            // false and page stays 3.
            if (courseallData.size() == 0) {
               if (1 == page) {
                  onFaile();
               } else {
                  ToastUtils.show("到底了，没有了");
                  canScroll = false;
               }
            } else {
               showLayoutSatate(36);
               // A new adapter is built on the first load and after a refresh. Otherwise the new
               // page is appended to the existing adapter.
               if (adapterCourseList == null || isRefresh) {
                  adapterCourseList = new AdapterCourseList(this, courseallData, "");
                  lvApplyCourse.setAdapter(adapterCourseList);
               } else {
                  adapterCourseList.addCourses(courseallData);
                  adapterCourseList.notifyDataSetChanged();
               }
            }
         } else {
            showLayoutSatate(34);
            tvContent.setText(applyCourseEntity.getMsg());
         }
      }
      // Cleared after every reply, including replies that are not an ApplyCourseEntity.
      isRefresh=false;
   }
   
   @Override
   public void onFailure() {
      super.onFailure();
      isRefresh=false;
      srlApplyCourse.setRefreshing(false);
      showLayoutSatate(35);
      ToastUtils.show("加载失败");
   }
   
   @Override
   public void onFaile() {
      super.onFaile();
      showLayoutSatate(34);
   }
   
   @Override
   public void onRefresh() {
      // Old rows are cleared at once. The page, scroll and refresh state is then reset before the
      // reload, so the reply replaces the list.
      if (adapterCourseList != null) adapterCourseList.cleanData();
      page = 1;
      canScroll = true;
      isRefresh = true;
      getLoadData();
   }
   /**
    * State 34 shows llNoData, 35 shows ll_loadfailed and 36 shows the refresh list, and each hides
    * the other two. Any other value changes nothing.
    */
   private void showLayoutSatate(int state) {
      switch (state) {
         case 34:
            srlApplyCourse.setVisibility(View.GONE);
            ll_loadfailed.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            break;
         case 35:
            srlApplyCourse.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
            ll_loadfailed.setVisibility(View.VISIBLE);
            break;
         case 36:
            srlApplyCourse.setVisibility(View.VISIBLE);
            ll_loadfailed.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
            break;
      }
   }
   @Override
   public void reloadData() {
      // Reloads the current page without resetting page, canScroll or isRefresh.
      super.reloadData();
      getLoadData();
   }
}
