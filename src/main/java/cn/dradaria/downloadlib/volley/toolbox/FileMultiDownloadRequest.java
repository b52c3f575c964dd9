/*
 * Downloads one file over several parallel connections into a preallocated ".tmp" file, then
 * renames it onto the target. handleResponse uses the first response only to check the content
 * type and read the length. It then prepares the temp file, loads the parts saved in
 * DownloadFacade or splits the length into new parts, and starts threadCount workers. Workers poll
 * a shared queue of parts, write each one at its resume offset, add to the shared downloadedSize
 * counter and drop finished parts from a second queue that tracks unfinished parts. The calling
 * thread wakes each second to report progress and save that queue, fails if any part is left when
 * all workers exit, and buildResponse then renames the file.
 */
package cn.dradaria.downloadlib.volley.toolbox;

import android.os.Build;
import android.text.TextUtils;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackageManager;
import cn.dradaria.downloadlib.utils.CommonUtils2;
import cn.dradaria.downloadlib.utils.FileUtils2;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.volley.DownloadCallback;
import cn.dradaria.downloadlib.volley.NetworkError;
import cn.dradaria.downloadlib.volley.ProgressReporter;
import cn.dradaria.downloadlib.volley.Request;
import cn.dradaria.downloadlib.volley.ServerError;
import cn.dradaria.downloadlib.volley.StopRequestException;
import cn.dradaria.downloadlib.volley.VolleyConfig;
import cn.dradaria.downloadlib.volley.VolleyLog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * download the file by multi threads
 */
public class FileMultiDownloadRequest extends Request<Void> {

    /**
     * The finished file lives at the path given as originUrl; workers write into the sibling
     * ".tmp" file, which buildResponse renames onto it only after a successful run.
     */
    private File targetFile;
    private File tempFile;
    /**
     * Set from the first response's Content-Length in handleResponse; it sizes the temp file, the
     * parts and the progress reports, and is zero or negative when the header is absent.
     */
    private long contentLength;
    /**
     * Passed to DownloadPart.createParts when a fresh download is split; read once per request.
     */
    private final long blockSize = CommonUtils2.getMaxFileSize();
    /**
     * Atomic because every worker adds to it after each chunk while the calling thread reads it
     * once a second for progress.
     */
    private AtomicLong downloadedSize = new AtomicLong(0);
    private boolean paused;
    private static final String LOG_TAG = "FileMultiDownloadLoadRequest";
    private DownloadCallback mListener;
    /**
     * Expected size from the caller; zero turns off the comparison with Content-Length.
     */
    private long packageSize;
    private long taskId;
    private String packageName;
    /**
     * Number of workers and of latch counts, fixed at construction from the download config.
     */
    private int threadCount;

    /**
     * Set only by the last worker to end with an exception; handleResponse rethrows or wraps it
     * once the latch reaches zero.
     */
    private Exception error = null;
    private StringBuilder logBuilder;
    /**
     * Each worker counts it down once in its finally block, so it reaches zero when all workers
     * have exited, whether they succeeded or failed.
     */
    private CountDownLatch partLatch;
    private String tag;

    public FileMultiDownloadRequest(String originUrl, String downloadUrl, long taskId, long packageSize, String pkgName, String tag, DownloadCallback listener) {
        super(0, downloadUrl, null);
        this.taskId = taskId;
        targetFile = new File(originUrl);
        tempFile = new File(originUrl + ".tmp");
        this.packageSize = packageSize;
        this.packageName = pkgName;
        this.tag = tag;
        this.mListener = listener;
        // Configured timeout, up to three retries and a backoff multiplier of 1, which in Volley's
        // DefaultRetryPolicy doubles the timeout on each retry.
        this.setRetryPolicy(new DownloadRetryPolicy(VolleyConfig.getTimeoutMs(), 3, 1));
        logBuilder = new StringBuilder();
        logBuilder.append("[").append(downloadUrl);
        threadCount = DownloadFacade.getInstance().getDownloadConfig().getThreadCount();
    }

