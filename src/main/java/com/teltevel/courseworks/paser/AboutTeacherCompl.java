/*
 * Fetches three teacher-related lists over HTTP and hands each parsed reply to the one listener
 * given to the constructor. Each method logs the request URL, then builds it again for
 * OkHttpClientManager.getResoutAnty with a typed OkCallback. A reply reaches listen.onResponse
 * only when its code field equals the string "1". A transport or parse failure calls
 * listen.onFailure with no details.
 */
package com.teltevel.courseworks.paser;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.entity.AttentionTeacher;
import com.teltevel.courseworks.index.enty.TeacherList;
import com.teltevel.courseworks.index.enty.TeacherTags;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class AboutTeacherCompl implements IAboutTeacherPresenter {
    /**
     * Shared by all three requests, so a caller tells the replies apart by the type of object
     * passed to onResponse.
     */
    IBaseNetResoutJsonParseListen listen;

    public AboutTeacherCompl(IBaseNetResoutJsonParseListen listen) {
        this.listen = listen;
    }

    @Override
    public void getFavoriteTeacherList(String token,String page) {
        JLog.e(UrlUtils.getFavoriteTeacherList(token,page));
        // The empty braces create an anonymous subclass of OkJsonParser, which keeps the
        // AttentionTeacher type argument in its generic superclass.
        OkHttpClientManager.getResoutAnty(UrlUtils.getFavoriteTeacherList(token,page), new OkCallback<AttentionTeacher>(new OkJsonParser<AttentionTeacher>() {
        }) {
            @Override
            public void onSuccess(int i, AttentionTeacher attentionTeacher) {
              // Any other code, including null, is dropped. Neither onResponse nor onFailure is
              // called, so the caller sees no reply at all.
              if ("1".equals(attentionTeacher.code)){
                  listen.onResponse(attentionTeacher);
              }
            }

            @Override
            public void onFailure(Throwable throwable) {
                listen.onFailure();
            }
        });
    }

    @Override
    public void getTeacherTags() {
        JLog.e(UrlUtils.getTeacherTags());
        OkHttpClientManager.getResoutAnty(UrlUtils.getTeacherTags(), new OkCallback<TeacherTags>(new OkJsonParser<TeacherTags>() {
        }) {
            @Override
            public void onSuccess(int i, TeacherTags tags) {
            // Same rule as the favourite list: only a code of "1" is forwarded.
            if ("1".equals(tags.code)){
                listen.onResponse(tags);
            }
            }

            @Override
            public void onFailure(Throwable throwable) {
                listen.onFailure();
            }
        });
    }

    @Override
    public void getTeacherList(String key,String page,String pageSize) {
        JLog.e(UrlUtils.getTeacherList(key, page,pageSize));
        OkHttpClientManager.getResoutAnty(UrlUtils.getTeacherList(key, page,pageSize), new OkCallback<TeacherList>(new OkJsonParser<TeacherList>() {
        }) {
            @Override
            public void onSuccess(int i, TeacherList teacherList) {
                // The key, page and pageSize strings go into the URL unchanged; the result is
                // forwarded only on code "1".
                if ("1".equals(teacherList.code)){
                    listen.onResponse(teacherList);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                listen.onFailure();
            }
        });

    }
}
