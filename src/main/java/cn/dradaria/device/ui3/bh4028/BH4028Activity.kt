/*
 * Runs the BH4028 device screen: it binds the data-binding layout to an injected BH4028ViewModel,
 * observes its connection, work-mode, EQ-index and light-mode LiveData, and redraws the matching
 * views. Taps on the EQ and light rows open a ModeSelectDialog2 list and send the chosen entry
 * back to the view model, while the settings and custom-EQ rows open other screens for the current
 * address. The private connected flag is set only by the BleListener callbacks and gates most
 * taps, whereas the view model's connected LiveData drives the dimming and enabling of controls.
 * onCreated must inject the view model and bind the layout before initView runs, because the
 * observers and click setup use both.
 */
package cn.dradaria.device.ui3.bh4028

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.ActivityBh4028Binding
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel
import cn.dradaria.device.utils.toUnsignedInt
import cn.dradaria.device.utils.openBH4028EQSetting
import cn.dradaria.device.utils.openBH4028TouchControl
import cn.dradaria.device.viewmodel.VMScope
import cn.dradaria.device.viewmodel.VMScopeInjector
import cn.dradaria.neostore.ContextHolder
import app.ui.select.SelectItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ble.BleListener

class BH4028Activity : BaseActivity(), BleListener {

    /**
     * Assigned in onCreated; the label and mode-button updaters check isInitialized and return
     * early while it is still unset.
     */
    private lateinit var binding: ActivityBh4028Binding
    /**
     * Changed only by onConnected and onDisconnected, so it starts false and every gated tap does
     * nothing until the first connect callback arrives.
     */
    private var connected = false

    /**
     * Filled by VMScopeInjector.injectViewModels under the "bh4028" scope; any read before that
     * call throws UninitializedPropertyAccessException.
     */
    @VMScope(scopeName = "bh4028")
    lateinit var viewModel: BH4028ViewModel

    /**
     * The JvmName moves the generated getter off getEqModeNames, which would otherwise clash on
     * the JVM with the private function of that name; the array is read from resources once, on
     * first use.
     */
    @get:JvmName("eqModeNamesLazy")
    private val eqModeNames: Array<String> by lazy { loadEqModes() }
    @get:JvmName("lightModeNamesLazy")
    private val lightModeNames: Array<String> by lazy { loadLightModes() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_bh4028
    }

    val deviceType: Device
        get() {
            return Device.BH4028
        }

    val title: String
        get() {
            return getStringValue(R.string.peldetra_bh4028)
        }

    /**
     * Order matters: the view model is injected first, the address is then pushed into it, and
     * only after that are the layout bound and the observers wired in initView.
     */
    override fun onCreated() {
        VMScopeInjector.injectViewModels(this)
        // Both this lookup and the content root use !!, so a layout without an R.id.mode3d view
        // crashes here.
        val mode3d = getContentRoot()!!.findViewById<View?>(R.id.mode3d)
        lifecycle.addObserver(
            UnityViewHelper(
                mode3d!!,
                deviceType,
                title
            )
        )
        // A missing "K_ADDRESS" extra gives an empty address, which is then passed to the settings
        // screens unchanged.
        currAddress = intent.getStringExtra("K_ADDRESS") ?: ""
        viewModel.address.value = currAddress
        // Binds the data-binding layout behind contentView (or takes its existing binding). It
        // must run before initView, which uses binding.
        this.binding = DataBindingUtil.bind<ViewDataBinding?>(getContentRoot()!!) as ActivityBh4028Binding
        binding.viewModel = viewModel
        binding.listener = ClickHandlers()
        binding.lifecycleOwner = this

        initView()

        // Forces the binding expressions to evaluate now rather than on the next frame, so the
        // first draw already reflects the view model.
        binding.executePendingBindings()
        // Registers this activity as a BleListener on the view model; onDestroy removes it before
        // calling super.
        viewModel.addListener(this)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        this.connected = false
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        this.connected = true
    }

