/*
 * Keeps at most one active download request and hands it to a single UpgradeDownloader that is
 * created in the constructor. start refuses a new request with error 1002 while the stored one is
 * RUNNING and with 1006 while it is PREPARE. cancel, stop and pause are all forwarded to the
 * downloader.
 */
package cn.dradaria.upgrade.http;

import android.content.Context;

public class DownloadController {
    private UpgradeDownloader downloader = null;
    private DownloadRequest request;
    private Context context;


    public void cancel() {
        if (downloader != null)
            downloader.cancel();
    }

    /**
     * The first request is accepted without checking any state. Later requests replace the stored
     * one only when its state is neither RUNNING nor PREPARE, for example after PAUSE, ERROR or
     * COMPLETE. synchronized keeps the check and the replacement together when two threads call
     * start at once.
     */
    public synchronized void start(Context context, DownloadRequest request, IDownLoadListener listener, String fromVersion, String toVersion) {
        if (request == null) return;
        if (this.request == null) {
            this.request = request;
            downloader.start(request, listener, fromVersion, toVersion);
            return;
        }
        if (this.request.getState() == DownloadRequest.State.RUNNING) {
            if (listener != null) {
                listener.onDownloadError(1002);
            }
            return;
        }
        if (this.request.getState() == DownloadRequest.State.PREPARE) {
            if (listener != null) {
                listener.onDownloadError(1006);
            }
            return;
        }
        this.request = request;
        this.request.state = DownloadRequest.State.PREPARE;
        downloader.start(request, listener, fromVersion, toVersion);
    }

    public void stop() {
        cancel();
    }

    public void pause() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    public DownloadController(Context context) {
        downloader = new UpgradeDownloader(context);
        this.context = context;
    }

}
