/*
 * Chooses the text and view resources for a test type's detail section.
 */
package io.mimi.sdk.testflow.steps.setup.testtype;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.testflow.activity.TestType;

import kotlin.NoWhenBranchMatchedException;

public final class TestTypeDetailContentSectionKt {

    /**
     * Builds a new spec on each call. It holds title, subtitle and explainer string ids, plus the
     * view ids tied to that type. PTT lists five view ids, and MT lists seven, adding two
     * small-figure views.
     */
    final static TestTypeSpecs specs(TestType type) {
        switch (type) {
            case PTT:
                return new TestTypeSpecs(R.string.mimi_flow_test_selection_item_ptt_title,
                        R.string.mimi_flow_test_selection_item_ptt_subtitle,
                        R.string.mimi_flow_test_selection_item_ptt_explainer,
                        new int[]{
                                R.id.pttGirlIv,
                                R.id.pttAnnotationAboveTv,
                                R.id.pttAnnotationBelowTv,
                                R.id.pttTopIv,
                                R.id.pttBottomIv,
                        });
            case MT:
                return new TestTypeSpecs(R.string.mimi_flow_test_selection_item_mt_title,
                        R.string.mimi_flow_test_selection_item_mt_subtitle,
                        R.string.mimi_flow_test_selection_item_mt_explainer,
                        new int[]{
                                R.id.mtGirlIv,
                                R.id.mtAnnotationAboveTv,
                                R.id.mtAnnotationBelowTv,
                                R.id.mtTopIv,
                                R.id.mtBottomIv,
                                R.id.mtSmallGuyIv,
                                R.id.mtSmallGirlIv,
                        });
            // This branch is reached only by a TestType constant other than PTT or MT, and it
            // throws NoWhenBranchMatchedException. A null type fails earlier, with a
            // NullPointerException from the switch.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