    /**
     * Retries are counted by the inherited policy only while CommonUtils2.isEnabledByDefault()
     * returns true; otherwise no retry is attempted.
     */
    private static class DownloadRetryPolicy extends DefaultRetryPolicy {
        private DownloadRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        }

        @Override
        protected boolean hasAttemptRemaining() {
            return CommonUtils2.isEnabledByDefault() && super.hasAttemptRemaining();
        }
    }

    @Override
    protected Response<Void> buildResponse(NetworkResponse response) {
        if (!isCanceled()) {
            if (!tempFile.canRead() || tempFile.length() <= 0|| !tempFile.canWrite()) {
                return Response.error(new VolleyError("Download temporary file was invalid!"));
            }
            // renameTo signals failure by returning false rather than throwing, so this result is
            // the only check.
            if (!tempFile.renameTo(targetFile)) {
                return Response.error(new VolleyError("Can't rename the download temporary file!"));
            }
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        }

        return Response.error(new VolleyError("Request was Canceled!"));
    }

    @Override
    protected void deliverResponse(Void response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Called before each part. If the temp file vanished mid-download, the counter and the saved
     * parts for this package and task are dropped, so a later attempt starts over instead of
     * resuming into a missing file.
     */
    private void checkTempFileExists() throws StopRequestException {
        if (!tempFile.exists()) {
            downloadedSize.set(0L);
            DownloadFacade.getInstance().removePackageVersion(packageName,taskId);
            Logger.logError(LOG_TAG, "file is deleted by others.");
            throw new StopRequestException(1007, "file is deleted by others",false);
        }
    }

    /**
     * Sends the action only on API 33 or later and only when CommonUtils2 reports legacy mode;
     * workers call it before every part.
     */
    private void notifyGameModeSwitch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && CommonUtils2.isLegacyMode()) {
            DownloadFacade.sendAction("action_game_mode_switch");
        }
    }

    @Override
    public byte[] handleResponse(HttpResponse response, ProgressReporter progressListener) throws IOException, ServerError, StopRequestException, NetworkError {
        Logger.logInfo("request time download " + getUrl());
        String logTag = getLogTag();
        String downloadUrl = getDownloadUrl();
        Logger.logInfo("handleResponse downloadUrl" + downloadUrl);
        // A response that HttpUtils does not treat as binary stops the request with code 1003 and
        // the content type in its message.
        if (!HttpUtils.isBinaryResponse(response)) {
            throw new StopRequestException(1003,"contentType:" + HttpUtils.getContentType(response) + ",the url is wrong " + downloadUrl,true);
        }
        HttpEntity entity = response.getEntity();
        Logger.logDebugArgs(logTag, "isChunked" + entity.isChunked());
        Logger.logDebugArgs(logTag, "Streaming" + entity.isStreaming());
        contentLength = entity.getContentLength();
        consumeEntity(entity);
        if (contentLength <= 0) {
            Logger.logVerbose("Response doesn't present Content-Length!");
        } else if (packageSize != 0 && packageSize != contentLength) {
            if (CommonUtils2.isDebugMode()) {
                throw new StopRequestException(1005, "expectedFileSize:" + packageSize + ",contentLength:" + contentLength + ",", true);
            } else {
                String errorMsg = "expectedFileSize:" + packageSize + ",contentLength:" + contentLength;
                if (mListener != null) {
                    mListener.onWarning(String.valueOf(DownloadErrorCode.FILE_SIZE_NOT_MATCH), errorMsg);
                }
            }
        }

        try {
            try {
                // Make sure the parent directory of the temp file exists
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
            } catch (Exception ex) {
                Logger.logInfoArgs(logTag, "create file error before download");
                throw new StopRequestException(1010, ex.getMessage(),false);
            }
            //left space is enough to write
            if (!CommonUtils2.hasEnoughSpace(contentLength, tempFile.length())) {
                Logger.logInfoArgs(logTag, "not enough space before download");
                throw new StopRequestException(1001, "the sd card has not enough space",false);
            }

            // Create TEMP file or create a new file
            if (tempFile.exists()) {
                Logger.logInfoArgs(logTag, "file exist: " + tempFile.getAbsolutePath() + " - size: " + tempFile.length());
                if (tempFile.length() != contentLength || !isAllPartsAvailable(contentLength)) {
                    Logger.logInfoArgs(logTag, "has invalid part or file size is zero");
                    tempFile.delete();
                    createTempFile(contentLength);
                    DownloadFacade.getInstance().removePackageVersion(packageName, taskId);
                }
            } else {
                createTempFile(contentLength);
                DownloadFacade.getInstance().removePackageVersion(packageName, taskId);
            }

            // Reset before the saved parts are counted, so a reused request does not add to a
            // previous run's total.
            downloadedSize.set(0);

            ConcurrentLinkedQueue<DownloadPart> partQueue = DownloadFacade.getInstance().getCallbacks(packageName, taskId);
            //未初始化
            if (partQueue == null) {
                partQueue = DownloadPart.createParts(contentLength, blockSize,threadCount);
            } else { //已经被初始化过
                Logger.logInfoArgs(logTag, "get partQueue: " + partQueue.size());
                // Counts the bytes already held, because finished parts are no longer in the saved
                // queue. Example: length 1000 with saved parts 0..499 (200 bytes in) and 500..999
                // (none in) lacks 300 + 500 = 800 bytes, so the counter starts at 200.
                downloadedSize.set(getRemainingBytes(contentLength, partQueue));
            }

            // Starts as a copy of all parts and loses each part as it finishes, so it holds the
            // unfinished parts; it is what gets saved for resuming and what decides success at the
            // end.
            ConcurrentLinkedQueue<DownloadPart> completeQueue = new ConcurrentLinkedQueue<>();
            for (DownloadPart data : partQueue) {
                completeQueue.add(data);
            }
            // Saved once before the workers start, so a record exists before any byte is written.
            DownloadFacade.getInstance().registerCallbacks(DownloadFacade.getContext(), packageName, taskId, completeQueue);
            Logger.logInfoArgs(logTag, "START >>> " + System.currentTimeMillis() + ",completeQueue init size=" + completeQueue.size() + ",downloadedSize=" + downloadedSize.get() + ",downloadedUrl=" + getOriginalUrl());
            partLatch = new CountDownLatch(threadCount);
            // Only reported to the listener; the number of workers started is threadCount.
            int connectionNum = isRangeSupported() ? 4 : 2;


            String downloadUrl2 = getPartUrl();
            if (mListener != null) {
                mListener.onConnectionCount(connectionNum);
                mListener.onStart(downloadUrl2);
            }

            // Every worker shares the same two queues and gets a 1-based index that
            // MultiPartDownloader.open uses.
            for (int i = 0; i < threadCount; i++) {
                new PartDownloadThread(partLatch, partQueue, completeQueue, downloadUrl2,i + 1).start();
            }

            long downloadPosition = downloadedSize.get();
            long time = System.currentTimeMillis();
            while (true) {
                // 取消下载
                if (isCanceled()) {
                    break;
                }
                // Cancellation is checked only before the sleep, so the loop can take up to a
                // second to notice it; workers check isCanceled themselves.
                Thread.sleep(1000);

                long currentSize = downloadedSize.get();
                long j = System.currentTimeMillis();
                // After a one-second sleep this gap is nearly always above 1000 ms, so the
                // unfinished queue is saved on about every pass.
                if (j - time > 1000) {
                    DownloadFacade.getInstance().registerCallbacks(DownloadFacade.getContext(), packageName, taskId, completeQueue);
                    time = j;
                }
                // Progress is reported only when the counter grew since the previous pass.
                if (currentSize > downloadPosition && downloadPosition >= 0) {
                    progressListener.report(this, contentLength, currentSize);
                }
                long recorderDownLength = currentSize;
                // The logged speed is the byte difference since the previous pass, about one
                // second earlier.
                Logger.logInfoArgs(logTag, "package:" + packageName + ",doDownload countDownLatch count =" + partLatch.getCount() + " , speed =" + CommonUtils2.formatSize(recorderDownLength - downloadPosition));
                downloadPosition = currentSize;
                // Zero means every worker has left its loop; success then depends on whether any
                // part is still unfinished, not on the byte counter.
                if (partLatch.getCount() == 0) {
                    Logger.logInfoArgs(logTag, "thread all finished  downloadSize=" + recorderDownLength + ", PackageSize=" + packageSize);
                    if (completeQueue.size() != 0) {
                        // With no recorded error, meaning the workers ended without an exception
                        // or only one that exited earlier failed, the leftover parts are reported
                        // as a plain IOException.
                        if (error == null) {
                            Logger.logError(logTag, "doDownload thread all finished completeQueue > 0  downloadSize=" + recorderDownLength + ", PackageSize=" + packageSize);
                            throw new IOException("thread all finished completeQueue > 0  downloadSize=" + recorderDownLength + ", PackageSize=" + packageSize + ",error:" + (error != null ? error.getMessage() : ""));
                        } else {
                            Logger.logError(logTag, "doDownload meet exception " + error.getMessage());
                            // A missing file becomes 1007 with the temp path, stop and network
                            // errors are rethrown unchanged, and anything else becomes an
                            // IOException with the same message.
                            if (error instanceof FileNotFoundException) {
                                throw new StopRequestException(1007, error.getMessage() + ",filePath:"+ (tempFile != null ? tempFile.getAbsolutePath():""), false);
                            } else if (error instanceof StopRequestException) {
                                throw (StopRequestException) error;
                            } else if (error instanceof NetworkError) {
                                throw (NetworkError) error;
                            } else {
                                throw new IOException(error.getMessage());
                            }
                        }
                    }
                    break;
                }
            }

            ConcurrentLinkedQueue<DownloadPart> cacheQueue = DownloadFacade.getInstance().getCallbacks(packageName, taskId);
            Logger.logInfoArgs(logTag, "END >>> " + System.currentTimeMillis() + ",before quit, partQueue.size=" + completeQueue.size() + ", cacheSize=" + (cacheQueue == null ? "0" : cacheQueue.size()));
            // If InstallationPackageManager reports the package as canceled, its saved state is
            // removed; otherwise the final unfinished queue, which is empty after success, is
            // saved.
            if (!InstallationPackageManager.getInstance().isCanceledPackage(packageName)) {
                DownloadFacade.getInstance().registerCallbacks(DownloadFacade.getContext(), packageName, taskId, completeQueue);
            } else {
                DownloadFacade.getInstance().removePackage(packageName);
            }
        } catch (InterruptedException ex) {
            // interrupted while waiting for the part threads; stop quietly
        }

        return null;
    }

    /**
     * FileUtils2.createFileWithSize returns a message on failure; null or empty means the file was
     * created at the requested size.
     */
    private void createTempFile(long contentLen) throws StopRequestException {
        String errorMsg = FileUtils2.createFileWithSize(tempFile, contentLen);
        if (!TextUtils.isEmpty(errorMsg)) {
            Logger.logError(getLogTag(), "create temporary file failed.");
            throw new StopRequestException(1010, "create temporary file failed." + errorMsg,false);
        }
    }

    @Override
    public boolean isResumable() {
        return true;
    }

    /**
     * Takes parts from the shared pending queue until it is empty or the request is canceled. Each
     * worker writes through its own RandomAccessFile into disjoint ranges of the same temp file.
     */
    private class PartDownloadThread extends Thread {
        private CountDownLatch latch;
        private Queue<DownloadPart> pendingParts;
        private ConcurrentLinkedQueue<DownloadPart> completedParts;

        private String downloadUrl;
        private int threadIndex;

        public PartDownloadThread(CountDownLatch latch, Queue<DownloadPart> pendingParts, ConcurrentLinkedQueue<DownloadPart> completeQueue, String downloadUrl, int index) {
            this.latch = latch;
            this.pendingParts = pendingParts;
            this.downloadUrl = downloadUrl;
            this.threadIndex= index;
            this.completedParts = completeQueue;
        }

        @Override
        public void run() {
            DownloadPart part = null;
            RandomAccessFile rdmFile = null;
            // Holds no path but a marker of the last step reached; it is appended to a
            // FileNotFoundException message to show where the file went missing.
            String filePath = null;
            try {
                filePath = ",before create raf";
                rdmFile = new RandomAccessFile(tempFile, "rw");
                // Opened once per worker and reused for all of its parts.
                OkHttpClient okHttpResponse = MultiPartDownloader.open(threadIndex);
                filePath = ",after create raf";
                while (!isCanceled()) {
                    // The queue passed in is a ConcurrentLinkedQueue, so each part goes to one
                    // worker; null means no part is left and the worker exits normally.
                    part = pendingParts.poll();
                    if (part == null) {
                        break;
                    }
                    notifyGameModeSwitch();
                    filePath = ",before check temp file";
                    checkTempFileExists();
                    filePath = ",after check temp file";
                    OkHttpClient fStream = okHttpResponse;
                    RandomAccessFile fWriter = rdmFile;
                    File mFile = tempFile;
                    DownloadPart fPart = part;
                    downloadPart(fStream, fWriter, mFile, fPart);
                    filePath = ",after doDownload";
                }

            } catch (Exception ex) {
                Logger.logError(getLogTag(), "MultiPartDownloader doDownload meet exception:" + ex.getMessage());

                // An unfinished part returns to the pending queue so a worker still running can
                // resume it from its offset. If no worker picks it up, it stays in completedParts
                // and the main loop reports failure.
                if (part != null && !part.isFinished()) {
                    pendingParts.add(part);
                }
                // Only a worker that fails while it is the last one left in the latch records the
                // error; failures of earlier workers are only logged. A FileNotFoundException is
                // rewrapped with the step marker.
                if (latch.getCount() == 1) {
                    Exception e = ex;
                    if (ex instanceof FileNotFoundException) {
                        e = new FileNotFoundException("MultiPartDownloader," + ex.getMessage()+ filePath);
                    }
                    error = e;
                }
            } finally {
                if(rdmFile!=null) {
                    try {
                        rdmFile.close();
                    }catch (IOException e){
                        Logger.logError(getLogTag(),"close rdmFile Exception: "+e.getMessage());
                    }

                }

                // Counted down in finally so the main loop always ends, even when the file could
                // not be opened.
                latch.countDown();
            }
        }

        /**
         * Resumes one part at start plus its downloaded bytes and reads through part.end
         * inclusive.
         */
        private void downloadPart(OkHttpClient okHttpResponse, RandomAccessFile rdmFile, File tempFile, DownloadPart part) throws Exception {
            // A part already marked finished is dropped from the unfinished queue without any
            // request.
            if (part.isFinished()) {
                Logger.logInfoArgs(getLogTag(), "doDownload  " + part + ",is already finished, continue");
                completedParts.remove(part);
                return;
            }
            try {
                // Example: a part 500..999 with 120 bytes already in seeks to 620, and the range
                // requested is 620 to 999.
                rdmFile.seek(part.start + part.getDownloadedBytes());
                Logger.logInfoArgs(getLogTag(), "doDownload  " + part + ",seek," + (part.start + part.getDownloadedBytes()));
            } catch (Exception ex) {
                Logger.logError(getLogTag(), "doDownload seek meet exception" + ex.getMessage());
                throw new StopRequestException(1008, ex.getMessage(),false);
            }

            MultiPartDownloader.download(getLogTag(), packageName, part, okHttpResponse, downloadUrl, part.start + part.getDownloadedBytes(), part.end, new MultiPartDownloader.DataCallback() {
                @Override
                public boolean onData(byte[] buff, int len) throws IOException, StopRequestException {
                    // Returns false instead of writing when the request is canceled or the chunk
                    // would run past the part's end, so no bytes land in another part's range.
                    if (isCanceled()) {
                        Logger.logInfoArgs(getLogTag(), "isCanceled break");
                        return false;
                    }

                    if (!part.acceptsBytes(len)) {
                        Logger.logError(getLogTag(), "check data more than part length should retry,break.");
                        return false;
                    }
                    //write data
                    try {
                        rdmFile.write(buff, 0, len);
                    } catch (Exception ex) {
                        Logger.logError(getLogTag(), "doDownload write meet exception" + ex.getMessage());
                        throw new StopRequestException(1008, ex.getMessage(),false);
                    }
                    // The part's count is checked again after the write, and the shared counter
                    // grows only for bytes the part accepted.
                    if (!part.addBytes(len)) {
                        Logger.logError(getLogTag(), "write data more than part length should retry,break.");
                        return false;
                    }
                    downloadedSize.addAndGet(len);
                    return true;
                }
            });

            // A part left unfinished here is not put back in the queue; it stays in completedParts
            // so the final check in handleResponse sees it.
            if (!isCanceled() && part.isFinished()) {
                Logger.logInfoArgs(getLogTag(), "doDownload  " + part + ",finished");
                completedParts.remove(part);
            }
        }

        @Override
        public void start() {
            new Thread(this).start();
        }
    }

    /**
     * The same constant tag for every request.
     */
    private String getLogTag() {
        return "TAG-mDownloadTaskId";
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Releases the first response's body; a failure is only logged because the workers do not need
     * that body.
     */
    private void consumeEntity(HttpEntity httpEntity) {
        if (httpEntity != null) {
            try {
                httpEntity.consumeContent();
            } catch (Exception ex) {
                VolleyLog.log("Error occured when calling consumingContent");
            }
        }
    }

    /**
     * Fails if a saved part ends past byte contentLen - 1; with length 1000, a part ending at 999
     * passes and one ending at 1000 fails. With no saved parts, addAll(null) throws, the exception
     * is logged and the result stays true.
     */
    private boolean isAllPartsAvailable(long contentLen) {
        Logger.logInfoArgs(getLogTag(), "isAllPartsAvailable cententLen: " + contentLen);
        boolean isResult = true;
        try {
            ConcurrentLinkedQueue<DownloadPart> cache = DownloadFacade.getInstance().getCallbacks(packageName, taskId);
            Logger.logInfoArgs(getLogTag(),  "current part size: " + (cache == null? "0" : cache.size()));
            List<DownloadPart> list = new ArrayList<DownloadPart>();
            list.addAll(cache);
            for (int i = 0; i < list.size() && list.size() > 0; i++) {
                DownloadPart data = list.get(i);
                Logger.logInfoArgs("FileDownload", ">>" + i + "<< partEnd= " + data.end + " vs " + contentLen);
                if (data.end > contentLen - 1) {
                    Logger.logInfoArgs("FileDownload", ">>" + i + "<< part end out of range " + data.end + " vs " + contentLen);
                    isResult = false;
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.logWarning(getLogTag(), "isAllPartsAvailable failed: " + ex.toString());
        }
        Logger.logInfoArgs(getLogTag(), "isAllPartsAvailable isResult =" + isResult);
        return isResult;
    }


    /**
     * Sums what each listed part still lacks (end - start + 1 - downloaded) and subtracts that
     * total from contentLen.
     */
    private long getRemainingBytes(long contentLen, ConcurrentLinkedQueue<DownloadPart> partQueue) {
        ArrayList<DownloadPart> currentPartList = new ArrayList<DownloadPart>();
        currentPartList.addAll(partQueue);
        long downloadedBytes = 0;
        for (int i = 0; i < currentPartList.size(); i++) {
            DownloadPart part = currentPartList.get(i);
            downloadedBytes = downloadedBytes + (part.end - part.start + 1 - part.getDownloadedBytes());
        }
        return contentLen - downloadedBytes;
    }

    @Override
    public void onPrepare() {
        // nothing to prepare
    }

    /**
     * Zero until handleResponse has read the header.
     */
    public long getContentLength() {
        return contentLength;
    }

    public long getDownloadedSize() {
        return downloadedSize.get();
    }

    @Override
    public void onProgress(long progress, long total) {
        super.onProgress(progress, total);
        if (mListener != null) {
            mListener.onProgressChange(progress, total);
        }
    }

    @Override
    public void addMarker(String log) {
        super.addMarker(log);
        logBuilder.append(" | ").append(log);
    }

    @Override
    public void notifyFinished() {
        if (mListener != null) {
            mListener.onFinished();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    /**
     * Appends the closing bracket on every call, so calling it twice adds two.
     */
    public String getLogString() {
        logBuilder.append("]");
        return logBuilder.toString();
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
