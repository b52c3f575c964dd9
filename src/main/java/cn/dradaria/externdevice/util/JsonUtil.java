/*
 * Thin Gson wrappers that serialise objects and parse JSON into a class or a typed list. INSTANCE
 * and instance refer to the same object, and each call builds a new Gson.
 */
package cn.dradaria.externdevice.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonUtil {
    public static final JsonUtil INSTANCE = new JsonUtil(), instance = INSTANCE;

    public String toJson(Object value) { return toJsonString(value); }

    public <T> T fromJson(String json, Class<T> cls) { return new Gson().fromJson(json, cls); }

    /**
     * Builds a List<cls> type so Gson creates elements of cls instead of generic maps.
     */
    public <T> List<T> fromJsonList(String json, Class<T> cls) { return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType()); }

    @NotNull
    public static final String toJsonString(@Nullable Object value) {
        // Null input gives an empty string, not the JSON literal null.
        if (value == null) {
            return "";
        }else {
            String json = (new Gson()).toJson(value);
            if (json == null) {
                json = "";
            }
            return json;
        }
    }
}
