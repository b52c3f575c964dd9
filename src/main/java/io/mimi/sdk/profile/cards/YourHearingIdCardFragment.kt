/*
 * Shows a hearing ID card with the last test date and the user's year of birth, plus a button to
 * connect the ID to a device. The date and user come from a profile view model scoped to the
 * activity. Both are observed with the view lifecycle owner, so the text only updates while the
 * view exists. The button's visibility is read from the core configuration once, when the view is
 * created.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentYourHearingIdCardBinding
import io.mimi.sdk.profile.onboarding.YourHearingIdCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils.onTap
import java.text.SimpleDateFormat
import java.util.Locale

class YourHearingIdCardFragment : Fragment(R.layout.mimi_fragment_your_hearing_id_card) {

    /**
     * Activity-scoped, so other fragments in the same activity share this instance, while
     * viewModel below belongs to this fragment alone.
     */
    private val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel>()
    private val viewModel by viewModels<YourHearingIdCardViewModel>()
    private val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    private val binding by viewBinding(MimiFragmentYourHearingIdCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        personalizedProfileViewModel.lastTestDate.observe(viewLifecycleOwner) { date ->
            val formattedDate = date?.let { dateFormatter.format(it) }
                ?: getString(R.string.mimi_profile_state_personalize_card_hearingid_lasttest_empty)

            // A null date shows the placeholder string instead of a formatted value.
            binding.lastTestTextView.text = formattedDate
        }

        personalizedProfileViewModel.user.observe(viewLifecycleOwner) { user ->
            binding.yearOfBirth.text = user?.yearOfBirth?.toString() ?: ""
            // The group is hidden when either the user or the year is null, so its empty text
            // never shows.
            binding.yobGroup.isVisible = user?.yearOfBirth != null
        }

        binding.connectIdToDeviceBtn.isVisible =
            MimiCore.configuration.allowRemoteDeviceAuthorization
        // Taps go through a shared throttler. Each accepted tap calls launchAuthDevice with this
        // class's simple name, then starts the connect-device flow.
        binding.connectIdToDeviceBtn.onTap(SharedThrottler.throttler) {
            viewModel.launchAuthDevice(YourHearingIdCardFragment::class.java.simpleName)
            navigationEventViewModel.launch(NavigationEvent.CONNECT_DEVICE_FLOW)
        }
    }
}
