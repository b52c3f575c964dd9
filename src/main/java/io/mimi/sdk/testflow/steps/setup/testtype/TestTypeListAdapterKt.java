/*
 * Maps a test type to the title, subtitle and icon resources for its list row.
 */
package io.mimi.sdk.testflow.steps.setup.testtype;

import io.mimi.sdk.testflow.R;
import io.mimi.sdk.testflow.activity.TestType;

import kotlin.NoWhenBranchMatchedException;

public final class TestTypeListAdapterKt {
    /**
     * PTT pairs its strings with the signal icon, and MT with the bubble icon. A null type throws
     * NullPointerException at the switch, and any other constant throws
     * NoWhenBranchMatchedException.
     */
    final static TestTypeListItemSpec spec(final TestType type) {
        switch (type) {
            case PTT:
                return new TestTypeListItemSpec(R.string.mimi_flow_test_selection_item_ptt_title, R.string.mimi_flow_test_selection_item_ptt_subtitle, R.drawable.mimi_ic_signal_selected);
            case MT:
                return new TestTypeListItemSpec(R.string.mimi_flow_test_selection_item_mt_title, R.string.mimi_flow_test_selection_item_mt_subtitle, R.drawable.mimi_ic_bubble_selected);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
