/*
 * Gives each request subclass a reflective toMap that turns its fields into form parameters and
 * adds an MD5 Sign computed over them.
 */
package cn.dradaria.ns_lib.app_query.network.request;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cn.dradaria.ns_lib.app_query.utils.AppStoreUtil;

public class BaseRequest {
    private static final String TAG = "BaseRequest";
    protected String sign = "";

    /**
     * 首字母大写
     */
    private String capitalize(String str) {
        if (str == null || str.isEmpty()) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // getDeclaredFields lists only the runtime subclass's own fields, in no guaranteed order,
        // which is why signing sorts the keys. A packageName field becomes the key PackageName,
        // and null values are left out.
        for (Field f : this.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if ("sign".equals(f.getName())) {
                continue;
            }
            String key = capitalize(f.getName());
            try {
                Object value = f.get(this);
                if (value != null) {
                    map.put(key, value.toString());
                }
            } catch (IllegalAccessException e) {
                Log.e(TAG, "toMap error: " + e.getMessage());
            }
        }
        // Sign is computed after every other key is in and is added last, so it never covers
        // itself. Each toMap call also overwrites the sign field.
        this.sign = AppStoreUtil.md5Sign(AppStoreUtil.buildSignString(map));
        map.put("Sign", sign);
        return map;
    }
}
