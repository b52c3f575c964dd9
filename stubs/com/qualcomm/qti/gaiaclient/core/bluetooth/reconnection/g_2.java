// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the reconnection observer (obfuscated name g_2).
package com.qualcomm.qti.gaiaclient.core.bluetooth.reconnection;

public interface g_2 {
    boolean isReconnecting();
}
