/*
 * Parses an OkHttp response body as JSON into the type held in mType, which comes from the base
 * class; subclasses supply the type parameter. The Gson instance is built once per parser and
 * reused for every parse call.
 */
package me.crosswall.photo.pick.common.parse;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Modifier;

public abstract class OkJsonParser<T> extends OkBaseJsonParser<T> {
    
    protected Gson mGson;

    public OkJsonParser() {
        super();
        // On API 23 and above, fields that are final, transient or static are skipped during
        // parsing; older versions use Gson defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mGson = new GsonBuilder().excludeFieldsWithModifiers(
                    Modifier.FINAL,
                    Modifier.TRANSIENT,
                    Modifier.STATIC)
                    .create();
        } else {
            mGson = new Gson();
        }
    }
    
    @Override
    public T parse(Response response) throws IOException {
        
        // string() reads the whole body into memory before parsing.
        String json = response.body().string();
        return mGson.fromJson(json, mType);
    }
}
