/*
 * Maps purchase-link clicks to analytics events, each constant pairing a DevicePropertyValue with
 * a PurchasePropertyValue of DETAIL or FEATURES. postEvent writes both properties into one map and
 * tracks it through StatisticsDelegate under a fixed event name.
 */
package cn.dradaria.device.bigevent

import androidx.annotation.Keep
import cn.dradaria.neostore.StatisticsDelegate

@Keep
enum class PurchaseLinkEventValue(var event: PurchaseLinkEvent) : EventPoster {
    /**
     * Nine DETAIL entries; AUTOBOTS_HEADSET_PURCHASE_CLICK also uses DETAIL although its name
     * lacks it.
     */
    BOX_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_BOX_2, PurchasePropertyValue.DETAIL)),
    HANDLE_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_HANDLE, PurchasePropertyValue.DETAIL)),
    HANG_HEADSET_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_HANG_HEADSET, PurchasePropertyValue.DETAIL)),
    TWS_HEADSET_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_TWS_HEADSET, PurchasePropertyValue.DETAIL)),
    JACKET_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_JACKET, PurchasePropertyValue.DETAIL)),
    JACKET2_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_JACKET2, PurchasePropertyValue.DETAIL)),
    JACKET3_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_JACKET3, PurchasePropertyValue.DETAIL)),
    SCREEN_DETAIL_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_SCREEN, PurchasePropertyValue.DETAIL)),
    AUTOBOTS_HEADSET_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_AUTOBOTS_HEADSET, PurchasePropertyValue.DETAIL)),

    /**
     * Six FEATURES entries, covering only the first six devices of the DETAIL group, in the same
     * order.
     */
    BOX_FEATURES_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_BOX_2, PurchasePropertyValue.FEATURES)),
    HANDLE_FEATURES_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_HANDLE, PurchasePropertyValue.FEATURES)),
    HANG_HEADSET_FEATURES_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_HANG_HEADSET, PurchasePropertyValue.FEATURES)),
    TWS_HEADSET_FEATURES_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_TWS_HEADSET, PurchasePropertyValue.FEATURES)),
    JACKET_FEATURES_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_JACKET, PurchasePropertyValue.FEATURES)),
    JACKET2_FEATURES_PURCHASE_CLICK(PurchaseLinkEvent(DevicePropertyValue.D_JACKET2, PurchasePropertyValue.FEATURES)),
    ;

    override fun postEvent(map: MutableMap<String, Any>?) {
        // A null map is replaced by a fresh empty one; a non-null map is filled in place, so the
        // caller's own map ends up holding the added properties.
        val tempMap = map ?: mutableMapOf()
        // The device property is written before the purchase property, and both go into the same
        // map that is tracked below.
        event.deviceProperty.property.convertMap(tempMap)
        event.purchaseProperty.property.convertMap(tempMap)
        StatisticsDelegate.trackNamed("e_purchase_click", tempMap)
    }
}
