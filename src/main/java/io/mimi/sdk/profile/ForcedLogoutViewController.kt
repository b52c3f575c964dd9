/*
 * Turns a flow of forced-logout events into dialogs and keeps a reference to the one on screen.
 * Each emission clears the dismiss listener on the previous dialog before dismissing it, so
 * replacing a dialog does not trigger its dismissal callback. A non-null event then shows a new
 * dialog.
 */
package io.mimi.sdk.profile

import android.app.Dialog
import io.mimi.sdk.profile.onboarding.UserForciblyLoggedOutEvent
import kotlinx.coroutines.flow.Flow

internal class ForcedLogoutViewController(
    private val userForcedLogOutEventFlow: Flow<UserForciblyLoggedOutEvent?>,
    private val dialogRenderer: ForcedLogOutDialogRenderer
) {

    private var forceLoggedOutMessageDialog: Dialog? = null

    /**
     * Suspends for as long as the flow keeps emitting.
     */
    suspend fun showForcedLogoutDialogOnEvent(onDismiss: () -> Unit) {
        userForcedLogOutEventFlow.collect { event ->
            val oldDialog = forceLoggedOutMessageDialog
            // Dismisses the previous dialog first so at most one is showing; a null event only clears
            // it.
            oldDialog?.setOnDismissListener(null)
            oldDialog?.dismiss()
            forceLoggedOutMessageDialog = event?.let {
                dialogRenderer.showDialog(event.anonymous, onDismiss)
            }
        }
    }
}
