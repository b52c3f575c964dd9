/*
 * Dialog with the same layout, buttons and refresh behaviour as the dead-zone dialog; only its
 * landscape height differs. Each refresh re-measures the window and inflates a new layout. Values
 * assigned to title or contentStr therefore show up only after the next refresh.
 */
package com.zenverex.gtouch.sdk.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.LanguageUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.databinding.JoystickDeadZoneDialogBinding
import com.zenverex.gtouch.sdk.util.DensityUtils2

class JoystickDeadZoneTipDialog(
    context: Context,
    title: String,
    contentStr: String
) : OrientationAwareDialog(context) {
    var title: String = title
    var contentStr: String = contentStr

    override fun refresh() {
        setupWindow()
        initContent()
    }

    override fun initContent() {
        val binding = DataBindingUtil.inflate<JoystickDeadZoneDialogBinding>(
            LayoutInflater.from(context), R.layout.dialog_joystick_dead_zone, null, false
        )

        // 将自定义布局加入到对话框的内容中
        setContentView(binding.root)
        binding.close.setOnClickListener(::onFirstButtonClick)
        binding.frame.setOnClickListener(::onSecondButtonClick)
        // A tap on container neither dismisses nor does anything else.
        binding.container.setOnClickListener(::onNeutralClick)
        // title fills the view bound as confirm, and contentStr fills the one bound as title.
        binding.confirm.text = title
        binding.title.text = contentStr
    }

    override fun calculateSize(screenWidth: Int, screenHeight: Int): IntArray {
        val sizes = IntArray(2)
        // Portrait takes the full screen width, with a 210dp height for the "zh" system language
        // and wrap content otherwise. Landscape is 320dp wide, with a 176dp height for "zh".
        if (ScreenUtils.isPortrait()) {
            sizes[0] = screenWidth
            if (LanguageUtils.getSystemLanguage().language.lowercase() == "zh") {
                sizes[1] = DensityUtils2.dp2px(210)
            } else {
                sizes[1] = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            // 手机横屏
            sizes[0] = DensityUtils2.dp2px(320)

            if (LanguageUtils.getSystemLanguage().language.lowercase() == "zh") {
                sizes[1] = DensityUtils2.dp2px(176)
            } else {
                sizes[1] = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        return sizes
    }

    private fun onFirstButtonClick(view: View?) {
        dismiss()
    }

    private fun onSecondButtonClick(view: View?) {
        dismiss()
    }

    private fun onNeutralClick(view: View?) = Unit
}
