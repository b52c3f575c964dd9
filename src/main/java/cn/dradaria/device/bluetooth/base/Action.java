/*
 * Names the three outcomes an ActionListener is handed: close, cancel and done.
 */
package cn.dradaria.device.bluetooth.base;

public enum Action {
    CLOSE,
    CANCEL,
    DONE,
}
