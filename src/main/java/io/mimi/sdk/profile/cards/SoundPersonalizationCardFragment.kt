/*
 * Drives a sound-personalization card made of an on/off switch, an intensity seek bar, three
 * preset buttons (softer, recommended, richer) and an optional media player. When a preset button
 * is tapped, that button is marked selected at once and the choice is sent to ProcessingViewModel.
 * A collector on the view model's uiState then shows or hides the presets according to their
 * availability and re-applies the selection the state reports. Each change to the enabled state is
 * applied to the buttons, labels, slider and player. Presets are requested in onAttach, and the
 * lifecycle callbacks handle tracking, refreshing the user and stopping audio.
 */
package io.mimi.sdk.profile.cards

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentSoundPersonalizationCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.personalizationErrorSnack
import io.mimi.sdk.profile.personalized.PersonalizedProfileViewModel
import io.mimi.sdk.profile.personalized.applyEnabledState
import io.mimi.sdk.profile.personalized.bindProcessingViewModel2
import io.mimi.sdk.profile.processing.PresetType
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SoundPersonalizationCardFragment : Fragment(R.layout.mimi_fragment_sound_personalization_card) {
    /**
     * This view model is scoped to the hosting activity, so its profile state is shared with other
     * fragments of that activity. The processing view model on the next line belongs to this
     * fragment alone.
     */
    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()
    private val processingViewModel: ProcessingViewModel by viewModels()

    /**
     * The binding is valid only while the view exists, so every method that uses it, including
     * stopAudio in onPause, must run between onViewCreated and the destruction of the view.
     */
    private val binding by viewBinding(MimiFragmentSoundPersonalizationCardBinding::bind)

    private fun setupMediaPlayer() {
        // When the player is hidden, no play listener is attached, so trackPlaySet is never called
        // from this card.
        if (personalizedProfileViewModel.shouldShowSoundPlayer()) {
            binding.mimiPlayerView.setOnPlaySelected {
                personalizedProfileViewModel.trackPlaySet(it)
            }
        } else {
            binding.mimiPlayerView.isVisible = false
        }
    }

    private fun setupViews() {
        handlePresetButtons()
    }

    /**
     * The title becomes the localized label, then " - ", then the percentage; an intensity of 40
     * ends in " - 40%". The lint warning about building text by concatenation is suppressed for
     * this.
     */
    @SuppressLint("SetTextI18n")
    private fun handleIntensitySliderChange(intensity: Int) {
        binding.mimiIntensitySliderTitle.text =
            requireContext().getString(R.string.mimi_profile_finetuning_intensity_slider_label) + " - " + "$intensity%"
    }

    /**
     * This method is passed to bindProcessingViewModel2 as a function reference, and it applies a
     * single enabled flag to the buttons, labels, player and slider together.
     */
    private fun handleIsEnabledChange(isEnabled: Boolean) {
        handlePresetButtonsForEnabled(isEnabled)
        handleLabelsForEnabled(isEnabled)
        handlePlayerIsEnabledChange(isEnabled)
    }

    private fun handlePlayerIsEnabledChange(isEnabled: Boolean) {
        binding.mimiPlayerView.handlePersonalizationEnabled(isEnabled)
        handleSliderForEnabled(isEnabled)
    }

    private fun handlePresetButtons() {
        with(UiUtils) {
            // The button is selected before the view model call. The uiState collector later
            // re-applies whatever presetSelection it reports, and that can replace this local
            // choice.
            binding.btnPresetSofter.onClick {
                selectSofterButtonInGroup()
                processingViewModel.selectUpDownPreset(PresetType.SOFTER)
            }
            binding.btnPresetRecommended.onClick {
                selectRecommendedButtonInGroup()
                processingViewModel.selectUpDownPreset(PresetType.RECOMMENDED)
            }
            binding.btnPresetRicher.onClick {
                selectRicherButtonInGroup()
                processingViewModel.selectUpDownPreset(PresetType.RICHER)
            }
        }
    }

    private fun handlePresetButtonsForEnabled(isEnabled: Boolean) {
        binding.btnPresetSofter.applyEnabledState(isEnabled)
        binding.btnPresetRecommended.applyEnabledState(isEnabled)
        binding.btnPresetRicher.applyEnabledState(isEnabled)
    }

    private fun handleLabelsForEnabled(isEnabled: Boolean) {
        binding.txtLabelSofter.applyEnabledState(isEnabled)
        binding.txtLabelRecommended.applyEnabledState(isEnabled)
        binding.txtLabelRicher.applyEnabledState(isEnabled)
    }

    private fun handleSliderForEnabled(isEnabled: Boolean) {
        binding.mimiIntensitySliderTitle.applyEnabledState(isEnabled)
        binding.mimiPersonalizationSeekBar.applyEnabledState(isEnabled)
    }

    private fun observeUiEvents() {
        // Collection starts at CREATED, so state updates still reach the views while the fragment
        // is stopped. collectLatest cancels an unfinished update when newer state arrives.
        launchOnLifecycle(Lifecycle.State.CREATED) {
            processingViewModel.uiState.collectLatest { uiState ->
                val presetAvailability = uiState.fineTuningState.presetAvailability
                // With at most one preset available, both groups are hidden. Otherwise each button
                // and its label follow their own flag; for example, softer false with recommended
                // and richer true shows two presets.
                if (presetAvailability.hasMultipleAvailablePresets()) {
                    binding.presetBtnGroupBackground.isVisible = true
                    binding.presetTextLabelGroup.isVisible = true

                    binding.btnPresetSofter.isVisible = presetAvailability.softer
                    binding.txtLabelSofter.isVisible = presetAvailability.softer

                    binding.btnPresetRecommended.isVisible = presetAvailability.recommended
                    binding.txtLabelRecommended.isVisible = presetAvailability.recommended

                    binding.btnPresetRicher.isVisible = presetAvailability.richer
                    binding.txtLabelRicher.isVisible = presetAvailability.richer
                } else {
                    binding.presetBtnGroupBackground.isVisible = false
                    binding.presetTextLabelGroup.isVisible = false
                }

                // A null selection leaves the buttons' selected states unchanged.
                when (uiState.fineTuningState.presetSelection) {
                    PresetType.SOFTER -> selectSofterButtonInGroup()
                    PresetType.RECOMMENDED -> selectRecommendedButtonInGroup()
                    PresetType.RICHER -> selectRicherButtonInGroup()
                    null -> Unit
                }
            }
        }
    }

    /**
     * Each of the three select helpers leaves exactly one preset button selected.
     */
    private fun selectRecommendedButtonInGroup() {
        binding.btnPresetSofter.isSelected = false
        binding.btnPresetRecommended.isSelected = true
        binding.btnPresetRicher.isSelected = false
    }

    private fun selectRicherButtonInGroup() {
        binding.btnPresetSofter.isSelected = false
        binding.btnPresetRecommended.isSelected = false
        binding.btnPresetRicher.isSelected = true
    }

    private fun selectSofterButtonInGroup() {
        binding.btnPresetSofter.isSelected = true
        binding.btnPresetRecommended.isSelected = false
        binding.btnPresetRicher.isSelected = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before any view exists and before the collector starts, once for each attach
        // rather than once for each view creation.
        processingViewModel.fetchUpDownPresets()
    }

    override fun onPause() {
        super.onPause()
        personalizedProfileViewModel.trackPersonalizationProfileDisappear()
        // Audio is stopped whenever the card pauses, so playback does not continue while the card
        // is off screen.
        binding.mimiPlayerView.stopAudio()
    }

    override fun onResume() {
        super.onResume()
        personalizedProfileViewModel.trackPersonalizationProfileAppear()
        // The refresh runs on every resume. It is tied to the fragment's lifecycleScope, not the
        // view's, so a pause does not cancel it.
        lifecycleScope.launch(Dispatchers.Main) {
            personalizedProfileViewModel.refreshUser()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The snack is created once per view and handed to the binding helper, which uses it to
        // report personalization errors.
        val errorSnack = personalizationErrorSnack(binding.rootLayout, false)

        launchOnLifecycle(Lifecycle.State.STARTED) {
            bindProcessingViewModel2(
                viewLifecycleOwner,
                processingViewModel,
                binding.personalizationSwitch2,
                binding.mimiPersonalizationSeekBar,
                errorSnack,
                ::handleIsEnabledChange,
                ::handleIntensitySliderChange
            )
        }

        // The switch and slider binding is launched first. Then the player is configured, the
        // preset click listeners are attached, and the uiState collector is started.
        setupMediaPlayer()
        setupViews()
        observeUiEvents()
    }
}
