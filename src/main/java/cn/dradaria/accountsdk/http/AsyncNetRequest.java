/*
 * Base for one-shot background requests. A subclass's blocking fetch runs on the AsyncTask worker,
 * and its result reaches the listener via the constructing thread's Looper, or on the worker if
 * that thread had none.
 */
package cn.dradaria.accountsdk.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public abstract class AsyncNetRequest<T> extends AsyncTask<Void, Void, Void> {

    private final NetResponseListener<T> listener;
    private Looper looper;

    public AsyncNetRequest(NetResponseListener<T> listener) {
        this.listener = listener;
        // Captured here, so a request built on the main thread reports back there.
        this.looper = Looper.myLooper();
    }

    public abstract T fetchResult();

    public void cancelRequest() {
        super.cancel(true);
    }

    @Override
    protected Void doInBackground(Void... unused) {
        if (!isCancelled()) {
            dispatchResult(fetchResult());
        }
        return null;
    }

    private void dispatchResult(final T result) {
        // A cancel that lands during the fetch drops the result without calling the listener.
        if (isCancelled()) {
            return;
        }
        if (hasLooper()) {
            new Handler(looper).post(new Runnable() {
                public void run() {
                    deliverResult(result);
                }
            });
        } else {
            deliverResult(result);
        }
    }

    private boolean hasLooper() {
        return looper != null;
    }

    private void deliverResult(T result) {
        listener.onResult(result);
    }


}
