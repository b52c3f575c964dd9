/*
 * Keeps a lock-guarded list of download controllers and turns each controller into a
 * FileMultiDownloadRequest that runs on the shared RequestQueue. A caller registers a controller
 * with addTask, then drives it with start, pause, resume and cancel. Each build wraps the caller's
 * DownloadListener in a DownloadCallback that tracks the controller's state and forwards events.
 * The list also serves as the running-task count: when it holds more than the configured maximum,
 * a new request starts in the waiting state. Pausing, cancelling, failing and completing take a
 * controller out of the list, and resume puts it back before rebuilding the request.
 */
package cn.dradaria.downloadlib.volley.toolbox;

import android.os.Looper;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.utils.CommonUtils2;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.volley.NetworkError;
import cn.dradaria.downloadlib.volley.NoConnectionError;
import cn.dradaria.downloadlib.volley.RedicretTooManyException;
import cn.dradaria.downloadlib.volley.RequestQueue;
import cn.dradaria.downloadlib.volley.DownloadCallback;
import cn.dradaria.downloadlib.volley.ServerError;
import cn.dradaria.downloadlib.volley.StopRequestException;
import cn.dradaria.downloadlib.volley.UnknownHostError;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.net.MalformedURLException;
import java.util.LinkedList;

public class DownloadTaskManager
{
    /**
     * Registered controllers, changed under synchronized (tasks); its size also decides in
     * buildRequest whether a new request waits.
     */
    private final LinkedList<MultiDownloadController> tasks;
    private final RequestQueue queue;

    public DownloadTaskManager(final RequestQueue queue)
    {
        this.queue = queue;
        tasks = new LinkedList<MultiDownloadController>();
    }

