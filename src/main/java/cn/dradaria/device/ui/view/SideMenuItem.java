/*
 * Data holder for one side-menu entry: a key used to find it, a display title and a device list.
 * SideMenuView stores each item as its row's tag and finds rows by matching this key.
 */
package cn.dradaria.device.ui.view;

import androidx.annotation.Nullable;

import cn.dradaria.device.bluetooth.Device;

import java.util.ArrayList;
import java.util.List;

public class SideMenuItem {
    @Nullable
    private String key;
    @Nullable
    private String title;
    @Nullable
    private List<Device> devices;

    /**
     * Starts with an empty mutable device list rather than null.
     */
    public SideMenuItem() {
        this.devices = new ArrayList();
    }

    /**
     * The devices argument replaces the fresh empty list, so passing null leaves devices null
     * rather than empty.
     */
    public SideMenuItem(@Nullable String key, @Nullable String title, @Nullable List<Device> devices) {
        this.devices = new ArrayList();
        this.key = key;
        this.title = title;
        this.devices = devices;
    }

    @Nullable
    public List<Device> getDevices() {
        return this.devices;
    }

    @Nullable
    public String getKey() {
        return this.key;
    }

    public void setKey(@Nullable String key) {
        this.key = key;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setDevices(@Nullable List<Device> devices) {
        this.devices = devices;
    }
}
