package cn.dradaria.device.bluetooth.jacket;

/**
 * Jacket events as the device list's fan-jacket rows take them.
 */
public interface JacketFanEventListener extends JacketEventListener {
}
