/*
 * Shows the onboarding introduction screen and hands off to onboarding when the user taps the
 * start button. That tap swaps the fullscreen container's content for an OnboardingFragment with a
 * fade, and records the swap on the back stack. Each resume asks the screen's own view model to
 * track onboarding start. While the view exists, forced-logout events from the activity-wide view
 * model are passed to a controller that renders a dialog, with resolve() supplied as its callback.
 */
package io.mimi.sdk.profile.introduction

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.ForcedLogOutDialogRenderer
import io.mimi.sdk.profile.ForcedLogoutViewController
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentIntroductionBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.OnboardingFragment
import io.mimi.sdk.profile.onboarding.UserForcedLogOutViewModel

internal class IntroductionFragment : Fragment(R.layout.mimi_fragment_introduction) {

    private val binding by viewBinding(MimiFragmentIntroductionBinding::bind)

    private val viewModel: IntroductionViewModel by viewModels()
    /**
     * Activity-scoped, so every fragment in the same activity that asks for it gets this instance
     * and sees the same forced-logout events.
     */
    internal val userForcedLogOutViewModel: UserForcedLogOutViewModel by activityViewModels()

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the onboarding screen, so tracking
        // may be requested more than once per visit.
        viewModel.requestTrackOnboardingStarted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.getStartedBtn.setOnClickListener {
            parentFragmentManager
                .beginTransaction()
                .apply {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    replace(R.id.mimiFullscreenContainer, OnboardingFragment())
                    // This uses a fixed name based on the class, so other code can find or pop
                    // this exact transaction; back navigation reverses the replace and shows this
                    // screen again.
                    addToBackStack(INTRO_BACKSTACK_NAME)
                }
                .commit()
        }

        // This is built per view creation because the renderer needs the fragment's current
        // context.
        val forcedLogoutViewController = ForcedLogoutViewController(
            userForcedLogOutViewModel.forciblyLoggedEvents,
            ForcedLogOutDialogRenderer(requireContext())
        )
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            forcedLogoutViewController.showForcedLogoutDialogOnEvent { userForcedLogOutViewModel.resolve() }
        }
    }

    companion object {
        val INTRO_BACKSTACK_NAME: String = IntroductionFragment::class.java.name
    }
}
