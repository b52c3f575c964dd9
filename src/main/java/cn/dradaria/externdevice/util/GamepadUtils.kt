/*
 * Reports by reflection whether InputManager declares a getGamepadDeviceId(String) method; JvmName
 * lets Java callers reach it as GamepadUtils.hasGamepadApi.
 */
@file:JvmName("GamepadUtils")

package cn.dradaria.externdevice.util

import android.content.Context
import android.hardware.input.InputManager

fun hasGamepadApi(context: Context): Boolean {
    return try {
        // getDeclaredMethod throws NoSuchMethodException when the method is absent, which the
        // catch turns into false.
        InputManager::class.java.getDeclaredMethod(
            "getGamepadDeviceId",
            *arrayOf<Class<*>>(String::class.java)
        )
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}
