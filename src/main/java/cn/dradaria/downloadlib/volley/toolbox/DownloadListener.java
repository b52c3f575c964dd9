package cn.dradaria.downloadlib.volley.toolbox;

/**
 * Callbacks for start, redirects, connection count, warnings, failures and progress.
 */
public interface DownloadListener {
    void onStart(String downloadUrl);
    void onRedirectProgress(String url);
    void onConnectionCount(int connections);
    void onWarning(String errorCode, String description);
    void onFailed(int reason);
    void onError(DownloadErrorCode errorCode, String errorMsg);
    void onProgressChange(long progress, long total);
}
