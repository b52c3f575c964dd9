package cn.dradaria.upgrade.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.Logger;
import cn.dradaria.upgrade.config.UrlConfig;
import cn.dradaria.upgrade.http.HttpUtils;
import cn.dradaria.upgrade.util.AppInfoProvider;

/**
 * Tells the upgrade server what happened: a version check, a finished download or a failed one.
 * Reports are posted one after another off the calling thread, encrypted like the version check;
 * a report that fails is only logged.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    public static final int EVENT_VERSION_CHECK = 1;
    public static final int EVENT_DOWNLOAD_COMPLETE = 2;
    public static final int EVENT_DOWNLOAD_ERROR = 3;

    private static final ReportManager INSTANCE = new ReportManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile Context context;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void reportVersionCheck() {
        report(EVENT_VERSION_CHECK, null);
    }

    public void reportDownloadComplete(String toVersionCode) {
        report(EVENT_DOWNLOAD_COMPLETE, toVersionCode);
    }

    public void reportDownloadError(String toVersionCode) {
        report(EVENT_DOWNLOAD_ERROR, toVersionCode);
    }

    private void report(int event, String toVersionCode) {
        final AppInfoProvider app = AppInfoProvider.getInstance();
        final String seedA = app.getAppKey();
        final String seedB = app.getAppSecret();
        if (seedA == null || seedB == null) {
            Logger.error(TAG, "report " + event + " dropped: the SDK is not initialised");
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("app_id", app.getAppId());
        params.put("package_name", app.getPackageName());
        params.put("version_code", app.getVersionCode());
        if (toVersionCode != null) {
            params.put("to_version_code", toVersionCode);
        }
        final String url = UrlConfig.getReportUrl();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = HttpUtils.postWithParams(params, url, seedA, seedB);
                Logger.debug(TAG, "report " + params.get("event") + " ok:" + ok);
            }
        });
    }
}
