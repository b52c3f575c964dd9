// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): which chunk size of the upgrade transfer a publication is about.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum ChunkSizeType {
    EXPECTED,
    SET,
    AVAILABLE,
    DEFAULT
}
