// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the log values a request reads.
package com.qualcomm.qti.gaiaclient.core.data;

public enum LogInfo {
    PARTITION_SIZE,
    LOG_FILE
}
