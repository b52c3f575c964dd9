/*
 * Shows or hides this sign-up card from a flag that the personalized profile view model emits, and
 * starts sign-up when the card's button is tapped. On each tap, it first asks its own view model
 * to begin auth sign-up, then sends the SIGNUP_FLOW navigation event.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentSaveHearingIdSignupCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.SignUpCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

class SignUpCardFragment : Fragment(R.layout.mimi_fragment_save_hearing_id_signup_card) {
    private val binding: MimiFragmentSaveHearingIdSignupCardBinding by viewBinding(
        MimiFragmentSaveHearingIdSignupCardBinding::bind)
    private val viewModel: SignUpCardViewModel by viewModels()
    /**
     * These two view models are scoped to the activity, so other fragments of the same activity
     * share their state and events.
     */
    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle(Lifecycle.State.CREATED) {
            personalizedProfileViewModel.shouldShowPostTestMimiAccountCards.collect { shouldShow->
                view.visibility = if (shouldShow) View.VISIBLE else View.GONE
            }
        }
        with(binding) {
            with(UiUtils) {
                // Taps pass through the throttler held on SharedThrottler before the block runs.
                signupCardBtn.onTap(SharedThrottler.throttler) {
                    // The class's simple name, "SignUpCardFragment", tags where this sign-up was
                    // started.
                    viewModel.launchAuthSignup(SignUpCardFragment::class.java.simpleName)
                    navigationEventViewModel.launch(NavigationEvent.SIGNUP_FLOW)
                }
            }
        }
    }
}
