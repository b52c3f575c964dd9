/*
 * Delivers each value set on it at most once. setValue raises a shared pending flag, and the
 * wrapper that observe registers passes a change on only if it can clear that flag first. With
 * several observers, only the first one to clear the flag gets the value, which is why observe
 * logs a warning.
 */
package cn.dradaria.baseres.viewmodel;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = "SingleLiveEvent";
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet makes delivery one-shot. When LiveData re-sends the latest value
                // to an observer that becomes active again, the flag is already false, so the
                // value is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        // The flag must be raised before super.setValue, because active observers are dispatched
        // inside that call.
        pending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void call() {
        // Sends null as a signal with no payload, so observers receive t == null.
        setValue(null);
    }
}
