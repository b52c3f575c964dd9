/*
 * Wraps a single TrafficControlClient behind a lazily built shared instance. send picks a request
 * class from the bundle's "type" string and hands it to the client. bind, isServiceAvailable,
 * reconnect and setDebug pass straight through to the client.
 */
package cn.dradaria.analytic.sdk;

import android.content.Context;
import android.os.Bundle;

import app.report.SdkLog;
import cn.dradaria.trafficcontrol.service.ProcessBundleRequest;
import cn.dradaria.trafficcontrol.service.RequestTask;
import cn.dradaria.trafficcontrol.service.TransferRequest;
import service.ResultListener;
import trafficcontrol.client.TrafficControlClient;

public class TrafficServiceManager {
    private static final String TAG = "e";
    private static volatile TrafficServiceManager instance;
    private TrafficControlClient client = null;
    private Context appContext = null;

    private TrafficServiceManager(Context context) {
        appContext = context.getApplicationContext();
        client = new TrafficControlClient(appContext);
    }

    /**
     * The volatile field plus the second null check inside the lock make concurrent first calls
     * build exactly one instance. The context from that first call is kept, and later contexts are
     * ignored.
     */
    public static TrafficServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TrafficServiceManager.class) {
                if (instance == null) {
                    instance = new TrafficServiceManager(context);
                }
            }
        }

        return instance;
    }

    public void bind(Context context) {
        client.bind(context);
    }

    public boolean isServiceAvailable() {
        return client.isServiceAvailable();
    }

    public void reconnect() {
        SdkLog.info("reconnect with isServiceAvailable:" + isServiceAvailable());
        if (!isServiceAvailable()) {
            client.reconnect();
        }
    }

    public void send(Bundle args, ResultListener callback) {
        if (args == null) {
            // A null bundle returns without ever calling the callback.
            return;
        }

        String type = args.getString("type");
        SdkLog.infoTag(TAG, "send data type:" + type);
        RequestTask request;
        // The four listed types go out as TransferRequest; every other type, including a missing
        // one (null), goes out as ProcessBundleRequest.
        if (!"appInfoData".equals(type) &&
            !"fetchReportStrategy".equals(type) &&
            !"fetchSystemTime".equals(type) &&
            !"fetchWhiteSheet".equals(type)) {
            request = new ProcessBundleRequest(args, callback);
        } else {
            request = new TransferRequest(args, callback);
        }

        boolean isServiceDie = client.sendRequest(request);
        // A true result from sendRequest is reported as onError(-1), the same value as
        // NubiaAnalytic.CODE_FAILURE.
        if (isServiceDie && callback != null) {
            callback.onError(-1);
            SdkLog.errorTag(TAG, "isServiceDie:" + isServiceDie + ",callback:" + callback);
        }
    }

    public void setDebug(boolean z) {
        client.setBindAsUser(z);
    }
}
