/*
 * Pairs the teacher detail requests (profile, like, follow or unfollow, course pages) with the
 * view callbacks that receive their results.
 */
package com.teltevel.courseworks.index.teacher;

import com.teltevel.courseworks.base.BaseView;
import com.teltevel.courseworks.index.enty.InterestrMoreEnty;

public interface TeacherDetailesColleesContract {
    public interface Presenter {
        void getTeacherDetailes(String tid);
        void sendTeacherLike(String tid);
        void sendTeacherFavorite(String tid,String state);
        void getTecherCourseList(String tid,String page);

    }

    public interface View extends BaseView {


        void setLikeSucces();

        void setTecherCourseListData(InterestrMoreEnty enty);

        void setFavoriteSucces(String state);
    }
}
