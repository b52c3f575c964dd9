/*
 * Downloads a GET URL into a ".tmp" file beside the target path, resuming where that file ends,
 * and renames it onto the target when done. prepare asks for a Range starting at the temp file's
 * length. handleResponse checks the reply against the expected size and any Content-Range, then
 * seeks to the end of the temp file or truncates it, streams the body while posting progress, and
 * maps IO failures to storage errors. parseNetworkResponse checks the temp file's length and
 * renames it. Listener callbacks get progress, errors, networking and success, and each redirect
 * location is added to a bracketed trace.
 */
package com.android.volley.toolbox;

import android.text.TextUtils;

import cn.dradaria.neostore.EventReporter;
import cn.dradaria.neostore.AppContext2;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.StorageUtils;
import cn.dradaria.neostore.utils.LogUtils;

import com.android.volley.Config;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.ServerError;
import com.android.volley.StopRequestException;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 文件下载请求, 支持断点续传
 *
 */
public class FileDownLoadRequest extends Request<Void> {
    /**
     * May be null; every deliver method checks it before calling.
     */
    private Response.FileDownLoadListener mListener;
    /**
     * When true, the read loop sleeps after each progress report; set through setLimitSpeed, false
     * by default.
     */
    private boolean limitSpeed;

    /** 待写入文件 */
    private File mStoreFile;
    /** 待下载文件 */
    private File mTemporaryFile;
    /**
     * Expected total size, with zero or less meaning unknown; handleResponse may replace it with
     * the server's length when they differ by 5% or less.
     */
    private long mFileSize = 0;
  // 用于记录重定向的url
  private StringBuilder mRedirectProgressBuilder;

    /**
     * Creates a new request with the given parameters.
     *
     * @param storeFilePath Target file path to store the downloaded file.
     * @param uri URL of the request to make
     * @param filesize Expected size of the file, or 0 if unknown
     * @param listener Listener to receive the download events
     */
    public FileDownLoadRequest(String storeFilePath, String uri, long filesize, Response.FileDownLoadListener listener) {
        super(Method.GET, uri, null);
        mStoreFile = new File(storeFilePath);
        // Partial data stays in this file between attempts, so the target path only appears after
        // a successful rename.
        mTemporaryFile = new File(storeFilePath + ".tmp");
        mFileSize = filesize;
        mListener = listener;
        setRetryPolicy(new DownloadRetryPolicy(Config.getDownloadTimeOut(), 3, 1f));
        mRedirectProgressBuilder = new StringBuilder();
        // The trace starts as "[" plus the original URL; setRedirectUrl adds " | location" and
        // getRedirectProgress adds the closing "]".
        mRedirectProgressBuilder.append("[").append(uri);
    }

    @Override
    public void deliverDownloadProgress(long transferredBytes, long totalSize) {
        super.deliverDownloadProgress(transferredBytes, totalSize);
        if(mListener != null){
            mListener.onProgressChange(transferredBytes, totalSize);
        }
    }
    
    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        if (isCanceled()) {
            return Response.error(new VolleyError("Request was Canceled!"));
        }

