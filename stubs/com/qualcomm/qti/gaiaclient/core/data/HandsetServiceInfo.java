// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the handset-service values a request writes.
package com.qualcomm.qti.gaiaclient.core.data;

public enum HandsetServiceInfo {
    MULTIPOINT
}
