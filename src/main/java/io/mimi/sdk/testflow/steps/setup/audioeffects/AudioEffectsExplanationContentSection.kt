/*
 * Supplies the layout resource for the audio-effects explanation content that
 * AudioEffectsExplanationStep shows.
 */
package io.mimi.sdk.testflow.steps.setup.audioeffects

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.flow.view.ContentSection

internal class AudioEffectsExplanationContentSection(
    view: View,
) : ContentSection(view) {

    override val layoutResId = R.layout.mimi_content_disable_audio_effects_explanation
}
