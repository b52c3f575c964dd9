/*
 * Exposes the AppExecutors pools as free functions for running work on the main thread, the
 * background pool or the disk thread.
 */
package cn.dradaria.baseres.utils

import android.os.Looper

fun cancelMainThreadTask(r: Runnable) {
    AppExecutors.mainThreadExecutor.removeCallbacks(r)
}

@JvmName("runInBackground")
fun runInBackground(f: () -> Unit) {
    AppExecutors.backgroundExecutor.execute {
        f.invoke()
    }
}

@JvmName("postDelayedOnMainThread")
fun postDelayedOnMainThread(delayMills: Long, f : () -> Unit) {
    // Wraps f in a new Runnable on each call, so cancelMainThreadTask cannot cancel it. Use
    // postDelayedRunnable when the task must be cancellable.
    AppExecutors.mainThreadExecutor.postDelayed(delayMills) {
        f.invoke()
    }
}

fun postDelayedRunnable(delayMills: Long, r: Runnable) {
    AppExecutors.mainThreadExecutor.postDelayed(delayMills, r)
}

@JvmName("runOnUiThread")
fun runOnUiThread(f: () -> Unit) {
    // Runs f inline when already on the main thread. Otherwise f is posted, and the call returns
    // before f runs.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f.invoke()
    } else {
        AppExecutors.mainThreadExecutor.execute {
            f.invoke()
        }
    }
}

@JvmName("runOnDiskThread")
fun runOnDiskThread(f: () -> Unit) {
    AppExecutors.diskExecutor.execute {
        f.invoke()
    }
}
