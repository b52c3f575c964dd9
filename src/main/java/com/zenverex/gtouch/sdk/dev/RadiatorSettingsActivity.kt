/*
 * Shows a radiator power picker with three fixed choices and a switch for playing while charging,
 * both backed by GcmSdk. setupListeners fills powerItems, shows a loading dialog, registers
 * cfgCallback and posts requestConfig, which stores the queried switch state and RadiatorCfg in
 * RadiatorViewModel and then calls updateUI to redraw. Each list row is coloured from
 * getCurrentPower and isPowerAllowed, which read the device's radiator level live on every bind,
 * so device-info events only need to trigger a redraw. Row clicks go through itemClickListener,
 * which stays null until initData sets it. The reset popup resets the config and then queries it
 * again, and onDestroy unregisters the callback and sends a restore-default mode action.
 */
package com.zenverex.gtouch.sdk.dev

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.ActivityRadiatorSettingsBinding
import com.zenverex.gtouch.sdk.databinding.ItemRadiatorPowerBinding
import com.zenverex.gtouch.sdk.dev.vm.RadiatorViewModel
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.util.Throttle
import com.zenverex.gtouch.sdk.view.SwitchView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gwlibrary.log.LogUtil
import com.zenverex.sdk.callback.RadiatorCfgCallback
import com.zenverex.sdk.device.config.base.RadiatorCfg
import device.info.DeviceInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RadiatorSettingsActivity :
    BaseDeviceStatusListenerActivity() {

    companion object {
        private const val TAG = "RadiatorSettingsActivity"
    }

    private val viewModel: RadiatorViewModel by viewModels()

    /**
     * Set from the launching intent in initViews.
     */
    private var deviceFullName = ""

    /**
     * Holds the three power choices shown by the list; loadPowerItems clears and refills it.
     */
    private val powerItems = ArrayList<PowerItem>()

    /**
     * power is the code written to radiatorCfg.power and compared with getCurrentPower; label is
     * the row text.
     */
    class PowerItem(
        val power: Int,
        val label: String
    )

    lateinit var binding: ActivityRadiatorSettingsBinding

    /**
     * While this is null, a row click only redraws the list and sends nothing.
     */
    private var itemClickListener: ((item: PowerItem) -> Unit)? = null

    override fun initViews() {
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_radiator_settings_layout)

        onWindowModeChanged(R.id.title_bar)

        // When the extra is absent, toString on the null result gives the text "null".
        deviceFullName = intent.getStringExtra("device_fullname").toString()

        val layoutManager = FlexboxLayoutManager(this);
        layoutManager.flexWrap = FlexWrap.WRAP
        //主轴方向 排列方向
        layoutManager.flexDirection = FlexDirection.ROW
        //子item在主轴上的对齐方式
        layoutManager.justifyContent = JustifyContent.FLEX_START
        //子item在侧轴上的对齐方式
        layoutManager.alignItems = AlignItems.STRETCH
        binding.rvRadiatorSettings.layoutManager = layoutManager

        binding.rvRadiatorSettings.setup {
            addType<PowerItem>(R.layout.item_radiator_power)
            // Each row takes one of three looks: white on red for the current power, pink for a
            // choice the current level accepts, grey for one it refuses.
            onBind {
                val itemBinding = getBinding<ItemRadiatorPowerBinding>()
                itemBinding.radiatorPowerText.text = getModel<PowerItem>().label
                // This is read again for every bound row, so each redraw reflects the device's
                // level at that moment.
                val currentPower = getCurrentPower()
                if(getModel<PowerItem>().power == currentPower){
                    itemBinding.radiatorPowerText.setTextColor(
                        Color.parseColor("#FFFFFF")
                    )
                    itemBinding.radiatorPowerText.shapeDrawableBuilder
                        .setSolidColor(Color.parseColor("#F4364C"))
                        .intoBackground()
                }else{
                    if(isPowerAllowed(getModel<PowerItem>().power)){
                        itemBinding.radiatorPowerText.setTextColor(
                            Color.parseColor("#FF646E")
                        )
                        itemBinding.radiatorPowerText.shapeDrawableBuilder
                            .setSolidColor(Color.parseColor("#FDE8E9"))
                            .intoBackground()
                    }else{
                        itemBinding.radiatorPowerText.setTextColor(
                            Color.parseColor("#B4B4B4")
                        )
                        itemBinding.radiatorPowerText.shapeDrawableBuilder
                            .setSolidColor(Color.parseColor("#E5E5E5"))
                            .intoBackground()
                    }
                }
                // The listener may have changed viewModel.radiatorCfg.power, so every row is
                // rebound to move the highlight. A refused choice leaves the power as it was, so
                // the highlight stays put.
                itemBinding.radiatorPowerText.setOnClickListener {
                    itemClickListener?.invoke(getModel<PowerItem>())
                    notifyDataSetChanged()
                }

            }
        }.models = powerItems


    }

    override fun initData() {
        binding.titleBar.setListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                this@RadiatorSettingsActivity.finish()
            }
        })

        binding.radiatorTitleText.setOnClickListener {
            // Ignores rapid repeat taps, so only one reset popup opens.
            if (Throttle.isRapidCall()) {
                return@setOnClickListener
            }
            showResetPopup()

        }


        // The device's radiator level decides which choices are accepted, with a missing
        // radiatorInfo read as level 0. At level 0 only power 0 is sent, at levels 1 to 8 power 2
        // is refused with a toast, and at any other level every choice is sent. Refused choices
        // leave radiatorCfg unchanged.
        itemClickListener = { item: PowerItem ->
            when (val level =
                GcmSdk.getInstance().getDeviceState().radiatorInfo?.level ?: 0) {
                0 -> {
                    if (item.power != 0) {
                        ToastUtils.show(getString(R.string.radiator_setting_hint_unpowered))
                    } else {
                        viewModel.radiatorCfg.power = item.power
                        GcmSdk.getInstance()
                            .setRadiatorCfg(viewModel.radiatorCfg)
                    }
                }
                in 1..8 -> {
                    if (item.power == 2) {
                        ToastUtils.show(getString(R.string.radiator_setting_hint_low_power))
                    } else {
                        viewModel.radiatorCfg.power = item.power
                        GcmSdk.getInstance()
                            .setRadiatorCfg(viewModel.radiatorCfg)
                    }
                }
                else -> {
                    viewModel.radiatorCfg.power = item.power
                    GcmSdk.getInstance()
                        .setRadiatorCfg(viewModel.radiatorCfg)
                }
            }

        }


        binding.radiatorSwitch.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            // The new state is sent straight to the device; no reply is checked here.
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                viewModel.enabled = true
                GcmSdk.getInstance()
                    .setPlayingWhileChargingEnable(viewModel.enabled)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                viewModel.enabled = false
                GcmSdk.getInstance()
                    .setPlayingWhileChargingEnable(viewModel.enabled)
            }
        })
    }

    /**
     * Maps the stored power onto a row for the current level. For example, at level 5 with a
     * stored power of 2 it returns 1, so the quiet row is highlighted, because level 1 to 8
     * refuses power 2. When radiatorInfo is null it returns -1, which matches no row.
     */
    private fun getCurrentPower(): Int {
        var currentPower = viewModel.radiatorCfg.power
        val radiatorInfo = GcmSdk.getInstance().getDeviceState().radiatorInfo
        return radiatorInfo?.let {
            when {
                it.level == 0 -> 0
                it.level < 9 -> {
                    if(currentPower == 0){
                        0
                    }else{
                        1
                    }
                }
                else -> currentPower
            }
        } ?: -1
    }

    /**
     * Follows the same level rules as itemClickListener, except that a null radiatorInfo greys out
     * every row here, while the listener reads null as level 0 and still sends power 0.
     */
    private fun isPowerAllowed(power:Int): Boolean {
        val radiatorInfo = GcmSdk.getInstance().getDeviceState().radiatorInfo
        return when {
            radiatorInfo == null -> false
            radiatorInfo.level == 0 -> {
                power == 0
            }
            radiatorInfo.level < 9 -> {
                power != 2
            }
            else -> true
        }
    }


    /**
     * The loading dialog shown here is hidden at the end of the requestConfig block.
     */
    override fun setupListeners() {
        loadPowerItems()
        GlobalDialog.showLoading(this)
        GcmSdk.getInstance()
            .addRadiatorCfgCallback(cfgCallback)
        requestConfig(false)

    }

    /**
     * result starts true and is cleared when either query returns null. failResult set to true
     * suppresses the failure toast; the reset path passes true because it has already shown its
     * own toast. updateUI and hideLoading run whether or not the queries succeeded.
     */
    private fun requestConfig(failResult:Boolean) {
        DeviceManager.getInstance().post {
            LogUtil.w(TAG,"获取散热器配置")
            var result = true
            GcmSdk.getInstance()
                .queryDeviceReady { state ->
                    LogUtil.w(TAG,"获取 配置 $state")
                    if (state != null) {
                        // A null state keeps the previous enabled value, so the switch is left
                        // unchanged.
                        viewModel.enabled = state
                    }else{
                        result = false
                    }
                }
            GcmSdk.getInstance()
                .queryRadiatorCfg { cfg ->
                    LogUtil.w(TAG,"获取 配置 $cfg")
                    if (cfg != null) {
                        // This replaces the object that itemClickListener edits in place, so later
                        // power choices are applied on top of the queried config.
                        viewModel.radiatorCfg = cfg
                    }else{
                        result = false
                    }
                }

            if(!result&&!failResult){
                ToastUtils.show(R.string.get_cfg_fail)
            }
            updateUI()
            GlobalDialog.hideLoading()
        }
    }

    /**
     * Every method only logs. The same instance is passed to both addRadiatorCfgCallback and
     * removeRadiatorCfgCallback, which is why it is kept in a val.
     */
    private val cfgCallback: RadiatorCfgCallback = object : RadiatorCfgCallback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onGetRadiatorCfg(cfg: RadiatorCfg?) {
            LogUtil.i(
                TAG,
                "onGetRadiatorCfg  查询回调 : $cfg"
            )
        }

        override fun onSetRadiatorCfg(cfg: RadiatorCfg?) {
            LogUtil.i(
                TAG,
                "onSetRadiatorCfg:  设置回调$cfg"
            )
        }

        override fun onReset(result: Int, calledWithoutException: Boolean) {
            LogUtil.i(
                TAG,
                "onResetRadiatorCfg:  恢复默认结果$result   $calledWithoutException"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GcmSdk.getInstance().removeRadiatorCfgCallback(cfgCallback)
        // Sent every time the screen is destroyed, after the callback has been removed.
        GcmSdk.getInstance().switchModeByAction("ACTION_SWITCH_MODE_TO_RESTORE_DEFAULT")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateUI()
    }


    /**
     * Launched on Dispatchers.Main so it can be called from the DeviceManager.post block and from
     * the device-info and configuration callbacks alike. Rebinding the list re-runs onBind, which
     * re-reads the level.
     */
    private fun updateUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.radiatorSwitch.setOpened(viewModel.enabled)
            binding.rvRadiatorSettings.bindingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Redraws only when the event carries radiatorInfo, because that is the only device data the
     * rows depend on.
     */
    override fun onDeviceInfoDetached(info: DeviceInfoEntity) {
        if (null != info.radiatorInfo) {
            LogUtil.i(TAG, "onDeviceInfoChanged:  info.radiatorInfo != null");
            updateUI()
        }
    }


    private fun loadPowerItems() {
        // Clearing first keeps the list at three items if this runs again.
        powerItems.clear()
        powerItems.add(PowerItem(0, getString(R.string.radiator_power_close)))
        powerItems.add(PowerItem(1, getString(R.string.radiator_power_quiet)))
        powerItems.add(PowerItem(2, getString(R.string.radiator_power_extreme_cole)))
    }


    /**
     * Same rule as onDeviceInfoDetached: events without radiatorInfo are ignored.
     */
    override fun onDeviceInfoAttached(info: DeviceInfoEntity) {
        if (null != info.radiatorInfo) {
            LogUtil.i(TAG, "onDeviceInfoChanged:  info.radiatorInfo != null");
            updateUI()
        }
    }

    /**
     * Confirming issues two independent resets. The radiator reset shows its own success or
     * failure toast and then calls requestConfig(true), which also hides the loading dialog shown
     * here. The boolean-key reset only shows a toast on failure.
     */
    private fun showResetPopup() {
        XPopup.Builder(this)
            .hasShadowBg(true)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .moveUpToKeyboard(false)
            .asCustom(
                ResetPopup(this) { result ->
                    if (result) {
                        LogUtil.i(
                            TAG,
                            "resetRadiatorCfg" );
                        GlobalDialog.showLoading(this)
                        GcmSdk.getInstance()
                            .resetRadiatorCfg { result: Boolean ->
                                if (result) {
                                    LogUtil.i(
                                        TAG,
                                        "恢复默认 成功"
                                    )
                                    ToastUtils.show(R.string.reset_success)
                                } else {
                                    LogUtil.w(
                                        TAG,
                                        "恢复默认 失败"
                                    )
                                    ToastUtils.show(R.string.reset_fail)
                                }

                                requestConfig(true)
                            }
                        GcmSdk.getInstance()
                            .resetBooleanSettingKey18 { result: Boolean ->
                                LogUtil.w(
                                    TAG,
                                    "恢复默认 边冲边玩 $result"
                                )
                                if (!result) {
                                    ToastUtils.show(R.string.reset_fail)
                                }
                            }
                    }
                }).show()
    }
}
