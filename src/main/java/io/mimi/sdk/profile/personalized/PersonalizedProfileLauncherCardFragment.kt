/*
 * A launcher card fragment that tints its Lottie animation with the theme's primary tint at
 * partial opacity and opens the profile screen when the animation is tapped. Once the lifecycle
 * reaches STARTED, it passes the personalization switch, seek bar and an error snack on the card
 * to bindProcessingViewModel, together with a ProcessingViewModel scoped to this fragment.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.BaseLauncherCardFragment
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentPersonalizedProfileLauncherCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.personalizationErrorSnack
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.colorForAttribute

class PersonalizedProfileLauncherCardFragment :
    BaseLauncherCardFragment(R.layout.mimi_fragment_personalized_profile_launcher_card) {

    /**
     * The binding is only usable between view creation and destruction, so its members are read
     * only from onViewCreated.
     */
    private val binding by viewBinding(MimiFragmentPersonalizedProfileLauncherCardBinding::bind)

    private val processingViewModel: ProcessingViewModel by viewModels()

    private fun setWaveColorOpacity() = with(binding) {
        val waveColor = requireContext().colorForAttribute(io.mimi.sdk.ux.R.attr.mimiPrimaryTintColorNormal)
        // An alpha of 178 out of 255 gives about 70% opacity.
        val waveColorWithOpacity = ColorUtils.setAlphaComponent(waveColor, 178)
        // KeyPath("**") matches every layer, so the filter recolors the whole animation.
        fullbleedFg.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(SimpleColorFilter(waveColorWithOpacity))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after super.onViewCreated, because it reads the binding.
        setWaveColorOpacity()

        with(UiUtils) {
            binding.fullbleedFg.onTap(::showProfileActivity)
        }

        with(binding) {
            launchOnLifecycle(Lifecycle.State.STARTED) {
                bindProcessingViewModel(
                    viewLifecycleOwner,
                    processingViewModel,
                    personalizationSwitch,
                    personalizationSeekBar,
                    personalizationErrorSnack(personalizationCard, true)
                )
            }
        }
    }
}
