package com.zenverex.gtouch.device

import com.zenverex.sdk.entity.TouchPointData
import com.zenverex.sdk.gcm.GcmEchoUtil

/**
 * Collects the touch points of one ECHO callback and builds them into a single 0x13 multi-touch
 * packet (GcmEchoUtil's layout), which ZenverexSDK queues for the device.
 */
class EchoPacketBuilder {

    private val touchPoints: MutableList<TouchPointData> = ArrayList()

    fun addTouchPoint(point: TouchPointData): EchoPacketBuilder {
        touchPoints.add(point)
        return this
    }

    /** No point is replaced (index -1), so every point goes out as added. */
    fun build(): ByteArray = GcmEchoUtil.getMultiTouchPointCMD(touchPoints, 0f, 0f, -1)
}
