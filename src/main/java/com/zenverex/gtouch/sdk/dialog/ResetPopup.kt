/*
 * Centered confirmation popup built on the XPopup CenterPopupView. It binds the reset layout and
 * optionally replaces the message text. It reports the choice through invoke, true for confirm and
 * false for cancel, and then dismisses.
 */
package com.zenverex.gtouch.sdk.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.core.CenterPopupView
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.databinding.ResetPopupBinding

@SuppressLint("ViewConstructor")
class ResetPopup(
    context: Context,
    val message: String = "",
    val invoke: (Boolean) -> Unit
) : CenterPopupView(context) {
    private lateinit var binding: ResetPopupBinding;

    private fun onConfirmClick(v: View){
        invoke(true)
        dismiss()
    }

    private fun onCancelClick(v: View){
        invoke(false)
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.reset_popup
    }

    override fun onCreate() {
        super.onCreate()
        // bind attaches data binding to popupImplView, the view inflated from getImplLayoutId. The
        // !! throws if that layout has no binding.
        binding = DataBindingUtil.bind<ResetPopupBinding>(popupImplView)!!
        // An empty message keeps the message from the layout.
        if (message.isNotEmpty()) {
            binding.resetMessageText.text = message
        }
        binding.resetConfirmText.setOnClickListener(::onConfirmClick)
        // The view bound as resetTitleText acts as the cancel control.
        binding.resetTitleText.setOnClickListener(::onCancelClick)
    }


    //设置最大宽度
    override fun getMaxWidth(): Int {
        return -1;
    }
}
