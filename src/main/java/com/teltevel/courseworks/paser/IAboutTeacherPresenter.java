/*
 * Declares requests for favourite teachers, teacher tags and a keyed, paged teacher list.
 */
package com.teltevel.courseworks.paser;

public interface IAboutTeacherPresenter {
    void getFavoriteTeacherList(String userToken, String page);

    void getTeacherTags();

    void getTeacherList(String key, String page, String pageSize);
}
