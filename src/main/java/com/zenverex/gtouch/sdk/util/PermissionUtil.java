/*
 * Checks runtime permission grants through ContextCompat. hasBluetoothPermissions chooses a
 * permission set by OS level and passes it to hasAllPermissions.
 */
package com.zenverex.gtouch.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * 检查是否拥有全部 permission
     * @param context 上下文
     * @param permissions permission list
     * @return bool
     */
    public static boolean hasAllPermissions(Context context, @NonNull List<String> permissions) {
        // An empty list counts as not granted, so true is only returned after at least one
        // permission has been checked.
        if (permissions.isEmpty()) {
            return false;
        }
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted.
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否具有蓝牙权限
     * @param context 上下文
     * @return bool
     */
    public static boolean hasBluetoothPermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<>();
        // From API level S, Bluetooth scanning and connecting need BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT. Earlier levels check fine location instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(android.Manifest.permission.BLUETOOTH_SCAN);
            permissions.add(android.Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return PermissionUtil.hasAllPermissions(context, permissions);
    }
}
