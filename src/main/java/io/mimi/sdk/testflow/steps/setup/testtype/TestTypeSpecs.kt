package io.mimi.sdk.testflow.steps.setup.testtype

import androidx.annotation.StringRes
import java.util.Arrays

/**
 * [title]          string resource with the title of the test type
 * [subtitle]       string resource with the subtitle of the test type
 * [explainer]      string resource with the explanation of the test type
 * [customViews]    may be empty
 */
internal data class TestTypeSpecs(@StringRes val title: Int,
                       @StringRes val subtitle: Int,
                       @StringRes val explainer: Int,
                       val customViews: IntArray) {

    /**
     * Replaces the generated toString so customViews prints its contents rather than the array's
     * identity.
     */
    override fun toString() = "Specs(title=$title, subtitle=$subtitle, exlainer=$explainer, customViews=${Arrays.toString(customViews)})"
}
