/*
 * Binds the headset-selection layout into a view binding on demand; initializeBinding must run
 * before binding is read, or the lateinit access throws.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentSelectHeadsetBinding
import io.mimi.sdk.ux.flow.view.ContentSection

class SetUpHeadphonesSelectionContentSection(
        view: View
) : ContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_select_headset

    lateinit var binding: MimiContentSelectHeadsetBinding

    fun initializeBinding() {
        binding = MimiContentSelectHeadsetBinding.bind(rootViewForViewBindings)
    }

}
