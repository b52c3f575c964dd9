// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the device values a request reads.
package com.qualcomm.qti.gaiaclient.core.data;

public enum DeviceInfo {
    GAIA_VERSION,
    APPLICATION_VERSION
}
