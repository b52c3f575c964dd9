/*
 * Shows a login card whose visibility follows the activity-scoped profile view model's flag, and
 * whose button starts authentication. The flag flow is collected into VisibilityCollector, which
 * sets the card's root view VISIBLE or GONE. A throttled tap calls the fragment-scoped
 * LoginCardViewModel, then posts an AUTH_FLOW navigation event.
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
import io.mimi.sdk.profile.databinding.MimiFragmentLoginCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.LoginCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

class LoginCardFragment : Fragment(R.layout.mimi_fragment_login_card) {
    private val binding by viewBinding(MimiFragmentLoginCardBinding::bind)
    /**
     * Activity-scoped, so this instance and its flag are shared with other fragments of the same
     * activity.
     */
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel>()
    private val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()
    /**
     * Fragment-scoped, so its state ends with this fragment.
     */
    private val viewModel by viewModels<LoginCardViewModel>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle(Lifecycle.State.CREATED) {
            // GONE rather than INVISIBLE, so a hidden card takes no layout space.
            personalizedProfileViewModel.shouldShowPostTestMimiAccountCards.collect(
                VisibilityCollector(view)
            )

        }

        with(UiUtils) {
            binding.logInBtn.onTap(throttler = SharedThrottler.throttler) {
                // simpleName yields the string "LoginCardFragment".
                viewModel.launchAuthLogin(LoginCardFragment::class.java.simpleName)
                navigationEventViewModel.launch(NavigationEvent.AUTH_FLOW)
            }
        }


    }
}
