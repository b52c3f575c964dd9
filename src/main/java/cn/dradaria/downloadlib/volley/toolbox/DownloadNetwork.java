package cn.dradaria.downloadlib.volley.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.dradaria.downloadlib.volley.NetworkError;
import cn.dradaria.downloadlib.volley.NoConnectionError;
import cn.dradaria.downloadlib.volley.ProgressReporter;
import cn.dradaria.downloadlib.volley.RedicretTooManyException;
import cn.dradaria.downloadlib.volley.Request;
import cn.dradaria.downloadlib.volley.ServerError;
import cn.dradaria.downloadlib.volley.TimeoutError;
import cn.dradaria.downloadlib.volley.UnknownHostError;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * The served Volley network for download requests: opens the connection through an HttpStack, lets
 * the request stream the body (handleResponse) with progress posted to the main thread, and retries
 * by the request's retry policy. Other requests go through Volley's BasicNetwork.
 */
public class DownloadNetwork implements Network {
    private final HttpStack stack;
    private final Network plain = new BasicNetwork(new HurlStack());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProgressReporter reporter = (request, first, second) ->
            mainHandler.post(() -> request.onProgress(first, second));

    public DownloadNetwork(HttpStack stack) {
        this.stack = stack;
    }

    @Override
    public NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
        if (!(request instanceof Request)) {
            return plain.performRequest(request);
        }
        Request<?> download = (Request<?>) request;
        long startTime = SystemClock.elapsedRealtime();
        try {
            while (true) {
                try {
                    return attempt(download, startTime);
                } catch (SocketTimeoutException e) {
                    download.getRetryPolicy().retry(new TimeoutError("timeout: " + e.getMessage()));
                } catch (UnknownHostException e) {
                    throw new UnknownHostError(e);
                } catch (MalformedURLException e) {
                    throw new NetworkError("Bad URL " + download.getUrl(), e);
                } catch (ConnectException e) {
                    download.getRetryPolicy().retry(new NoConnectionError(e));
                } catch (ProtocolException e) {
                    // OkHttp gives up after too many redirects with a ProtocolException.
                    throw new ServerError(new RedicretTooManyException().initCause(e));
                } catch (IOException e) {
                    download.getRetryPolicy().retry(new NetworkError(e));
                }
            }
        } finally {
            download.notifyFinished();
        }
    }

    private NetworkResponse attempt(Request<?> request, long startTime) throws IOException, VolleyError {
        request.addMarker("network-http-start");
        HttpResponse response = stack.performRequest(request, Collections.<String, String>emptyMap());
        int status = response.getStatusLine().getStatusCode();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : response.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        if (status < 200 || status > 299) {
            close(response);
            throw new NetworkError("HTTP " + status + " for " + request.getUrl(),
                    new NetworkResponse(status, new byte[0], headers, false, SystemClock.elapsedRealtime() - startTime), false);
        }
        byte[] data = request.handleResponse(response, reporter);
        close(response);
        return new NetworkResponse(status, data != null ? data : new byte[0], headers, false,
                SystemClock.elapsedRealtime() - startTime);
    }

    private static void close(HttpResponse response) {
        try {
            if (response.getEntity() != null) {
                response.getEntity().getContent().close();
            }
        } catch (IOException | IllegalStateException ignored) {
            // the connection is dropped either way
        }
    }
}
