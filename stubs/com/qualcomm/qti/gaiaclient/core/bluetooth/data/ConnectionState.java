// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the state of the transport's connection.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