        // The temp file must be readable, writable and non-empty, and must match a known size
        // exactly: with mFileSize 1000, a 990-byte file gives the invalid-file error, while with
        // mFileSize 0 any non-empty file passes.
        if (mTemporaryFile.canRead() && mTemporaryFile.length() > 0 && mTemporaryFile.canWrite()
                && (mFileSize <= 0 || mTemporaryFile.length() == mFileSize)) {
            // If the rename fails, the temp file is left in place and an error is returned.
            if (mTemporaryFile.renameTo(mStoreFile)) {
                return Response.success(null, response);
            } else {
                return Response.error(new VolleyError("Can't rename the download temporary file!"));
            }
        } else {
            return Response.error(new VolleyError("Download temporary file was invalid!"));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Only forwards to the listener; nothing else is done with the error here.
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    @Override
    public void deliverNetworking() {
        if (mListener != null) {
            mListener.onNetworking();
        }
    }
    
    /**
     * Appends "]" to the shared builder on each call, so calling it twice gives two closing
     * brackets.
     */
    public String getRedirectProgress() {
      mRedirectProgressBuilder.append("]");
        return mRedirectProgressBuilder.toString();
    }

    @Override
    protected void deliverResponse(Void response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public byte[] handleResponse(HttpResponse response, ResponseDelivery delivery)
            throws IOException, ServerError, StopRequestException {
        LogUtils.log("request time download " + getCacheKey());
        // ensure download http response is a file
        if(!HttpUtils.isFile(response)){
            throw new StopRequestException(StopRequestException.ERROR_FILE_NOT_FOUND, "the url is wrong " + getUrl(), true);
        }
        HttpEntity entity = response.getEntity();
        RandomAccessFile outputStream = null;
        VolleyLog.d("isChunked" + entity.isChunked());
        VolleyLog.d("Streaming" + entity.isStreaming());
        long downloadedSize = 0;

        // may be -1
        long contentLength = entity.getContentLength();
        // A missing length is only logged; the later checks treat zero or less as unknown.
        if (contentLength <= 0) {
            // HTTP Response doesn't present (Content-Length)
            VolleyLog.i("Response doesn't present Content-Length!");
        }
        try {
            if (!mTemporaryFile.getParentFile().exists()) {
                mTemporaryFile.getParentFile().mkdirs();
            }
            // The existing temp length is the same offset that prepare put into the Range header.
            downloadedSize = mTemporaryFile.length();
            boolean isSupportRange = HttpUtils.isSupportRange(response);
            VolleyLog.d(" downloadedSize="+downloadedSize + " ContentLength="+contentLength +" isSupportRange="+isSupportRange + " mFileSize="+mFileSize);
            if (isSupportRange) {
                // With ranges, Content-Length covers only the remaining bytes, so the bytes
                // already on disk are added back: 400 on disk plus 600 sent gives 1000.
                contentLength += downloadedSize;
                if(mFileSize > 0) {
                    if (downloadedSize > 0) {
                        // A resumed download must add up exactly: with mFileSize 1000, a total of
                        // 1001 stops with ERROR_RANGE_ERROR.
                        if (contentLength != mFileSize) {
                            throw new StopRequestException(StopRequestException.ERROR_RANGE_ERROR,
                                    "The content being downloadeding is not as expected (length "
                                            + contentLength + " vs " + mFileSize + "), retry !", true);
                        }
                    } else {
                        // A fresh download allows mFileSize/20 with integer division: for 1000, a
                        // total of 1040 is accepted and becomes mFileSize, while 1060 is rejected.
                        // An absent length (-1) with a known size always fails here.
                        if (Math.abs(mFileSize - contentLength) > mFileSize / 20) { // diff > 5%
                            throw new StopRequestException(StopRequestException.ERROR_RANGE_ERROR, "The content being downloadeding is not as expected (length "
                                    + contentLength + " vs " + mFileSize + "), retry !", true);
                        } else if(mFileSize != contentLength){
                            mFileSize = contentLength;
                        }
                    }
                }
                // check if handled with "Content-Range" header
                String ContentRangeString = HttpUtils.getHeader(response, "Content-Range");
                if (!TextUtils.isEmpty(ContentRangeString)) {
                    // For 400 bytes on disk and a total of 1000 this is "bytes 400-999"; a
                    // substring match lets a "/1000" suffix pass.
                    String CompareString = "bytes " + downloadedSize + "-" + (contentLength - 1);
                    if (TextUtils.indexOf(ContentRangeString, CompareString) == -1) {
                        throw new StopRequestException(StopRequestException.ERROR_RANGE_ERROR,
                                "The Content-Range Header is invalid "
                                + "Assume[" + CompareString + "] vs Real[" + ContentRangeString + "], "
                                + "please remove the temporary file [" + mTemporaryFile + "].", true);
                    }
                }
            } else {
                // Without ranges, the 5% check runs only when both sizes are known.
                if(mFileSize > 0 && contentLength > 0){
                    if (Math.abs(mFileSize - contentLength) > mFileSize / 20) { // diff > 5%
                        throw new StopRequestException(StopRequestException.ERROR_RANGE_ERROR, "The content being downloadeding is not as expected (length "
                                + contentLength + " vs " + mFileSize + "), retry !", true);
                    } else if(mFileSize != contentLength){
                        mFileSize = contentLength;
                    }
                }
            }
            // the complete file already exists, reuse it as the temporary file
            if(contentLength > 0 && mStoreFile.length() == contentLength){
                mStoreFile.renameTo(mTemporaryFile);
                delivery.postDownloadProgress(this, contentLength, contentLength);
                return null;
            }
            
            // Mode "rw" creates the temp file if it is absent and keeps its current bytes.
            outputStream = new RandomAccessFile(mTemporaryFile, "rw");
            if (isSupportRange) {
                outputStream.seek(downloadedSize);
            } else {
                HashMap<String,String> action = new HashMap<>();
                action.put("download_range_error", getUrl());
                EventReporter.reportEvent(AppContext2.getContext(), "event_download_error", action);
                // if not effective, restart the download from the beginning
                outputStream.setLength(0);
                downloadedSize = 0;
            }
            delivery.postDownloadProgress(this, contentLength, downloadedSize);

            InputStream inputStream = entity.getContent();
            // Wraps the stream only when the headers say gzip and it is not already a
            // GZIPInputStream.
            if (HttpUtils.isGzipContent(response) && !(inputStream instanceof GZIPInputStream)) {
                inputStream = new GZIPInputStream(inputStream);
            }
            final byte[] localBuffer = new byte[4096];
            long timestart = System.currentTimeMillis();
            int sizeofRead = inputStream.read(localBuffer);
            long timeOffset;
            long readSinceStart = 0;
            while (sizeofRead != -1) {
                // Cancelling leaves the loop silently and returns null, keeping the partial temp
                // file for a later resume.
                if (isCanceled()) {
                    break;
                }
                outputStream.write(localBuffer, 0, sizeofRead);
                readSinceStart += sizeofRead;
                downloadedSize += sizeofRead;
                long now = System.currentTimeMillis();
               timeOffset = now - timestart;
                // Progress is reported after each 1 MB or 500 ms. When limiting, the sleep is half
                // the elapsed time under 500 ms, otherwise 250 ms: 1 MB in 200 ms sleeps 100 ms.
                if (readSinceStart >= 1024 * 1024 * 1 || timeOffset > 500) {
                    final long seelp = limitSpeed ? (timeOffset < 500 ? timeOffset / 2 : 250) : 0;

                    if (limitSpeed) {
                        Thread.sleep(seelp);
                    }
                    VolleyLog.i("download sleep %s timeOffset is %s speed  = %s ", seelp, timeOffset, readSinceStart/timeOffset);
                    delivery.postDownloadProgress(this, contentLength, downloadedSize);
                    timestart = now;
                    // A fresh policy instance starts with a new retry count and timeout, so
                    // retries used earlier are forgotten after each window of progress.
                    setRetryPolicy(new DownloadRetryPolicy(Config.getDownloadTimeOut(), 3, 1f));
                    readSinceStart = 0;
                }
                sizeofRead = inputStream.read(localBuffer);
            }
        }catch (IOException e) {
            VolleyLog.e("Error "+ e.getMessage());
            e.printStackTrace();
            // An unmounted card or too little space for contentLength becomes a non-retryable
            // StopRequestException; any other IOException is rethrown as is. With an unknown
            // length (-1) the space check never triggers.
            if(!StorageUtils.isSdCardMounted()){
                throw new StopRequestException(StopRequestException.ERROR_DEVICE_NOT_FOUND, "the sd card is not mount: " + e, false);
            }
            if(StorageUtils.getAvailableSpace(StorageUtils.getStoragePath(mTemporaryFile.getPath())) < contentLength){
                throw new StopRequestException(StopRequestException.ERROR_INSUFFICIENT_SPACE, "the sd card is full: " + e, false);
            }
            throw e;
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag before turning the interruption into an
            // InterruptedIOException.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("download interrupted: " + e);
        } finally {
            try {
                // A failure while consuming the rest of the content is only logged, so the file is
                // still closed.
                entity.consumeContent();
            } catch (Exception e) {
                VolleyLog.v("Error occured when calling consumingContent");
            }

            if (outputStream != null) {
                outputStream.close();
            }
        }
        return null;
    }

    @Override
    public void prepare() {
        // An empty or missing temp file gives "bytes=0-", which asks for the whole file.
        addHeader("Range", "bytes=" + mTemporaryFile.length() + "-");
    }

    @Override
    public boolean isDownLoadRequest() {
        return true;
    }
    
    @Override
    public boolean isInstanceFollowRedirects() {
        // Returns false; each location passed to setRedirectUrl is added to the redirect trace.
        return false;
    }
    
    @Override
    public void setRedirectUrl(String location) {
        super.setRedirectUrl(location);
        mRedirectProgressBuilder.append(" | ").append(location);
    }

    /**
     * Gives up retrying while NetworkUtils reports no connection, even if attempts remain.
     */
    private static class DownloadRetryPolicy extends DefaultRetryPolicy {
        
        private DownloadRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        }
        
        @Override
        protected boolean hasAttemptRemaining() {
            //网络未连接，不需要重试
            return NetworkUtils.isConnected(AppContext2.getContext()) && super.hasAttemptRemaining();
        }
        
    }

  /**
   * Affects the read loop of any download that runs after this call.
   */
  public void setLimitSpeed(boolean b) {
    limitSpeed = b;
  }
}
