/*
 * Serializable holder of five public string fields describing a controller, with no behavior.
 */
package com.zenverex.gtouch.device.bluetooth.entity;

import java.io.Serializable;

/**
 * 蓝牙手柄设备
 */
public class HandDeviceInfo implements Serializable {
    public String pid;
    public String type;
    public String vid;
    public String keyName;
    public String driveName;

}
