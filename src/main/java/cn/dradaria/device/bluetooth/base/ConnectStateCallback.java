package cn.dradaria.device.bluetooth.base;

/**
 * 蓝牙连接状态是回调
 */
public interface ConnectStateCallback {

    /**
     * 蓝牙连接状态是回调
     *
     * @param address the device's mac address
     */
    void onStateChanged(String address, int status, int newState);
}
