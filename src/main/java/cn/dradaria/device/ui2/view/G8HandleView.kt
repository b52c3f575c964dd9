/*
 * Status card for the G8 handle that does not use DefaultBLEView: it listens to G8HandleManager
 * game-state events and sets the status indicator from G8HandleManager.isConnected(). The listener
 * is added by connectToAddress and on each attach, and removed on detach, so updates stop while
 * the view is detached.
 */
package cn.dradaria.device.ui2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.databinding.DeviceHandleItemBinding

class G8HandleView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr){

    private val deviceType: Device = Device.G8_HANDLE

    var binding: DeviceHandleItemBinding =  DeviceHandleItemBinding.inflate(
        LayoutInflater.from(
            context
        )
    )

    private var currAddress: String
    /**
     * Property initializers and this block run in declaration order, so gameStateListener,
     * declared below, is not yet set here.
     */
    init {
        addView(binding.root)
        currAddress = ""
    }

    companion object {
        private const val TAG: String = "G8HandleView"
    }

    fun connectToAddress(address: String) {
        // The listener is added here and again on attach; whether a repeated add creates a second
        // registration depends on G8HandleManager.
        currAddress = address
        G8HandleManager.addListener(gameStateListener)
    }

    /**
     * gameState is only logged. The status shown is always read from G8HandleManager.isConnected()
     * at event time, on the UI thread.
     */
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent(gameState: Int) {
            NeoLog.info(TAG,"onGameStateEvent "+gameState+" "+G8HandleManager.isConnected())
            runOnUiThread {
                binding.statusView.setConnected(G8HandleManager.isConnected())
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG, "AttachToWindow")
        G8HandleManager.addListener(gameStateListener)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(
            TAG, "onDetachedFromWindow"
        )
        G8HandleManager.removeListener(gameStateListener)
    }
}
