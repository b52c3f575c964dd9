package startup

import app.core.ComponentLifecycle
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.StatisticsDelegate

/**
 * Starts the statistics delegate at app start. StatisticsDelegate gates the call on consent, so
 * nothing is initialized before the CTA is agreed.
 */
class StartupComponent : ComponentLifecycle {
    override fun build() {
        StatisticsDelegate.init(ContextHolder.getAppContext())
    }
}
