/*
 * Login bottom sheet whose flow is rebuilt from fragment arguments: instance stores an optional
 * user name, password and sign-up origin flag in a bundle, and the flow getter reads them back
 * into loginFlow.
 */
package io.mimi.sdk.authflow.fragment

import android.os.Bundle
import io.mimi.sdk.ux.flow.Flow

internal class LoginDialogFragment : FlowedBottomSheetDialogFragment() {

    override val flow: Flow
        get() {
            val userName = arguments?.getString(EXTRA_USER_NAME)
            val pass = arguments?.getString(EXTRA_PASS)
            // Missing arguments give null, and comparing with true turns that into false.
            val openedFromSignUp = arguments?.getBoolean(EXTRA_OPENED_FROM_SIGNUP) == true

            return loginFlow(userName, pass, openedFromSignUp)
        }

    companion object {

        fun instance(
            userName: String? = null,
            pass: String? = null,
            openedFromSignUp: Boolean = false,
        ): LoginDialogFragment {
            return LoginDialogFragment().also {
                val bundle = Bundle()
                bundle.putString(EXTRA_USER_NAME, userName)
                bundle.putString(EXTRA_PASS, pass)
                bundle.putBoolean(EXTRA_OPENED_FROM_SIGNUP, openedFromSignUp)
                it.arguments = bundle
            }
        }
    }
}
