package helper

import android.app.Application
import cn.dradaria.neostore.AppContext

/**
 * Attaches the store's AppContext to the running Application, so AppContext.getInstance() and the
 * store code that reads it work inside this app.
 */
object ApplicationHelper {
    private var appContext: AppContext? = null

    @JvmStatic
    fun attach(application: Application) {
        if (appContext != null) {
            return
        }
        appContext = AppContext().also { it.attachApplication(application) }
    }

    @JvmStatic
    fun detach() {
        appContext?.onTerminate()
        appContext = null
    }
}
