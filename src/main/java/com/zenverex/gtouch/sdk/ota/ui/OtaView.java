package com.zenverex.gtouch.sdk.ota.ui;

/**
 * What an OTA screen tells about the connected pad and the firmware on offer.
 */
public interface OtaView {
    /** The connected pad's Bluetooth name, as the connection manager reports it. */
    String getDeviceAddress();

    String getFirmwareVersion();

    String getDeviceName();

    String getUpgradeHint();

    /** The text shown as the connected device. */
    String getConnectedDeviceText();

    boolean isNewVersionAvailable();

    boolean isBusy();

    String getCurrentFirmwareVersion();

    String getNewVersion();
}
