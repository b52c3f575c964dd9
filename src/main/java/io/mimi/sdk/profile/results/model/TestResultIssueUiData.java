/*
 * Pairs each test-result issue kind with fixed UI data: an error flag, a drawable icon, and long
 * and short text resources. Each constant sets these once in its constructor, and the getters only
 * read them back.
 */
package io.mimi.sdk.profile.results.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import io.mimi.sdk.profile.R;

public enum TestResultIssueUiData {
    /**
     * Only MISSING_DATA passes true for isError; the other three constants are marked as
     * non-errors.
     */
    MISSING_DATA(true, R.drawable.mimi_ic_info, R.string.mimi_result_issues_item_missing_data,
            R.string.mimi_result_issues_item_missing_data_short),
    LOUD_ENVIRONMENT(false, R.drawable.mimi_ic_small_noise_on, R.string.mimi_result_issues_item_ambient_noise,
            R.string.mimi_result_issues_item_ambient_noise_short),
    UNCALIBRATED_HEADPHONES(false, R.drawable.mimi_ic_small_headphones, R.string.mimi_result_issues_item_uncalibrated_headphones,
            R.string.mimi_result_issues_item_uncalibrated_headphones_short),
    ITEM_OUT_OF_BOUNDS(false, R.drawable.mimi_ic_help, R.string.mimi_result_issues_item_out_of_bounds,
            R.string.mimi_result_issues_item_out_of_bounds_short);

    private final boolean isError;
    /**
     * The icon and both descriptions hold Android resource IDs, not the drawable or text itself.
     * Resolve them through Resources before display.
     */
    private final int icon;
    private final int description;
    private final int shortDescription;

    TestResultIssueUiData(boolean isError, @DrawableRes int icon, @StringRes int description, @StringRes int shortDescription) {
        this.isError = isError;
        this.icon = icon;
        this.description = description;
        this.shortDescription = shortDescription;
    }

    public final boolean isError() {
        return isError;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getDescription() {
        return description;
    }

    public final int getShortDescription() {
        return shortDescription;
    }
}
