/*
 * A connection indicator that pairs a lamp image with a status label inside a frame. Each
 * constructor inflates the binding first and then reads the styled attributes, which set the label
 * size and the two label texts and attach the inflated layout. After that, setConnected swaps the
 * lamp image, the text and the text color together. Until setConnected is called, the label shows
 * the not-connected text and the lamp keeps whatever image the layout gives it.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ViewConnectStateBinding

class ConnectStateView : FrameLayout {
    private val  tag = "ConnectStateView"

    var binding: ViewConnectStateBinding

    private var connectedText : CharSequence? = null
    private var notConnectedText : CharSequence? = null

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.ConnectStateView, defStyleAttr, 0
        )
        // Read as a raw pixel dimension, which is why it is applied with COMPLEX_UNIT_PX below;
        // without the attribute the dv_sp15 dimension is used.
        val stateTextSize = array.getDimension(
            R.styleable.ConnectStateView_state_text_size,
            resources.getDimension(R.dimen.dv_sp15)
        )

        connectedText = array.getText(R.styleable.ConnectStateView_state_connected)
        notConnectedText = array.getText(R.styleable.ConnectStateView_state_not_connected)

        // Recycled before the fallbacks below, which read string resources and not the typed
        // array.
        array.recycle()
        if(connectedText == null){
            connectedText = getString(R.string.connected)
        }
        if(notConnectedText == null){
            notConnectedText = getString(R.string.not_connected)
        }
        binding.stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateTextSize)
        binding.stateText.setText(notConnectedText)
        addView(binding.root)
    }


    constructor(context: Context) : super(context){
        // Inflated without a parent, so initAttributes must add the root view itself or nothing is
        // shown.
        binding = ViewConnectStateBinding.inflate(LayoutInflater.from(context))
        initAttributes(null, 0)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        binding = ViewConnectStateBinding.inflate(LayoutInflater.from(context))
        initAttributes(attrs, 0)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        binding = ViewConnectStateBinding.inflate(LayoutInflater.from(context))
        initAttributes(attrs, defStyleAttr)
    }

    fun setConnected(isConnected : Boolean){
        if(isConnected){
            binding.lampImage.setImageResource(R.drawable.ic_connect_state_connected)
            binding.stateText.setText(connectedText)
            binding.stateText.setTextColor(ContextCompat.getColor(context, cn.dradaria.baseres.R.color.color_white_75))
        }else{
            binding.lampImage.setImageResource(R.drawable.ic_connect_state_disconnect)
            binding.stateText.setText(notConnectedText)
            binding.stateText.setTextColor(ContextCompat.getColor(context, cn.dradaria.baseres.R.color.color_white_60))
        }
    }
}
