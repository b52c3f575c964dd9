/*
 * Restores groups of controller settings to their defaults by turning a set of ConfigMark values
 * into a restore command, sending it through GcmSdk and reading the reply. Each grouped restore
 * method passes a fixed list of marks to restoreItems. restoreItems builds the command with
 * GcmConfigRestoreUtil, sends it with the response read back, and parses the reply into a
 * RestoreCallBack. The optional callback then receives true or false. restoreAllConfigs follows
 * the same path but uses a command that covers every config.
 */
package com.zenverex.gtouch.device.gcm

import com.zenverex.sdk.gcm.ConfigMark
import com.zenverex.sdk.gcm.GcmConfigRestoreUtil
import com.zenverex.sdk.gcm.parameters.restore.RestoreCallBack

open class ConfigRestoreDefaults {
    companion object {
        private const val TAG = "ConfigRestoreDefaultsSetting"

        /**
         * Shared instance, created by the first getOrCreateInstance call and returned again on
         * later calls.
         */
        private var instance: ConfigRestoreDefaults? = null

        fun getOrCreateInstance(): ConfigRestoreDefaults {
            if (instance == null) {
                instance = ConfigRestoreDefaults()
            }
            // The non-null assertion cannot fail here, because the branch above assigns the field
            // whenever it was null.
            return instance!!
        }
    }

    /**
     * Each grouped restore sends all of its listed marks in one command, so the callback reports a
     * single result for the whole group.
     */
    fun restoreAutoPowerSettings(callback: Function1<Boolean, Unit>?) {
        restoreItems(
            arrayOf(
                ConfigMark.AUTO_SLEEP_TIME,
                ConfigMark.FUNC_TYPE_LOW_BATTERY_WARNING,
                ConfigMark.FUNC_TYPE_AUTO_ON_OPEN,
                ConfigMark.FUNC_TYPE_AUTO_ON_OFF
            ),
            callback
        )
    }

    fun restoreGyroMapping(callback: Function1<Boolean, Unit>?) {
        restoreItems(
            arrayOf(
                ConfigMark.GYROS_MAPPING_JOYSTICK,
            ),
            callback
        )
    }

    fun restoreJoystickSettings(callback: Function1<Boolean, Unit>?) {
        restoreItems(
            arrayOf(
                ConfigMark.DEAD_ZONE_LEFT_JOYSTICK_INNER,
                ConfigMark.DEAD_ZONE_RIGHT_JOYSTICK_INNER,
                ConfigMark.DEAD_ZONE_LEFT_JOYSTICK_OUT,
                ConfigMark.DEAD_ZONE_RIGHT_JOYSTICK_OUT,
                ConfigMark.DEAD_ZONE_LEFT_JOYSTICK_REVERSE,
                ConfigMark.DEAD_ZONE_RIGHT_JOYSTICK_REVERSE,
                ConfigMark.FUNC_TYPE_DPAD_OBLIQUE_LOCK,
                ConfigMark.FUNC_TYPE_JOYSTICK_SWAP,
                ConfigMark.FUNC_TYPE_LJS_SWAP_DPAD,
                ConfigMark.FUNC_TYPE_JS_INVERSION_XYAXIS,
                ConfigMark.FUNC_TYPE_LJS_INVERSION_XAXIS,
                ConfigMark.FUNC_TYPE_LJS_INVERSION_YAXIS,
                ConfigMark.FUNC_TYPE_RJS_INVERSION_XAXIS,
                ConfigMark.FUNC_TYPE_RJS_INVERSION_YAXIS,
                ConfigMark.FUNC_TYPE_LJS_ORIGINAL,
                ConfigMark.FUNC_TYPE_RJS_ORIGINAL
            ),
            callback
        )
    }

    fun restoreKeyLayoutSettings(callback: Function1<Boolean, Unit>?) {
        restoreItems(
            arrayOf(
                ConfigMark.KEY_LAYOUT_SWITCH,
                ConfigMark.VIRTUAL_KEY_MAPPING
            ),
            callback
        )
    }

    fun restoreRadiatorSettings(callback: Function1<Boolean, Unit>?) {
        restoreItems(
            arrayOf(
                ConfigMark.RADIATOR
            ),
            callback
        )
    }

    fun restoreTriggerSettings(callback: Function1<Boolean, Unit>?) {
        restoreItems(
            arrayOf(
                ConfigMark.DEAD_ZONE_LEFT_TRIGGER_FRONT,
                ConfigMark.DEAD_ZONE_RIGHT_TRIGGER_FRONT,
                ConfigMark.DEAD_ZONE_LEFT_TRIGGER_BACK,
                ConfigMark.DEAD_ZONE_RIGHT_TRIGGER_BACK,
                ConfigMark.SWITCH_TRIGGER_MODE
            ),
            callback
        )
    }

    fun restoreVibrationSettings(callback: Function1<Boolean, Unit>?) {
        restoreItems(
            arrayOf(
                ConfigMark.VIBRATION
            ),
            callback
        )
    }

    fun restoreAllConfigs(callback: Function1<Boolean, Unit>?) {
        // Uses the all-config command rather than an item list, but checks the result the same way
        // restoreItems does.
        val cmd = GcmConfigRestoreUtil.getAllConfigRestoreCmd()
        val back = ResponseParser.parseResponse(
            cmd,
            sendCommand(cmd, true),
            RestoreCallBack::class
        )

        // The command is still sent when callback is null; the result is then dropped.
        callback?.invoke(back != null && back.state==0)
    }

    /**
     * Restores a set of marks chosen by the caller; the array goes to the command builder
     * unchanged.
     */
    fun restoreConfigs(configMarks: Array<ConfigMark>, callback: Function1<Boolean, Unit>?) {
        restoreItems(configMarks, callback)
    }

    fun restoreItems(configMarks: Array<ConfigMark>, callback: Function1<Boolean, Unit>?) {
        val cmd = GcmConfigRestoreUtil.getItemsConfigRestoreCmd(configMarks)
        val back = ResponseParser.parseResponse(
            cmd,
            sendCommand(cmd, true),
            RestoreCallBack::class
        )

        // For example, a parsed reply with state 0 gives true, while state 1 or a null parse
        // result gives false.
        callback?.invoke(back != null && back.state==0)
    }

    /**
     * Passing true as readResponse asks writeAndRead to return the device reply; a null return is
     * passed on to parseResponse.
     */
    private fun sendCommand(data: ByteArray, readResponse: Boolean): ByteArray? {
        return GcmSdk.getInstance().writeAndRead(data, readResponse)
    }
}
