/*
 * Copies a switch toggle to the device: each change first sets the view's own state, then sends
 * the matching XY-axis inversion flag through the shared SDK instance.
 */
package com.zenverex.gtouch.sdk.dev

import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.sdk.view.SwitchView

class SwitchChangeListener : SwitchView.OnStateChangedListener {
    override fun onSwitchedOn(switchView: SwitchView) {
        switchView.setSwitchState(true)
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        gcmSdk.setJsInversionXYAxis(true)
    }

    override fun onSwitchedOff(switchView: SwitchView) {
        switchView.setSwitchState(false)
        val gcmSdk: GcmSdk = GcmSdk.getInstance()
        gcmSdk.setJsInversionXYAxis(false)
    }
}
