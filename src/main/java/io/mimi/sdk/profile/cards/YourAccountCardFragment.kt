/*
 * Shows an account card with the user's email and a button that opens an account portal in a
 * browser tab. The card follows the user from the activity-scoped profile view model. Portal
 * loading runs through a fragment-scoped view model, and its UI state stream drives the button, a
 * progress indicator, the browser launch and error handling. A tap records the portal opening and
 * then starts the URL load; each Loaded or Error state is reported back as handled once it has
 * been acted on.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentYourAccountCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.displaySomethingWrongWithRetryDialog
import io.mimi.sdk.profile.onboarding.YourAccountCardViewModel
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.BrowserTab
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.launch

internal class YourAccountCardFragment : Fragment(R.layout.mimi_fragment_your_account_card) {

    /**
     * Scoped to the activity, so this card observes the same user value as the activity's other
     * fragments.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()
    private val viewModel: YourAccountCardViewModel by viewModels()
    private val binding: MimiFragmentYourAccountCardBinding by viewBinding(MimiFragmentYourAccountCardBinding::bind)

    private val log by Log

    /**
     * Clearing the drawable detaches the spinner image while the indicator stays hidden.
     */
    private fun hideOpenAccountPortalProgress() {
        binding.apply {
            manageAccountBtn.isVisible = true
            manageAccountProgressIndicator.isInvisible = true
            manageAccountProgressIndicator.setImageDrawable(null)
        }
    }

    /**
     * The result is not returned here; it arrives through uiState.
     */
    private fun loadUserAccountPortalUrl() {
        lifecycleScope.launch {
            viewModel.loadUserAccountPortalUrl()
        }
    }

    private fun showOpenAccountPortalProgress() {
        binding.apply {
            // isInvisible keeps the button's layout space, so the indicator replaces it without
            // shifting the card.
            manageAccountBtn.isInvisible = true
            manageAccountProgressIndicator.isVisible = true
            ActivityIndicator(manageAccountProgressIndicator)
                .showAnimation(ActivityIndicator.State.RUNNING, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            personalizedProfileViewModel.user.observe(viewLifecycleOwner) {
                // Hides the whole card when there is no user or the user is anonymous; a null user
                // shows "-" as the email.
                view.isVisible = (it != null && !it.anonymous)
                emailView.text = it?.email ?: "-"
            }
            with(UiUtils) {
                manageAccountBtn.onTap(SharedThrottler.throttler) {
                    // Records the tap with this class's simple name before the load starts.
                    viewModel.userPortalOpened(YourAccountCardFragment::class.java.simpleName)
                    loadUserAccountPortalUrl()
                }
            }
        }
        launchOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect {
                when (it) {
                    YourAccountCardViewModel.UiState.Init -> {
                        hideOpenAccountPortalProgress()
                    }
                    YourAccountCardViewModel.UiState.Loading -> {
                        showOpenAccountPortalProgress()
                    }
                    is YourAccountCardViewModel.UiState.Loaded -> {
                        BrowserTab.open(requireContext(), it.uri)
                        // Marks the result as consumed only after the tab has been opened.
                        viewModel.accountPortalUrlResultHandled()
                    }
                    is YourAccountCardViewModel.UiState.Error -> {
                        log.e(it.exception)
                        viewModel.accountPortalUrlResultHandled()
                        // Retry reruns the load without recording another portal-opened event.
                        displaySomethingWrongWithRetryDialog(requireContext(), this::loadUserAccountPortalUrl)
                    }
                }
            }
        }
    }
}
