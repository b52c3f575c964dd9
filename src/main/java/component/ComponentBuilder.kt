package component

import android.app.Application
import app.core.ComponentLifecycle
import app.permission.PushReceiverListener
import cn.dradaria.cta.CtaInitializer
import cn.dradaria.externdevice.start.AppComponentInitializer

/**
 * Builds the app's components for the Application: wraps AppComponentInitializer, which registers
 * them into ComponentRegistry in its fixed order.
 */
class ComponentBuilder(
    application: Application,
    agreeListener: CtaInitializer.AgreeListener? = null,
    pushReceiverListener: PushReceiverListener? = null
) : ComponentLifecycle {

    private val initializer = AppComponentInitializer(application, agreeListener, pushReceiverListener)

    override fun build() {
        initializer.build()
    }

    override fun destroy() {
        initializer.destroy()
    }
}
