package com.zenverex.gtouch.sdk.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenverex.gtouch.sdk.R
import touch.utils.TouchManager

/**
 * Asks whether GTouch (pad buttons mapped to screen touches) should be on for the connected pad
 * [deviceName]; the choice is sent to the pad through TouchManager.
 */
class ToggleGTouchDialog(context: Context, private val deviceName: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply { text = deviceName; gravity = Gravity.CENTER })
        root.addView(TextView(context).apply { setText(R.string.gtouch_toggle_gtouch_hint); gravity = Gravity.CENTER })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER }
        buttons.addView(Button(context).apply {
            setText(R.string.gtouch_toggle_gtouch_off)
            setOnClickListener {
                TouchManager.getInstance(context).disableTouch()
                dismiss()
            }
        })
        buttons.addView(Button(context).apply {
            setText(R.string.gtouch_toggle_gtouch_on)
            setOnClickListener {
                TouchManager.getInstance(context).enableTouch()
                dismiss()
            }
        })
        root.addView(buttons)
        setContentView(root)
    }
}
