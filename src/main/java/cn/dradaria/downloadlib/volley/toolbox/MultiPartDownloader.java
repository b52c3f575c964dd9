package cn.dradaria.downloadlib.volley.toolbox;

import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.volley.NetworkError;
import cn.dradaria.downloadlib.volley.StopRequestException;
import cn.dradaria.downloadlib.volley.VolleyConfig;

import com.android.volley.NetworkResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one byte range of a download for FileMultiDownloadRequest's part threads.
 */
public class MultiPartDownloader {

    /** Receives the bytes of a range; returning false stops the transfer of that range. */
    public interface DataCallback {
        boolean onData(byte[] buff, int len) throws IOException, StopRequestException;
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(VolleyConfig.getTimeoutMs(), TimeUnit.MILLISECONDS)
            .readTimeout(VolleyConfig.getTimeoutMs(), TimeUnit.MILLISECONDS)
            .build();

    /** The client a part thread uses for all of its ranges. */
    public static OkHttpClient open(int threadIndex) {
        return CLIENT;
    }

    /**
     * Requests bytes from..to (inclusive; to < from means to the end) of url and hands them to
     * callback until the range ends or callback says stop.
     */
    public static void download(String logTag, String packageName, DownloadPart part, OkHttpClient client,
                                String url, long from, long to, DataCallback callback)
            throws IOException, StopRequestException, NetworkError {
        String range = "bytes=" + from + "-" + (to >= from ? String.valueOf(to) : "");
        Logger.logInfoArgs(logTag, "package:" + packageName + ", " + part + ", range " + range);
        Request request = new Request.Builder().url(url).header("Range", range).build();
        try (Response response = client.newCall(request).execute()) {
            int code = response.code();
            // A range request needs 206, or 200 when the whole file is asked for from byte 0.
            if (code != 206 && !(code == 200 && from == 0)) {
                throw new NetworkError("range " + range + " answered " + code,
                        new NetworkResponse(code, new byte[0], false, 0, null), true);
            }
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (!callback.onData(buffer, len)) {
                    return;
                }
            }
        }
    }
}
