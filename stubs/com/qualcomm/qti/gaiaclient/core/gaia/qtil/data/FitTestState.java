// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the earbud fit-test states.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

public enum FitTestState {
    STOPPED,
    RUNNING
}
