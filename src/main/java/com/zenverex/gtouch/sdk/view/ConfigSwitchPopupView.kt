/*
 * Full-screen popup offering four controller configuration slots as radio buttons, labelled 1 to 4
 * on screen and indexed 0 to 3 in code. gcmConfigSlotInfo must be set before onCreate runs for the
 * current slot to be pre-checked. Confirming reports the checked slot to
 * onConfigSlotSelectedListener and then dismisses the popup.
 */
package com.zenverex.gtouch.sdk.view

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.lxj.xpopup.impl.FullScreenPopupView
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.databinding.PopupConfigSwitchBinding
import com.zenverex.sdk.device.config.base.GcmConfigSlotInfo

/**
 * 手柄配置切换 Popup
 */
class ConfigSwitchPopupView(context: Context) : FullScreenPopupView(context) {
    private lateinit var binding: PopupConfigSwitchBinding

    var gcmConfigSlotInfo: GcmConfigSlotInfo? = null
    var onConfigSlotSelectedListener: OnConfigSlotSelectedListener? = null

    interface OnConfigSlotSelectedListener {
        fun onConfigSlotSelected(slot: Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_config_switch
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView holds the inflated popup_config_switch layout, so its binding is cast to
        // the generated PopupConfigSwitchBinding.
        val viewDataBinding: ViewDataBinding? = DataBindingUtil.bind(popupImplView)
        binding = viewDataBinding as PopupConfigSwitchBinding
        binding.srbConfigSlot1.text = context.getString(R.string.controller_configuration, 1)
        binding.srbConfigSlot2.text = context.getString(R.string.controller_configuration, 2)
        binding.srbConfigSlot3.text = context.getString(R.string.controller_configuration, 3)
        binding.srbConfigSlot4.text = context.getString(R.string.controller_configuration, 4)

        // Missing slot info, or a slot id outside 0 to 3, leaves every button unchecked.
        gcmConfigSlotInfo?.currentSlotId?.let {
            when(it) {
                0 -> {binding.srbConfigSlot1.isChecked = true}
                1 -> {binding.srbConfigSlot2.isChecked = true}
                2 -> {binding.srbConfigSlot3.isChecked = true}
                3 -> {binding.srbConfigSlot4.isChecked = true}
            }
        }

        binding.sbtnConfirm.setOnClickListener {
            val checkedId = binding.rgConfigSlots.checkedRadioButtonId
            // With nothing checked, checkedRadioButtonId is -1 and reaches the else branch, so
            // slot 0 is reported.
            val slot = when(checkedId) {
                R.id.srbConfigSlot1 -> {
                    0
                }
                R.id.srbConfigSlot2 -> {
                    1
                }
                R.id.srbConfigSlot3 -> {
                    2
                }
                R.id.srbConfigSlot4 -> {
                    3
                }
                else -> {
                    0
                }
            }

            onConfigSlotSelectedListener?.onConfigSlotSelected(slot)

            dismiss()
        }
    }
}
