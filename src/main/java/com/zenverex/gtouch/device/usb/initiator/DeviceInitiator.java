package com.zenverex.gtouch.device.usb.initiator;

/**
 * 设备初始化接口
 */
public interface DeviceInitiator {

    /**
     * 更新设备信息
     */
    void updateDeviceInfo();

}
