/*
 * Hosts a card view whose visibility, level bars and tap handler follow the view model's UI state.
 * Once the view exists, the fragment collects uiState on its lifecycle, and UiStateCollector sends
 * each state back to hideCard or showCard. Tapping a shown card records an analytics event and
 * opens a bottom dialog with the same levels.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentYourPersonalizationCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.results.mt.PersonalizationResultsWithLevelsBottomDialogFragment
import io.mimi.sdk.ux.util.UiUtils.onTap

class YourPersonalizationCardFragment : Fragment(R.layout.mimi_fragment_your_personalization_card) {

    private val binding by viewBinding(MimiFragmentYourPersonalizationCardBinding::bind)
    private val yourPersonalizationCardViewModel: YourPersonalizationCardViewModel by viewModels()

    /**
     * Along with hiding the card, this empties the level bars and removes the tap listener, so a
     * hidden card shows no old levels and cannot open the dialog.
     */
    internal fun hideCard() {
        requireView().apply {
            isVisible = false
            updateLevels(emptyList())
            setOnClickListener(null)
        }
    }

    internal fun showCard(shownState: YourPersonalizationCardViewModel.UiState.Shown) {
        requireView().apply {
            isVisible = true
            updateLevels(shownState.levels)
            // Each Shown state replaces the listener, so the dialog opens with the levels from the
            // most recent shown state.
            onTap(throttler = SharedThrottler.throttler) {
                showPersonalizationDescription(shownState.levels)
            }
        }
    }

    private fun showPersonalizationDescription(list: List<PersonalizationLevelsItem>) {
        yourPersonalizationCardViewModel.trackProfileLaunchPersonalization()
        PersonalizationResultsWithLevelsBottomDialogFragment.instance(list)
            .show(parentFragmentManager, "io.mimi.sdk.profile.personalized.RESULTS_DIALOG")
    }

    private fun updateLevels(list: List<PersonalizationLevelsItem>) {
        binding.soundLevelBars.levels = list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts in onViewCreated because both handlers call requireView and use the
        // view binding, which need a created view.
        launchOnLifecycle(Lifecycle.State.CREATED) {
            yourPersonalizationCardViewModel.uiState.collect(UiStateCollector(this@YourPersonalizationCardFragment))
        }
    }
}
