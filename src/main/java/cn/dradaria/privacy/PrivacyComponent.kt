/*
 * Component lifecycle hook: build installs PrivacyIml as the helper behind PrivacyHolder, then
 * initialises DeviceIdManager with the context.
 */
package cn.dradaria.privacy

import android.content.Context
import cn.dradaria.deviceid.DeviceIdManager
import app.core.ComponentLifecycle

class PrivacyComponent(
    val context: Context
) : ComponentLifecycle {
    override fun build() {
        PrivacyHolder.setPrivacy(PrivacyIml)
        DeviceIdManager.init(context)
    }

    override fun destroy() {
        super.destroy()
    }
}
