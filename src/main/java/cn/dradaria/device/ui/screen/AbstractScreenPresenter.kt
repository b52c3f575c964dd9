/*
 * Abstract pass-through base that hands its model and screen manager unchanged to
 * ScreenPresenterImlV2.
 */
package cn.dradaria.device.ui.screen

import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import app.bluetooth.screen.BleScreenDevice

abstract class AbstractScreenPresenter(
 model:  BleScreenDevice?,
 screenManager: ScreenManagerV3
) : ScreenPresenterImlV2(
 model, screenManager
) {
}
