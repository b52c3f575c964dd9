/*
 * Checks for a newer app version and reports the outcome to an IGetVersionListener. getVersion
 * picks one of two paths. When ClientCipher enables the entry service, SdkEntry produces the
 * VersionResult and the result is posted to the main thread. Otherwise a FetchVersionTask posts
 * the encrypted request through HttpUtils and parses the reply on a pool thread. Only one task is
 * kept at a time: starting a new check cancels the previous one. Both paths call
 * ReportManager.reportVersionCheck once per request.
 */
package cn.dradaria.upgrade.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.entry.SdkEntry;
import app.upgrade2.VersionDataParser;

import cn.dradaria.upgrade.model.PostApkInfo;
import cn.dradaria.upgrade.model.VersionData;
import cn.dradaria.upgrade.report.ReportManager;

import kotlin.Unit;

import cn.dradaria.upgrade.config.UrlConfig;

import cn.dradaria.upgrade.util.ClientCipher;
import app.util2.Logger;
import cn.dradaria.upgrade.util.PostInfoFactory;

import java.io.IOException;

/**
 * Http请求管理，请求及回调
 */
public class HttpRequestManager {
    /**
     * Most recently started FetchVersionTask, kept so the next executeVersionTask can cancel it
     * before replacing it.
     */
    private AsyncTask task = null;
    /**
     * Runs one version request off the main thread; onPostExecute then maps the VersionResult code
     * to a single listener callback.
     */
    private class FetchVersionTask extends AsyncTask<Object, Object, VersionResult> {
        private Context context;
        private String mSeedA;
        private String mSeedB;
        private IGetVersionListener listener;
        private boolean useDefualtUrl;

        FetchVersionTask(Context context, String seedA, String seedB, IGetVersionListener listener, boolean useDefualtUrl) {
            this.context = context;
            this.mSeedA = seedA;
            this.mSeedB = seedB;
            this.listener = listener;
            this.useDefualtUrl = useDefualtUrl;
        }

        @Override
        protected VersionResult doInBackground(Object... params) {
            // Codes set below: 2006 for server busy, 1000 for an IOException, 1001 when parsing
            // fails, and 0 with versionData on success.
            VersionResult result = new VersionResult();
            PostApkInfo postApkInfo = PostInfoFactory.create(context);
            if (postApkInfo == null) {
                Logger.error("HttpRequestManager", "create PostApkInfo instance fail.");
                // A null result is dropped by onPostExecute, which only logs it, so the listener
                // gets no callback here.
                return null;
            }
            // Checked only once, before the network call; a cancel that arrives during the POST
            // does not stop it.
            if (isCancelled()) {
                return null;
            }
            String jsonResult = null;
            try {
                // The flag picks between two UrlConfig endpoints; getVersion always passes false,
                // so the regular version URL is used there.
                String httpUrl = useDefualtUrl ? UrlConfig.getDefaultVersionUrl(): UrlConfig.getVersionUrl();
                jsonResult = HttpUtils.post(httpUrl, postApkInfo.encryptParams(context, mSeedA, mSeedB), mSeedA, mSeedB);
                Logger.debug("HttpRequestManager", "(respone)" + jsonResult);

                // HttpUtils.post returns this exact sentinel, without decrypting, when the server
                // answers HTTP 599.
                if (jsonResult != null && jsonResult.equals("server_busy")) {
                    result.code = 2006;
                    Logger.info("HttpRequestManager", "(error) server_busy");
                    return result;
                }

            } catch (IOException e) {
                e.printStackTrace();
                Logger.info("HttpRequestManager", "(error) net error");
                result.code = 1000;
                return result;
            }

            VersionData versionData = VersionDataParser.parse(jsonResult);
            if (versionData == null) {
                result.code = 1001;
                Logger.info("HttpRequestManager", "parse VersionData error");
            } else {
                result.versionData = versionData;
                result.code = 0;
            }

            return result;
        }

