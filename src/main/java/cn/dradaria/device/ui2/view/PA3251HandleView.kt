/*
 * Shows a connection indicator for the handle: a listener registered with PA3251HandleManager
 * receives game state events and, on each one, asks the manager whether the GCM link is up and
 * sets the status view to match. The listener is registered by connect() and again when the view
 * is attached to a window, and is unregistered on detach, so the indicator stops updating once the
 * view leaves the window.
 */
package cn.dradaria.device.ui2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.databinding.ItemDevicePa3251HandleBinding

class PA3251HandleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "PA3251HandleView"
    }

    private val device = Device.PA3251_HANDLE

    var binding: ItemDevicePa3251HandleBinding =
        ItemDevicePa3251HandleBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    private var address: String = ""

    fun connect(address: String) {
        this.address = address
        PA3251HandleManager.registerListener(gameStateListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow")
        PA3251HandleManager.registerListener(gameStateListener)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG, "onDetachedFromWindow")
        PA3251HandleManager.unregisterListener(gameStateListener)
    }

    /**
     * The state value is only logged; the displayed status comes from isGcmConnected(), which is
     * read again inside the UI-thread block so it reflects the manager when the update runs.
     */
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent(state: Int) {
            NeoLog.info(TAG, "onGameStateEvent $state ${PA3251HandleManager.isGcmConnected()}")
            runOnUiThread {
                binding.statusView.setConnected(PA3251HandleManager.isGcmConnected())
            }
        }
    }
}
