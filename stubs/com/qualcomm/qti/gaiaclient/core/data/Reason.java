// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): why a request failed.
package com.qualcomm.qti.gaiaclient.core.data;

public enum Reason {
    NOT_SUPPORTED,
    FILE_CREATION_FAILED
}
