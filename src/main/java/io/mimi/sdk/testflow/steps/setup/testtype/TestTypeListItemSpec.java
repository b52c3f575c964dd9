/*
 * Immutable value holding three resource ids for one list row: a title string, a subtitle string
 * and an icon drawable. Instances compare and hash by all three ids, and copy builds a new
 * instance instead of changing this one. Each id is exposed through two getters that return the
 * same field.
 */
package io.mimi.sdk.testflow.steps.setup.testtype;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class TestTypeListItemSpec {
    private final int titleRes;
    private final int subtitleRes;
    private final int iconRes;

    public TestTypeListItemSpec(@StringRes final int titleRes, @StringRes final int subtitleRes, @DrawableRes final int iconRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getSubtitleRes() {
        return this.subtitleRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    @NotNull
    public final TestTypeListItemSpec copy(@StringRes int titleRes, @StringRes int subtitleRes, @DrawableRes int iconRes) {
        return new TestTypeListItemSpec(titleRes, subtitleRes, iconRes);
    }

    // Bits set in mask take the value from the given spec instead of the argument
    public static TestTypeListItemSpec copy$default(TestTypeListItemSpec specification, int titleRes, int subtitleRes, int iconRes, int mask, Object marker) {
        // Example: mask 5 sets bits 1 and 4, so the result keeps the spec's title and icon and
        // takes only the subtitleRes argument. The marker parameter is never read.
        if ((mask & 1) != 0) {
            titleRes = specification.titleRes;
        }
        if ((mask & 2) != 0) {
            subtitleRes = specification.subtitleRes;
        }
        if ((mask & 4) != 0) {
            iconRes = specification.iconRes;
        }
        return specification.copy(titleRes, subtitleRes, iconRes);
    }

    /**
     * Returns the same field as getIconRes. The two getters below likewise duplicate
     * getSubtitleRes and getTitleRes.
     */
    public int getIconResId() {
        return this.iconRes;
    }

    public int getSubtitleResId() {
        return this.subtitleRes;
    }

    public int getTitleResId() {
        return this.titleRes;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }

        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(other instanceof TestTypeListItemSpec)) {
            return false;
        }

        TestTypeListItemSpec that = (TestTypeListItemSpec) other;

        if (this.titleRes != that.titleRes) {
            return false;
        }

        if (this.subtitleRes != that.subtitleRes) {
            return false;
        }

        return this.iconRes == that.iconRes;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so ids 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        // Equal specs match on all three ids and therefore get equal hashes.
        int result = Integer.hashCode(this.titleRes);
        result = result * 31 + Integer.hashCode(this.subtitleRes);
        result = result * 31 + Integer.hashCode(this.iconRes);

        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // Prints the raw integer ids, not resolved resource names.
        return "Spec(title=" + this.titleRes + ", subtitle=" + this.subtitleRes + ", icon=" + this.iconRes + ")";
    }
}
