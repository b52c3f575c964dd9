/*
 * Mutable holder for an item's optional label and enabled flag plus an int code that is set once
 * in the constructor and never changes.
 */
package app.state;

import org.jetbrains.annotations.Nullable;

public final class ItemState {
    private boolean enabled;
    @Nullable
    private String label;
    private final int code;

    /**
     * label may be null, and getLabel then returns null, so callers must handle it.
     */
    public ItemState(@Nullable String label, boolean enabled, int code) {
        this.label = label;
        this.enabled = enabled;
        this.code = code;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setLabel(@Nullable String labelRes) {
        this.label = labelRes;
    }
}
