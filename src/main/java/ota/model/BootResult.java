package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

/**
 * The device's answer to the target-info query (BootCommand): its MTU, the largest packet it
 * takes, and whether it supports this OTA.
 */
public class BootResult extends j_2 {
    private int mtu;
    private int maxPacketSize;
    private boolean supported;

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMaxPacketSize() {
        return maxPacketSize;
    }

    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public boolean isDeviceSupported() {
        return supported;
    }

    @Override
    public String toString() {
        return "BootResult{" +
                "mtu=" + mtu +
                ", maxPacketSize=" + maxPacketSize +
                ", supported=" + supported +
                '}';
    }
}
