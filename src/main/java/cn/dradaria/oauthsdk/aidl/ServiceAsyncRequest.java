/*
 * Base for a single call on an IBinderService, run on an AsyncTask worker thread. Subclasses put
 * the call in process, which receives the first execute argument and is skipped if cancelled
 * beforehand.
 */
package cn.dradaria.oauthsdk.aidl;

import android.os.AsyncTask;
import android.util.Log;

import cn.dradaria.binder.IBinderService;

public abstract class ServiceAsyncRequest extends
        AsyncTask<IBinderService, Void, Void> {
    public void cancelRequest() {
        super.cancel(true);
    }

    protected Void doInBackground(IBinderService... params) {
        if (!isCancelled()) {
            Log.d("ServiceAsyncRequest", "service api processing now!");
            process(params[0]);
        }
        return null;
    }

    protected abstract void process(IBinderService service);
}
