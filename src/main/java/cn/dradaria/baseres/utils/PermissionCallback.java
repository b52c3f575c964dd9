/*
 * Callback with three outcomes: onGranted, onDenied carrying a non-null array of denied entries,
 * and onCancel.
 */
package cn.dradaria.baseres.utils;

import org.jetbrains.annotations.NotNull;

public interface PermissionCallback {
    void onGranted();

    void onDenied(@NotNull String[] denied);

    void onCancel();
}
