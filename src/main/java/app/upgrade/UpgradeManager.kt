/*
 * Forwards each upgrade action to an optional listener assigned from outside. While listener is
 * null, every call does nothing; only the wait-dialog call is logged.
 */
package app.upgrade

import android.content.Context
import android.util.Log

object UpgradeManager : UpgradeActionListener {
    private const val TAG = "Upgrade"

    var listener: UpgradeActionListener? = null


    override fun showUpgradeDialog(context: Context) {
        listener?.showUpgradeDialog(context)
    }

    override fun showWaitUpgradeDialog() {
        Log.i(TAG, "showWaitUpgradeDialog upgradeIml is $listener")
        listener?.showWaitUpgradeDialog()
    }

    override fun dismissUpgradeDialog() {
        listener?.dismissUpgradeDialog()
    }

    override fun checkUpgrade(context: Context) {
        listener?.checkUpgrade(context)
    }

}
