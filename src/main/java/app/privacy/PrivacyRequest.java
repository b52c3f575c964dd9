/*
 * Base for the privacy API requests: it holds one result callback, asks for one retry 5 * 1000
 * apart, and maps each HTTP outcome to a result code. onResponse reports a missing response as
 * 1006. handleHttpResponse reports a non-200 status as 1008, an empty body as 1014, and otherwise
 * the parsed payload with code 0. Subclasses supply getPath and parseResponse and sign their
 * bodies with buildSign.
 */
package app.privacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import accel.data.BaseRequest;
import accel.data.BaseRequest.Credentials;
import accel.data.BaseRequest.ServerConfig;
import app.net.http.HttpClient;
import app.util.CodecUtils;
import app.util.HashUtils;

public abstract class PrivacyRequest<T> extends BaseRequest {

    /**
     * Set before execute; with no callback, results are dropped silently.
     */
    private ResultCallback<T> callback;

    public interface ResultCallback<T> {
        void onResult(int resultCode, @Nullable T bean);
    }

    protected PrivacyRequest(@NonNull ServerConfig serverConfig, @NonNull Credentials userInfo, @NonNull HttpClient.HttpMethod method, @Nullable byte[] entity) {
        super(serverConfig, userInfo, method, entity);
    }

    protected void notifyError(int resultCode) {
        notifyResult(resultCode, null);
    }

    protected void notifyResult(int resultCode, T result) {
        // Read into a local so the null check and the call see the same callback even if
        // setCallback runs in between.
        ResultCallback<T> cb = this.callback;
        if (cb == null) {
            return;
        }
        cb.onResult(resultCode, result);
    }

    public void setCallback(@NonNull ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected int getRetryCount() {
        return 1;
    }

    @Override
    protected int getRetryInterval() {
        return 5 * 1000;
    }

    /**
     * 处理 Http 层回复
     */
    @Override
    protected void onResponse(@Nullable BaseRequest.HttpResponse2 r) {
        if (r == null || r.response == null) {
            notifyError(1006);
            return;
        }
        handleHttpResponse(r.response);
    }

    /**
     * 处理Http回复
     *
     * @param r Http回复
     */
    protected void handleHttpResponse(@NonNull HttpClient.HttpResult r) {
        if (r.code != 200) {
            notifyError(1008);
            return;
        }
        if (r.data == null) {
            notifyError(1014);
            return;
        }
        // parseResponse may return null and code 0 is still reported, so callers must check the
        // payload.
        notifyResult(0, parseResponse(r.data));
    }

    /**
     * 解析服务器返回信息时调用，
     *
     * @param response 服务器返回的内容
     * @return 解析后的内容
     */
    protected T parseResponse(@NonNull byte[] response) {
        // Default for requests whose reply carries no payload to parse.
        return null;
    }

    protected static String buildSign(@NonNull String originSign) {
        String result = digestSign(originSign);
        Logger.debug(ServiceNames.DATA, String.format("buildSign sign = %s", result));
        return result;
    }

    private static String digestSign(String originSign) {
        try {
            // The digest is hex-encoded and cut to its first 32 characters; a hex string of 32 or
            // fewer characters is kept whole.
            byte[] sign = HashUtils.digest(originSign.getBytes());
            String result = CodecUtils.toHex(sign, true);
            int maxLength = 32;
            return result.length() <= maxLength ? result : result.substring(0, maxLength);
        } catch (Exception e) {
            e.printStackTrace();
            // Any hashing failure yields an empty signature instead of an exception, and the
            // caller still sends the request.
            return "";
        }
    }

    protected static String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }
}
