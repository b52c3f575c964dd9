/*
 * Shows the onboarding card for creating a hearing ID by filling two text views with fixed strings
 * and wiring the test button, whose tap first notifies this fragment's own view model and then
 * asks the activity-scoped shared view model to start test navigation.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.MimiSharedProfileViewModel
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentCreateHearingIdCardBinding
import io.mimi.sdk.profile.onboarding.CreateHearingIdCardViewModel
import io.mimi.sdk.ux.util.UiUtils

internal class CreateHearingIdCardFragment : Fragment(R.layout.mimi_fragment_create_hearing_id_card) {

    private val binding by viewBinding(MimiFragmentCreateHearingIdCardBinding::bind)
    private val viewModel by viewModels<CreateHearingIdCardViewModel>()
    /**
     * Scoped to the host activity and built by the shared Factory, so navigation requests reach
     * the activity's instance rather than a per-fragment copy.
     */
    private val mimiSharedProfileViewModel by activityViewModels<MimiSharedProfileViewModel> {
        MimiSharedProfileViewModel.Factory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here, not in onCreate, because the binding can only bind once the view exists.
        setContent()
    }

    private fun setContent() {
        with(binding) {
            subtitle.setText(R.string.mimi_profile_state_onboarding_card_create_message)
            textview3Text.setText(R.string.mimi_profile_state_onboarding_card_create_step_enjoy)

            UiUtils.onTap(testEarsBtn) {
                // The tap is reported to this fragment's view model before navigation starts.
                viewModel.testEarsTap()
                mimiSharedProfileViewModel.startTestFlowNavigation()
            }
        }
    }
}
