/*
 * Base for jacket cards. It keeps the bound address and permission gate for subclasses and, while
 * attached, calls onTempControlChanged whenever a local broadcast with action
 * action_temp_ctrl_change arrives.
 */
package cn.dradaria.device.ui2.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.neostore.ContextHolder

abstract class BaseJacketView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    protected var currAddress = ""

    protected var checkPermissionAndExecute: ((skipPermission: Boolean, callback: () -> Unit) -> Unit)? =
        null

    abstract fun onTempControlChanged()

    /**
     * Overrides should call super, or currAddress and checkPermissionAndExecute keep their
     * defaults.
     */
    open fun bindAddress(address: String, checkPermissionAndExecute: (skipPermission: Boolean, callback: () -> Unit) -> Unit) {
        this.checkPermissionAndExecute = checkPermissionAndExecute
        currAddress = address
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "AttachToWindow")
        val tempCtrlFilter = IntentFilter("action_temp_ctrl_change")
        // Both calls use the app context, so unregisterReceiver reaches the same
        // LocalBroadcastManager that registered the receiver.
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext()).registerReceiver(tempControlChangeReceiver, tempCtrlFilter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i(TAG, "onDetachedFromWindow")
        LocalBroadcastManager.getInstance(ContextHolder.getAppContext()).unregisterReceiver(tempControlChangeReceiver)
    }

    private val tempControlChangeReceiver = object : BroadcastReceiver() {
        // The intent is not read, so any broadcast that matches the filter triggers a full
        // onTempControlChanged.
        override fun onReceive(context: Context?, intent: Intent?) {
            NeoLog.info(TAG, "receiver temp control change ")
            onTempControlChanged()
        }
    }

    companion object {
        private const val TAG = "BaseJacketView"
    }
}
