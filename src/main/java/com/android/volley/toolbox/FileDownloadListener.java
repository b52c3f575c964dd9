/*
 * Callback for download state codes, byte progress, categorized errors and the redirect trace.
 */
package com.android.volley.toolbox;

/**
 * 文件下存下载监听
 *
 */
public interface FileDownloadListener {
    void onStateChange(int state);
    void onProgressChange(long total, long current);
    void onError(DownloadErrorCode code, String errorMsg);
    /** 重定向过程 */
    void onRedirectProgress(String progress);
}
