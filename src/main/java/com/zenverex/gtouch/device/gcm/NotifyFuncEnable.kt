package com.zenverex.gtouch.device.gcm

import kotlin.jvm.internal.Ref

/**
 * Routes a feature-toggle set result to the listener group that owns its type code.
 */
internal fun notifyFuncEnable(
    sdk: GcmSdk,
    type: Int,
    resultSet: Ref.ObjectRef<Boolean?>
) {
    // Codes 10 to 15, 18, and anything above 19 match no branch and are dropped.
    when (type) {
        1 -> {
            // D-Pad
            if (!sdk.dPadCfgCallbacks.isNullOrEmpty()) {
                sdk.dPadCfgCallbacks!!.forEach { callback ->
                    callback.onSetDPadObliqueLock(resultSet.element)
                }
            }
        }

        // 6/7 are the left stick's X then Y inversion, 8/9 the right stick's, and 16/17 are left
        // then right.
        3, 4, 5, 6, 7, 8, 9, 16, 17 -> {
            // Each callback reads resultSet.element when it is called, so they all see its value
            // at that point.
            if (!sdk.joystickCfgCallbacks.isNullOrEmpty()) {
                sdk.joystickCfgCallbacks!!.forEach { callback ->
                    when (type) {
                        3 -> callback.onSetJoystickSwap(resultSet.element)
                        4 -> callback.onSetLJsSwapDPad(resultSet.element)
                        5 -> callback.onSetJsInversionXYAxis(resultSet.element)
                        6 -> callback.onSetLJsInversionXAxis(resultSet.element)
                        7 -> callback.onSetLJsInversionYAxis(resultSet.element)
                        8 -> callback.onSetRJsInversionXAxis(resultSet.element)
                        9 -> callback.onSetRJsInversionYAxis(resultSet.element)
                        16 -> callback.onSetLJsOriginal(resultSet.element)
                        17 -> callback.onSetRJsOriginal(resultSet.element)
                    }
                }
            }
        }

        2, 19 -> {
            // Low battery warning / auto on-off on dock
            if (!sdk.otherCfgCallbacks.isNullOrEmpty()) {
                sdk.otherCfgCallbacks!!.forEach { callback ->
                    when (type) {
                        2 -> callback.onSetLowBatteryWarning(resultSet.element)
                        19 -> callback.onSetAutoOnOffOnDock(resultSet.element)
                    }
                }
            }
        }
    }
}
