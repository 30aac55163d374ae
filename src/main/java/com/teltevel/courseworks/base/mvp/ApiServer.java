package com.teltevel.courseworks.base.mvp;

import com.teltevel.courseworks.entity.FeedBackEntity;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The requests of the MVP screens: form posts to the app's Java service, named by their
 * "method" parameter.
 */
public interface ApiServer {

    @FormUrlEncoded
    @POST("appapi/services/youke/")
    Observable<BaseModel<List<FeedBackEntity>>> getFeedBackList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("appapi/services/youke/")
    Observable<BaseModel<BaseModel>> confirmStatus(@FieldMap HashMap<String, Object> params);
}
