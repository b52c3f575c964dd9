package cn.dradaria.device.ui.screen

import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import screen.BleScreenDeviceV2

/**
 * Adds no behaviour; it narrows the model to BleScreenDeviceV2.
 */
abstract class AbstractScreenPresenter(
 model:  BleScreenDeviceV2?,
 screenManager: ScreenManagerV3
) : ScreenPresenterImlV2(
 model, screenManager
) {
}
