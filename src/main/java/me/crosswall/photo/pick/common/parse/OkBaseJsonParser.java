package me.crosswall.photo.pick.common.parse;

import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A parser of a response into T. It is made as an anonymous subclass naming T
 * (new OkJsonParser&lt;X&gt;() {}), from which mType is read.
 */
public abstract class OkBaseJsonParser<T> {

    protected Type mType;

    public OkBaseJsonParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("The parser's type argument is missing");
        }
        mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public abstract T parse(Response response) throws IOException;
}
