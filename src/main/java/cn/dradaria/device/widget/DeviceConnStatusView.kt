/*
 * Shows a round status dot and a label for a connection state, starting out disconnected. Each
 * constructor inflates the binding without a parent, and initView adds it after setting that first
 * state.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.databinding.DeviceConnStatusBinding

class DeviceConnStatusView : FrameLayout {
    var binding: DeviceConnStatusBinding

    constructor(context: Context) : super(context){
        binding = DeviceConnStatusBinding.inflate(LayoutInflater.from(context))
        initView()
    }

    private fun initView() {
        setConnected(false)
        addView(binding.root)
    }

    /**
     * Builds a new oval drawable on every call, filled with one of two fixed colors; when false,
     * the label uses the handle_unconnected string, not the not_connected one.
     */
    fun setConnected(connected: Boolean) {
        var gd = GradientDrawable()
        gd.shape = GradientDrawable.OVAL
        gd.setColor(Color.parseColor(if(connected) "#3ADDBE" else "#999999"))
        binding.ivConnStatus.background = gd
        binding.tvConnStatus.text = if(connected) getString(R.string.connected) else getString(R.string.handle_unconnected)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        binding = DeviceConnStatusBinding.inflate(LayoutInflater.from(context))
        initView()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        binding = DeviceConnStatusBinding.inflate(LayoutInflater.from(context))
        initView()
    }
}
