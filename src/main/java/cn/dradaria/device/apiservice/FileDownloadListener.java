/*
 * Callbacks reporting download progress, success, failure with optional code and description, and
 * redirects with an optional URL.
 */
package cn.dradaria.device.apiservice;

import org.jetbrains.annotations.Nullable;

public interface FileDownloadListener {
    public void onProgressChange(long current, long total);

    public void onSuccess();

    public void onError(@Nullable Integer errCode, @Nullable String errDesc);

    public void onRedirectProgress(@Nullable String url);
}
