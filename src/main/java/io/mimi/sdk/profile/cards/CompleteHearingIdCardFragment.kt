/*
 * Shows a card inviting the user to take a hearing test, and hides the whole card once the
 * activity-scoped profile view model reports test results. A tap on the test button asks this
 * fragment's own view model to launch the test, then sends the test-flow event through the
 * activity-scoped navigation view model, then marks onboarding complete.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentCompleteHearingIdCardBinding
import io.mimi.sdk.profile.onboarding.CompleteHearingIdCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

open class CompleteHearingIdCardFragment :
    Fragment(R.layout.mimi_fragment_complete_hearing_id_card) {

    /**
     * Activity-scoped view models are shared with the host activity and its other fragments, while
     * viewModel below belongs to this fragment alone.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()
    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()
    private val viewModel: CompleteHearingIdCardViewModel by viewModels()
    /**
     * Binds to the view already inflated from the layout passed to the Fragment constructor.
     */
    private val binding: MimiFragmentCompleteHearingIdCardBinding by viewBinding(MimiFragmentCompleteHearingIdCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The card is only shown while the user has no test results yet
        personalizedProfileViewModel.userHasTestResults.observe(viewLifecycleOwner) { userHasTestResults ->
            view.isVisible = !userHasTestResults
        }

        with(UiUtils) {
            binding.testEarsBtn.onTap(SharedThrottler.throttler) {
                // Uses this class's name, not this::class, so subclasses of this open class still
                // report the same source name.
                viewModel.launchTest(CompleteHearingIdCardFragment::class.java.simpleName)
                navigationEventViewModel.launch(NavigationEvent.TEST_FLOW)
                viewModel.onboardingComplete()
            }
        }
        // Overwrites any subtitle text from the layout each time the view is created.
        binding.subtitle.text = resources.getString(R.string.mimi_profile_state_personalize_card_hearingidprogress_estimated_message)
    }
}
