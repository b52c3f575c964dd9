/*
 * Callbacks for a permission request: start, granted and denied lists, a rationale shown for one
 * permission, and finish, each given an Android Context.
 */
package app.permission;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PermissionCallback {

    void onStart(@NotNull Context context);

    void onGranted(@NotNull Context context, @NotNull List<String> granted);

    void onDenied(@NotNull Context context, @NotNull List<String> denied);

    void onFinish(@NotNull Context context);

    void onRationaleShown(@NotNull Context context, @NotNull String permission);
}
