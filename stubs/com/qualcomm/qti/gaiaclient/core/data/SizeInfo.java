// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the payload sizes a device supports.
package com.qualcomm.qti.gaiaclient.core.data;

public enum SizeInfo {
    MAX_TX_PAYLOAD,
    MAX_RX_PAYLOAD
}