    /**
     * Throws IllegalStateException when the calling thread's Looper is not the main Looper,
     * including on threads that have no Looper at all.
     */
    private void checkMainThread()
    {
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new IllegalStateException("FileDownloader must be invoked from the main thread.");
        }
    }

    /**
     * Creates a download controller and registers it as a task.
     */
    public MultiDownloadController addTask(String filePath, String url, long size, String contentType, long downloadedBytes,
            DownloadListener listener, String tag)
    {
        // The controller starts idle with no request; nothing is queued until start or resume is
        // called on it.
        final MultiDownloadController handler = new MultiDownloadController(filePath, url, downloadedBytes, size, contentType, listener, tag);
        synchronized (tasks)
        {
            tasks.add(handler);
        }
        return handler;
    }

    public FileMultiDownloadRequest  newRequest(String filePath, String url,long downloadedBytes,long size,String contentType,String tag,DownloadCallback callback)
    {
        return new FileMultiDownloadRequest(filePath, url, downloadedBytes, size, contentType, tag, callback);

    }

    /**
     * cancel the queue's requests
     * 
     * @param filter
     */
    public void cancelRequests(final int filter)
    {
        queue.cancelRequests(filter);
    }

    /**
     * find task by file path
     * 
     * @param filePath
     * @return
     */
    public MultiDownloadController findTask(String filePath, String url)
    {
        // Matches on filePath alone and returns the first registered controller with that path, or
        // null; a paused, cancelled, failed or completed controller has left the list and is not
        // found.
        synchronized (tasks)
        {
            for (MultiDownloadController handler : tasks)
            {
                if (handler.filePath.equals(filePath))
                {
                    return handler;
                }
            }
        }
        return null;
    }
    public int getQueueSize()
    {
        return queue.getQueueSize();
    }

    /**
     * remove task from member
     * 
     * @param handler
     */
    public void removeTask(MultiDownloadController handler)
    {
        synchronized (tasks)
        {
            // Removing a controller that is not listed leaves the list unchanged, so pause, cancel
            // and completion can each call this.
            tasks.remove(handler);
        }
    }

    /**
     * 
     * <pre>
     * 创建一个多线程下载控制器，控制创建和取消。具体下载任务交给队列线程
     * </pre>
     *
     */
    public class MultiDownloadController
    {
        /**
         * Values copied into each request that buildRequest creates; fileSize can be replaced
         * through setFileSize before a rebuild.
         */
        private String filePath;
        private String url;
        private long downloadedBytes;
        private long fileSize;
        private String contentType;
        private String tag;
        /**
         * Request from the latest build; start, pause and cancel cancel it, and each build
         * replaces it.
         */
        private FileMultiDownloadRequest request;
        /**
         * One of the STATE_ constants below; the callback reads it to drop or accept late events.
         */
        private int state = STATE_IDLE;
        private DownloadListener listener;
        
        private static final String TAG = "MultiDownloadController";
        
        
        public final static int STATE_IDLE = 0;
        public final static int STATE_WAITING = 1;// 等带网络
        public final static int STATE_NETWORKING = 2;// 连接网络
        public final static int STATE_PROGRESS = 3;// 下载中
        public final static int STATE_PAUSED = 4;// 暂停
        public final static int STATE_COMPLETED = 5;// 下载完成
        public final static int STATE_STOPPED = 6;
        public final static int STATE_FAILED = 7;
        private boolean allowResume;
        private String getLogTag()
        {
            // With tag "a1" the log tag is "MultiDownloadController-a1".
            return TAG + "-" + this.tag;
        }
        private MultiDownloadController(String filePath, String url, long downloadedBytes, long size, String contentType,
                DownloadListener listener, String tag)
        {
            this.filePath = filePath;
            this.listener = listener;
            this.url = url;
            this.downloadedBytes = downloadedBytes;
            this.fileSize = size;
            this.contentType = contentType;
            this.tag = tag;
        }

        private boolean buildRequest(boolean resume)
        {
            // start and resume both set IDLE just before calling, so this guard passes for those
            // callers.
            if(state != STATE_IDLE)
            {
                return false;
            }
            Logger.logDebugArgs(getLogTag(), ": buildRequest mFileSize "+fileSize);
            Logger.logDebugArgs(getLogTag(), ": buildRequest mFilePath "+filePath);
            // listener.onStateChanged is called on every state change, with the new state as its
            // argument.
            DownloadCallback downloaderListener = new DownloadCallback()
            {
                @Override
                public void onStart(String statusString)
                {
                    listener.onStart(statusString);
                }

                @Override
                public void onWarning(String errorType, String statusString)
                {
                    listener.onWarning(errorType, statusString);
                }

                @Override
                public void onConnectionCount(final int count)
                {
                    listener.onConnectionCount(count);
                }


                @Override
                public void onError(VolleyError error)
                {
                    Logger.logError(getLogTag(), "error->"+error.toString()+"-"+error.getNetworkTimeMs());
                    // Progress is sent before pause because onProgressChange drops events once the
                    // state is PAUSED, and the last known sizes would be lost.
                    this.onProgressChange(request.getContentLength(), request.getDownloadedSize());
                    
                    // pause unregisters the controller, cancels the request and marks it PAUSED,
                    // which lets resume rebuild it later.
                    pause();
                    if (error instanceof NoConnectionError)
                    {
                        listener.onError(DownloadErrorCode.NO_CONNECT, error.getMessage());
                    }else if (error instanceof UnknownHostError)
                    {
                        listener.onError(DownloadErrorCode.UNKNOWN_HOST, error.getMessage());
                    } else if (error instanceof NetworkError)
                    {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null)
                        {
                            String message = "Network error: " + error.getMessage() + ", statusCode: "
                                    + networkResponse.statusCode;
                            Logger.logDebug(message);
                            int httpStatusCode = networkResponse.statusCode;

                            // 416 maps to FILE_RANGE_WRONG, 403 and 404 to RES_NOT_AVAILABLE,
                            // other 4xx to OTHER_CLIENT_ERROR, 5xx and 3xx other than 301 and 302
                            // to SVR_ERROR, 2xx to ERROR_WHEN_DOWNLOADING; && binds tighter than
                            // ||, so the 301/302 exclusions apply only to 3xx. For example 304
                            // gives SVR_ERROR while 302 falls through to NET_ERROR.
                            if (httpStatusCode == 416)
                            {
                                listener.onError(DownloadErrorCode.FILE_RANGE_WRONG, message);
                            } else if (httpStatusCode == 403 || httpStatusCode == 404)
                            {
                                listener.onError(DownloadErrorCode.RES_NOT_AVAILABLE, message);
                            } else if (httpStatusCode >= 400 && httpStatusCode <= 499)
                            {
                                listener.onError(DownloadErrorCode.OTHER_CLIENT_ERROR, message);
                            } else if (httpStatusCode >= 500 && httpStatusCode <= 599
                                    || httpStatusCode >= 300 && httpStatusCode <= 399 && httpStatusCode != 301
                                            && httpStatusCode != 302)
                            {
                                listener.onError(DownloadErrorCode.SVR_ERROR, message);
                            } else if (httpStatusCode >= 200 && httpStatusCode <= 299)
                            {
                                // Logs whether the device reports a network connection at the
                                // moment of the failure.
                                Logger.logVerbose(
                                        "download net ->" + CommonUtils2.isNetworkConnected());
                                listener.onError(DownloadErrorCode.ERROR_WHEN_DOWNLOADING, message);
                            } else
                            {
                                listener.onError(DownloadErrorCode.NET_ERROR, message);
                            }
                        } else
                        {
                             // Without a response, a MalformedURLException cause is reported as
                             // MALFORMED_URL and any other cause as NET_ERROR.
                             if (error.getCause() instanceof MalformedURLException)
                            {
                                listener.onError(DownloadErrorCode.MALFORMED_URL, error.getMessage());
                            } else
                            {
                                listener.onError(DownloadErrorCode.NET_ERROR, error.getMessage());
                            }
                        }
                    } else if (error instanceof StopRequestException)
                    {
                        StopRequestException e = (StopRequestException) error;
                        // Codes not listed in this chain, such as 1004 or 1006, fall through to
                        // ERROR_DOWNLOAD.
                        if (e.getErrorCode() == 1000)
                        {
                            listener.onError(DownloadErrorCode.NO_SD_CARD, e.getMessage());
                        } else if (e.getErrorCode() == 1001)
                        {
                            listener.onError(DownloadErrorCode.NO_ENOUGH_STORAGE, e.getMessage());
                        } else if (e.getErrorCode() == 1002)
                        {
                            listener.onError(DownloadErrorCode.FILE_RANGE_WRONG, e.getMessage());
                        } else if (e.getErrorCode() == 1003)
                        {
                            listener.onError(DownloadErrorCode.CONTENT_NOT_FILE, e.getMessage());
                        } else if (e.getErrorCode() == 1005){
                            listener.onError(DownloadErrorCode.FILE_SIZE_NOT_MATCH, e.getMessage());
                        }else if (e.getErrorCode() == 1007)
                        {
                            listener.onError(DownloadErrorCode.LOCAL_FILE_NOT_FOUND, e.getMessage());
                        } else if (e.getErrorCode() == 1008)
                        {
                            listener.onError(DownloadErrorCode.FAIL_TO_WRITE_FILE, e.getMessage());
                        } else if(e.getErrorCode() == 1010) {
                            listener.onError(DownloadErrorCode.FAIL_TO_CREATE_FILE, e.getMessage());
                        } else
                        {
                            listener.onError(DownloadErrorCode.ERROR_DOWNLOAD, error.getMessage());
                        }
                    } else if(error instanceof ServerError)
                    {
                        // A ServerError caused by RedicretTooManyException is reported as
                        // TOO_MANY_REDIRECT; any other ServerError as SVR_ERROR.
                        if(error.getCause() instanceof RedicretTooManyException){
                            listener.onError(DownloadErrorCode.TOO_MANY_REDIRECT, error.getMessage());
                        } else
                        {
                            listener.onError(DownloadErrorCode.SVR_ERROR, error.getMessage());
                        }
                    }else
                    {
                        listener.onError(DownloadErrorCode.ERROR_DOWNLOAD, error.getMessage());
                    }
                }

                @Override
                public void onResponse(final Object response)
                {
                    Logger.logDebugArgs(getLogTag(),
                            "onResponse: "+state);
                    // A repeated completion is ignored, so the listener sees COMPLETED once.
                    if (state == STATE_COMPLETED)
                    {
                        return;
                    }
                    // Final progress goes out before COMPLETED is set; sent afterwards,
                    // onProgressChange would switch the state back to PROGRESS.
                    this.onProgressChange(request.getContentLength(), request.getDownloadedSize());
                    // Leaving the list frees a slot in the running-task count compared in
                    // buildRequest.
                    removeTask(MultiDownloadController.this);
                    state = STATE_COMPLETED;
                    listener.onRedirectProgress(request.getLogString());
                    listener.onStateChanged(state);
                    
                }

                @Override
                public void onNetworking()
                {
                   Logger.logDebugArgs(getLogTag(), "onNetworking: "+state);
                    // Only a waiting request moves to NETWORKING, and only while a connection is
                    // reported; otherwise it stays WAITING and the listener hears nothing.
                    if (state == STATE_WAITING)
                    {
                        if(CommonUtils2.isNetworkConnected()){
                            state = STATE_NETWORKING;
                            listener.onStateChanged(state);
                        }
                        
                    }

                }

                @Override
                public void onProgressChange(final long total,final long completed)
                {
                    // Late progress from a cancelled request is dropped once the controller is
                    // paused or stopped.
                    if (state == STATE_PAUSED || state == STATE_STOPPED)
                    {
                        return;
                    }
                    // The first progress event after any other state switches to PROGRESS and
                    // notifies once; later events only forward byte counts.
                    if (state != STATE_PROGRESS)
                    {
                        state = STATE_PROGRESS;
                        listener.onStateChanged(state);
                    }
                    listener.onProgressChange(total, completed);
                }

            };

            request = newRequest(filePath, url, downloadedBytes, fileSize, contentType, tag, downloaderListener);
            // The count includes this controller when addTask or resume registered it; with a
            // maximum of 2 and three registered controllers, 3 > 2 and the request starts WAITING.
            if (DownloadTaskManager.this.tasks.size() > DownloadFacade.getInstance().getDownloadConfig()
                    .getMaxRunningTasks())
            {
                // A waiting request is still added to the queue below; onNetworking later moves it
                // to NETWORKING.
                state = STATE_WAITING; // should wait some time
            } else
            {
                state = STATE_NETWORKING;
                
            }
            request.setPaused(allowResume);
            
            // A resume from pause announces three connections, a fresh start one.
            int connectionCount = 1;
            if(resume)
            {
                connectionCount = 3;
            }
            if(listener!=null)
            {
                listener.onConnectionCount(connectionCount);
            }
            // The listener learns the starting state before the request is queued, so queue
            // callbacks come after it.
            listener.onStateChanged(state);
            queue.add(request);
            return true;
        }

        public boolean cancel()
        {
            // The controller is unregistered before the state checks, so even a false return
            // removes it from the list.
            removeTask(this);
            // stop file download thread
            if(state == STATE_STOPPED)
            {
                // Downloads already stopped or completed return false and keep their state.
                return false;
            }
            else if(state == STATE_COMPLETED)
            {
                return false;
            }
            // With no request built yet, the state stays as it was, though true is still returned.
            if(request != null)
            {
                request.cancel();
                state = STATE_STOPPED;
            }
        
            
            return true;
        }

        public boolean isDownloading(){
                return state == STATE_PROGRESS;
        }
        
        public boolean pause()
        {
            // The request is cancelled whatever the state, but only an active one (PROGRESS,
            // NETWORKING or WAITING) becomes PAUSED and returns true.
            removeTask(this);
            if(request !=null)
            {
                request.cancel();
            }
            if(state == STATE_PROGRESS || state == STATE_NETWORKING || state == STATE_WAITING)
            {
                state = STATE_PAUSED;
                return true;
            }
            return false;
       }

        
        public boolean start()
        {
            // A running request is cancelled first, and forcing IDLE lets buildRequest proceed
            // from any state.
            if(request != null)
            {
                // Unlike resume, start does not add the controller back to the list, so it counts
                // toward the limit only if still registered.
                request.cancel();
            }
            state = STATE_IDLE;
            return buildRequest(false);
        }
        
        
        public void setFileSize(long mFileSize)
        {
            // Takes effect at the next build; a request already queued keeps the size it was
            // given.
            this.fileSize = mFileSize;
        }

        public void setAllowResume(boolean allowResume)
        {
            this.allowResume = allowResume;
        } 
        public boolean resume(boolean fromPause)
        {
            // Refuses while active so the running request is not duplicated; from IDLE, PAUSED,
            // STOPPED, COMPLETED or FAILED it rebuilds.
            if(state == STATE_PROGRESS || state == STATE_NETWORKING || state == STATE_WAITING)
            {
                return false;
            }
            synchronized (tasks)
            {
                // The contains check keeps a controller from being listed twice, which would
                // inflate the count compared in buildRequest.
                if (!tasks.contains(this))
                {
                    tasks.add(this);
                }
            }
            state = STATE_IDLE;
            // fromPause becomes the resume flag, which selects three announced connections instead
            // of one.
            return buildRequest(fromPause);
        }
        
    }

}
