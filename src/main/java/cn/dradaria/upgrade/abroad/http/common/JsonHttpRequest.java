/*
 * Builds a signed JSON POST and delivers its outcome to an HttpCallback. The constructor fixes the
 * URL and headers, including AppId, Timestamp and a Sign computed from them; postJson then
 * attaches the body and runs the call on the shared client's executor, where ResultCallback maps
 * the response to onSuccess or onFailure. The timing fields are shared between the request and its
 * callback, so a second postJson on the same instance overwrites startTime while the first may
 * still be running.
 */
package cn.dradaria.upgrade.abroad.http.common;

import java.io.IOException;

import app.device.DeviceInfo2;
import app.util2.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonHttpRequest {
    protected String url;

    private Request.Builder requestBuilder;
    private long startTime;
    private long responseTime;
    private long endTime;


    /**
     * Signs "appId=<key>&timestamp=<millis>" with HMAC-SHA256 using the secret key. The same nonce
     * must go into both the Timestamp header and the signed text.
     */
    private String buildSign(String appKey, String nonce) {
        String appSecret = DeviceInfo2.INSTANCE.getSecretKey();
        String signBody = "appId=" + appKey + "&timestamp=" + nonce;
        return HmacUtil.hmacSha256Hex(signBody, appSecret);
    }

    public JsonHttpRequest(String path) {
        String appKey = DeviceInfo2.INSTANCE.getAppKey();
        // The timestamp is taken at construction, so the signed time is when the object was built,
        // not when postJson sends it.
        String nonce = System.currentTimeMillis() + "";
        url = path;
        requestBuilder = new Request.Builder();
        requestBuilder.url(path);
        requestBuilder.header("X-Requested-With", "XML HttpRequest");
        requestBuilder.header("Content-Type", "application/json");
        requestBuilder.header("AppId", appKey);
        requestBuilder.header("Timestamp", nonce);
        String sign = buildSign(appKey, nonce);
        requestBuilder.header("Sign", sign);
    }

    private class ResultCallback implements Callback {
        private HttpCallback httpCallback;

        public ResultCallback(HttpCallback httpCallback) {
            this.httpCallback = httpCallback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            responseTime = System.currentTimeMillis();
            // Transport failures report -1 as the code; when the exception has no message, its
            // toString is passed instead.
            httpCallback.onFailure(-1, e.getMessage() != null ? e.getMessage() : e.toString());
            endTime = System.currentTimeMillis();
            Logger.debug("NuRequest",
                    "Request fail! url=" + url + ",consume=" + (endTime - startTime) + ",processTime=" + (endTime - responseTime) + ",error=" + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            responseTime = System.currentTimeMillis();
            if (response == null) {
                httpCallback.onFailure(-1, "response is null");
                return;
            }

            if (response.isSuccessful()) {
                // string() reads the whole body and closes it, so the body cannot be read a second
                // time.
                String resStr = response.body().string();
                Logger.debug("NuRequest", url + ",resp:" + resStr);
                httpCallback.onSuccess(resStr);
            } else {
                String errorMessage = response.message();
                response.close();
                Logger.debug("NuRequest", url + ",errorMessage:" + errorMessage);
                // For non-2xx responses the HTTP status is passed on as the code; it stays
                // readable after close.
                httpCallback.onFailure(response.code(), errorMessage);
            }
            endTime = System.currentTimeMillis();
            Logger.debug("NuRequest", "Request success! code=" + response.code() + ",url=" + url + ",consume=" + (endTime - startTime)
                    + ",processTime="  + (endTime - responseTime)   );
        }

    }

    private static void executeCall(Call call, Callback responseCallback) {
        try {
            Response response = call.execute();
            // onResponse runs inside this try, so an exception thrown from it, the listener's
            // onSuccess included, is caught below and reported again through onFailure.
            responseCallback.onResponse(call, response);
        } catch (IOException e) {
            responseCallback.onFailure(call, e);
        } catch (Exception e) {
            responseCallback.onFailure(call, new IOException(e));
        }

    }

    // runs the call synchronously on the client's dispatcher executor
    private void enqueue(Callback responseCallback) {
        Request request = requestBuilder.build();
        Call call = HttpClientHolder.getInstance().getClient().newCall(request);
        // The listener therefore runs on an executor thread, never on the caller's thread.
        HttpClientHolder.getInstance().getClient().dispatcher().executorService().execute(() -> {
            executeCall(call, responseCallback);
        });
    }

    public void postJson(String reqJson,HttpCallback httpCallback) {
        startTime = System.currentTimeMillis();
        // The media type has no charset, so OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqJson);
        Logger.debug("NuRequest", url + ",请求json:" + reqJson);
        // post mutates the builder kept in this instance, so the headers set in the constructor go
        // out with this body.
        requestBuilder.post(body);
        enqueue(new ResultCallback(httpCallback));
    }

}
