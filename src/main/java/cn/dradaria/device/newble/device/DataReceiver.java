/*
 * Single-method listener that receives each incoming packet as a byte array.
 */
package cn.dradaria.device.newble.device;

import org.jetbrains.annotations.NotNull;

public interface DataReceiver {
    void onDataReceived(@NotNull byte[] packet);
}
