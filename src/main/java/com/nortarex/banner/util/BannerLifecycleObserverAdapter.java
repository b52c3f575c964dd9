/*
 * Turns annotation-based lifecycle callbacks into calls on a LifecycleBannerObserver. Once
 * registered, each ON_START, ON_STOP and ON_DESTROY event is logged and forwarded.
 */
package com.nortarex.banner.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    /**
     * The owner given here is passed to every callback, not the one that emitted the event.
     */
    private final LifecycleOwner lifecycleOwner;
    private final LifecycleBannerObserver observer;

    public BannerLifecycleObserverAdapter(LifecycleOwner lifecycleOwner, LifecycleBannerObserver observer) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        BannerLog.i("onDestroy");
        observer.onDestroy(lifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        BannerLog.i("onStart");
        observer.onStart(lifecycleOwner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        BannerLog.i("onStop");
        observer.onStop(lifecycleOwner);
    }

}
