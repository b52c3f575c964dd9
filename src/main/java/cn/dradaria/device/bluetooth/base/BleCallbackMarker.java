package cn.dradaria.device.bluetooth.base;

/**
 * BLE连接回调标记接口
 */
public interface BleCallbackMarker {
    // 这是一个标记接口，不需要任何方法
}
