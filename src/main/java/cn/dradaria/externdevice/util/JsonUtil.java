package cn.dradaria.externdevice.util;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonUtil {
    /**
     * Never returns null: a null value, or a null result from Gson, yields an empty string.
     */
    @NotNull
    public static final String toJsonString(@Nullable Object value) {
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
