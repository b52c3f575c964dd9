package app.upgrade

import android.content.Context

/**
 * The upgrade prompts that [UpgradeManager] forwards to its listener.
 */
interface UpgradeActionListener {
    fun showUpgradeDialog(context: Context)

    fun showWaitUpgradeDialog()

    fun dismissUpgradeDialog()

    fun checkUpgrade(context: Context)
}
