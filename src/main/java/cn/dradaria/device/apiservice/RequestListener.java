/*
 * Callback for a request: success with nullable result and message, or failure with nullable
 * throwable and message.
 */
package cn.dradaria.device.apiservice;

import org.jetbrains.annotations.Nullable;

public interface RequestListener<T> {
    public void onSuccess(@Nullable T obj, @Nullable String msg);

    public void onError(@Nullable Throwable throwable, @Nullable String msg);
}
