/*
 * Wraps a single enable flag that is set at construction and can be changed later through
 * setEnable.
 */
package com.zenverex.gtouch.sdk.entity;

public final class FrameStateEntity {
    private boolean enable;

    public FrameStateEntity(boolean enable) {
        this.enable = enable;
    }

    public final boolean getEnable() {
        return enable;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }
}
