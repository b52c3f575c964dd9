// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the statistics values a request reads.
package com.qualcomm.qti.gaiaclient.core.data;

public enum StatisticsInfo {
    CATEGORIES,
    STATISTICS
}
