/*
 * Downloads an update file on the AsyncTask thread pool into a ".temp" file, resumes it with a
 * Range request when that file already exists, and reports progress and outcome to an
 * IDownLoadListener. start cancels any current task and runs a new DownloadTask. Its
 * doInBackground calls downloadWithRetry, which repeats downloadApk after I/O errors while the
 * network allows. When the server rejects the sign key (result 3), checkSignKey fetches version
 * data again and may download once more. The task writes request.state as it goes, and onCancelled
 * moves it to PAUSE. downloadApk returns 0 done, 1 no space, 2 unparsable body, 3 sign key
 * rejected, 4 give up, 5 bad HTTP status, 6 I/O error, 7 cancelled, or 8 file not found.
 */
package cn.dradaria.upgrade.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dradaria.upgrade.model.PostApkInfo;
import cn.dradaria.upgrade.model.VersionData;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.upgrade.util.ClientCipher;
import app.util2.Logger;
import cn.dradaria.upgrade.util.PostInfoFactory;

public class UpgradeDownloader {
    private static final String TAG = "HttpDownLoader";
    /**
     * The most recently started task; onCancelled compares itself against this field so that a
     * replaced task stays silent.
     */
    private DownloadTask task;
    private Context context;
    /**
     * Used only by checkSignKey, to fetch version data again synchronously on the worker thread.
     */
    HttpRequestManager checker = new HttpRequestManager();

