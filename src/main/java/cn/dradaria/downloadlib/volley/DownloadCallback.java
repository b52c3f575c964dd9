package cn.dradaria.downloadlib.volley;

import com.android.volley.VolleyError;

/**
 * What a download request tells its controller (DownloadTaskManager): start, warnings, connection
 * count, progress, the end of the transfer and its result.
 */
public interface DownloadCallback {
    void onStart(String downloadUrl);

    void onWarning(String errorType, String message);

    void onConnectionCount(int count);

    void onNetworking();

    void onProgressChange(long total, long completed);

    void onResponse(Object response);

    void onError(VolleyError error);

    /** Called once the engine is done with the request, whatever its result. */
    default void onFinished() {
    }
}
