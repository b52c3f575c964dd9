/*
 * Defines one analytics exposure event per device for the device detail page, each built once as a
 * PositionExposureEvent that wraps a page label and a position string. The position string comes
 * from EventPositions: detailPosition for the plain entries and featuresPosition for the _FEATURES
 * entries, each fed the code of the matching Device constant. Every constant holds its event in
 * the event property, and callers reach the reporting step through the EventPoster interface's
 * postEvent. The two groups list the same 27 devices in the same order, so the enum has 54
 * constants.
 */
package cn.dradaria.device.bigevent

import androidx.annotation.Keep
import analytics.params.EventParams as PagePosition
import cn.dradaria.device.bluetooth.Device

/**
 * Keep stops code shrinking from removing or renaming this enum and its constants. Each constant's
 * event is built once, when the enum class is first initialized, so every Device code is read at
 * that moment and never again. Because event is a var on a singleton constant, reassigning it
 * changes it for every caller in the process.
 */
@Keep
enum class PositionExposureEventValue(var event : PositionExposureEvent) : EventPoster {
    /**
     * Detail-position group, ordinals 0 to 26, one per device, all passing the same page label as
     * the first EventParams argument (imported under the alias PagePosition). Inserting a device
     * here shifts the ordinal of every later constant, including all of the _FEATURES entries
     * below.
     */
    D_BOX_2(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.BOX_2.code)))),
    D_HANG_HEADSET(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.HANG_HEADSET.code)))),
    D_TWS_HEADSET(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.TWS_HEADSET.code)))),
    D_AUTOBOTS_HEADSET(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.AUTOBOTS_HEADSET.code)))),
    D_HANDLE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.HANDLE.code)))),
    D_JACKET(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET.code)))),
    D_JACKET2(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET2.code)))),
    D_JACKET3(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET3.code)))),
    D_JACKET4(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET4.code)))),
    D_SCREEN(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.SCREEN.code)))),
    D_KEYBOARD(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.KEYBOARD.code)))),
    D_G_HANDLE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.G_HANDLE.code)))),
    D_MOUSE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.MOUSE.code)))),
    D_JACKET5_LITE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET5_LITE.code)))),
    D_JACKET6Pro(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET6Pro.code)))),
    D_JACKET6ProPlus(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET6ProPlus.code)))),
    D_JACKET8Pro(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET8Pro.code)))),
    D_JACKET6(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET6.code)))),
    D_JACKET5(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.JACKET5.code)))),
    D_G8_HANDLE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.G8_HANDLE.code)))),
    D_PA3132_HANDLE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.PA3132_HANDLE.code)))),
    D_PA3138_HANDLE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.PA3138_HANDLE.code)))),
    D_PA3142_HANDLE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.PA3142_HANDLE.code)))),
    D_PA3251_HANDLE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.PA3251_HANDLE.code)))),
    D_BH4010(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.BH4010.code)))),
    D_BH4028(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.BH4028.code)))),
    D_CHARGE(PositionExposureEvent(PagePosition("详情页", EventPositions.detailPosition(Device.CHARGE.code)))),

    /**
     * Features-position group with the same devices in the same order as the group above, so each
     * X_FEATURES sits exactly 27 ordinals after its X entry: D_BOX_2 is 0 and D_BOX_2_FEATURES is
     * 27, and D_CHARGE is 26 while D_CHARGE_FEATURES is 53. Adding a device to one group without
     * the other breaks that offset.
     */
    D_BOX_2_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.BOX_2.code)))),
    D_HANG_HEADSET_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.HANG_HEADSET.code)))),
    D_TWS_HEADSET_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.TWS_HEADSET.code)))),
    D_AUTOBOTS_HEADSET_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.AUTOBOTS_HEADSET.code)))),
    D_HANDLE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.HANDLE.code)))),
    D_JACKET_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET.code)))),
    D_JACKET2_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET2.code)))),
    D_JACKET3_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET3.code)))),
    D_JACKET4_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET4.code)))),
    D_SCREEN_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.SCREEN.code)))),
    D_KEYBOARD_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.KEYBOARD.code)))),
    D_G_HANDLE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.G_HANDLE.code)))),
    D_MOUSE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.MOUSE.code)))),
    D_JACKET5_LITE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET5_LITE.code)))),
    D_JACKET6Pro_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET6Pro.code)))),
    D_JACKET6ProPlus_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET6ProPlus.code)))),
    D_JACKET8Pro_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET8Pro.code)))),
    D_JACKET6_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET6.code)))),
    D_JACKET5_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.JACKET5.code)))),
    D_G8_HANDLE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.G8_HANDLE.code)))),
    D_PA3132_HANDLE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.PA3132_HANDLE.code)))),
    D_PA3138_HANDLE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.PA3138_HANDLE.code)))),
    D_PA3142_HANDLE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.PA3142_HANDLE.code)))),
    D_PA3251_HANDLE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.PA3251_HANDLE.code)))),
    D_BH4010_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.BH4010.code)))),
    D_BH4028_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.BH4028.code)))),
    D_CHARGE_FEATURES(PositionExposureEvent(PagePosition("详情页", EventPositions.featuresPosition(Device.CHARGE.code)))),
    /**
     * The semicolon closes the constant list and is required because the class body continues with
     * a member after it.
     */
    ;

    override fun postEvent(map: MutableMap<String, Any>?) {

    }
}
