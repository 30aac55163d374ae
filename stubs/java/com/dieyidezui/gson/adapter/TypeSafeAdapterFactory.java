// Stand-in for dieyidezui's TypeSafeAdapterFactory (com.dieyidezui.gson, not served by any
// registry here): a Gson TypeAdapterFactory under which a JSON value of the wrong type for its
// field (a string where an object is declared, "" where a number is...) is read as null (the
// field keeps its default) instead of failing the whole document.
package com.dieyidezui.gson.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TypeSafeAdapterFactory implements TypeAdapterFactory {

    private TypeSafeAdapterFactory() {
    }

    public static TypeSafeAdapterFactory newInstance() {
        return new TypeSafeAdapterFactory();
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (JsonElement.class.isAssignableFrom(type.getRawType())) return null;
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = TypeAdapters.JSON_ELEMENT.read(in);
                try {
                    return delegate.fromJsonTree(element);
                } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                    return null;
                }
            }
        };
    }
}
