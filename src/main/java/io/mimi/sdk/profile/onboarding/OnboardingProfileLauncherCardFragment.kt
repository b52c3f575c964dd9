/*
 * Shows a launcher card for profile onboarding. The card body and the create-hearing-ID button
 * both call the inherited showProfileActivity, so either tap leads to the same action.
 */
package io.mimi.sdk.profile.onboarding

import android.os.Bundle
import android.view.View

import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

import io.mimi.sdk.profile.BaseLauncherCardFragment
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentOnboardingProfileLauncherCardBinding
import io.mimi.sdk.ux.util.UiUtils.onTap

internal class OnboardingProfileLauncherCardFragment :
    BaseLauncherCardFragment(R.layout.mimi_fragment_onboarding_profile_launcher_card) {

    private val binding: MimiFragmentOnboardingProfileLauncherCardBinding by viewBinding(
        MimiFragmentOnboardingProfileLauncherCardBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is built from the fragment's view, so it is read only after
        // super.onViewCreated and only while that view exists.
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            onboardingCard.onTap { showProfileActivity() }
            createHearingIdBtn.onTap { showProfileActivity() }
        }
    }
}
