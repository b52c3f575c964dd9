/*
 * Concrete screen presenter that keeps Device.SCREEN as the key for the saved last address and
 * inherits all other behavior.
 */
package cn.dradaria.device.ui.screen

import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import app.bluetooth.screen.BleScreenDevice

class ScreenSettingPresenter2(
   model:  BleScreenDevice?,
    screenManager: ScreenManagerV3
) : AbstractScreenPresenter(
    model, screenManager
) {

 companion object {
  private const val tag12 = "ScreenSettingPresenterI"
 }

 override var device: Device = Device.SCREEN


}
