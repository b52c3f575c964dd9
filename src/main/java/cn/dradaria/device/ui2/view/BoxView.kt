/*
 * Shows a status card for Device.BOX_2 whose status view follows the state passed to a listener
 * registered with Box2Manager. The listener is added in bindAddress and on attach, and removed on
 * detach.
 */
package cn.dradaria.device.ui2.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.box.Box2Manager
import cn.dradaria.device.bluetooth.box.Dock2ConnectStateManager
import cn.dradaria.device.databinding.ItemDeviceBoxBinding

@SuppressLint("MissingPermission")
class BoxView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    private val device = Device.BOX_2
    var binding: ItemDeviceBoxBinding
    private var address = ""

    /**
     * Kept in a field so removeConnectListener receives the same instance that was added.
     */
    private val connectStateListener = Dock2ConnectStateManager.ConnectStateListener {
        updateConnectionState(it)
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ItemDeviceBoxBinding.inflate(layoutInflater)
        addView(binding.root)
    }

    /**
     * Registers here so a card bound while already attached starts tracking state without waiting
     * for another attach.
     */
    fun bindAddress(address: String) {
        this.address = address
        Box2Manager.addConnectListener(connectStateListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.i(TAG, "AttachToWindow")
        Box2Manager.addConnectListener(connectStateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.i(TAG, "onDetachedFromWindow")
        Box2Manager.removeConnectListener(connectStateListener)
    }

    /**
     * true shows connected and false disconnected; no other state is kept.
     */
    private fun updateConnectionState(connected: Boolean) {
        binding.statusView.setConnected(connected)
    }

    companion object {
        private const val TAG = "BotsView"
    }
}
