/*
 * Maps each test-flow menu choice to the view id of its menu item, which getResId returns.
 */
package io.mimi.sdk.testflow.shared;

import io.mimi.sdk.testflow.R;

public enum MenuOption {
    RESUME(R.id.resumeOption),
    PRACTICE_AGAIN(R.id.practiceAgainOption),
    RESTART_TEST(R.id.restartOption),
    SKIP_EAR(R.id.skipOption),
    EXIT(R.id.exitOption);

    private final int resId;

    MenuOption(final int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
