package com.zenverex.gtouch.sdk.ota.ota.cyber.sdk;

/**
 * Carries the reply from the listener, which runs on the receiving thread, back to the thread
 * waiting in the updater. Null means nothing usable arrived yet.
 */
public class ResponseHolder {
    private OtaResponse response;
    public byte[] data;

    /**
     * Constructs a new ResponseHolder with the specified initial data.
     *
     * @param initialData the initial data to set
     */
    public ResponseHolder(byte[] initialData) {
        this.data = initialData;
    }

    /**
     * Sets the data for this ResponseHolder.
     *
     * @param data the data to set
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Gets the data for this ResponseHolder.
     *
     * @return the data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Gets the response for this ResponseHolder.
     *
     * @return the response
     */
    public OtaResponse getResponse() {
        return response;
    }

    /**
     * Sets the response for this ResponseHolder.
     *
     * @param response the response to set
     */
    public void setResponse(OtaResponse response) {
        this.response = response;
    }
}
