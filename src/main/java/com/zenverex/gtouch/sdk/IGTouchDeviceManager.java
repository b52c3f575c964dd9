/*
 * Contract for the attached gamepad device. It covers attachment and mode queries, a dialog for
 * choosing the mode, connectGCM/disconnectGCM, the connected device's name, info and status, and a
 * firmware-update query whose result arrives later through the DEResponse listener rather than as
 * a return value.
 */
package com.zenverex.gtouch.sdk;

import android.content.Context;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.entity.DeviceInfo;
import com.zenverex.gtouch.sdk.entity.FirmwareUpdateInfo;

/**
 * 外设设备管理器
 */
public interface IGTouchDeviceManager {

    /**
     * 查询当前是否有GTouch设备连接.
     *
     * @return true 有GTouch设备连接, otherwise false
     */
    public boolean isGTouchDeviceAttached();

    /**
     * 显示手柄模式切换的确认框，让用户选择手柄模式.
     */
    public boolean showToggleGTouchDialog(Context context);

    /**
     * 是否处于手势手柄模式.
     */
    public boolean isGTouchMode();
    public boolean isEvveVelMode();
    public boolean isGCMConnected();
    /**
     * connectGCM and disconnectGCM return nothing; the outcome can only be read afterwards through
     * isGCMConnected.
     */
    public void connectGCM(Context context);
    public void disconnectGCM(Context context);
    /**
     * 当前已连接的蓝牙设备名称
     * @return 设备名称
     */
    public String getConnectedDeviceName();

    /**
     * 当前已连接的蓝牙设备信息
     * @return DeviceInfo
     */
    public DeviceInfo getConnectedDeviceInfo();

    /**
     * 当前已连接的蓝牙设备状态信息
     * @return DeviceStatusInfo
     */
    public DeviceStatusInfo getDeviceStatusInfo();

    /**
     * 获取当前设备固件升级状态信息，结果通过listener回调FirmwareUpdateInfo
     */
    public void getFirmwareUpdateState(Context context,DEResponse<FirmwareUpdateInfo, Exception> listener);

}
