// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): connection parameters (obfuscated name c_2): how incoming bytes are framed and which RFCOMM service record to open.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyserType;

import java.util.UUID;

public class c_2 {
    private final StreamAnalyserType analyserType;
    private final UUID uuid;

    public c_2(StreamAnalyserType analyserType, UUID uuid) {
        this.analyserType = analyserType;
        this.uuid = uuid;
    }

    public StreamAnalyserType getAnalyserType() {
        return analyserType;
    }

    public UUID getUuid() {
        return uuid;
    }
}
