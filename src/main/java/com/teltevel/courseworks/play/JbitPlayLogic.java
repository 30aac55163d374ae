/*
 * Keeps per-lesson offline study progress in the local lesson store and pushes it to the server.
 * updateCourseProgress first rewrites the stored row with the upload-failed marker. It then builds
 * a request URL carrying a comma-separated "lessonid:status" list of the rows fetched by the same
 * course key, sends it asynchronously and, on a response, rewrites the row with the succeeded
 * marker. When logged in, checkedStudyProgressAndUploade replays updateCourseProgress for every
 * stored row still holding the failed marker. updateLessonCourseLessonstatsa only writes local
 * state, and only ever with the succeeded marker, so the retry pass never picks up its writes.
 */
package com.teltevel.courseworks.play;

import com.teltevel.courseworks.dao.IDBLessonDao;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

public class JbitPlayLogic {

    //获取当前课程所在章节下所有课程的状态  1:c  2:i
    private String getlessonStatus(ArrayList<DBLesson> dbLessons, String LessonId) {
        // Builds the result by joining each row as "lessonid:status" with commas. The row whose
        // title equals the second argument has its status coerced to "c" when stored as "c" and to
        // "i" otherwise, while other rows keep their stored status. Example: row 7 stored as "c"
        // and row 8 stored as "" with the matching title give "7:c,8:i". An empty list gives "".
        String lessonStatues = "";
        for (DBLesson dbLesson : dbLessons) {
            if (!dbLesson.getTitle().equals(LessonId)) {
                lessonStatues = lessonStatues + dbLesson.getLessonid() + ":" + dbLesson.getLessonstatsa() + ",";
            } else {
                if (dbLesson.getLessonstatsa().equals("c")) {
                    lessonStatues = lessonStatues + dbLesson.getLessonid() + ":" + "c" + ",";
                } else {
                    lessonStatues = lessonStatues + dbLesson.getLessonid() + ":" + "i" + ",";
                }
            }
        }
        // Drops the trailing comma the loop leaves after the last pair.
        if (lessonStatues.length() > 0) {
            lessonStatues = lessonStatues.substring(0, lessonStatues.length() - 1);
        } else {
            lessonStatues = "";
        }
        return lessonStatues;
    }

    /**
     * 离线学习，上传每一节课程进度
     *
     * @param courseName  课程名称
     * @param lessonId    课程id
     * @param watchtime   观看时长
     * @param aliasChapId 在线时长
     */
    public void updateCourseProgress(final String courseName, final String lessonId, final String watchtime, final String aliasChapId) {
        final IDBLessonDao dbLessonDao = new DBLessonImpl();
        //获取当前课程所在章节下所有课程的状态
        ArrayList<DBLesson> dbLessons = dbLessonDao.getDBLessonByCourseId(lessonId);
        // The list is built from the rows as stored before this call updates the current row, so
        // the server sees the current lesson as "c" or "i" and the others unchanged.
        String lessonStatues = getlessonStatus(dbLessons, courseName);
        final DBLesson dbLesson = dbLessonDao.getDBLessonByCourseNameAndCourseId(courseName, lessonId);
        // Without a row matching both keys, nothing is written or uploaded.
        if (dbLesson == null) return;
        String courLessonId = dbLesson.getLessonid();
        // The row is marked as failed before the request, so if the request fails or never
        // completes, the retry pass in checkedStudyProgressAndUploade sends it again. Only "c" is
        // preserved; any other status is stored as "i".
        if (dbLesson.getLessonstatsa().equals("c")) {
            dbLessonDao.updateDBLessonByCourseNameAndCourseId(courseName, lessonId, "c", watchtime, Constant.UPLODE_COURSE_PROGRESS_FAILE, aliasChapId + "");
        } else {
            dbLessonDao.updateDBLessonByCourseNameAndCourseId(courseName, lessonId, "i", watchtime, Constant.UPLODE_COURSE_PROGRESS_FAILE, aliasChapId + "");
        }
        String jbitUrl = UrlUtils.getUpdateCourseProgressUrl(lessonStatues, courLessonId, watchtime, dbLesson.getParentId(), dbLesson.getCourseId(), dbLesson.getOnlneTime(), dbLesson.getPid());
        JLog.e("上传离线学习更新学习进度", jbitUrl);
        OkHttpClientManager.get(jbitUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                String message = e.getMessage();
                JLog.e("上传离线学习进度失败", message);
            }

            @Override
            public void onResponse(Response response) {
                JLog.e("上传离线学习进度成功");
                // Uses the status from the row read before the request rather than a fresh read,
                // and rewrites the row with the succeeded marker.
                if (dbLesson.getLessonstatsa().equals("c")) {
                    dbLessonDao.updateDBLessonByCourseNameAndCourseId(courseName, lessonId, "c", watchtime, Constant.UPLODE_COURSE_PROGRESS_SUCCEED, aliasChapId + "");
                } else {
                    dbLessonDao.updateDBLessonByCourseNameAndCourseId(courseName, lessonId, "i", watchtime, Constant.UPLODE_COURSE_PROGRESS_SUCCEED, aliasChapId + "");
                }
            }

        });
    }

    /**
     * 离线学习，更新课程状态
     *
     * @param courseName  课程名称
     * @param lessonId    课程id
     * @param state       状态
     * @param watchtime   观看时间
     * @param aliasChapId 选中的课程所在章节Id
     */
    public void updateLessonCourseLessonstatsa(String courseName, String lessonId, String state, String watchtime, String aliasChapId) {
        IDBLessonDao dbLessonDao = new DBLessonImpl();
        DBLesson dbLesson = dbLessonDao.getDBLessonByCourseNameAndCourseId(courseName, lessonId);
        if (dbLesson != null) {
            String lessonstatsa = dbLesson.getLessonstatsa();
            // A requested "n", or a row already stored as "c", stores an empty status instead of
            // the given state. Both branches mark the row as uploaded.
            if (state.equals("n") || lessonstatsa.equals("c")) {
                dbLessonDao.updateDBLessonByCourseNameAndCourseId(courseName, lessonId, "", watchtime, Constant.UPLODE_COURSE_PROGRESS_SUCCEED, aliasChapId + "");
            } else {
                dbLessonDao.updateDBLessonByCourseNameAndCourseId(courseName, lessonId, state, watchtime, Constant.UPLODE_COURSE_PROGRESS_SUCCEED, aliasChapId + "");
            }
        }
    }

    /**
     * 已登录时，把上传失败的离线学习进度重新上传
     */
    public void checkedStudyProgressAndUploade() {
        // Logged-out calls do nothing, leaving failed rows for a later call.
        if (Constant.isLogin()) {
            IDBLessonDao dbLessonDao = new DBLessonImpl();
            ArrayList<DBLesson> dbLessons = dbLessonDao.getDBLesson();
            if (dbLessons != null) {
                JLog.e("检查离线学习记录上传", dbLessons.size() + "");
                for (DBLesson dbLesson : dbLessons) {
                    if (Constant.UPLODE_COURSE_PROGRESS_FAILE.equals(dbLesson.getLessonLocation())) {
                        // Passes title and course id, the keys updateCourseProgress looks rows up
                        // by. Each call sends its own asynchronous request without waiting for the
                        // previous one.
                        updateCourseProgress(dbLesson.getTitle(), dbLesson.getCourseId(), dbLesson.getWhatchTime(), dbLesson.getOnlneTime());
                    }
                }
            }
        }
    }

}
