// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the device a connection event is about (obfuscated name b_2).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public class b_2 {
    private final String address;

    public b_2(String address) {
        this.address = address;
    }

    /** The device's Bluetooth address. */
    public String a() {
        return address;
    }
}
