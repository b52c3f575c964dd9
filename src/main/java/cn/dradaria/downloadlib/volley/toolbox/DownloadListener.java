package cn.dradaria.downloadlib.volley.toolbox;

/**
 * Callbacks for start, redirects, connection count, warnings, state changes, errors and progress.
 */
public interface DownloadListener {
    void onStart(String downloadUrl);
    void onRedirectProgress(String url);
    void onConnectionCount(int connections);
    void onWarning(String errorCode, String description);
    void onStateChanged(int state);
    void onError(DownloadErrorCode errorCode, String errorMsg);
    void onProgressChange(long progress, long total);
}
