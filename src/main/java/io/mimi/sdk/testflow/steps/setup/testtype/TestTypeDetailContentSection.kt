/*
 * Fills a test-type detail section from the spec of one TestType. It sets the title, subtitle and
 * explainer text, wires the action button, and hides the custom views listed for the other types.
 * init must run before anything else touches the section, because it is also what creates the
 * binding.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.view.View
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.databinding.MimiContentTestTypeDetailBinding
import io.mimi.sdk.testflow.steps.analytics.TrackTestSelectionUseCase
import io.mimi.sdk.ux.flow.view.ContentSection
import io.mimi.sdk.ux.util.UiUtils

class TestTypeDetailContentSection(view: View) : ContentSection(view) {

    override val layoutResId: Int = R.layout.mimi_content_test_type_detail

    private lateinit var binding: MimiContentTestTypeDetailBinding

    private val trackTestSelectionUseCase = TrackTestSelectionUseCase()

    fun init(type: TestType, action: () -> Unit) {
        val spec = TestTypeDetailContentSectionKt.specs(type)
        binding = MimiContentTestTypeDetailBinding.bind(rootViewForViewBindings)

        binding.titleTv.setText(spec.title)
        binding.subtitleTv.setText(spec.subtitle)
        binding.explainerTv.setText(spec.explainer)

        // On tap the caller's action runs first, then the selection is tracked with the type
        // passed to init.
        UiUtils.onTap(binding.actionBtn) {
            action()
            trackTestSelectionUseCase(type)
        }

        // Hide the views that belong only to the other test types
        TestType.values().mapNotNull {
            // Example: if type is one of three values, only the customViews ids of the other two
            // are collected, flattened and set GONE; the chosen type's own ids keep their layout
            // visibility.
            if (type != it) TestTypeDetailContentSectionKt.specs(it).customViews else null
        }.flatMap {
            it.toList()
        }.forEach { viewIdToHide ->
            view.findViewById<View>(viewIdToHide).visibility = View.GONE
        }
    }

}
