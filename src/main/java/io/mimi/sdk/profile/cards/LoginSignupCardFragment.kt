/*
 * Offers account sign-up and log-in from a card that is shown only while the activity-scoped
 * profile view model says pre-test account cards should be offered. Each button first notifies the
 * card's own view model, then asks the activity-scoped navigation view model to launch the
 * matching flow.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentLoginSignupCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.LoginSignupCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

internal class LoginSignupCardFragment : Fragment(R.layout.mimi_fragment_login_signup_card) {
    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity rather
     * than owned by this card.
     */
    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()
    /**
     * Fragment-scoped, so it lives only as long as this card fragment.
     */
    private val viewModel: LoginSignupCardViewModel by viewModels()
    private val binding by viewBinding(MimiFragmentLoginSignupCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show or hide the whole card depending on whether the account cards should be offered
        launchOnLifecycle(Lifecycle.State.CREATED) {
            // Each emitted value toggles the fragment's root view, collapsing or restoring the
            // whole card.
            personalizedProfileViewModel.shouldShowPreTestMimiAccountCards.collect { shouldBeVisible ->
                view.isVisible = shouldBeVisible
            }
        }

        with(binding) {
            with(UiUtils) {
                // Both buttons pass the same SharedThrottler.throttler instance to onTap.
                registerSignUpBtn.onTap(SharedThrottler.throttler) {
                    // The argument is the class's simple name, "LoginSignupCardFragment".
                    viewModel.launchAuthSignup(LoginSignupCardFragment::class.java.simpleName)
                    navigationEventViewModel.launch(NavigationEvent.SIGNUP_FLOW)
                }

                registerLogInBtn.onTap(SharedThrottler.throttler) {
                    viewModel.registerLogInTap()
                    navigationEventViewModel.launch(NavigationEvent.AUTH_FLOW)
                }
            }
        }
    }
}
