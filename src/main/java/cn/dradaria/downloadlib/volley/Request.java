package cn.dradaria.downloadlib.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * A download request on the served Volley request. The engine's network (toolbox.DownloadNetwork)
 * opens the connection and hands the live response to handleResponse, which streams the body
 * itself; buildResponse then makes the Volley result.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {
    private final String originalUrl;
    private volatile String downloadUrl;
    private volatile boolean rangeSupported;

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        this.originalUrl = url;
        this.downloadUrl = url;
    }

    /** Reads the body of a successful response; returns the data kept for buildResponse, if any. */
    public abstract byte[] handleResponse(HttpResponse response, ProgressReporter progressReporter)
            throws IOException, ServerError, StopRequestException, NetworkError;

    protected abstract Response<T> buildResponse(NetworkResponse response);

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return buildResponse(response);
    }

    /** The URL the request was made with. */
    public String getOriginalUrl() {
        return originalUrl;
    }

    /** The URL the response came from, after redirects. */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** The URL that ranged part requests go to: the one the response came from. */
    public String getPartUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /** Whether the server answered that it serves byte ranges. */
    public boolean isRangeSupported() {
        return rangeSupported;
    }

    public void setRangeSupported(boolean rangeSupported) {
        this.rangeSupported = rangeSupported;
    }

    public boolean isResumable() {
        return false;
    }

    public boolean isCacheable() {
        return true;
    }

    /** Called on the network thread before the connection is opened. */
    public void onPrepare() {
    }

    /** Called on the main thread with the counts a ProgressReporter was given. */
    public void onProgress(long first, long second) {
    }

    /** Called on the network thread once the engine is done with the request. */
    public void notifyFinished() {
    }
}
