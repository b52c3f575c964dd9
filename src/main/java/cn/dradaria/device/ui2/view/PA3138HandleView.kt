/*
 * Shows a status row for the PA3138 handle and refreshes its connection indicator from
 * Pa3138HandleManager on each game-state event. The listener is added through
 * addConnectionListener in bindDevice and on attach, and is passed to
 * GBaseHandleManager.removeListener on detach.
 */
package cn.dradaria.device.ui2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ghandle.GBaseHandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.databinding.ItemDevicePa3138HandleBinding

import kotlin.jvm.JvmOverloads

class PA3138HandleView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "PA3138HandleView"
    }

    private val device = Device.PA3138_HANDLE

    var binding: ItemDevicePa3138HandleBinding


    init {
        binding = ItemDevicePa3138HandleBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

    }

    /**
     * eventCode only goes to the log. Every event re-reads isGcmConnected and sets the indicator
     * on the UI thread, so the row reflects whatever the manager reports at the latest event.
     * Before any event, the layout default stays.
     */
    private val gameStateListener = object :GHandleListener{
        override fun onGameStateEvent(eventCode: Int) {
            NeoLog.info(TAG,"onGameStateEvent ${eventCode} ${Pa3138HandleManager.isGcmConnected()}")
            runOnUiThread { binding.tvStatus.setConnected(Pa3138HandleManager.isGcmConnected()) }
        }

    }

    private var address: String = ""
    fun bindDevice(address: String) {
        this.address = address
        // Adding here lets events update the row before it is attached to a window.
        Pa3138HandleManager.addConnectionListener(gameStateListener)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NeoLog.info(TAG,"AttachToWindow")
        Pa3138HandleManager.addConnectionListener(gameStateListener)

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NeoLog.info(TAG,"onDetachedFromWindow")
        // Detach is the only point where this view hands its listener back for removal.
        GBaseHandleManager.removeListener(gameStateListener)
    }
}
