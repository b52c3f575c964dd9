package helper

import android.app.Application
import cn.dradaria.neostore.ContextHolder

/**
 * Attaches the running Application to the process-wide context holders (ContextHolder and
 * AppContextHolder) that code with no context at hand reads; detach drops it again.
 */
object ApplicationHelper {
    private var application: Application? = null

    @JvmStatic
    fun attach(application: Application) {
        if (this.application != null) {
            return
        }
        this.application = application
        // The Application may have set the holders already, before its components were built.
        if (ContextHolder.getAppContext() !== application) {
            ContextHolder.init(application)
        }
    }

    @JvmStatic
    fun detach() {
        application = null
    }
}
