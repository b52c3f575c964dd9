/*
 * Posts one statistic record as JSON to the user's use_record endpoint and reports the outcome
 * through an UploadCallback. upload first checks that the record serializes, then builds the
 * request from the server settings and credentials and runs it on the default HTTP executor. The
 * retry overrides decide which responses are repeated and how often. onResponse then hands the
 * callback the result and the original bean.
 */
package com.dalvolin.common.msg.statistic;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import app.core.util.exec.HttpExecutor;
import app.net.http.HttpClient;
import accel.data.BaseRequest;

import java.net.HttpURLConnection;

class StatisticInfoUploader extends BaseRequest {

    private final UploadCallback callback;
    private final StatisticInfoUploadBean uploadBean;

    protected StatisticInfoUploader(@NonNull ServerConfig serverConfig, @NonNull StatisticInfoUploadBean bean, @NonNull Credentials credentials,
                                    @NonNull UploadCallback callback) {
        // Serializes the bean again for the body; upload has already checked that this is
        // non-null.
        super(serverConfig, credentials, HttpClient.HttpMethod.POST, bean.toJsonBytes());
        this.uploadBean = bean;
        this.callback = callback;
    }

    @Override
    protected void onResponse(@Nullable HttpResponse2 response) {
        // Only 201 counts as success; a missing response or any other status, including 200, is
        // reported as failure.
        boolean success = null != response && null != response.response && response.response.code == 201;
        Logger.debug(ServiceNames.DATA, "StatisticInfoUploader result success: " + success);
        callback.onUploadResult(success, uploadBean);
    }

    public static void upload(@NonNull ServerConfig serverConfig, @NonNull StatisticInfoUploadBean bean, @NonNull Credentials credentials,
                              @NonNull UploadCallback callback) {
        // Without a body nothing is sent and the callback is not invoked, so the record is neither
        // cached nor followed by the next cached upload.
        if (bean.toJsonBytes() == null) {
            Log.e(ServiceNames.MESSAGE, "upload statistic info error, post body null.");
            return;
        }
        final StatisticInfoUploader task = new StatisticInfoUploader(serverConfig, bean, credentials, callback);
        task.execute(HttpExecutor.getDefault());
    }


    @Override
    protected void prepareConnection(@NonNull HttpURLConnection conn) {
        conn.setRequestProperty("Content-Type", "application/json");
    }

    @Override
    protected boolean shouldRetry(@NonNull HttpResponse2 response) {
        if (response.response == null) {
            return true;
        }

        final int httpStatusCode = response.response.code;
        // A missing response, 401 or any 5xx status is retried: 503 retries, while 404 does not.
        return httpStatusCode == 401 || httpStatusCode >= 500;
    }

    @Override
    protected int getRetryCount() {
        return 2;
    }

    @Override
    protected int getRetryInterval() {
        return 5_000;
    }

    @Override
    protected String getPath() {
        // With appId "a1" and user "u9" this gives "api/v1/a1/users/u9/use_record".
        return String.format("api/v1/%s/users/%s/use_record", AppSession.appId, credentials.userId);
    }

    public interface UploadCallback {
        void onUploadResult(boolean success, StatisticInfoUploadBean bean);
    }
}
