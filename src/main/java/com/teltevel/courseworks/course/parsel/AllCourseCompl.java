/*
 * Sends course requests through OkHttpClientManager.post and passes results to listener interfaces
 * held in fields; it also turns a catalogue JSON string into a CourseStruct. Each request method
 * posts a parameter map from UrlUtils to CommonUrlUtils.JAVAURL. Most of them read the body in an
 * AsyncTask background step, parse it with Gson in onPostExecute, then call success or failure, or
 * show a toast when the code differs from Constant.OK. The series description, product-list and
 * skill-info requests all report through the GetCourseDescriptionResult listener; study info and
 * schedule each have their own. buildCatologues flattens chapters and lessons into one list of
 * level-1 and level-2 rows.
 */
package com.teltevel.courseworks.course.parsel;

import android.os.AsyncTask;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.course.model.JobCourseStudyInfo;
import com.teltevel.courseworks.entity.Catologue;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.CatologueResult;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;
import com.teltevel.courseworks.entity.SkillCourseSchedule;
import com.teltevel.courseworks.entity.TopViewEnty;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.GsonUtiles;

public class AllCourseCompl implements IAllCoursePresenter {

    /**
     * Receives results of getSeriesCourseDescription, getJobCourseProductList and
     * getSkillCourseInfo; it must be set through setGetCourseDescriptionResult before those
     * callbacks run, since they call it without a null check.
     */
    private GetCourseDescriptionResult getSeriesCourseDescriptionResult;

    /**
     * Set through setGetSeriesCourseProductListResult; only getJobCourseStudyInfo reports here.
     */
    private GetJobCourseStudyInfoResult getJobCourseStudyInfoResult;
    private GetSkillCourseInfoResult getSkillCourseInfoResult;
    /**
     * Set through setIGetSkillCourseScheduleResult; only getSkillCourseSchedule reports here.
     */
    private IGetSkillCourseScheduleResult getSkillCourseScheduleResult;



    /**
     * 系列课的描述信息
     */
    public void getSeriesCourseDescription(String courseId){
        // Logs each request parameter as key---value; the map is built a second time for the post
        // that follows.
        for(Map.Entry<String,String> entry : UrlUtils.getSeriesCourseDescriptionMap(courseId).entrySet()){
            JLog.e(entry.getKey()+"---"+entry.getValue());
        }

        // onFailure receives the IOException of a failed call, and onResponse receives the raw
        // response whose body is read below.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL,UrlUtils.getSeriesCourseDescriptionMap(courseId),new OkHttpCallBack(){

            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e("失败-"+e.getMessage());
                // The failure callback carries no detail; the exception message is only logged.
                getSeriesCourseDescriptionResult.getCourseDescriptionFailure();
            }

