/*
 * Shows a logout card whose visibility follows the card view model's isLogoutAvailable flow,
 * collected while the fragment is at least STARTED. The activity-shared profile view model's user
 * decides the button text and icon: verified users get the "reset user" wording and a sign-out
 * icon, unverified users get the "reset anon" wording and an X icon. Tapping the card opens a
 * confirmation dialog, and confirming logs the logout and resets the hearing ID.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentLogoutCardBinding
import io.mimi.sdk.profile.isVerified
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.LogoutCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.util.UiUtils.onTap

class LogoutCardFragment : Fragment(R.layout.mimi_fragment_logout_card) {
    private val binding by viewBinding(MimiFragmentLogoutCardBinding::bind)

    private val viewModel by viewModels<LogoutCardViewModel>()
    /**
     * Activity-scoped, so the user and the hearing-ID reset are shared with the other fragments of
     * the same activity.
     */
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel>()

    private fun logOut(): AlertDialog {
        val builder = AlertDialog.Builder(requireContext(), io.mimi.sdk.ux.R.style.Dialog_Mimi_Destructive)
        val user = personalizedProfileViewModel.user.value

        if (user != null) {
            if (user.isVerified()) {
                builder.setTitle(R.string.mimi_action_reset_user_confirmation_title)
                builder.setMessage(R.string.mimi_action_reset_user_confirmation_message)
            } else {
                builder.setTitle(R.string.mimi_action_reset_anon_confirmation_title)
                builder.setMessage(R.string.mimi_action_reset_anon_confirmation_message)
            }
        } else {
            builder.setTitle(R.string.mimi_action_reset_anon_confirmation_title)
            builder.setMessage(R.string.mimi_action_reset_anon_confirmation_message)
        }
        // The confirm label reuses the button's current text, so it matches the wording set by the
        // user observer; with no user that text is empty. Logout tracking runs before the reset.
        builder.setPositiveButton(binding.logOutBtn.text) { _, _ ->
            viewModel.trackUserLogout()
            personalizedProfileViewModel.resetHearingId()
        }
        builder.setNegativeButton(R.string.mimi_generic_action_cancel, null)
        return builder.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This hides or shows the whole card view, not just the button.
        launchOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.isLogoutAvailable.collect { isLogoutAvailable ->
                view.visibility = if (isLogoutAvailable) View.VISIBLE else View.GONE
            }
        }

        personalizedProfileViewModel.user.observe(viewLifecycleOwner) {
            binding.logOutBtn.text = if (it != null) {
                getString(if (it.isVerified()) R.string.mimi_action_reset_user else R.string.mimi_action_reset_anon) ?: ""
            } else ""
            // Resource 0 clears the icon when there is no user.
            binding.logOutIcon.setImageResource(if (it != null) {
                (if (it.isVerified()) R.drawable.mimi_ic_btn_sign_out else R.drawable.mimi_ic_btn_x)
            } else 0)
        }

        // The tap target is the whole card root, and taps go through the shared throttler before
        // the dialog opens.
        view.onTap(SharedThrottler.throttler) {
            logOut()
        }
    }
}
