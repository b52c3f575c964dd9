/*
 * Builds, on first use, one shared RequestQueue and one DownloadTaskManager bound to it, and hands
 * both out through a process-wide singleton. The constructor reads the context and maxRunningTasks
 * from DownloadFacade only once, so later config changes do not resize the queue.
 */
package cn.dradaria.downloadlib.utils;

import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.volley.RequestQueue;
import cn.dradaria.downloadlib.volley.toolbox.DownloadTaskManager;
import cn.dradaria.downloadlib.volley.toolbox.Volley;

public class VolleyManager {
    private static VolleyManager instance = null;
    private RequestQueue requestQueue;
    private DownloadTaskManager imageLoader;

    private VolleyManager() {
        requestQueue = Volley.newRequestQueue(DownloadFacade.getContext(), 0, 0,
                DownloadFacade.getInstance().getDownloadConfig().getMaxRunningTasks());
        imageLoader = new DownloadTaskManager(requestQueue);

    }

    public static VolleyManager getInstance() {
        // Locking on the class means concurrent first calls create only one instance.
        synchronized (VolleyManager.class) {
            if (null == instance) {
                instance = new VolleyManager();
            }
        }
        return instance;
    }

    public DownloadTaskManager getImageLoader() {
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
