/*
 * Keeps a SwitchView and the shared GcmSdk instance in step. Turning the switch on or off first
 * sets its checked state, then writes the matching leftJoystickInvertX flag to the singleton.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.sdk.view.SwitchView

internal class LeftJoystickInvertXSwitchListener : SwitchView.OnStateChangedListener {
    override fun onSwitchOn(view: SwitchView) {
        view.setChecked(true)
        GcmSdk.getInstance().leftJoystickInvertX = true
    }

    override fun onSwitchOff(view: SwitchView) {
        view.setChecked(false)
        GcmSdk.getInstance().leftJoystickInvertX = false
    }
}
