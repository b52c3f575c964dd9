/*
 * Tracks file downloads as controllers that wrap Volley file requests and turn their callbacks
 * into status changes and error codes for a FileDownloadListener. The add methods may only be
 * called on the main thread. They create a controller and put it in a shared task list, but
 * nothing is sent until start or resume calls deploy, which builds a FileDownLoadRequest and hands
 * it to the RequestQueue. A controller leaves the task list on pause, discard, error (through
 * pause) or success. The list size decides whether a newly deployed task starts as waiting or
 * connecting.
 */
package com.android.volley.toolbox;

import android.os.Looper;

import cn.dradaria.neostore.AppContext2;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.LogUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.StopRequestException;
import com.android.volley.VolleyError;

import config.AppConfig;

import java.util.LinkedList;

public class FileDownloader {

    private final RequestQueue mRequestQueue;
    /**
     * Holds the controllers that were added and not yet removed by pause, discard or a successful
     * response; its size, compared with the configured thread count, sets each new deploy to
     * WAITING or CONNECT.
     */
    private final LinkedList<DownloadController> mTaskQueue;


    /**
     * Simple constructor.
     */
    public FileDownloader(RequestQueue queue) {
        mRequestQueue = queue;
        mTaskQueue = new LinkedList<DownloadController>();
    }

    /**
     * Called from the controller's pause, discard and success paths; removing a controller that is
     * already gone leaves the list unchanged.
     */
    private void remove(DownloadController controller) {
        synchronized (mTaskQueue) {
            mTaskQueue.remove(controller);
        }
    }


