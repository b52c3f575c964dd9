/*
 * Displays personalization levels as animated bars and an optimal-sound line, and reports results
 * appear, disappear and disclaimer events through a view model. The binding is inflated in init,
 * while the view model is fetched lazily from the view tree's ViewModelStoreOwner on first use,
 * which is normally onAttachedToWindow.
 */
package io.mimi.sdk.profile.results.mt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiViewPersonalizationResultsBinding
import io.mimi.sdk.profile.results.shared.showDisclaimer
import io.mimi.sdk.ux.util.UiUtils

internal class PersonalizationResultsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var binding: MimiViewPersonalizationResultsBinding

    /**
     * Throws IllegalArgumentException on first access if no ViewModelStoreOwner is found up the
     * view tree, such as when read before the view is attached.
     */
    private val viewModelProvider: ViewModelProvider by lazy {
        findViewTreeViewModelStoreOwner()?.let { owner ->
            ViewModelProvider(owner)
        } ?: throw IllegalArgumentException("ViewModelStoreOwner cannot be null")
    }

    private val viewmModel: PersonalizationResultsViewModel by lazy {
        viewModelProvider[PersonalizationResultsViewModel::class.java]
    }

    init {
        setupViews()
    }

    private fun setupViews() {
        binding = MimiViewPersonalizationResultsBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        with(UiUtils) {
            binding.disclaimerBtn.onTap(::showResultsDisclaimer)
        }
    }

    private fun showResultsDisclaimer() {
        val title = context.getString(R.string.mimi_disclaimer_title)
        val body = context.getString(R.string.mimi_disclaimer_body)
        showDisclaimer(title, body)
        viewmModel.trackResultDisclaimerAppear()
    }

    /**
     * Tracking runs before super, and this is usually the first read of the view model, so the
     * owner lookup happens here.
     */
    override fun onAttachedToWindow() {
        viewmModel.trackResultsAppear()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        viewmModel.trackResultsDisappear()
        super.onDetachedFromWindow()
    }

    internal fun setPersonalizationLevels(levels: List<PersonalizationLevelsItem>) {
        with(binding) {
            soundLevelBars.levels = levels
            // Levels are set before the 1000 ms animation starts so that it animates the new
            // values; the line gets the same list without animation.
            soundLevelBars.animateProgress(1_000L)
            optimalSoundLine.levels = levels
        }
    }
}
