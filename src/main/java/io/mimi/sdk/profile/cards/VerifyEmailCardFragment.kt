/*
 * Shows a card with an email icon and a prompt message that appears only while the profile view
 * model reports a pending email verification. The view starts hidden, gets its icon and text, and
 * a throttled tap opens the default email app. Visibility then follows the observed state.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentProfileWarnCardBinding
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.openDefaultEmailApp

internal class VerifyEmailCardFragment : Fragment(R.layout.mimi_fragment_profile_warn_card) {
    /**
     * activityViewModels shares this view model with the host activity, so the
     * pending-verification state matches what other screens of that activity see.
     */
    private val personalizedProfileViewModel by activityViewModels<PersonalizedProfileViewModel>()
    private val binding by viewBinding(MimiFragmentProfileWarnCardBinding::bind)

    private fun observePendingEmailVerification(view: View) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // captured view is not touched afterwards.
        personalizedProfileViewModel.pendingEmailVerification.observe(viewLifecycleOwner) { pendingVerification ->
            view.visibility = if (pendingVerification) View.VISIBLE else View.GONE
        }
    }

    private fun verifyEmail() {
        val context = requireContext()

        context.openDefaultEmailApp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden until a pending email verification is reported
        view.visibility = View.GONE

        binding.apply {
            iconIv.setImageResource(io.mimi.sdk.ux.R.drawable.mimi_ic_email)

            messageTv.setText(R.string.mimi_profile_state_general_authverification_prompt)
        }

        with(UiUtils) {
            view.onTap(throttler = SharedThrottler.throttler) { verifyEmail() }
        }

        // Observation starts last, after the view is set to GONE, so the first reported value
        // decides whether the card is shown.
        observePendingEmailVerification(view)
    }
}
