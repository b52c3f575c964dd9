/*
 * Callbacks for start, stop and destroy, which BannerLifecycleObserverAdapter forwards along with
 * the LifecycleOwner.
 */
package com.nortarex.banner.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleBannerObserver extends LifecycleObserver  {

    void onDestroy(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

}
