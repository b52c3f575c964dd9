// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told of the transport's connection events.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.b_2;

public interface ConnectionSubscriber {
    void onConnectionStatus(b_2 info, BluetoothStatus status);

    void onConnectionStateChanged(b_2 info, ConnectionState state);
}
