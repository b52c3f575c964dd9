/*
 * Shows a card inviting the user to retake the hearing test. The card is visible only while the
 * activity-scoped profile view model reports test results. Its button first tells the card's own
 * view model to launch the test, then asks the activity-scoped navigation view model to open the
 * test flow.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentRefreshHearingIdCardBinding
import io.mimi.sdk.profile.onboarding.RefreshYourHearingIdCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils

internal open class RefreshYourHearingIdCardFragment :
    Fragment(R.layout.mimi_fragment_refresh_hearing_id_card) {

    private val binding by viewBinding(MimiFragmentRefreshHearingIdCardBinding::bind)
    private val viewModel: RefreshYourHearingIdCardViewModel by viewModels()
    /**
     * Activity-scoped, so navigation events reach whatever in the activity observes this shared
     * instance.
     */
    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()

    private fun setBodyText() {
      binding.refreshHearingIDSubtitle.setText(
          resources.getString(R.string.mimi_profile_state_personalize_card_hearingidreminder_message)
      )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the text is restored after the view is recreated.
        setBodyText()
        // The card is only shown once the user has test results
        personalizedProfileViewModel.userHasTestResults.observe(viewLifecycleOwner) { hasTestResults ->
            view.visibility = if (hasTestResults) View.VISIBLE else View.GONE
        }

        with(UiUtils) {
            // The tap goes through the throttler given by SharedThrottler rather than a plain
            // click listener.
            binding.renewTestBtn.onTap(SharedThrottler.throttler) {
                // The fragment's simple class name is passed as the identifier of this card.
                viewModel.launchTest(RefreshYourHearingIdCardFragment::class.java.simpleName)
                navigationEventViewModel.launch(NavigationEvent.TEST_FLOW)
            }
        }
    }
}
