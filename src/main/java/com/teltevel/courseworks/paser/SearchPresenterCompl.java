/*
 * Fetches hot search keywords and delivers them to the SearchManFragment given to the constructor.
 * Results are posted to the fragment's Activity with runOnUiThread before the fragment is touched.
 * A reply is parsed only when JsonParseUtiles.parseString accepts it, and then its words array
 * goes to onSucces. Read and parse problems end in Faile.
 */
package com.teltevel.courseworks.paser;

import com.teltevel.courseworks.fragment.SearchManFragment;
import com.teltevel.courseworks.utils.JsonParseUtiles;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchPresenterCompl implements ISearchPresenter {
    SearchManFragment searchManFragment;

    public SearchPresenterCompl(SearchManFragment searchManFragment) {
        this.searchManFragment = searchManFragment;
    }

    /**
     *
     * 获取热门搜索数据
     */
    @Override
    public void getHotKeyWord() {
        JLog.e(UrlUtils.getHotData());
        OkHttpClientManager.get(UrlUtils.getHotData(), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // getActivity returns null once the fragment is detached. The resulting exception
                // is caught and only logged, so Faile is not shown then.
                try{
                    searchManFragment.getActivity().runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              searchManFragment.Faile();
                          }
                      });
                }catch (Exception e1){
                    JLog.e(e1.getMessage());
                }
            }

            @Override
            public void onResponse(final Response response) {
                // A null fragment ends the callback without any notice.
                if (searchManFragment==null){
                    return;
                }
              try{
                  // The catch covers reading the body and scheduling the Runnable; errors inside
                  // run() are handled by the inner try.
                  final String resout=response.body().string();
                  searchManFragment.getActivity().runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          try{
                              // When parseString rejects the body, neither onSucces nor Faile is
                              // called.
                              if (JsonParseUtiles.parseString(resout)){
                                  // A valid reply must carry a "words" array; if it is missing,
                                  // the exception is printed and the fragment is told of failure.
                                  JSONArray jsonArray= new JSONObject(resout).getJSONArray("words");
                                  searchManFragment.onSucces(jsonArray);
                              }
                          }catch (Exception e){
                              e.printStackTrace();
                              searchManFragment.Faile();
                          }
                      }
                  });
                  }catch (Exception e){
                  JLog.e("获取热词失败",e.getMessage());
                  // Read or posting errors reuse the failure path above, passing a null
                  // IOException that onFailure does not read.
                  onFailure(response.request(), null);

              }


            }
        });
    }
}
