/*
 * Callback for the stages of a share action. Each method receives the Activity and a non-null
 * package name; start and success add an optional message, and error adds an int code.
 */
package cn.dradaria.baseres.utils;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShareActionListener {
    void onSuccess(@NotNull Activity activity, @Nullable String message, @NotNull String packageName);

    void onError(@NotNull Activity activity, int code, @NotNull String packageName);

    void onCancel(@NotNull Activity activity, @NotNull String packageName);

    void onStart(@NotNull Activity activity, @Nullable String message, @NotNull String packageName);
}
