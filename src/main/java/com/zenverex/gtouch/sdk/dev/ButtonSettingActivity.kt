package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.toast.ToastUtils
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityButtonSettingBinding
import com.zenverex.gtouch.sdk.databinding.AdapterButtonSettingItemBinding
import com.zenverex.gtouch.sdk.dev.comfig.ButtonMapping
import com.zenverex.gtouch.sdk.dev.comfig.DeviceProfileFactory
import com.zenverex.gtouch.sdk.dev.comfig.GamePadMenuNav
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ReplaceButtonsDialog
import com.zenverex.gtouch.sdk.entity.ButtonSettingItemEntity
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.sdk.device.config.base.KeyMapping
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 按键设置: one row per pad button that the pad can remap, showing the button it sends now.
 * Tapping a row picks another button (ReplaceButtonsDialog) and writes the mapping to the pad;
 * the reset text puts every mapping back to the default.
 */
class ButtonSettingActivity : BaseDeviceStatusListenerActivity() {

    private val logTag = "ButtonSettingActivity"

    private lateinit var binding: ActivityButtonSettingBinding
    private lateinit var buttonMapping: ButtonMapping
    private val items = ArrayList<ButtonSettingItemEntity>()

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_button_setting)
        onWindowModeChanged(R.id.title_bar)
        binding.lifecycleOwner = this
        binding.recyclerView.linear().setup {
            addType<ButtonSettingItemEntity>(R.layout.adapter_button_setting_item)
            onBind {
                getBinding<AdapterButtonSettingItemBinding>().setButtonSettingItem(getModel())
            }
            onClick(R.id.mapping_iv) {
                if (!Throttle.isRapidCall()) {
                    showReplaceDialog(getModel())
                }
            }
        }.models = items
    }

    override fun initData() {
        val deviceName = intent.getStringExtra(GamePadMenuNav.DEVICE_FULLNAME_KEY)
        buttonMapping = DeviceProfileFactory.createProfile(deviceName)
        loadMappings()
    }

    override fun setupListeners() {
        binding.titleBar.setListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                finish()
            }
        })
        binding.nameText.setOnClickListener {
            GlobalDialog.showLoading(this)
            DeviceManager.getInstance().execute {
                GcmSdk.getInstance().resetAllMappings { success ->
                    LogUtils.warn(logTag, "resetAllMappings: $success")
                    ToastUtils.show(if (success) R.string.reset_success else R.string.reset_fail)
                    loadMappings()
                }
            }
        }
    }

    /** Reads the pad's mappings (blocking reads, so off the main thread) and rebuilds the rows. */
    private fun loadMappings() {
        GlobalDialog.showLoading(this)
        DeviceManager.getInstance().execute {
            GcmSdk.getInstance().getKeyMapping { mappings ->
                showMappings(mappings ?: emptyList())
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showMappings(mappings: List<KeyMapping>) {
        lifecycleScope.launch(Dispatchers.Main) {
            GlobalDialog.hideLoading()
            items.clear()
            for (mapping in mappings) {
                // Only buttons this profile knows get a row; their icons come from the profile.
                val button = buttonMapping.buttons[mapping.originalKeyCode] ?: continue
                val target = mapping.mappingKeyCodeList.firstOrNull() ?: mapping.originalKeyCode
                items.add(
                    ButtonSettingItemEntity(
                        buttonModel = button,
                        mappingButtonId = target,
                        mappingButtonResId = buttonMapping.buttons[target]?.iconRes ?: 0,
                        keyMapping = mapping
                    )
                )
            }
            binding.recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    private fun showReplaceDialog(item: ButtonSettingItemEntity) {
        val choices = items.map { it.buttonModel }
        ReplaceButtonsDialog(this, choices, item.mappingButtonId) { selected ->
            LogUtils.info(logTag, "map ${item.buttonModel.keyCode} -> $selected")
            GcmSdk.getInstance().setKeyMapping(item.buttonModel.keyCode, selected, true)
            item.mappingButtonId = selected
            item.mappingButtonResId = buttonMapping.buttons[selected]?.iconRes ?: 0
            binding.recyclerView.bindingAdapter.notifyDataSetChanged()
        }.show()
    }
}
