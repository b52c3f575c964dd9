/*
 * Shows whether a headset is connected by swapping an image and toggling a status text.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiContentSetupHeadsetsCheckBinding
import io.mimi.sdk.ux.flow.view.ContentSection

internal class SetUpHeadphonesCheckContentSection(view: View) : ContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_setup_headsets_check
    lateinit var binding: MimiContentSetupHeadsetsCheckBinding

    /**
     * Must run before setConnectivityViews, since binding is lateinit and reading it earlier
     * throws.
     */
    internal fun initializeBinding() {
        binding = MimiContentSetupHeadsetsCheckBinding.bind(rootViewForViewBindings)
    }

    fun setConnectivityViews(isConnected: Boolean) {
        with(binding) {
            val imageResource = when (isConnected) {
                true -> io.mimi.sdk.ux.R.drawable.mimi_ic_headset_connected
                false -> io.mimi.sdk.ux.R.drawable.mimi_ic_headset_disconnect
            }
            setUpEnvironmentImage.setImageResource(imageResource)
            // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift when
            // the connection changes.
            setUpEnvironmentStatusText.visibility = if (isConnected) View.VISIBLE else View.INVISIBLE
        }
    }
}
