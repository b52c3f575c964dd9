/*
 * Pairs a ConnectData with connected and attached flags. Equality and hashing use only the
 * ConnectData, so changing either flag never changes how the device compares or where it sits in a
 * hash set.
 */
package com.zenverex.gtouch.sdk.entity;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 手柄数据封装
 *
 */
public class GTouchDevice {

    /**
     * 连接参数
     */
    @NonNull
    private final ConnectData connectData;

    /**
     * 是否已经连接
     */
    private boolean connected;

    /**
     * 是否已附着
     */
    private boolean attached;

    /**
     * With this constructor, connected and attached both start false.
     */
    public GTouchDevice(@NonNull ConnectData connectData) {
        this.connectData = connectData;
    }

    public GTouchDevice(@NonNull ConnectData connectData, boolean attached) {
        this.connectData = connectData;
        this.attached = attached;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GTouchDevice)) return false;
        GTouchDevice gGamepad = (GTouchDevice) o;
        // ConnectData does not override equals, so unless a subtype does, two devices are equal
        // only when they share the same ConnectData instance.
        return this.getConnectData().equals(gGamepad.getConnectData());
    }

    @NonNull
    public ConnectData getConnectData() {
        return connectData;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getConnectData());
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
