/*
 * Keeps one FlowCoordinator per hosting activity or fragment and lets it outlive recreation of
 * that host. The coordinator's id goes into the saved-state Bundle, and when a new host passes
 * that Bundle back, the coordinator with the same id is reused and rebound to the new host. Hosts
 * are held by weak references, and a lifecycle observer drops an entry only when its host is
 * finished for good. A single application-wide callback saves the id for activities; fragment
 * hosts save theirs through saveInstance(Fragment, Bundle).
 */
package io.mimi.sdk.ux.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.mimi.sdk.ux.util.ActivityLifecycleObserver
import java.lang.ref.WeakReference

internal object FlowCoordinatorFactory {
    // Coordinators mapped to the activity or fragment hosting them.
    internal val activityInstances = hashMapOf<FlowCoordinator, WeakReference<FragmentActivity>>()
    internal val fragmentInstances = hashMapOf<FlowCoordinator, WeakReference<Fragment>>()
    /**
     * Ensures the activity callback is registered with the application only once, on the first
     * instance call from any host.
     */
    private var callbackRegistered = false
    private val callback = ActivityLifecycleObserver { activity, out -> saveInstance(activity, out) }
    private const val KEY_COORDINATOR_ID = "coordinator_id"

    fun instance(activity: FragmentActivity, @IdRes container: Int, savedState: Bundle?) =
        instance(activity, container, savedState, activityInstances, activity.application)

    fun saveInstance(frag: Fragment, outState: Bundle) {
        // first() throws NoSuchElementException when no coordinator maps to this fragment, so this
        // only works after instance(fragment, ...) has run.
        val instance = fragmentInstances.filter { it.value.get() == frag }.keys.first()
        saveId(instance, outState)
    }

    fun instance(fragment: Fragment, @IdRes container: Int, savedState: Bundle?) =
        instance(
            fragment, container, savedState, fragmentInstances, fragment.requireActivity().application
        )

    /** Reuses the coordinator whose id was saved in [savedState], otherwise creates a new one. */
    private fun <TYPE : Any> instance(
        lifecycleOwner: TYPE,
        container: Int,
        savedState: Bundle?,
        instances: MutableMap<FlowCoordinator, WeakReference<TYPE>>,
        application: Application,
    ): FlowCoordinator {
        fun newInstance(): FlowCoordinator {
            val isActivity = lifecycleOwner is FragmentActivity
            return FlowCoordinator(container, isActivity, State())
        }

        val coordinatorId = savedState?.getString(KEY_COORDINATOR_ID)
        // A null Bundle or missing id leaves coordinatorId null, which matches no coordinator
        // because each id is a random UUID string, so a new one is made.
        val preservedInstance = instances.keys.firstOrNull { it.id == coordinatorId }
        val instance = preservedInstance ?: newInstance()
        // Rebinding an existing key swaps the reference to the destroyed host for the live one,
        // which the coordinator's fragmentManager getter then reaches.
        instances[instance] = WeakReference(lifecycleOwner)
        // Drops the coordinator once its host is gone for good, not when it is only recreated.
        (lifecycleOwner as LifecycleOwner).lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && isFinishedForGood(lifecycleOwner)) instances.remove(instance)
        })

        // After recreation this hands Step objects back to the restored step fragments; a new
        // coordinator has no flows yet, so it does nothing.
        instance.connectStepsToFragments()
        if (!callbackRegistered) {
            application.registerActivityLifecycleCallbacks(callback)
            callbackRegistered = true
        }

        return instance
    }

    operator fun get(activity: Activity): FlowCoordinator? {
        // Activity hosts are checked first; a fragment host matches through its attached activity,
        // and with several matches the first in map order wins.
        return activityInstances.firstNotNullOfOrNull { entry -> entry.key.takeIf { entry.value.get() == activity } }
            ?: fragmentInstances.firstNotNullOfOrNull { entry -> entry.key.takeIf { entry.value.get()?.activity == activity } }
    }

    private fun saveInstance(activity: Activity, outState: Bundle) {
        get(activity)?.let { instance -> saveId(instance, outState) }
    }

    private fun saveId(instance: FlowCoordinator, outState: Bundle) {
        outState.putString(KEY_COORDINATOR_ID, instance.id)
    }

    /**
     * A configuration change returns false so the coordinator is kept; a fragment otherwise counts
     * as finished when it is being removed or its activity is finishing.
     */
    private fun isFinishedForGood(owner: Any): Boolean = when (owner) {
        is FragmentActivity -> owner.isFinishing && !owner.isChangingConfigurations
        is Fragment -> owner.activity?.isChangingConfigurations != true &&
            (owner.isRemoving || owner.activity?.isFinishing == true)
        else -> false
    }
}