            @Override
            public void onResponse(final Response response) {
                  // Reading the body is blocking I/O, so it runs in doInBackground; onPostExecute
                  // then runs on the UI thread, where the toast and listener calls happen.
                  new AsyncTask<Void,Void,String>(){
                      @Override
                      protected String doInBackground(Void... params) {
                          try {
                              String courseDescription = response.body().string();
                               JLog.e(courseDescription);
                              return courseDescription;
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                          // A read failure yields null, which is passed on to onPostExecute.
                          return null;
                      }

                      @Override
                      protected void onPostExecute(String s) {
                          TopViewEnty seriesCourse = GsonUtiles.getInstance().fromJson(s,TopViewEnty.class);
                          // If parsing gives null, for example after a failed read, the listener
                          // gets a failure callback.
                          if (seriesCourse == null){
                              getSeriesCourseDescriptionResult.getCourseDescriptionFailure();
                              return;
                          }
                          // A code other than Constant.OK shows the server msg as a toast and
                          // calls neither listener method.
                          if (seriesCourse.code!= Constant.OK){
                              ToastUtils.show(seriesCourse.msg);
                          }else{
                              getSeriesCourseDescriptionResult.getCourseDescriptionSuccess(seriesCourse);
                          }
                      }
                  }.execute();
            }
        });
    }

    /**
     * 课程的描述信息
     * @param courseId
     */
    public void getJobCourseProductList(String courseId){

        // Same flow as getSeriesCourseDescription but with the product-list parameter map; the
        // body is parsed as TopViewEnty and reported to the description listener.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL,UrlUtils.getJobCourseProductListMap(courseId),new OkHttpCallBack(){

            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                getSeriesCourseDescriptionResult.getCourseDescriptionFailure();
            }

            @Override
            public void onResponse(final Response response) {
                new AsyncTask<Void,Void,String>(){
                    @Override
                    protected String doInBackground(Void... params) {
                        try {
                            String courseDescription = response.body().string();
                              JLog.e(courseDescription);
                            return courseDescription;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        TopViewEnty seriesCourse = GsonUtiles.getInstance().fromJson(s,TopViewEnty.class);
                        if (seriesCourse == null){
                            getSeriesCourseDescriptionResult.getCourseDescriptionFailure();
                            return;
                        }
                        if (seriesCourse.code!= Constant.OK){
                            ToastUtils.show(seriesCourse.msg);
                        }else{
                            try {
                                // Any exception thrown by the listener's success handler is caught
                                // and logged here, so it does not escape onPostExecute.
                                getSeriesCourseDescriptionResult.getCourseDescriptionSuccess(seriesCourse);
                            }catch (Exception e){
                                Logger.e(e.toString());
                            }

                        }
                    }
                }.execute();
            }
        });

    }

    /**
     * 求职课程的学习进度
     * @param courseId
     */
    public void getJobCourseStudyInfo(String courseId){
        // Posts the study-info map and parses the body into JobCourseStudyInfo rather than
        // TopViewEnty.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL,UrlUtils.jobCourseStudyInfoMap(courseId),new OkHttpCallBack(){

            @Override
            public void onFailure(Request request, IOException e) {
                getJobCourseStudyInfoResult.getJobCourseStudyInfoFailure();
            }

            @Override
            public void onResponse(final Response response) {
                new AsyncTask<Void,Void,String>(){
                    @Override
                    protected String doInBackground(Void... params) {
                        try {
                            String courseDescription = response.body().string();
                              JLog.e(courseDescription);
                            return courseDescription;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        JobCourseStudyInfo jobCourseStudyInfo = GsonUtiles.getInstance().fromJson(s,JobCourseStudyInfo.class);
                        if (jobCourseStudyInfo == null){
                            getJobCourseStudyInfoResult.getJobCourseStudyInfoFailure();
                            return;
                        }
                        // Only code "1" calls success; any other code produces no callback, toast
                        // or failure at all.
                        if (jobCourseStudyInfo.getCode().equals("1")){
                            getJobCourseStudyInfoResult.getJobCourseStudyInfoSuccess(jobCourseStudyInfo);
                        }
                    }
                }.execute();
            }
        });
    }

    /**
     * Success is called from onPostExecute; failure is called both from the HTTP onFailure
     * callback and after a null parse.
     */
    public interface GetJobCourseStudyInfoResult{
        void getJobCourseStudyInfoSuccess(JobCourseStudyInfo jobCourseStudyInfo);
        void getJobCourseStudyInfoFailure();
    }


    /**
     * 技能课程，课程的详情
     * @param courseId
     */
    public void getSkillCourseInfo(String  courseId){
        // Skill course detail request; it parses TopViewEnty and reports through the description
        // listener, exactly as the series description path does.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL,UrlUtils.skillCourseInfoMap(courseId),new OkHttpCallBack(){

            @Override
            public void onFailure(Request request, IOException e) {
                getSeriesCourseDescriptionResult.getCourseDescriptionFailure();
                JLog.e(e.getMessage());
            }
            @Override
            public void onResponse(final Response response) {
                new AsyncTask<Void,Void,String>(){
                    @Override
                    protected String doInBackground(Void... params) {
                        try {
                            String courseDescription = response.body().string();
                              JLog.e(courseDescription);
                            return courseDescription;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        TopViewEnty seriesCourse = GsonUtiles.getInstance().fromJson(s,TopViewEnty.class);
                        if (seriesCourse == null){
                            getSeriesCourseDescriptionResult.getCourseDescriptionFailure();
                            return;
                        }
                        if (seriesCourse.code!= Constant.OK){
                            ToastUtils.show(seriesCourse.msg);
                        }else{
                            getSeriesCourseDescriptionResult.getCourseDescriptionSuccess(seriesCourse);
                        }
                    }
                }.execute();
            }
        });

    }

    /**
     * 技能课程，技能点进度调取
     * @param courseId
     */
    public void getSkillCourseSchedule(String courseId){
        // Schedule request; unlike the other requests, this path checks no code field before
        // calling success.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL,UrlUtils.skillCourseScheduleMap(courseId),new OkHttpCallBack(){

            @Override
            public void onFailure(Request request, IOException e) {
                getSkillCourseScheduleResult.getSkillCourseScheduleFailure();
            }

            @Override
            public void onResponse(final Response response) {
                // Unlike the other requests, this body is read and parsed straight in the callback
                // with no AsyncTask, so the listener runs on whatever thread calls onResponse. An
                // IOException is printed, and the listener gets a failure callback.
                try {
                    String courseSchedule = response.body().string();
                    SkillCourseSchedule skillCourseSchedule = GsonUtiles.getInstance().fromJson(courseSchedule,SkillCourseSchedule.class);
                    // The parse result is passed to success as it is, even if it is null.
                    getSkillCourseScheduleResult.getSkillCourseScheduleSuccess(skillCourseSchedule);
                } catch (IOException e) {
                    e.printStackTrace();
                    getSkillCourseScheduleResult.getSkillCourseScheduleFailure();
                }
            }
        });
    }

    /**
     * Each setter holds one listener, so a second call replaces the first one.
     */
    public void setGetCourseDescriptionResult(GetCourseDescriptionResult getSeriesCourseDescriptionResult) {
        this.getSeriesCourseDescriptionResult = getSeriesCourseDescriptionResult;
    }
    public void setGetSeriesCourseProductListResult(GetJobCourseStudyInfoResult getJobCourseStudyInfoResult) {
        this.getJobCourseStudyInfoResult = getJobCourseStudyInfoResult;
    }

    public void setIGetSkillCourseScheduleResult(IGetSkillCourseScheduleResult getSkillCourseScheduleResult){
        this.getSkillCourseScheduleResult = getSkillCourseScheduleResult;
    }


    /**
     * 将请求的json字符串解析出正确的类型
     * 1.将第一手的返回数据format成 要的数据格式 CourseStruct 2.大纲
     */
    public CourseStruct buildCatologues(String json) {
        // Returns null when JsonParseUtiles.parseString rejects the json, so callers must handle a
        // null struct.
        if (!JsonParseUtiles.parseString(json)){ return null; }

        CourseStruct courseStruct = new CourseStruct();
        // The header fields below are copied before the code check, so they are filled even when
        // the code is not "1".
        CatologueResult catologueResult = GsonUtiles.getInstance().fromJson(json,CatologueResult.class);
        courseStruct.setImageUrl(catologueResult.getSmallImg());
        DBCourse course = courseStruct.getDbCourse();
        course.setKickdown(catologueResult.kickdown);
        course.setRenewalprice(catologueResult.renewalprice);
        course.setRenewalOldprice(catologueResult.renewalOldprice);
        if (catologueResult.getBuyStatus()!=null){
            // String concatenation appends three zeros to the timestamp text, so timestamp 1234
            // gives "1234000"; expire stays unset when buyStatus is null.
            course.setExpire(catologueResult.getBuyStatus().getTimestamp()+"000");
        }
        course.setIsFavorite(catologueResult.getIsFavorite());

        // An empty smallImg is stored as null, so consumers see a single absent value for both
        // null and "".
        if(catologueResult.getSmallImg() == null ||  catologueResult.getSmallImg().equals("")){
            courseStruct.setImageUrl(null);
        }
        courseStruct.setShareUrl(catologueResult.getShareUrl());
        if(catologueResult.getShareUrl() == null ||  catologueResult.getShareUrl().equals("")){
            courseStruct.setShareUrl(null);
        }
        // Removes every space, so " 12 3" becomes "123".
        course.seriesId = catologueResult.seriesId.replaceAll(" ","");//设置系列课ID;
        course.setSchedule(catologueResult.getSchedule());
        course.seriesNum = catologueResult.seriesNum;
        course.setSeries(catologueResult.getSeries());
        course.setLevel(catologueResult.getLevel());
        course.setValue(catologueResult.getValue());
        course.setDiscount(catologueResult.getDiscount());
        course.setUserDownload(catologueResult.getUserDownload());
        course.setDiscountType(catologueResult.discountType);

        course.setJumpTitle(catologueResult.getJumpTitle());
        course.setJumpUrl(catologueResult.getJumpUrl());
        course.setJumpType(catologueResult.getJumpType());
        course.setSkills(catologueResult.getSkills());

        /** 上面的初始化记得清除掉之前的列表**/
        List<DBModel> models = new ArrayList<>();
        // The list is attached now and filled in the loop; course sees every DBModel added later
        // because it holds this same list object.
        course.setModels(models);

        course.setIsCanDownload(catologueResult.getDownload());
        // Catologues starts empty so that rows begin at index 0, which the position arithmetic
        // below relies on.
        courseStruct.getCatologues().clear();
        /**
         * 开始解析大纲列表
         */
        if (catologueResult!=null&&"1".equals(catologueResult.getCode())){
            courseStruct.setPayMethod(catologueResult.getPayMethod());
            courseStruct.setCoupons(catologueResult.getCoupons());
            course.setKickdown(catologueResult.kickdown);
            courseStruct.setBonus(catologueResult.getBonus());
            courseStruct.setBuyStatus(catologueResult.getBuyStatus());
            // Builds a flat list: each chapter row (TYPE_LEVEL1) is followed by its lesson rows
            // (TYPE_LEVEL2). Example: chapters with 2 and 1 lessons give row 0 chapter, rows 1 and
            // 2 lessons, row 3 chapter and row 4 lesson.
            for (int parent_index = 0; parent_index < catologueResult.getCatologues().size(); parent_index++) {
                //初始化从0开始 取
                Catologue catologue = catologueResult.getCatologues().get(parent_index);
                //父列表
                CatologueItem parent_item = new CatologueItem();
                parent_item.setType(CatologueItem.TYPE_LEVEL1);//父项类型
                String location = null;
                // A lesson location of "0" means this chapter has no resume point; any other value
                // is a lesson id that is matched below.
                if (!catologue.getLessonLocation().equals("0")) {
                    location = catologue.getLessonLocation();
                }
                DBModel dbModel = new DBModel();
                dbModel.setModelid(catologue.getId());
                dbModel.setName(catologue.getName());
                // The DBModel is added to models for every chapter, including empty chapters whose
                // row is removed later.
                models.add(dbModel);

                parent_item.setDbModel(dbModel);
                courseStruct.getCatologues().add(parent_item);
                // Index of this chapter row, stored in each child as parentPosition; in the
                // example above the second chapter gets 3.
                final int currentPos = courseStruct.getCatologues().size() - 1;//保存目前父列表当前位置
                List<DBLesson> dbLessons = new ArrayList<>();
                dbModel.setDbLessons(dbLessons);//更新model和lesson的关系

                /**
                 * 开始寻找子列表
                 */
                for (int child_index = 0; child_index < catologue.getLesson().size(); child_index++) {
                    Catologue.lesson child_lesson = catologue.getLesson().get(child_index);
                    // The check runs before the child is appended, so size() is the index this
                    // child will take; in the example, matching chapter two's lesson sets
                    // selectPosition to 4. A match in a later chapter overwrites an earlier one.
                    if (location != null && location.equals(child_lesson.getId())) {
                        courseStruct.setSelectPosition(courseStruct.getCatologues().size());
                    }
                    CatologueItem child_item = new CatologueItem();
                    child_item.setType(CatologueItem.TYPE_LEVEL2);//子项类型
                    child_item.setEndpoint(child_lesson.getEndpoint());
                    child_item.setStatus(child_lesson.getStatus());
                    child_item.setParentPosition(currentPos);
                    // Source indices joined with "%", such as "1%0" for the first lesson of the
                    // second chapter; parent_index counts source chapters, so a dropped empty
                    // chapter still uses up a number.
                    child_item.setPreAndChildPos(parent_index + "%" + child_index);
                    DBLesson dbLesson = new DBLesson();
                    dbLesson.setTitle(child_lesson.getTitle());
                    dbLesson.setTime(child_lesson.getTime());
                    //直接取第一个sco
                    if (child_lesson.getSco().size()>0){
                        dbLesson.setType(child_lesson.getSco().get(0).getType());
                        if (child_lesson.getSco().get(0).getLocation().size()!= 0){
                            dbLesson.setUrl(child_lesson.getSco().get(0).getLocation().get(0));
                        }else{
                            dbLesson.setUrl("");
                        }
                        dbLesson.setLocations(child_lesson.getSco().get(0).getLocation());
                        dbLesson.setLrc(child_lesson.getSco().get(0).getLrc());
                        dbLesson.setSize(child_lesson.getSco().get(0).getFilesize());
                    }else{
                        dbLesson.setType("");
                        dbLesson.setUrl("");
                        dbLesson.setLocations(new ArrayList<String>());
                        dbLesson.setLrc("");
                        dbLesson.setSize("");
                    }

                    dbLesson.setLessonid(child_lesson.getId());
                    dbLesson.setStatus(child_lesson.getStatus());
                    dbLesson.setParentId(catologue.getId());
                    dbLesson.setWhatchTime(child_lesson.lastOnLineTime);
                    // Adding to dbLessons also fills dbModel, which already holds this list.
                    dbLessons.add(dbLesson);
                    child_item.setDbLesson(dbLesson);
                    courseStruct.getCatologues().add(child_item);
                    // Set once, to the first lesson row created in the whole outline, whatever its
                    // status; in the example this is 1.
                    if (courseStruct.getFreeVideoPosition() == -1 ){ courseStruct.setFreeVideoPosition(courseStruct.getCatologues().size()-1);}
                }
                /**
                 * 父目录下没有子项时，去掉这个父目录
                 */

                if (courseStruct.getCatologues().get(courseStruct.getCatologues().size()-1).getType() == CatologueItem.TYPE_LEVEL1){
                    // If no lesson was appended, the last row is this chapter's header, so it is
                    // dropped and the next chapter row takes its index.
                    courseStruct.getCatologues().remove(courseStruct.getCatologues().size() - 1);
                }

            }
        }



        // In the returned struct, selectPosition stays -1 when no location matched, and
        // freeVideoPosition stays -1 when no lesson exists.
        return courseStruct;
    }

    /**
     * 技能课程，课程的详情
     * @param skillCourseInfoResult
     */
    public void setGetSkillCourseInfoResult(GetSkillCourseInfoResult skillCourseInfoResult) {
        this.getSkillCourseInfoResult = skillCourseInfoResult;
    }

    public interface GetSkillCourseInfoResult{
        void getSkillCourseInfoSuccess(TopViewEnty info);
        void getSkillCourseInfoFailure();
    }

    public interface IGetSkillCourseScheduleResult{
        void getSkillCourseScheduleSuccess(SkillCourseSchedule courseSchedule);
        void getSkillCourseScheduleFailure();
    }

    /**
     * Three request methods share this listener, so an implementer cannot tell from the callback
     * alone which request finished.
     */
    public interface GetCourseDescriptionResult{
        void getCourseDescriptionSuccess(TopViewEnty info);
        void getCourseDescriptionFailure();
    }






}
