/*
 * Fetches a user's accelerated weekly report over HTTPS with a single GET attempt. The outcome
 * goes to a WeeklyReportCallback as a result code plus a parsed report. The request runs on the
 * HTTP executor, so the callback is called from that executor thread.
 */
package accel.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Logger;
import app.util2.ServiceNames;
import accel.sdk.common.executor.HttpExecutor;
import app.net.http.HttpClient;
import com.dalvolin.common.intf.AccelWeeklyReport;
import com.dalvolin.common.intf.WeeklyReportCallback;

import java.net.HttpURLConnection;

public class AccelWeeklyReportRequest extends BaseRequest {

    private final String userId;
    private final WeeklyReportCallback callback;

    protected AccelWeeklyReportRequest(@NonNull ServerConfig server, @NonNull Credentials credentials,
            @NonNull WeeklyReportCallback callback) {
        super(server, credentials, HttpClient.HttpMethod.GET, null);
        this.userId = credentials.userId;
        this.callback = callback;
    }

    /**
     * Every outcome passes through here, so the callback is called once per request.
     */
    private void notifyResult(int resultCode, @Nullable AccelWeeklyReport report) {
        callback.onWeeklyReport(resultCode, report);
    }

    public static void send(@NonNull ServerConfig server, @NonNull Credentials credentials,
            @NonNull WeeklyReportCallback callback) {
        AccelWeeklyReportRequest request = new AccelWeeklyReportRequest(server, credentials, callback);
        // Returns as soon as the task is queued; the result arrives later through onResponse.
        request.execute(HttpExecutor.getExecutor());
    }

    @Override
    protected void onResponse(@Nullable BaseRequest.HttpResponse2 response) {
        // No response means a build or I/O failure, reported as 1006; a 200 gives 0 with the
        // parsed body, and any other status gives 1008 with no report.
        if (response == null || response.response == null) {
            notifyResult(1006, null);
        } else {
            if (response.response.code == HttpURLConnection.HTTP_OK) {
                AccelWeeklyReport report = AccelWeeklyReportParser.parse(response.response.body);
                notifyResult(0, report);
            } else {
                Logger.error(ServiceNames.DATA, "query AccelWeeklyReport fail response code = " + response.response.code);
                notifyResult(1008, null);
            }
        }
    }

    @Override
    protected int getRetryCount() {
        // Zero retries: fetchWithRetry returns after the first attempt, even on a 500.
        return 0;
    }

    @Override
    protected String getPath() {
        // For example, appId "a" and userId "u" give "/api/v1/a/users/u/rom/accel_weekly_report".
        return String.format("/api/v1/%s/users/%s/rom/accel_weekly_report", server.appId, userId);
    }

    @Override
    protected String getScheme() {
        // Forces https, whatever scheme the server endpoint carries.
        return "https";
    }
}
