// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): a QTIL v3 feature plugin (obfuscated name a_2): handles the packets of one feature.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

public interface a_2 {
    /** Handles one GAIA packet addressed to this plugin's feature. */
    void onPacket(byte[] packet);
}
