// Stand-in for KunMinX UnPeek-LiveData (not served): a MutableLiveData whose observers get only the
// values set after they started observing, never one set before ("no peeking" at stale values).
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private final AtomicInteger mCurrentVersion = new AtomicInteger(-1);
    private final Map<Observer<? super T>, Observer<T>> mWrappers = new HashMap<>();

    public UnPeekLiveData(T value) {
        super(value);
    }

    public UnPeekLiveData() {
        super();
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = mWrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        mCurrentVersion.getAndIncrement();
        super.setValue(value);
    }

    private Observer<T> wrap(final Observer<? super T> observer) {
        Observer<T> wrapper = mWrappers.get(observer);
        if (wrapper == null) {
            final int startVersion = mCurrentVersion.get();
            wrapper = value -> {
                if (mCurrentVersion.get() > startVersion) {
                    observer.onChanged(value);
                }
            };
            mWrappers.put(observer, wrapper);
        }
        return wrapper;
    }
}
