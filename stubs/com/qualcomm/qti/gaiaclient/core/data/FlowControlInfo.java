// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the flow-control directions.
package com.qualcomm.qti.gaiaclient.core.data;

public enum FlowControlInfo {
    TX,
    RX
}
