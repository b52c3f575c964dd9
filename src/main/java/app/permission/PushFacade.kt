/*
 * Forwards each of the five PermissionCallback events unchanged to whatever callback is stored in
 * delegate, so the handler can be swapped at runtime. While delegate is null, every event is
 * dropped silently.
 */
package app.permission

import android.content.Context

object PushFacade : PermissionCallback {
    val timestamps = mutableListOf<Long>()
    var isEnabled: Boolean = false
    var delegate: PermissionCallback? = null

    override fun onStart(context: Context) {
        delegate?.onStart(context)
    }

    override fun onGranted(context: Context, topics: List<String>) {
        delegate?.onGranted(context, topics)
    }

    override fun onDenied(context: Context, topics: List<String>) {
        delegate?.onDenied(context, topics)
    }

    override fun onFinish(context: Context) {
        delegate?.onFinish(context)
    }

    override fun onRationaleShown(context: Context, alias: String) {
        delegate?.onRationaleShown(context, alias)
    }
}
