/*
 * Bundles from ReportBundleFactory go to the shared TrafficServiceManager instance, each with its
 * own ResultListener. sendEventBatches, fetchServerTime and sendFetch are synchronized on this
 * object, so for one handler no two of them build and hand off bundles at the same time.
 * launchTime is written on the calling thread in sendEvents and read later inside a send listener.
 * AnalyticDispatcher.init calls setExecutor right after construction.
 */
package cn.dradaria.analytic.sdk;

import android.content.Context;
import android.os.Bundle;

import app.report.CollectConfigStore;
import app.report.DeviceInfo2;
import app.report.ReportBatcher;
import app.report.ReportBundleFactory;
import app.report.SdkLog;
import cn.dradaria.trafficcontrol.bean.ReportInfoBean;
import service.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Sends data through TrafficServiceManager; requestData and sendEvents hand the work to a TaskDispatcher,
 * which runs sendFetch or sendEventBatches on the injected executor.
 */
public class BinderDataHandler extends BaseDataHandler {
    private static final String TAG = "BinderDataHandler";
    private ExecutorService executorService = null;
    private TaskDispatcher dispatcher = null;
    protected long launchTime = 0;

    public BinderDataHandler() {

    }

    private void applyServerTime(Context context, long time) {
        // -1 means no usable time, so the stored offset keeps its previous value; any other value
        // is stored, including the 0 that Bundle.getLong returns when the response lacks the key.
        if (-1 == time) {
            return;
        }

        CollectConfigStore.setServerTimeOffset(context, time);
    }

    @Override
    public void requestData(Context context, ResultListener resultListener) {
        if (dispatcher == null) {
            dispatcher = new TaskDispatcher();
        }

        // The dispatcher is attached again on every call, so it picks up the executor from the
        // latest setExecutor.
        dispatcher.attach(executorService, this);
        dispatcher.requestData(context, resultListener);
    }

    @Override
    public void sendEvents(Context context, List<String> list, boolean isForeverChange) {
        // launchTime keeps the server-adjusted time of the latest sendEvents; the listener in sendEventBatches
        // logs it.
        long start = System.currentTimeMillis();
        long nowTime = DeviceInfo2.toServerTime(start);
        launchTime = nowTime;
        if (dispatcher == null) {
            dispatcher = new TaskDispatcher();
        }

        dispatcher.attach(executorService, this);
        dispatcher.sendEvents(context, nowTime, list, isForeverChange);
        // The logged cost covers only queuing the work, because sendEventBatches runs later on the
        // executor.
        long end = System.currentTimeMillis();
        SdkLog.infoTag(TAG, "BinderDataHandler onAppLaunch COST time:" + (end - start));
    }

    @Override
    public synchronized long sendEventBatches(final Context context, List<String> list, boolean isForeverChange) {
        // ReportBatcher splits the raw strings into groups; each group becomes one bundle and one
        // send, so three groups mean three separate requests.
        ArrayList<ArrayList<ReportInfoBean>> batches = ReportBatcher.buildReportBatches(context, list);
        for (int i = 0; i < batches.size(); i++) {
            Bundle bundle = ReportBundleFactory.createBatchBundleUrgent(context, batches.get(i), isForeverChange);

            // The listener only logs; errors are ignored, and the method's return value does not
            // depend on any of them.
            ResultListener resultListener = new ResultListener() {
                @Override
                public void onError(int i) {

                }

                @Override
                public void onResult(Bundle bundle) {
                    SdkLog.errorTag(TAG, "send AppInfoBean to trafficcontrol success, sServerTimeOffset:" + AnalyticConfig.serverTimeOffset);
                    if (dispatcher != null) {
                        SdkLog.infoTag(TAG, "now I will deal session event crash,this is the first time to send session,event,crash to trafficcontrol:" + launchTime);
                    }
                }

                @Override
                public void onStart() {

                }
            };

            TrafficServiceManager.getInstance(context).send(bundle, resultListener);
        }

        // 0 is returned after the loop no matter how each send turns out.
        return 0;
    }

    public synchronized void fetchServerTime(final Context context) {
        Bundle bundle = ReportBundleFactory.createSystemTimeRequest();

        ResultListener resultListener = new ResultListener() {
            @Override
            public void onError(int i) {
            }

            @Override
            public void onResult(Bundle bundle) {
                long serverTime = bundle.getLong("responseFetchSystemTime");
                String message = "fetchServerTime success with serverTime" + serverTime + ",timeZone:" + bundle.getString("responseFetchTimeZone");
                SdkLog.infoTag(TAG, message);
                // The raw server time from the response goes to applyServerTime, which stores it
                // through CollectConfigStore.setServerTimeOffset.
                applyServerTime(context, serverTime);
            }

            @Override
            public void onStart() {

            }
        };

        TrafficServiceManager.getInstance(context).send(bundle, resultListener);
    }

    public synchronized void sendFetch(Context context, ResultListener resultListener) {
        Bundle bundle = ReportBundleFactory.createWhiteSheetRequest();
        // The caller's listener is passed through unchanged, so the white-sheet response reaches
        // it directly.
        TrafficServiceManager.getInstance(context).send(bundle, resultListener);
    }

    /**
     * Must be set before requestData or sendEvents, since both attach this executor to the dispatcher.
     */
    public void setExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }
}
