/*
 * Mutable pair of resource ids for one feedback entry, a title string and an icon. The constructor
 * takes the title first, while the fields are declared icon first.
 */
package cn.dradaria.my.ui2.feedback;

import androidx.annotation.StringRes;

public final class FeedbackItem {
    private int iconRes;
    private int titleRes;

    /**
     * Only titleRes is annotated as a string resource. iconRes gets no resource-type lint check.
     */
    public FeedbackItem(@StringRes int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
    public final int getIconRes() {
        return iconRes;
    }

    public final void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