        @Override
        protected void onPostExecute(VersionResult result) {
            super.onPostExecute(result);
            if (result == null || listener == null) {
                Logger.error("HttpRequestManager", "getVersion result null.");
                return;
            }
            // A successful reply can still mean "no update": code 0 with isUpdate() false goes to
            // onGetNoVersion.
            if (result.code == 0 && result.versionData.isUpdate()) {
                listener.onGetNewVersion(result.versionData);
            } else if (result.code == 0) {
                listener.onGetNoVersion();
            } else {
                listener.onError(result.code);
            }

        }

        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /** 同步获取版本信息
     */
    protected VersionResult fetchVersionSync(Context context, PostApkInfo apkInfo, String seedA, String seedB){
        if (apkInfo == null) {
            return null;
        }

        VersionResult result = new VersionResult();
        String jsonResult;
        try {
            String req = UrlConfig.getVersionUrl();
            jsonResult = HttpUtils.post(req, apkInfo.encryptParams(context, seedA, seedB), seedA, seedB);
            Logger.debug("HttpRequestManager", "JsonResult:" + jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = 1000;
            return result;
        }
        VersionData version = VersionDataParser.parse(jsonResult);
        if(version == null){
            result.code = 1001;
        }else{
            result.versionData = version;
        }
        return result;
    }

    /**
     * Returns Unit so the call can serve as the body of the Kotlin-typed callback given to
     * SdkEntry.requestVersion; the check is reported only after the result arrives.
     */
    private Unit dispatchResult(IGetVersionListener listener, VersionResult result) {
        postResultToMain(result, listener);
        ReportManager.getInstance().reportVersionCheck();
        return null;
    }

    private void requestVersionAsync(Context context, String seedA, String seedB, IGetVersionListener listener) {
        SdkEntry.requestVersion(versionResult -> dispatchResult(listener, versionResult));
    }

    /**
     * A Handler bound to the main Looper makes the listener run on the UI thread, whatever thread
     * delivered the result.
     */
    private void postResultToMain(VersionResult result, IGetVersionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult(result, listener);
            }
        });
    }

    /**
     * Synchronized with executeVersionTask, so concurrent callers cannot interleave the
     * cancel-and-replace of task.
     */
    public synchronized void getVersion(Context context, String seedA, String seedB, IGetVersionListener listener) {
        // Either go through the entry service or query the server directly
        if (ClientCipher.getInstance().isEntryEnabled()) {
            requestVersionAsync(context, seedA, seedB, listener);
            return;
        }
        executeVersionTask(context, seedA, seedB, listener, false);
        // On this path the check is reported as soon as the task starts, not when its result comes
        // back.
        ReportManager.getInstance().reportVersionCheck();
    }

    private synchronized void executeVersionTask(Context context, String seedA, String seedB,
                                                IGetVersionListener listener, boolean useDefualtUrl) {
        // cancel(true) may interrupt the running thread; AsyncTask then calls onCancelled instead
        // of onPostExecute, so the old listener gets no callback.
        if (task != null) {
            task.cancel(true);
        }
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queuing on the
        // default serial executor; the Object argument is ignored by doInBackground.
        task = new FetchVersionTask(context, seedA, seedB, listener, useDefualtUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Object());
    }

    /**
     * Used for results from the entry service: code 0 goes to onGetNewVersion, 2001 or 1003 to
     * onGetNoVersion, and any other code to onError.
     */
    private static void deliverResult(VersionResult result, IGetVersionListener listener) {
        if (result == null || listener == null) {
            Logger.error("HttpRequestManager", "getVersion result null.");
            return;
        }

        if (result.code == 0) {
            listener.onGetNewVersion(result.versionData);
        } else if (result.code == 2001 || result.code == 1003) {
            listener.onGetNoVersion();
        } else {
            listener.onError(result.code);
        }
    }
}
