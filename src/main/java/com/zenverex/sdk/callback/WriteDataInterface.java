package com.zenverex.sdk.callback;

/**
 * Link that GcmProtocol writes its commands over: BLE (with the write type and whether a notify
 * reply is awaited) or USB, each with a form for commands that expect no reply.
 */
public interface WriteDataInterface {
    void writeToBLE(byte[] cmd, int writeType, boolean isNotifyCallback);

    void writeToUSB(byte[] cmd);

    void writeToBLE_NonReply(byte[] cmd, int writeType);

    void writeToUSB_NonReply(byte[] cmd);
}
