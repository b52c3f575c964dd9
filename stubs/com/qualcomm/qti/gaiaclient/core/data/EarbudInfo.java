// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the earbud values a request reads.
package com.qualcomm.qti.gaiaclient.core.data;

public enum EarbudInfo {
    POSITION,
    SERIAL_NUMBER
}
