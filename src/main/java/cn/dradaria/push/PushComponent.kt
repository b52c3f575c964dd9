/*
 * Connects the push SDK to the app's component lifecycle. build installs PushSdkAdapter as
 * PushFacade's delegate and hands the listener to the receiver. destroy lets the delegate finish
 * and then clears both static references.
 */
package cn.dradaria.push

import android.content.Context
import android.util.Log
import app.core.ComponentLifecycle
import app.permission.PushFacade
import app.permission.PushReceiverListener
import app.permission.PushSdkAdapter

class PushComponent(
    val context: Context,
    val pushReceiverListener: PushReceiverListener?
) : ComponentLifecycle {

    private val TAG = "PushComponent"

    override fun build() {
        Log.i(TAG, "build ")
        PushFacade.delegate = PushSdkAdapter
        ExternPushMessageReceiver.listener = pushReceiverListener
    }

    override fun destroy() {
        Log.i(TAG, "destroy ")
        val delegate = PushFacade.delegate
        // The delegate is read into a local first so that onFinish runs on it before the field is
        // set to null.
        delegate?.onFinish(context)
        PushFacade.delegate = null
        ExternPushMessageReceiver.listener = null
    }
}
