/*
 * Binds the sign-up welcome layout. `initializeViews` must run before anything else: it lets the
 * base section set itself up with the close callback, binds the shared header and the content
 * views from the same root, and wires the login link and next button to the given lambdas.
 */
package io.mimi.sdk.authflow.step.signup.welcome

import android.view.View
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupWelcomeBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseKeyboardAwareContentSection
import io.mimi.sdk.ux.util.UiUtils

internal class SignUpWelcomeContentSection(view: View) : BaseKeyboardAwareContentSection(view) {
    override val layoutResId: Int = R.layout.mimi_content_signup_welcome

    /**
     * Both bindings are set only in `initializeViews`; reading them before that call throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: MimiContentSignupWelcomeBinding
    private lateinit var headerBinding: MimiIncludeHeaderBinding

    fun initializeViews(loginBtnPressed: () -> Any, close: () -> Any, next: () -> Any) {
        super.initializeViews(false, close)
        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)
        headerBinding.titleTv.setText(R.string.mimi_signup_title)

        binding = MimiContentSignupWelcomeBinding.bind(rootViewForViewBindings)

        // `with(UiUtils)` brings its `onTap` extension into scope, so each tap runs the matching
        // callback.
        with(UiUtils) {
            binding.loginTv.onTap(loginBtnPressed)
            binding.nextBtn.onTap(next)
        }
    }
}
