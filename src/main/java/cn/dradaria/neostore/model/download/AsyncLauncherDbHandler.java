/*
 * Singleton async content handler over the application ContentResolver. It keeps the worker
 * Handler that its base class creates, so callers can post work onto the same worker thread.
 * getWorkHandler returns null until createHandler has run.
 */
package cn.dradaria.neostore.model.download;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.utils.AsyncContentHandler;

public class AsyncLauncherDbHandler extends AsyncContentHandler {
    private static AsyncLauncherDbHandler mInstance;
    private Handler mWorkHandler;
    private AsyncLauncherDbHandler(ContentResolver cr) {
        super(cr);
    }

    public static AsyncLauncherDbHandler getInstance() {
        // Locks on AsyncDownloadHandler.class, the same monitor that
        // AsyncDownloadHandler.getInstance uses, so the two lazy initialisations serialise against
        // each other.
        synchronized (AsyncDownloadHandler.class) {
            if (null == mInstance) {
                mInstance = new AsyncLauncherDbHandler(AppContext.getInstance()
                        .getContentResolver());
            }
        }
        return mInstance;
    }

    @Override
    protected Handler createHandler(Looper looper) {
        mWorkHandler = super.createHandler(looper);
        return mWorkHandler;
    }
    
    public Handler getWorkHandler(){
    	return mWorkHandler;
    }
    
}