    /**
     * cancel(true) may interrupt the worker thread; the read loops poll isCancelled, and
     * onCancelled later sets PAUSE and notifies the listener.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * The old task is cancelled and then replaced in the field, so when its onCancelled runs it
     * finds a different task and skips the pause report. The dummy Object only fills the varargs
     * parameter. THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
     * on the serial default executor.
     */
    public void start(DownloadRequest request, IDownLoadListener listener, String fromVersion, String toVersion) {
        if (task != null) {
            task.cancelTask();
        }
        task = new DownloadTask(request, listener, fromVersion, toVersion);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object());
    }

    /**
     * Has the same effect as cancel. A later start resumes from the bytes left in the .temp file,
     * because downloadApk sends a Range header whenever that file exists.
     */
    public void pause() {
        if (task != null) {
            task.cancelTask();
        }
    }

    public UpgradeDownloader(Context context) {
        this.context = context;
    }

    /**
     * One download run. networkType, canRetry and reconnectCount live for the whole task, so they
     * also carry over into the second downloadWithRetry started from checkSignKey.
     */
    private class DownloadTask extends AsyncTask {

        private DownloadRequest request;
        private IDownLoadListener listener;
        private String fromVersion;
        private String toVersion;

        private int networkType = -1;
        private boolean canRetry = true;
        /**
         * downloadWithRetry gives up once this reaches 2. With three I/O errors in a row,
         * downloadApk runs three times (0 to 1, 1 to 2, then the limit), and the result is 4.
         */
        private int reconnectCount = 0;

        public void cancelTask() {
            cancel(true);
        }

        public DownloadTask(DownloadRequest request, IDownLoadListener listener, String fromVersion, String toVersion) {
            this.request = request;
            this.listener = listener;
            this.fromVersion = fromVersion;
            this.toVersion = toVersion;
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String url = request.getUrl();
            // 0: mobile, 1: wifi, -1: no network
            networkType = ClientCipher.getInstance().isMobileConnected(context) ? 0 : (ClientCipher.getInstance().isWifiConnected(context) ? 1 : -1);
            // The returned code only decides whether checkSignKey runs; callers learn the outcome
            // through listener calls made in downloadApk, downloadWithRetry and checkSignKey.
            int res = downloadWithRetry(url);
            Logger.debug(TAG, "downloader res:" + res);
            // A cancelled task skips the sign-key refresh, and onCancelled reports the pause
            // instead.
            if (!isCancelled()) {
                // 3: the sign key was rejected by the server
                if (res == 3) {
                    checkSignKey();
                }
            }
            return null;
        }

        /**
         * Calls downloadApk again only after result 6; any other code, such as 0, 3 or 5, is
         * returned unchanged. A retry fails with 4 and error 1000 when the network check or the
         * retry limit forbids it.
         */
        private int downloadWithRetry(String mUrl) {
            if (isCancelled()) {
                return 7;
            }
            int res;
            do {
                res = downloadApk(mUrl, false);
                // 6: io error, wait for the network and retry if allowed
                if (res == 6) {
                    if (isCancelled()) {
                        return 7;
                    }
                    try {
                        Logger.debug(TAG, "wait network change!!!");
                        // Waits a few seconds for the network to settle before connectivity is
                        // checked again; an interrupt from cancel(true) lands in the catch below.
                        Thread.sleep(3500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        if (isCancelled()) {
                            return 7;
                        }
                    }
                    boolean isMobile = ClientCipher.getInstance().isMobileConnected(context);
                    boolean isWifi = ClientCipher.getInstance().isWifiConnected(context);
                    Logger.debug(TAG, "handle IoException:isWifi:" + isWifi + ":isMobile" + isMobile);
                    // With no network now, the loop stops. With wifi now, it retries. With mobile
                    // only, it retries if the task started on mobile (0) and stops if it started
                    // on wifi (1). If the task started with no network (-1), canRetry keeps its
                    // earlier value, which is initially true.
                    if (!isWifi && !isMobile) {
                        canRetry = false;
                    } else {
                        if (!isWifi && networkType == 0 && isMobile) {
                            canRetry = true;
                        } else if (!isWifi) {
                            if (networkType == 1 && isMobile) {
                                canRetry = false;
                            }
                        } else {
                            canRetry = true;
                        }
                    }
                    if (!canRetry) {
                        request.state = DownloadRequest.State.ERROR;
                        if (listener != null && !isCancelled()) {
                            listener.onDownloadError(1000);
                        }
                        return 4;
                    }
                    // The limit is checked after the network test, so even with a usable network a
                    // third consecutive I/O error ends with error 1000.
                    if (reconnectCount >= 2) {
                        request.state = DownloadRequest.State.ERROR;
                        if (listener != null && !isCancelled()) {
                            listener.onDownloadError(1000);
                        }
                        return 4;
                    }
                    reconnectCount++;
                    Logger.debug(TAG, "ReconnectTime---" + reconnectCount);
                    if (isCancelled()) {
                        return 7;
                    }
                    // Reads the URL from the shared request again, so a URL set on that object in
                    // the meantime is used by the next attempt.
                    mUrl = request.getUrl();
                } else {
                    break;
                }
            } while (true);
            return res;
        }

        /**
         * Makes one HTTP attempt that writes into dir+name+".temp" and returns one result code.
         * isAutoDown only chooses between onStartDownload and onResumeDownload, and the shown
         * caller always passes false.
         */
        private int downloadApk(String newUrl, boolean isAutoDown) {
            Logger.info(TAG, "wifiConnected:" + ClientCipher.getInstance().isWifiConnected(context));
            Logger.info(TAG, "mobileConnected:" + ClientCipher.getInstance().isMobileConnected(context));
            if (!ClientCipher.getInstance().isMobileConnected(context) && !ClientCipher.getInstance().isWifiConnected(context)) {
                // no available network, cancel
                request.state = DownloadRequest.State.ERROR;
                Logger.debug(TAG, "no available network, download cancel.");
                if (listener != null) {
                    listener.onDownloadError(1000);
                }
                return 4;
            }
            URL url;
            int result = 0;
            HttpURLConnection urlConnection = null;
            try {
                // The path is built by plain concatenation, so getDownloadDir must already end
                // with a separator for the file to land inside that directory.
                File file = new File(request.getDownloadDir() + request.getFileName() + ".temp");
                boolean breakContinue;
                // An existing .temp file means an earlier attempt stopped part way; its length
                // becomes the resume offset below.
                if (file.exists()) {
                    breakContinue = true;
                } else {
                    Logger.log(TAG, android.util.Log.WARN, "path:" + request.getDownloadDir() + request.getFileName() + ".temp");
                    File path = file.getParentFile();
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    breakContinue = false;
                }
                url = new URL(newUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setUseCaches(false);
                urlConnection.setConnectTimeout(15000);
                // A stalled read throws SocketTimeoutException after 5 s. That is an IOException,
                // so it becomes result 6 and feeds the retry loop.
                urlConnection.setReadTimeout(5000);
                // A float, so the percent division below is done in floating point rather than
                // integer arithmetic.
                float totalRead = 0;
                long oFFset = 0;
                if (breakContinue) {
                    oFFset = file.length();
                    // Asks only for the bytes after those already on disk; for example, a
                    // 3,000,000-byte .temp sends "bytes=3000000-".
                    urlConnection.setRequestProperty("RANGE", "bytes=" + oFFset + "-");
                }
                if (breakContinue) {
                    // Resumed data is accepted only as a 206 response with the "application/ausp"
                    // content type. A 200 in this branch is read as a JSON error body, not as file
                    // data.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL
                            && "application/ausp".equals(urlConnection.getHeaderField("Content-Type"))) {
                        // The Content-Length of a 206 counts only the remaining part, so the
                        // offset is added back: 2,000,000 remaining plus 3,000,000 on disk gives
                        // 5,000,000.
                        long totalSize = (long) (urlConnection.getContentLength()) + oFFset;
                        long spaceSZ = request.getFileSize();
                        // A size of zero or less becomes 0 before the free-space check.
                        if (spaceSZ <= 0) {
                            spaceSZ = 0l;
                        }
                        if (!ClientCipher.getInstance().hasEnoughSpace(spaceSZ)) {
                            Logger.debug(TAG, "break continue down space not enough");
                            urlConnection.disconnect();
                            request.state = DownloadRequest.State.ERROR;
                            if (listener != null && !isCancelled()) {
                                listener.onDownloadError(1007);
                            }
                            return 1;
                        }
                        InputStream inputStream = null;
                        // The start callback fires only on the change into RUNNING, so a retry of
                        // a request that is already RUNNING does not announce a new start.
                        if (listener != null && request.state != DownloadRequest.State.RUNNING
                                && !isAutoDown) {
                            listener.onStartDownload();
                        }
                        if (listener != null && request.state != DownloadRequest.State.RUNNING
                                && isAutoDown) {
                            listener.onResumeDownload();
                        }
                        request.state = DownloadRequest.State.RUNNING;
                        // "rw" opens the existing .temp without truncating it, and the seek puts
                        // new bytes after the ones already on disk.
                        RandomAccessFile oS = new RandomAccessFile(file, "rw");
                        try {
                            oS.seek(oFFset);
                            int lastMark = 0;
                            inputStream = urlConnection.getInputStream();
                            byte[] buffer = new byte[4 * 1024];

                            for (int offset = 0; (offset = inputStream.read(buffer)) != -1; ) {
                                if (isCancelled()) {
                                    break;
                                }
                                oS.write(buffer, 0, offset);
                                totalRead += offset;
                                if (listener != null) {
                                    // The bytes on disk plus the bytes read now are divided by the
                                    // total. With an offset of 3,000,000, 500,000 read and a total
                                    // of 5,000,000, the result is 70. Only a changed value is
                                    // sent, so each percent is reported once.
                                    int downloadPercent = (int) ((totalRead + oFFset) / totalSize * 100);
                                    if (lastMark != downloadPercent) {
                                        lastMark = downloadPercent;
                                        listener.onDownloadProgress(lastMark);
                                    }
                                }
                            }
                        } finally {
                            // Closing in finally keeps the bytes already written even when a read
                            // throws, so the next attempt resumes from them.
                            oS.close();
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                        // A cancelled run leaves the .temp file in place for a later resume and
                        // sends no completion.
                        if (!isCancelled()) {
                            request.state = DownloadRequest.State.COMPLETE;
                            File to;
                            String path;
                            // A patch is renamed to name.patch and a full file to the plain name;
                            // that target path is what onDownloadComplete receives.
                            if (request.isPatch()) {
                                path = request.getDownloadDir() + request.getFileName() + ".patch";
                                to = new File(path);
                            } else {
                                path = request.getDownloadDir() + request.getFileName();
                                to = new File(path);
                            }
                            file.renameTo(to);
                            if (listener != null) {
                                listener.onDownloadComplete(path);
                            }
                        }
                        // Stays 0 even when the loop stopped on cancellation; the check at the end
                        // of the method turns it into 7.
                        result = 0;
                    } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                        StringBuilder builder = new StringBuilder();
                        BufferedReader buff = new BufferedReader(new InputStreamReader(bufferInputStream));
                        String line;
                        while ((line = buff.readLine()) != null) {
                            if (isCancelled()) {
                                break;
                            }
                            builder.append(line).append("\n");
                        }
                        String serverReason = builder.toString();
                        inputStream.close();
                        JSONObject json;
                        try {
                            json = new JSONObject(serverReason);
                            int errorCode = json.getInt("code");
                            switch (errorCode) {
                                case 2005:
                                    Logger.debug(TAG, "patch down sign key usless");
                                    result = 3;
                                    break;
                                default:
                                    result = 0;
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            request.state = DownloadRequest.State.ERROR;
                            Logger.debug(TAG, "download JSONException " + "ERROR_DNS_HIJACK_DOUBT");
                            if (listener != null && !isCancelled()) {
                                listener.onDownloadError(1000);
                            }
                            result = 2;

                        }
                    } else {
                        // Any other status, such as 404 or 500, gives error 1004 and result 5,
                        // which downloadWithRetry returns without retrying.
                        Logger.debug(TAG, "HTTP_RESPONSE_CODE_ERROR:" + urlConnection.getResponseCode());
                        request.state = DownloadRequest.State.ERROR;
                        if (listener != null && !isCancelled()) {
                            listener.onDownloadError(1004);
                        }
                        result = 5;
                    }
                } else {
                    // Fresh download: it needs a 200 with the file content type. oFFset is still 0
                    // here, so totalSize is just the Content-Length.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK
                            && "application/ausp".equals(urlConnection
                            .getHeaderField("Content-Type"))) {
                        long totalSize = (long) (urlConnection.getContentLength()) + oFFset;
                        long spaceSZ = request.getFileSize();
                        // Only a negative size becomes 0 here; a size of zero already passes
                        // unchanged.
                        if (spaceSZ < 0) {
                            spaceSZ = 0l;
                        }
                        if (!ClientCipher.getInstance().hasEnoughSpace(spaceSZ)) {
                            Logger.debug(TAG, "down complete apk space not enough");
                            urlConnection.disconnect();
                            request.state = DownloadRequest.State.ERROR;
                            if (listener != null ) {
                                listener.onDownloadError(1007);
                            }
                            return 1;
                        }
                        InputStream inputStream = null;
                        if (listener != null && request.state != DownloadRequest.State.RUNNING
                                && !isAutoDown) {
                            listener.onStartDownload();
                        }
                        if (listener != null && request.state != DownloadRequest.State.RUNNING
                                && isAutoDown) {
                            listener.onResumeDownload();
                        }
                        request.state = DownloadRequest.State.RUNNING;
                        // Creates the .temp file; writes start at position 0 without a seek.
                        RandomAccessFile oS = new RandomAccessFile(file, "rw");
                        try {
                            inputStream = urlConnection.getInputStream();
                            // The buffer is 40 KiB, ten times the one used when resuming.
                            byte[] buffer = new byte[10 * 4 * 1024];
                            int offset = 0;
                            int lastMark = 0;
                            while ((offset = inputStream.read(buffer)) != -1) {
                                if (isCancelled()) {
                                    break;
                                }
                                oS.write(buffer, 0, offset);
                                totalRead += offset;
                                if (listener != null && !isCancelled()) {
                                    int downloadPercent = (int) ((totalRead + oFFset) / totalSize * 100);
                                    if (downloadPercent != lastMark) {
                                        lastMark = downloadPercent;
                                        listener.onDownloadProgress(lastMark);
                                    }
                                }
                            }
                        } finally {
                            oS.close();
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                        if (!isCancelled()) {
                            request.state = DownloadRequest.State.COMPLETE;
                            File to;
                            String path;
                            if (request.isPatch()) {
                                path = request.getDownloadDir() + request.getFileName() + ".patch";
                                to = new File(path);
                            } else {
                                path = request.getDownloadDir() + request.getFileName();
                                to = new File(path);
                            }
                            file.renameTo(to);
                            if (listener != null) {
                                listener.onDownloadComplete(path);
                            }
                        }
                        result = 0;

                    } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedInputStream bufferInputStream = new BufferedInputStream(inputStream);
                        StringBuilder builder = new StringBuilder();
                        BufferedReader buff = new BufferedReader(new InputStreamReader(bufferInputStream));
                        String line;
                        // Unlike the resume branch, this read of the error body does not stop on
                        // cancellation.
                        while ((line = buff.readLine()) != null) {
                            builder.append(line).append("\n");
                        }
                        String serverReason = builder.toString();
                        inputStream.close();
                        JSONObject json;
                        try {
                            json = new JSONObject(serverReason);
                            int errorCode = json.getInt("code");
                            switch (errorCode) {
                                case 2005:
                                    Logger.debug(TAG, "sign key usless");
                                    result = 3;
                                    break;
                                default:
                                    result = 0;
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            request.state = DownloadRequest.State.ERROR;
                            Logger.debug(TAG, "ERROR_DNS" + "HIJACK_DOUBT" + e.getMessage());
                            if (listener != null && !isCancelled()) {
                                listener.onDownloadError(1000);
                            }
                            result = 2;
                        }

                    } else {
                        Logger.debug(TAG, "Complete " + "Down" + " HTTP_RESPONSE_CODE_ERROR:" + urlConnection.getResponseCode());
                        request.state = DownloadRequest.State.ERROR;
                        if (listener != null && !isCancelled()) {
                            listener.onDownloadError(1004);
                        }
                        result = 5;
                    }
                }
            } catch (java.net.MalformedURLException ex) {
                Logger.log(TAG, android.util.Log.WARN, "MalformedURLException");
                ex.printStackTrace();
                request.state = DownloadRequest.State.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onDownloadError(1000);
                }
                result = 4;
            } catch (FileNotFoundException ex) {
                Logger.log(TAG, android.util.Log.WARN, "FileNotFoundException");
                request.state = DownloadRequest.State.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onDownloadError(1008);
                }
                result = 8;
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(TAG, "download apk io exception");
                if (isCancelled()) {
                    result = 7;
                } else {
                    result = 6;
                }
            } finally {
                // Releases the connection on every path out of the try, including the early
                // space-check returns that already disconnected.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Cancellation overrides any code set above, so a cancelled task always returns 7 from
            // here.
            if (isCancelled()) {
                result = 7;
            }
            Logger.info(TAG, "doapkDownLoad return:" + result);
            return result;
        }

        /**
         * Runs after result 3. It fetches version data again for the same from and to versions and
         * builds a fresh request from it. When that request maps to the same file name, it copies
         * the new URL and patch fields onto the task's request and downloads once more. Every
         * other outcome sets ERROR and reports 2004 or 2005.
         */
        private void checkSignKey() {
            Logger.info(TAG, " TryDown SignKey Useless---");
            PostApkInfo info = PostInfoFactory.create(context);
            // A blocking network call on the worker thread, so cancellation is checked right after
            // it returns.
            VersionResult versionInfo = checker.fetchVersionSync(context, info, fromVersion, toVersion);
            if (isCancelled()) {
                return;
            }
            if (null == versionInfo) {
                Logger.debug(TAG, " SignKey Useless PostApkInfo NULL");
                request.state = DownloadRequest.State.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onDownloadError(2005);
                }
                return;
            }
            // Version data that reports no update ends with error 2004 before code is looked at.
            if (versionInfo.versionData != null && !versionInfo.versionData.isUpdate()) {
                request.state = DownloadRequest.State.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onDownloadError(2004);
                }
                return;
            }
            if (versionInfo.code == 0 && versionInfo.versionData != null) {
                VersionData data = versionInfo.versionData;
                // This local request hides the field; the task's own request is reached as
                // DownloadTask.this.request.
                DownloadRequest request = new DownloadRequest();
                request.setUrl(data.getApkUrl());
                boolean isPatchValid = false;
                if (data.getCheckSumPatch() != null && !TextUtils.isEmpty(data.getCheckSumPatch())) {
                    isPatchValid = true;
                    request.setPatchCheckSum(data.getCheckSumPatch());
                }
                request.setPatch(isPatchValid);
                request.setNewCheckSum(data.getCheckSumNew());
                request.setToVersionCode(data.getToVersionCode());
                request.setFromVersionCode(data.getFromVersionCode());
                request.setSavePath(DownloadTask.this.request.getSavePath());
                // The running request is updated only when the fresh one yields the same file
                // name, so the existing .temp file keeps being resumed; a different name ends with
                // 2005.
                if (request.getFileName().equalsIgnoreCase(DownloadTask.this.request.getFileName())) {
                    DownloadTask.this.request.setPatch(request.isPatch());
                    DownloadTask.this.request.setPatchCheckSum(request.getPatchCheckSum());
                    // Only the patch flag, the patch checksum and the URL are copied; the new
                    // checksum and the version codes stay on the local request.
                    DownloadTask.this.request.setUrl(request.getUrl());
                    if (isCancelled()) {
                        return;
                    }
                    // This second chain shares reconnectCount with the first, so fewer I/O retries
                    // may be left. Any result other than 3 ends here, and a second sign-key
                    // rejection reports 2005.
                    int ret = downloadWithRetry(DownloadTask.this.request.getUrl());
                    if (ret != 3) {
                        return;
                    }
                    DownloadTask.this.request.state = DownloadRequest.State.ERROR;
                    if (listener != null && !isCancelled()) {
                        listener.onDownloadError(2005);
                    }
                } else {
                    DownloadTask.this.request.state = DownloadRequest.State.ERROR;
                    if (listener != null && !isCancelled()) {
                        listener.onDownloadError(2005);
                    }
                }
            } else {
                Logger.debug(TAG, "info errorCode!=0");
                DownloadTask.this.request.state = DownloadRequest.State.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onDownloadError(2005);
                }

            }
        }

        /**
         * Runs on the main thread after cancel(). Cancel, pause and stop of the current task end
         * here with the request in PAUSE.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A task already replaced by start neither sets PAUSE nor calls onDownloadPause.
            if (UpgradeDownloader.this.task != this) {
                return;
            }
            request.state = DownloadRequest.State.PAUSE;
            if (listener != null) {
                listener.onDownloadPause();
            }
        }

    }
}
