/*
 * Checks whether the current process holds a permission, using the app context from ContextHolder.
 * Results are stored in a static map, so a permission found granted is answered later without
 * asking the system again.
 */
package cn.dradaria.neostore.utils;

import android.content.pm.PackageManager;
import android.os.Process;

import cn.dradaria.neostore.ContextHolder;

import java.util.HashMap;

public class PermissionCache {
    private static HashMap<String, Boolean> permissionCache = new HashMap<>();

    private static HashMap<String, Boolean> checkedPermissions = new HashMap<>();

    public static boolean hasPermission(String permission) {
        boolean hasPermission = false;
        // Only granted results are served from the cache; denied ones are checked again
        if (getCachedOrDefault(permissionCache, permission, false)) {
            return getCachedOrDefault(permissionCache, permission, true);
        }
        // Any result other than PERMISSION_DENIED is treated as granted.
        if (ContextHolder.getAppContext()
                .checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_DENIED) {
            hasPermission = true;
        }

        checkedPermissions.put(permission, true);
        // A denied result is stored as false, but it is never served from the cache; the next call
        // checks again.
        permissionCache.put(permission, hasPermission);
        return hasPermission;
    }

    private static boolean getCachedOrDefault(HashMap<String, Boolean> map,
                                              String key, boolean defaultValue) {
        // The stored Boolean is unboxed, and the default is used only when the key is absent.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
}
