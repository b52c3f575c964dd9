/*
 * Builds the sign-up terms screen. It binds the header, the error banner and two consent items
 * (your consent and terms of use), and wires their taps to the callbacks the step passes in. A tap
 * on an item's card, body text or check label toggles that item's checkbox. A tap on an inline
 * link inside the body text opens a browser instead and sets a one-shot flag, so that tap does not
 * also toggle the box. Every checkbox change recomputes the item layouts' enabled state and the
 * finish button through selectionUseCase. initializeViews must run before any other method,
 * because it sets all the lateinit fields.
 */
package io.mimi.sdk.authflow.step.signup.terms

import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.databinding.MimiContentSignupTermsBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeConsentItemsBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeErrorViewBinding
import io.mimi.sdk.authflow.databinding.MimiIncludeHeaderBinding
import io.mimi.sdk.authflow.step.BaseContentSection
import io.mimi.sdk.authflow.util.Utils
import io.mimi.sdk.ux.util.UiUtils.onClick
import io.mimi.sdk.ux.util.UiUtils.onTap
import io.mimi.sdk.ux.util.openBrowser

internal class SignUpTermsContentSection(view: View) : BaseContentSection(view) {
    override val layoutResId = R.layout.mimi_content_signup_terms

    /**
     * Stored so that onErrorClicked can hide the banner and then forward the tap to the step.
     */
    private lateinit var errorBannerClicked: () -> Any

    private lateinit var headerBinding: MimiIncludeHeaderBinding

    private lateinit var errorBinding: MimiIncludeErrorViewBinding

    private lateinit var binding: MimiContentSignupTermsBinding

    private lateinit var consentBinding: MimiIncludeConsentItemsBinding

    private val selectionUseCase: SignUpTermsSelectionUseCase = SignUpTermsSelectionUseCase()

    /**
     * Set by the link handler and read and cleared by handleYourConsentClick, so that one later
     * item click is swallowed instead of toggling the checkbox.
     */
    private var yourConsentLinkClicked: Boolean = false
    private var termsOfUseLinkClicked: Boolean = false

    fun initializeViews(finishBtnPressed: () -> Any, errorBannerClicked: () -> Any, close: () -> Any) {
        super.initializeViews(true, close)

        this.errorBannerClicked = errorBannerClicked

        // loading header for error view
        headerBinding = MimiIncludeHeaderBinding.bind(rootViewForViewBindings)

        // The error banner is included inside the header layout, so it is reached through
        // headerBinding and not bound on its own.
        errorBinding = headerBinding.errorInclude
        errorBinding.errorView.onTap { onErrorClicked() }

        headerBinding.titleTv.setText(R.string.mimi_signup_title)
        headerBinding.subtitleTv.isVisible = false

        binding = MimiContentSignupTermsBinding.bind(rootViewForViewBindings)
        binding.signupFinishBtn.onTap(finishBtnPressed)

        consentBinding = MimiIncludeConsentItemsBinding.bind(binding.root)

        // Both layouts start disabled; after the first checkbox change, selectionChanged keeps
        // each layout enabled exactly while its checkbox is checked.
        consentBinding.yourConsentLayout.isEnabled = false
        consentBinding.termsOfUseLayout.isEnabled = false

        // The flag is set before the browser opens, so the body-text click handler can tell that
        // this tap was a link tap.
        consentBinding.yourConsentBodyTextView.onLinkClick = {
            yourConsentLinkClicked = true
            openBrowser(view.context, "https://www.vendor.example/en/privacy/")
        }

        consentBinding.termsOfUseBodyTextView.onLinkClick = {
            termsOfUseLinkClicked = true
            openBrowser(view.context, "https://www.vendor.example/en/terms/")
        }

        // Both checkboxes share selectionChanged, so a change to either one re-evaluates both
        // layouts and the finish button.
        consentBinding.yourConsentCheckBox.setOnCheckedChangeListener { _, _ ->
            selectionChanged()
        }
        consentBinding.termsOfUseCheckBox.setOnCheckedChangeListener { _, _ ->
            selectionChanged()
        }

        // All three views of each item route to the same handler, so a tap anywhere on the item
        // toggles it the same way.
        consentBinding.termsOfUseCard.onClick { handleTermsOfUseClick() }
        consentBinding.termsOfUseBodyTextView.onClick { handleTermsOfUseClick() }
        consentBinding.termsOfUseCheckTextView.onClick { handleTermsOfUseClick() }
        consentBinding.yourConsentCard.onClick { handleYourConsentClick() }
        consentBinding.yourConsentBodyTextView.onClick { handleYourConsentClick() }
        consentBinding.yourConsentCheckTextView.onClick { handleYourConsentClick() }
    }

    /**
     * If the flag is set, it is cleared and the checkbox is left alone, so only one click is
     * swallowed; otherwise the checkbox flips, which fires selectionChanged through its listener.
     */
    private fun handleTermsOfUseClick() {
        if (termsOfUseLinkClicked) {
            // click event on link, do nothing
            termsOfUseLinkClicked = false
        } else {
            consentBinding.termsOfUseCheckBox.isChecked = !consentBinding.termsOfUseCheckBox.isChecked
        }
    }

    private fun handleYourConsentClick() {
        if (yourConsentLinkClicked) {
            // click event on link, do nothing
            yourConsentLinkClicked = false
        } else {
            consentBinding.yourConsentCheckBox.isChecked = !consentBinding.yourConsentCheckBox.isChecked
        }
    }

    /**
     * Hides the banner first, then calls the step's callback, which may navigate away.
     */
    private fun onErrorClicked() {
        Utils.hideErrorView(errorBinding)
        errorBannerClicked()
    }

    /**
     * Example: your consent checked and terms unchecked gives an enabled yourConsentLayout, a
     * disabled termsOfUseLayout, and a finish button set by isFinishButtonEnabled(true, false).
     */
    private fun selectionChanged() {
        consentBinding.yourConsentLayout.isEnabled = consentBinding.yourConsentCheckBox.isChecked
        consentBinding.termsOfUseLayout.isEnabled = consentBinding.termsOfUseCheckBox.isChecked
        binding.signupFinishBtn.isEnabled = selectionUseCase.isFinishButtonEnabled(consentBinding.yourConsentCheckBox.isChecked, consentBinding.termsOfUseCheckBox.isChecked)
    }

    fun showErrorView(@StringRes stringId: Int) {
        Utils.showErrorView(errorBinding, stringId)
    }
}
