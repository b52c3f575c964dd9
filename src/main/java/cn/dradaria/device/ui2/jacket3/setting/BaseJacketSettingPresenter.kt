package cn.dradaria.device.ui2.jacket3.setting

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

/**
 * Subclasses supply the model-specific light and auto mode packets. The returned array is the
 * packet that was built.
 */
abstract class BaseJacketSettingPresenter(
    listener: DeviceListenerV2?,
    deviceCode: Device,
    jacketManager: Jacket3ManagerV2
) : Jacket3PresenterImlV2(listener, deviceCode, jacketManager) {

    /**
     * 构建灯效包
     * @param lightMode 灯光模式
     * @param colorMode 颜色模式
     * @param colorValue 颜色值
     * @return 灯效包
     */
    abstract fun buildLightPacket(lightMode: Int, colorMode: Int, colorValue: ByteArray): ByteArray

    /**
     * 构建自动模式
     * @return 自动模式包
     */
    abstract fun buildAutoPacket(): ByteArray
}