    override fun onDestroy() {
        viewModel.removeListener(this)
        super.onDestroy()
    }

    fun initView() {
        viewModel.applyListener()
        // Each observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.connected.observe(this) { connected ->
            this.onConnectionChanged(connected)
        }
        viewModel.workMode.observe(this) { mode ->
            this.onModeChanged(mode)
        }
        viewModel.eqIndex.observe(this) { mode ->
            this.onEqModeChanged(mode)
        }
        viewModel.lightModeLiveData.observe(
            this
        ) { mode -> this.onLightModeChanged(mode) }
        binding.apply {
            titleBar.setTitleAndBack(title) { v ->

                onBackPressed()
            }

            ImageViewCompat.setImageTintList(ivEqArrow, ColorStateList.valueOf(Color.parseColor("#000000")))
            ImageViewCompat.setImageTintList(ivLightArrow, ColorStateList.valueOf(Color.parseColor("#000000")))


            // Opens the touch-control screen only while connected, passing the title bar's
            // landscape state and the current address.
            llSettings.setOnClickListener { _ ->
                if (this@BH4028Activity.connected) openBH4028TouchControl(
                    this@BH4028Activity,
                    this.titleBar.isLandscape(),
                    this@BH4028Activity.currAddress
                )
            }
            llEqMode.setOnClickListener { v ->
                this@BH4028Activity.onEqClick(
                    v
                )
            }
            llCustomEq.setOnClickListener { _ ->
                if (this@BH4028Activity.connected) openBH4028EQSetting(
                    this@BH4028Activity,
                    this.titleBar.isLandscape(),
                    this@BH4028Activity.currAddress
                )
            }
            llLightMode.setOnClickListener { v ->
                this@BH4028Activity.onLightClick(
                    v
                )
            }
        }
    }

    /**
     * Runs on the main dispatcher because it changes views; true gives alpha 1 with controls
     * enabled, false gives alpha 0.5 with them disabled.
     */
    private fun onConnectionChanged(connected: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (connected) {
                setViewAlpha(1f)
                setControlsEnabled(true)
            } else {
                setViewAlpha(0.5f)
                setControlsEnabled(false)
            }
        }
    }

    private fun onModeChanged(mode: Int) {
        // Update UI based on mode
        updateModeButtons(mode)
    }

    private fun onEqModeChanged(mode: Int) {
        // Update EQ mode label
        updateEqModeLabel(mode)
    }

    private fun onLightModeChanged(mode: Int) {
        // Update light mode label
        updateLightModeLabel(mode)
    }

    /**
     * Both known modes reset all four weights to 0.5 and differ only in which background gets the
     * highlight drawable: mode 1 gives it to bgModeLeft, mode 0 to bgModeRight. Any other value
     * leaves the layout unchanged.
     */
    private fun updateModeButtons(mode: Int) {
        if (!this::binding.isInitialized) {
            return
        }

        binding.apply {
            when (mode) {
                1 -> {
                    val lp_game: LinearLayout.LayoutParams =
                        tvGameMode.layoutParams as LinearLayout.LayoutParams
                    lp_game.weight = 0.5f
                    tvGameMode.layoutParams = lp_game

                    val lp_music: LinearLayout.LayoutParams =
                        llMusicMode.layoutParams as LinearLayout.LayoutParams
                    lp_music.weight = 0.5f
                    llMusicMode.layoutParams = lp_music


                    val lp_left: LinearLayout.LayoutParams =
                        bgModeLeft.layoutParams as LinearLayout.LayoutParams
                    lp_left.weight = 0.5f
                    bgModeLeft.layoutParams = lp_left

                    val lp_right: LinearLayout.LayoutParams =
                        bgModeRight.layoutParams as LinearLayout.LayoutParams
                    lp_right.weight = 0.5f
                    bgModeRight.layoutParams = lp_right

                    bgModeLeft.setBackgroundResource(cn.dradaria.baseres.R.drawable.common_bg_shape_v4)
                    bgModeRight.setBackgroundResource(R.color.trans)
                }

                0 -> {
                    val lp_game: LinearLayout.LayoutParams =
                        tvGameMode.layoutParams as LinearLayout.LayoutParams
                    lp_game.weight = 0.5f
                    tvGameMode.layoutParams = lp_game

                    val lp_music: LinearLayout.LayoutParams =
                        llMusicMode.layoutParams as LinearLayout.LayoutParams
                    lp_music.weight = 0.5f
                    llMusicMode.layoutParams = lp_music


                    val lp_left: LinearLayout.LayoutParams =
                        bgModeLeft.layoutParams as LinearLayout.LayoutParams
                    lp_left.weight = 0.5f
                    bgModeLeft.layoutParams = lp_left

                    val lp_right: LinearLayout.LayoutParams =
                        bgModeRight.layoutParams as LinearLayout.LayoutParams
                    lp_right.weight = 0.5f
                    bgModeRight.layoutParams = lp_right

                    bgModeLeft.setBackgroundResource(R.color.trans)
                    bgModeRight.setBackgroundResource(cn.dradaria.baseres.R.drawable.common_bg_shape_v4)
                }
            }
        }
    }

    private fun updateEqModeLabel(mode: Int) {
        if (!this::binding.isInitialized) {
            return
        }

        // Posted to the UI thread so the label can be set safely whichever thread the value
        // arrives on.
        runOnUiThread { setEqModeLabel(mode) }
    }

    private fun updateLightModeLabel(mode: Int) {
        if (!this::binding.isInitialized) {
            return
        }
        runOnUiThread { setLightModeLabel(mode) }
    }

    private fun setEqModeLabel(mode: Int) {
        binding.apply {
            // Index 6 is the only one that shows the custom-EQ row; getOrNull turns an
            // out-of-range index into an empty label, for example 9 with seven names gives "".
            val isCustom = mode == 6
            llCustomEq.visibility = if (isCustom) View.VISIBLE else View.GONE
            tvEqMode.text = getEqModeNames().getOrNull(mode) ?: ""

        }
    }


    private fun setLightModeLabel(mode: Int) {
        binding.apply {
            // The light label comes from BH4028TextKt rather than from lightModeNames.
            binding.tvLightMode.text = BH4028TextKt.BH4028LightModeText(mode)
        }
    }

    /**
     * Does nothing while disconnected; in the dialog, an item counts as checked when its list
     * position equals the current eqIndex, which falls back to 0 when unset.
     */
    private fun onEqClick(v: View) {
        if (!connected) return
        val modes = getEqModeNames()
        val dialog = ModeSelectDialog2()

        dialog.show(
            context = this,
            res = R.string.eq_mode_title,
            dataList = modes.toList(),
            iconList = emptyList(),
            isChecked = { index -> isEqSelected(index) },
            onItemSelect = { item -> onEqItemSelected(item) },
            onPositiveClick = { onEqDialogDismiss() },
            onCancelListener = { onEqDialogCancel() }
        )
    }

    private fun isEqSelected(index: Int): Boolean {
        return getCurrentEqMode() == index
    }

    private fun onEqItemSelected(item: SelectItem) {
        // The first element of modeFlag, converted with toUnsignedInt, is sent as the EQ index
        // without any remapping.
        val index = item.modeFlag
        val eqValue = index[0].toUnsignedInt()
        viewModel.setEqMode(eqValue)
    }

    private fun onEqDialogDismiss() {

    }

    private fun onEqDialogCancel() {

    }

    private fun onLightClick(v: View) {
        if (!connected) return
        val modes = getLightModeNames()
        val dialog = ModeSelectDialog2()

        dialog.show(
            context = this,
            res = R.string.jacket_tab_light,
            dataList = modes.toList(),
            iconList = emptyList(),
            isChecked = { index -> isLightSelected(index) },
            onItemSelect = { item -> onLightItemSelected(item) },
            onPositiveClick = { onLightDialogDismiss() },
            onCancelListener = { onLightDialogCancel() }
        )
    }

    private fun isLightSelected(index: Int): Boolean {
        // Here the list position is mapped through BH4028LightModeValue before the comparison, so
        // a light entry's position and the value the device reports do not have to match.
        return getCurrentLightMode() == BH4028TextKt.BH4028LightModeValue(index)
    }

    private fun onLightItemSelected(item: SelectItem) {
        val index = item.modeFlag
        // The same position-to-value mapping is applied before sending, so the selection check and
        // the value sent agree.
        val lightMode = BH4028TextKt.BH4028LightModeValue(index[0].toUnsignedInt())
        viewModel.setLightMode(lightMode)
    }

    private fun onLightDialogDismiss() {

    }

    private fun onLightDialogCancel() {

    }


    /**
     * Starts empty and is set once in onCreated from the launching intent.
     */
    var currAddress: String = ""


    // Helper functions for UI operations
    private fun setViewAlpha(alpha: Float) {
        // Only direct children of llOperationRoot tagged "disableOnDisconnected" are dimmed;
        // nested views keep their alpha.
        binding.apply {
            llOperationRoot.children
                .filter { isDisableTagged(it) }
                .forEach { it.alpha = alpha }
        }
    }

    private fun setControlsEnabled(enabled: Boolean) {
        binding.apply {
            // Uses the same tag test as setViewAlpha through the other helper, so the same
            // children are enabled or disabled.
            llOperationRoot.children
                .filter { isDisableTaggedView(it) }
                .forEach { it.isEnabled = enabled }
        }
    }

    // Helper function to check if a view is tagged
    private fun isDisableTaggedView(view: View): Boolean {
        // The tag must be exactly the String "disableOnDisconnected"; an untagged view or any
        // other object fails the equality check.
        val tag = view.tag
        val disableOnDisconnected = "disableOnDisconnected"
        return disableOnDisconnected == tag
    }

    // Helper function to load EQ modes from resources
    private fun loadEqModes(): Array<String> {
        return ContextHolder.getContextResources()
            .getStringArray(R.array.bh4028_eq_modes)
    }

    // Helper function to get current EQ mode
    private fun getCurrentEqMode(): Int {
        // Returns 0 while eqIndex has no value, so the first EQ entry shows as checked before the
        // device reports anything.
        return viewModel.eqIndex.value ?: 0
    }

    // Helper functions to get mode names
    private fun getEqModeNames(): Array<String> = eqModeNames
    /**
     * Also falls back to 0, which isLightSelected then compares with the mapped value of each list
     * position.
     */
    private fun getCurrentLightMode(): Int = viewModel.lightModeLiveData.value ?: 0
    private fun getLightModeNames(): Array<String> = lightModeNames

    // Helper function to check if a view is tagged
    private fun isDisableTagged(view: View): Boolean {
        val tag = view.tag
        return "disableOnDisconnected" == tag
    }

    // Helper function to load light modes from resources
    private fun loadLightModes(): Array<String> {
        return ContextHolder.getContextResources()
            .getStringArray(R.array.bh4028_light_modes)
    }



    /**
     * Set as binding.listener, so the layout's bindings call these methods; power on and power off
     * are not gated on the connected flag.
     */
    inner class ClickHandlers {
        fun onPowerOn() {
            viewModel.connect()
        }

        fun onPowerOff() {
            viewModel.disconnect()
        }

        fun onMusicModeClick() {
            // Music sends preset 1 and game sends preset 0; both are ignored while the BleListener
            // flag says the device is disconnected.
            if (!connected) return

            viewModel.setEqPreset(1)
        }

        fun onGameModeClick() {
            if (!connected) return
            viewModel.setEqPreset(0)
        }

        fun onLightSeek(progress: Int) {

        }
    }
}
