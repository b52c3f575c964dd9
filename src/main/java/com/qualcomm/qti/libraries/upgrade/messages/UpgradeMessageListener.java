/*
 * Declares one no-argument callback, onMessage, for implementers to receive notifications.
 */
package com.qualcomm.qti.libraries.upgrade.messages;

public interface UpgradeMessageListener {
    void onMessage();
}