    /**
     * Compares the calling thread's looper with the main looper, so any other thread, with or
     * without its own looper, fails with IllegalStateException.
     */
    private void throwIfNotOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("FileDownloader must be invoked from the main thread.");
        }
    }

    /**
     * Registers the task without starting it; the caller must call start on the returned
     * controller, and mFileSize reaches the request only when deploy builds it.
     */
    public DownloadController add(String storeFilePath, String url, long mFileSize, FileDownloadListener downloadListner) {
        throwIfNotOnMainThread();
        DownloadController controller = new DownloadController(storeFilePath, url, mFileSize, downloadListner);
        synchronized (mTaskQueue) {
            mTaskQueue.add(controller);
        }
        return controller;
    }

    /**
     * Same as the other add, but the file size is 0.
     */
    public DownloadController add(String storeFilePath, String url, FileDownloadListener downloadListner) {
        throwIfNotOnMainThread();
        DownloadController controller = new DownloadController(storeFilePath, url, 0, downloadListner);
        synchronized (mTaskQueue) {
            mTaskQueue.add(controller);
        }
        return controller;
    }

    /**
     * Looks up a queued controller by its store file path; the url is not compared.
     */
    public DownloadController get(String storeFilePath, String url) {
        // Scans in insertion order and returns the first path match, or null when no queued
        // controller has that path.
        synchronized (mTaskQueue) {
            for (DownloadController controller : mTaskQueue) {
                if (controller.mStoreFilePath.equals(storeFilePath)) {
                    return controller;
                }
            }
            return null;
        }
    }

    public FileDownLoadRequest buildRequest(String storeFilePath, String url, long fileSize,
                                                                    Response.FileDownLoadListener listener) {
        return new FileDownLoadRequest(storeFilePath, url, fileSize, listener);
    }

    public void ensureCapacity(int size) {
        mRequestQueue.ensureCapacity(size);

    }

    public int lenOfFileDownloadDispatcher() {

        return mRequestQueue.lenOfFileDownloadDispatcher();
    }

    /**
     * Inner class, so each controller can reach the outer task list, buildRequest and the
     * RequestQueue.
     */
    public class DownloadController {

        /**
         * Values of mStatus; IDL is 0, the int default, so a new controller starts idle and deploy
         * accepts it.
         */
        public static final int STATUS_IDL = 0;
        public static final int STATUS_WAITING = 1;
        public static final int STATUS_CONNECT = 2;
        public static final int STATUS_DOWNLOADING = 3;
        public static final int STATUS_PAUSE = 4;
        public static final int STATUS_SUCCESS = 5;
        public static final int STATUS_DISCARD = 6;
        public static final int STATUS_APPOINT = 7;

        private static final String TAG = "DownloadController";
        private FileDownLoadRequest mRequest;
        private FileDownloadListener mListener;
        private long mFileSize;
        private String mStoreFilePath;
        private String mUrl;
        private int mStatus;
        /**
         * Read only in deploy, like mFileSize, so setLimitSpeed and setFileSize affect the next
         * request built, not one already queued.
         */
        private boolean limitSpeed;

        private DownloadController(String storeFilePath, String url, long mFileSize, FileDownloadListener listener) {
            mStoreFilePath = storeFilePath;
            mListener = listener;
            this.mUrl = url;
            this.mFileSize = mFileSize;
        }


        /**
         * Runs only from IDL, which start and resume set first; from any other status it returns
         * false without building a request.
         */
        private boolean deploy() {
            if (mStatus != STATUS_IDL) {
                return false;
            }
            LogUtils.log(TAG,": buildRequest mFileSize " +mFileSize);
            mRequest = buildRequest(mStoreFilePath, mUrl, mFileSize, new Response.FileDownLoadListener() {

                @Override
                public void onError(final VolleyError e) {

                    LogUtils.logError("error->" +e.toString()+"-"+e.getNetworkTimeMs());
                    e.printStackTrace();

                    // Pausing first cancels the request and drops the controller from the task
                    // list. If the task was running it is also marked PAUSE, so start or resume
                    // can retry it.
                    pause();
                    if (e instanceof NoConnectionError) {
                        mListener.onError(DownloadErrorCode.NO_CONNECT, e.getMessage());
                    } else if (e instanceof NetworkError) {
                        NetworkResponse networkResponse = e.networkResponse;
                        if (networkResponse != null) {

                            String errorMessage = "Network error: "+e.getMessage()+", statusCode: "+networkResponse.statusCode;
                            LogUtils.logError(errorMessage);
                            // 404 maps to FILE_NOT_FOUND and 416 to FILE_RANGE_WRONG. A 2xx status
                            // reaching this handler is reported as ERROR_WHEN_DOWNLOADING after
                            // connectivity is logged, and every other status as NET_ERROR.
                            switch (networkResponse.statusCode) {
                                case 404:
                                    mListener.onError(DownloadErrorCode.FILE_NOT_FOUND, errorMessage);
                                    break;
                                case 416:
                                    mListener.onError(DownloadErrorCode.FILE_RANGE_WRONG, errorMessage);
                                    break;
                                default:
                                    if (networkResponse.statusCode >= 200 && networkResponse.statusCode <= 299) {

                                        LogUtils.logMessage("download net ->"+NetworkUtils.isNetworkConnected(AppContext2.getContext()));
                                        mListener.onError(DownloadErrorCode.ERROR_WHEN_DOWNLOADING, errorMessage);
                                    } else {
                                        mListener.onError(DownloadErrorCode.NET_ERROR, errorMessage);
                                    }
                                    break;
                            }
                        } else {
                            mListener.onError(DownloadErrorCode.NET_ERROR, e.getMessage());
                        }
                    } else if (e instanceof StopRequestException) {
                        StopRequestException e1 = (StopRequestException) e;
                        // Codes 1000 to 1003 from the request map to NO_SD_CARD, SD_CARD_FULL,
                        // FILE_RANGE_WRONG and FILE_NOT_FOUND, in that order; any other code
                        // becomes ERROR_DOWNLOAD.
                        if (e1.getErrorCode() == 1000) {
                            mListener.onError(DownloadErrorCode.NO_SD_CARD, e1.getMessage());
                        } else if (e1.getErrorCode() == 1001) {
                            mListener.onError(DownloadErrorCode.SD_CARD_FULL, e1.getMessage());
                        } else if (e1.getErrorCode() == 1002) {
                            mListener.onError(DownloadErrorCode.FILE_RANGE_WRONG, e1.getMessage());
                        } else if (e1.getErrorCode() == 1003) {
                            mListener.onError(DownloadErrorCode.FILE_NOT_FOUND, e1.getMessage());
                        } else {
                            mListener.onError(DownloadErrorCode.ERROR_DOWNLOAD, e.getMessage());
                        }
                    } else {
                        mListener.onError(DownloadErrorCode.ERROR_DOWNLOAD, e.getMessage());
                    }

                }

                @Override
                public void onNetworking() {
                    // Moves a queued task to CONNECT only when the device reports a connection;
                    // otherwise it stays WAITING and the listener hears nothing.
                    if (mStatus == STATUS_WAITING) {
                        if (NetworkUtils.isNetworkConnected(AppContext2.getContext())) {
                            mStatus = STATUS_CONNECT;
                            mListener.onStateChange(mStatus);
                        }
                    }
                }

                @Override
                public void onProgressChange(long progress, long total) {
                    // Progress after pause or discard is dropped, so the listener gets no updates
                    // for a stopped task; the first accepted call switches to DOWNLOADING and
                    // notifies once.
                    if (mStatus == STATUS_PAUSE || mStatus == STATUS_DISCARD) {
                        return;
                    }
                    if (mStatus != STATUS_DOWNLOADING) {
                        mStatus = STATUS_DOWNLOADING;
                        mListener.onStateChange(mStatus);
                    }
                    mListener.onProgressChange(progress, total);
                }

                @Override
                public void onResponse(Object response) {
                    // Guards against a second delivery so the listener hears SUCCESS only once;
                    // the controller leaves the task list before its status changes.
                    if (mStatus == STATUS_SUCCESS) {
                        return;
                    }
                    getFileDownloader().remove(DownloadController.this);
                    mStatus = STATUS_SUCCESS;
                    // Redirect progress is reported before the SUCCESS state change.
                    mListener.onRedirectProgress(mRequest.getRedirectProgress());
                    mListener.onStateChange(mStatus);


                }
            });

            // wait when more tasks are queued than there are download threads
            if (mTaskQueue.size() > AppConfig.getInstance().getDownloadThreadNumber()) {
                // With 3 download threads and 4 controllers in the list, this one included, 4 > 3
                // gives WAITING; with 3 controllers it gives CONNECT.
                mStatus = STATUS_WAITING;
            } else {
                mStatus = STATUS_CONNECT;
            }
            // The speed limit is applied and the listener is told WAITING or CONNECT before the
            // request is handed to the queue.
            mRequest.setLimitSpeed(limitSpeed);
            mListener.onStateChange(mStatus);
            mRequestQueue.add(mRequest);
            return true;
        }


        /**
         * Always removes the controller from the task list, then returns false after an earlier
         * discard or a success. Otherwise it returns true, but cancels and marks DISCARD only if
         * deploy has built a request.
         */
        public boolean discard() {
            this.getFileDownloader().remove(this);
            if (mStatus == STATUS_DISCARD) {
                return false;
            }
            if (mStatus == STATUS_SUCCESS) {
                return false;
            }
            if (mRequest != null) {
                mRequest.cancel();
                mStatus = STATUS_DISCARD;
            }

            return true;
        }

        public boolean isDownloading() {
            return mStatus == STATUS_DOWNLOADING;
        }


        /**
         * Cancels any built request and leaves the task list whatever the status. It returns true
         * and marks PAUSE only from DOWNLOADING, CONNECT or WAITING, and sends no state change to
         * the listener.
         */
        public boolean pause() {
            this.getFileDownloader().remove(this);
            if (mRequest != null) {
                mRequest.cancel();
            }
            if (mStatus != STATUS_DOWNLOADING && mStatus != STATUS_CONNECT && mStatus != STATUS_WAITING) {
                return false;
            }

            mStatus = STATUS_PAUSE;
            return true;
        }

        /**
         * Refuses while a request is running. From any other status it resets to IDL, so deploy
         * builds and queues a new request.
         */
        public boolean resume() {
            if (mStatus == STATUS_DOWNLOADING || mStatus == STATUS_CONNECT || mStatus == STATUS_WAITING) {
                return false;
            }
            mStatus = STATUS_IDL;
            return deploy();

        }


        public void setFileSize(long mFileSize) {
            this.mFileSize = mFileSize;
        }

        public void setLimitSpeed(boolean limitSpeed) {
            this.limitSpeed = limitSpeed;
        }

        /**
         * Same checks as resume: a running task returns false, while any other status, including
         * PAUSE, DISCARD or SUCCESS, is reset to IDL and deployed again.
         */
        public boolean start() {
            if (mStatus == STATUS_DOWNLOADING || mStatus == STATUS_CONNECT || mStatus == STATUS_WAITING) {
                return false;
            } else {
                mStatus = STATUS_IDL;
                return deploy();
            }
        }

        /**
         * Gives the deploy callbacks, pause and discard the outer instance whose task list they
         * remove from.
         */
        final FileDownloader getFileDownloader() {
            return FileDownloader.this;
        }
    }

}
