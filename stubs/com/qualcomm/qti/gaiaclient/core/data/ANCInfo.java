// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the ANC values a request reads or writes.
package com.qualcomm.qti.gaiaclient.core.data;

public enum ANCInfo {
    ANC_STATE,
    MODE,
    GAIN
}
