/*
 * Keeps one shared Gson, built once at class load with TypeSafeAdapterFactory registered, behind
 * static JSON conversion helpers. Callers can also use the instance directly through getInstance.
 * Gson instances are thread-safe, so sharing one is fine.
 */
package me.crosswall.photo.pick.util;

import com.dieyidezui.gson.adapter.TypeSafeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtiles {
    private static final Gson gson = new GsonBuilder().registerTypeAdapterFactory(TypeSafeAdapterFactory.newInstance())
            .create();

    public static Gson getInstance() {
        return gson;
    }

    private GsonUtiles() {
    }

    public static String objectToJson(Object sourc) {
        if (gson != null) {
            return gson.toJson(sourc);
        } else
            return null;
    }

    public static <T> List<T> jsonToList(String json, TypeToken<List<T>> typeToken) {
        if (gson != null) {
            // The TypeToken carries the full generic type, e.g. new TypeToken<List<Foo>>(){}, so
            // elements come back as Foo rather than as generic maps.
            Type type = typeToken.getType();
            return gson.fromJson(json, type);
        } else
            return null;
    }

    public static <K, V> Map<K, V> jsonToMap(String json, TypeToken<Map<K, V>> typeToken) {
        if (gson != null) {
            Type type = typeToken.getType();
            return gson.fromJson(json, type);
        } else
            return null;
    }

    public static <T> T jsonToObject(String json, Class<T> class1) {
        // A null json returns null without reaching Gson.
        if (json != null) {
            return gson.fromJson(json, class1);
        } else
            return null;
    }


}
