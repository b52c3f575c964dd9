/*
 * Opens the login, connect-device and sign-up dialogs as DialogFragments on the given activity's
 * support fragment manager, each under its own fixed tag. The methods are independent and need no
 * call order.
 */
package io.mimi.sdk.authflow

import androidx.fragment.app.FragmentActivity
import io.mimi.sdk.authflow.fragment.ConnectDeviceDialogFragment
import io.mimi.sdk.authflow.fragment.LoginDialogFragment
import io.mimi.sdk.authflow.fragment.SignUpDialogFragment

object AuthFlow {

    /**
     * Email, password and acceptedTerms go unchanged to LoginDialogFragment.instance; they default
     * to null, null and false.
     */
    fun showLoginDialog(activity: FragmentActivity, email: String? = null, password: String? = null, acceptedTerms: Boolean = false) {
        LoginDialogFragment
                .instance(email, password, acceptedTerms)
                .show(activity.supportFragmentManager, "auth_flow_login")
    }

    fun showConnectDeviceDialog(activity: FragmentActivity) {
        ConnectDeviceDialogFragment
                .instance()
                .show(activity.supportFragmentManager, "auth_flow_connectdevice")
    }

    fun showSignUpDialog(activity: FragmentActivity) {
        SignUpDialogFragment
                .instance()
                .show(activity.supportFragmentManager, "auth_flow_register")
    }
}
