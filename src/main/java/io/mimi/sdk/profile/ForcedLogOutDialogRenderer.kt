/*
 * Shows the forced-logout message dialog for the held context, passing the anonymous flag and
 * dismissal callback, and returns it.
 */
package io.mimi.sdk.profile

import android.app.Dialog
import android.content.Context

class ForcedLogOutDialogRenderer(val context: Context) {

    fun showDialog(isAnonymous: Boolean, onDismiss: () -> Unit): Dialog {
        return displayUserForceLoggedOutMessageDialog(context, isAnonymous) {
            onDismiss()
        }
    }
}
