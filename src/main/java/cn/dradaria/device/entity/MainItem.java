/*
 * Base model for a device-list card. It holds a private title, icon, status text, description,
 * active code and new-device flag behind final accessors. goDetailAty is overridable and does
 * nothing here, and isConnected is derived from the status text. Subclasses fill it through the
 * setters in their factories and override goDetailAty to navigate; the jacket subclasses read
 * isConnected when opening their detail screen.
 */
package cn.dradaria.device.entity;

import android.content.Context;
import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import runtime.Checks;

import res.StringResources;

import util.ResourceUtils;

public class MainItem {
    private int activeCode;
    @Nullable
    private String connectStatus;
    @Nullable
    private String desc;
    @Nullable
    private Bitmap icon;
    private boolean isNewDevice;
    @Nullable
    private String title;

    public final int getActiveCode() {
        return this.activeCode;
    }

    @Nullable
    public final String getConnectStatus() {
        return this.connectStatus;
    }

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    @Nullable
    public final Bitmap getIcon() {
        return this.icon;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    /**
     * A plain MainItem ignores both context and flag, so a tap on it neither navigates nor
     * reports.
     */
    public void goDetailAty(@NotNull Context context, boolean flag) {
        // Subclasses open their own detail screen.
    }

    /**
     * Compares the stored status with the connected string, which is looked up on each call. For
     * example, a status set to the fast_pair text yields false unless the two resources hold the
     * same text.
     */
    public boolean isConnected() {
        return Checks.areEqual(this.connectStatus, ResourceUtils.getString(StringResources.connected));
    }

    public final boolean isNewDevice() {
        return this.isNewDevice;
    }

    public final void setActiveCode(int activeCode) {
        this.activeCode = activeCode;
    }

    public final void setConnectStatus(@Nullable String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    public final void setIcon(@Nullable Bitmap icon) {
        this.icon = icon;
    }

    public final void setNewDevice(boolean isNewDevice) {
        this.isNewDevice = isNewDevice;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @NotNull
    public String toString() {
        return "MainItem(title=" + this.title + ", icon=" + this.icon + ", connectStatus=" + this.connectStatus + ", desc=" + this.desc + ", activeCode=" + this.activeCode + ", isNewDevice=" + this.isNewDevice + ')';
    }
}
