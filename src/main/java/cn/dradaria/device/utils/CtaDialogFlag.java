/*
 * Process-wide on/off switch reached through a single INSTANCE; the state lives in a static field
 * that starts false, and disable is the same as setEnabled(false).
 */
package cn.dradaria.device.utils;

import org.jetbrains.annotations.NotNull;

public final class CtaDialogFlag {

    private CtaDialogFlag() {
    }

    @NotNull
    public static final CtaDialogFlag INSTANCE = new CtaDialogFlag();

    private static boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void disable() {
        this.enabled = false;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
