/*
 * Base for one screen of a flow, acting as a coroutine scope on the main dispatcher whose job
 * onDestroy cancels. onCreate holds the activity weakly and looks up its FlowCoordinator; context,
 * flowCoordinator and the trigger helpers throw if used before that. Subclasses override the
 * section classes, menu and lifecycle hooks.
 */
package io.mimi.sdk.ux.flow

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.WeakRef
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class Step(
    val toolbarData: ToolbarData? = null
) : CoroutineScope {
    /**
     * Throws IllegalStateException while no activity is held, as before onCreate.
     */
    protected val context get() = activity ?: throw IllegalStateException()
    protected lateinit var flowCoordinator: FlowCoordinator
    private val job = Job()
    /**
     * Once onDestroy cancels job, new launches in this scope are cancelled at once, so the scope
     * serves a single lifetime.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    var bundle: Bundle = Bundle()

    open val backButtonOverride: (() -> Unit)? = null
    open val headerSectionCls: KClass<out Section>? = null
    open val contentSectionCls: KClass<out Section>? = null
    open val footerSectionCls: KClass<out Section>? = null

    // We use a weak reference here to not prevent GC from cleaning up this activity
    private var activity: Activity? by WeakRef()

    open fun canGoBack(): Boolean = true

    open val menuResource: Int = 0

    open fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    open fun onPause() {}

    open fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        this.activity = activity
        // Throws if the factory has no coordinator for this activity.
        flowCoordinator = FlowCoordinatorFactory[activity] ?: throw IllegalStateException()
    }

    open fun onDestroy() {
        job.cancel()
    }

    open fun onResume() {}

    override fun toString(): String {
        return toolbarData?.toString() ?: super.toString()
    }

    protected fun triggerIfAtRoot(toBeTriggered: () -> Unit) {
        if (flowCoordinator.isAtRoot()) {
            toBeTriggered()
        }
    }

    protected fun triggerOnceForStep(toBeTriggered: () -> Unit) {
        // Runs only while the coordinator reports forward movement, so coming back to this step
        // skips it.
        if (flowCoordinator.goingForward()) {
            toBeTriggered()
        }
    }

    open fun onFragmentCreated(fragment: Fragment) {

    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }
}
