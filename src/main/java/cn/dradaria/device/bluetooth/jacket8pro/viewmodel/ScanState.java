/*
 * Mutable holder for one scan's status: a message, an enabled flag, a device address and name, and
 * a count. The strings start empty rather than null, but every setter accepts null, so readers
 * must still handle null.
 */
package cn.dradaria.device.bluetooth.jacket8pro.viewmodel;

import org.jetbrains.annotations.Nullable;

public final class ScanState {
    @Nullable
    private String message = "";
    private boolean enabled;
    @Nullable
    private String address = "";
    @Nullable
    private String name = "";
    /**
     * Starts at zero. No setter checks its range, so a negative value is stored as given.
     */
    private int count;

    public final int getCount() {
        return this.count;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getAddress() {
        return this.address;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setAddress(@Nullable String address) {
        this.address = address;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
