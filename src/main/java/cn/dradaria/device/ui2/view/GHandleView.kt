/*
 * Status card for the G handle, built like G8HandleView but on GHandleManager: game-state events
 * refresh the tvStatus indicator from GHandleManager.isGCMConnected2() on the UI thread. The
 * listener is registered by connectToAddress and on attach, and unregistered on detach.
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
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.databinding.DeviceGHandleItemBinding

class GHandleView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr){

    private val deviceType: Device = Device.G_HANDLE

    /**
     * Inflated without a parent and then added as the only child in init.
     */
    var binding: DeviceGHandleItemBinding = DeviceGHandleItemBinding.inflate(
        LayoutInflater.from(
            context
        )
    )
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent(gameState: Int) {
            // The gameState value is only logged; the shown status depends solely on the manager's
            // connection check at event time.
            NeoLog.info(TAG,"onGameStateEvent "+gameState+" "+GHandleManager.isGCMConnected2())
            runOnUiThread {
                binding.tvStatus.setConnected(GHandleManager.isGCMConnected2())
            }
        }
    }
    private var currAddress: String
    init {
        addView(binding.root)
        currAddress = ""
    }

    fun connectToAddress(address: String) {
        currAddress = address
        // Registered here and again on attach; whether that registers the listener twice is up to
        // GHandleManager.
        GHandleManager.registerListener(gameStateListener)
    }

    companion object {
        private const val TAG: String = "GHandleView"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow")
        GHandleManager.registerListener(gameStateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(
            TAG, "onDetachedFromWindow"
        )
        GHandleManager.unregisterListener(gameStateListener)
    }

}
