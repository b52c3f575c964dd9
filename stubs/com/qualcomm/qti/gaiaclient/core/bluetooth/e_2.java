// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the transport manager (obfuscated name e_2): one RFCOMM link to a device.
package com.qualcomm.qti.gaiaclient.core.bluetooth;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.c_2;

public interface e_2 {
    /** Connects to address with these parameters; IN_PROGRESS while the link is being opened. */
    BluetoothStatus a(Context context, String address, c_2 params);

    /** Disconnects; the flag asks that no reconnection follows. */
    void c(boolean noReconnection);

    /** Sends one frame; false when not connected. */
    boolean send(byte[] data);

    boolean isConnected();
}
