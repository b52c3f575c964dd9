package io.mimi.sdk.ux.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Lifecycle callbacks for Activities.
 * @property onSaveInstanceState Invoked when data needs to be saved so the Activity can restore
 */
class ActivityLifecycleObserver(
    private val onSaveInstanceState: ((Activity, Bundle) -> Unit)? = null
) :
    Application.ActivityLifecycleCallbacks {

  /**
   * Only the save-state callback does anything; the other lifecycle hooks are empty.
   */
  override fun onActivityCreated(activity: Activity, savedState: Bundle?) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    onSaveInstanceState?.invoke(activity, outState)
  }

  override fun onActivityDestroyed(activity: Activity) {
  }

}
