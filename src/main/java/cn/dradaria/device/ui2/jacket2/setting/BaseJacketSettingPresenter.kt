/*
 * Declares what a jacket setting presenter must provide: a command byte array built from a light
 * mode, color mode and color bytes, and a default command.
 */
package cn.dradaria.device.ui2.jacket2.setting

import device.callback2.CompositeDeviceCallback
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.ui2.jacket2.Jacket2PresenterImlV2

abstract class BaseJacketSettingPresenter(viewContext: CompositeDeviceCallback?, jacketManager: Jacket2ManagerV2) :
    Jacket2PresenterImlV2(viewContext, jacketManager) {

    abstract fun buildLightColorCommand(
        lightMode: Int,
        colorMode: Int,
        colorValue: ByteArray
    ): ByteArray

    abstract fun buildDefaultCommand(): ByteArray
}
