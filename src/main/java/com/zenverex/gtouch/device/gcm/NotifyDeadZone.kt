package com.zenverex.gtouch.device.gcm

import kotlin.jvm.internal.Ref

/**
 * Routes a dead-zone set result to listeners by type code; codes outside 1 to 10 notify nobody.
 */
internal fun notifyDeadZone(
    sdk: GcmSdk,
    type: Int,
    resultSet: Ref.ObjectRef<Int?>
) {
    // Odd codes are left, even are right. 1/2 inner, 3/4 outer, 9/10 reverse for sticks; 5/6
    // front, 7/8 back for triggers.
    when (type) {
        1, 2, 3, 4, 9, 10 -> {
            // A null or empty list is skipped here rather than throwing.
            if (!sdk.joystickCfgCallbacks.isNullOrEmpty()) {
                sdk.joystickCfgCallbacks!!.forEach { callback ->
                    when (type) {
                        1 -> callback.onSetLJsInnerDeadZone(resultSet.element)
                        2 -> callback.onSetRJsInnerDeadZone(resultSet.element)
                        3 -> callback.onSetLJsOuterDeadZone(resultSet.element)
                        4 -> callback.onSetRJsOuterDeadZone(resultSet.element)
                        9 -> callback.onSetLJsReverseDeadZone(resultSet.element)
                        10 -> callback.onSetRJsReverseDeadZone(resultSet.element)
                    }
                }
            }
        }

        5, 6, 7, 8 -> {
            if (!sdk.triggerCfgCallbacks.isNullOrEmpty()) {
                sdk.triggerCfgCallbacks!!.forEach { callback ->
                    when (type) {
                        5 -> callback.onSetLTFrontDeadZone(resultSet.element)
                        6 -> callback.onSetRTFrontDeadZone(resultSet.element)
                        7 -> callback.onSetLTBackDeadZone(resultSet.element)
                        8 -> callback.onSetRTBackDeadZone(resultSet.element)
                    }
                }
            }
        }
    }
}
