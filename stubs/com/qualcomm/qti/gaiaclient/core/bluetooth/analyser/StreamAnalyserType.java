// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): how a byte stream is framed.
package com.qualcomm.qti.gaiaclient.core.bluetooth.analyser;

public enum StreamAnalyserType {
    NONE,
    GAIA
}
