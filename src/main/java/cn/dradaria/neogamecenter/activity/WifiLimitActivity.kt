/*
 * Shows a dialog fragment built from the launching intent's extras, and finishes the activity once
 * the scoped StatusViewModel's flag emits true. onCreate injects the annotated view model before
 * the base onCreate runs. onCreated then opens the dialog and starts observing the flag. Showing
 * the dialog always removes any earlier dialog with the same tag first.
 */
package cn.dradaria.neogamecenter.activity

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.neogamecenter.fragment.WifiLimitDialogFragment
import cn.dradaria.neogamecenter.viewmodel.StatusViewModel

class WifiLimitActivity : BaseActivity() {
    @VMScope(scopeName = "wifi_limit")
    lateinit var viewModel: StatusViewModel

    val TAG_WifiLimitDialogFragment = "WifiLimitDialogFragment"
    /**
     * This dismisses only when a fragment with this tag exists and is a DialogFragment.
     * dismissAllowingStateLoss lets the call go through even after state has been saved.
     */
    private fun closeMyDialog(tag: String) {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * A false result is ignored and the activity stays open.
     */
    private fun onDialogResult(result: Boolean) {
        if (result) {
            finish()
        }
    }

    private fun showLimitDialog(bundle:Bundle) {
        NeoLog.info(logTag, "showWifiLimitDialogFragment")
        // Closing the old dialog first stops a second copy from stacking when this runs again.
        closeMyDialog(TAG_WifiLimitDialogFragment)

        val wifiLimitDialogFragment = WifiLimitDialogFragment()
        wifiLimitDialogFragment.arguments = bundle
        wifiLimitDialogFragment.show(supportFragmentManager, TAG_WifiLimitDialogFragment)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // viewModel is lateinit, so it must be injected before anything reads it, or the read
        // throws UninitializedPropertyAccessException.
        VMScopeInjector.injectViewModels(this)
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onCreated() {
        val bundle = intent.extras
        // With no extras no dialog appears, but the flag is still observed.
        if (bundle != null) {
            showLimitDialog(bundle)
        }
        //对话框结果
        viewModel.flag.observe(this, ::onDialogResult)
    }
}
