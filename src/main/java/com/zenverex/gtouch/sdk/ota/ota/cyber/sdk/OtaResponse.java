package com.zenverex.gtouch.sdk.ota.ota.cyber.sdk;

import java.util.Arrays;

/**
 * Device reply. The first byte and two header bytes are skipped, so the payload starts with the
 * command byte and still ends with the 4 CRC bytes.
 */
public class OtaResponse {
    private final byte[] rawData;
    private final byte[] payload;
    private final byte command;

    /**
     * Constructs a new OtaResponse instance with the specified raw data.
     *
     * @param rawData the raw data received
     */
    public OtaResponse(byte[] rawData) {
        this.rawData = rawData;
        // A copy of the raw reply. The raw array itself is kept by reference and is what the
        // repeat checks compare.
        this.payload = Arrays.copyOfRange(rawData, 3, rawData.length);
        this.command = this.payload[0];
    }

    /**
     * Returns the payload of the response.
     *
     * @return the payload
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * Returns the command of the response.
     *
     * @return the command
     */
    public byte getCommand() {
        return command;
    }

    /**
     * Returns the raw data of the response.
     *
     * @return the raw data
     */
    public byte[] getRawData() {
        return rawData;
    }
}
