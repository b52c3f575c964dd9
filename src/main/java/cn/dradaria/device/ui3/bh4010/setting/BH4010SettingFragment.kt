/*
 * Shows and edits the light settings of a BH4010 device: the hall switch, the light mode, its
 * colour, the strength and the speed. onAttach finds or creates the device's BH4010Manager in
 * AllDeviceManager, builds the presenter around it and registers four listeners; onConnected asks
 * for all four values, and the replies come back through those listeners. Each listener stores the
 * value in a field and redraws. User actions update the same fields and call the matching
 * presenter setter. colorMode is the current mode and lastMode the one before it, which lets a
 * colour be carried into a new mode or restored. Listener callbacks can arrive before the view
 * exists, so the redraw methods check that binding is set.
 */
package cn.dradaria.device.ui3.bh4010.setting

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getDrawableFromResource
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.BhSettingBinding
import cn.dradaria.device.entity.PresetColor
import cn.dradaria.device.manager3.BH4010Manager
import cn.dradaria.device.manager3.BaseRFcommManager
import cn.dradaria.device.manager3.DeviceEventListener
import cn.dradaria.device.manager3.custom.CustomControl
import cn.dradaria.device.ui3.ModeSelectDialog2
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.ui3.bh4010.BH4010Presenter
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.neostore.ContextHolder
import app.device.protocol.LightHall
import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength

/**
 * Acts both as the screen and as the DeviceEventListener passed to the presenter, so connection
 * events reach onConnected and onDisconnected.
 */
class BH4010SettingFragment : BasePresenterFragment<BH4010Presenter>(), DeviceEventListener {
    lateinit var binding: BhSettingBinding

    /**
     * The mode in effect before the latest change. The mode dialog, the one-colour radio and the
     * listener read it to take a colour over into another mode or to bring a colour back after all
     * colours was chosen.
     */
    private var lastMode: LightMode? = null
    override var logTag: String = "BH4010SettingFragmentV4"

    private val fontSizeSmall by lazy { 12F }
    private val fontSizeLarge by lazy { 14F }

    companion object {
        fun newInstance(): BH4010SettingFragment {
            return BH4010SettingFragment()
        }
    }

    /**
     * Key into AllDeviceManager.rfcommManagers. It is read from the "K_ADDRESS" argument in
     * onAttach, replaced on connect and emptied on disconnect.
     */
    private var address = ""
    private var lightSwitchMode: LightHall = LightHall.HALL_ON// 灯光开关
    /**
     * The current mode, either last sent or last reported by the device. This starting value is
     * shown until the device replies to fetchLightMode.
     */
    private var colorMode = LightMode(1, 0, 0, 0)//颜色模式
    private var lightSpeed: LightSpeed = LightSpeed(1)// 闪烁速度
    private var lightStrength: LightStrength = LightStrength(1)// 亮度调节
    /**
     * Fourteen presets that fill two rows of the seven-column grid. Each checked flag is set by
     * updatePresetSelection or selectPresetColor and drawn by the adapter.
     */
    private val presetColors = arrayListOf(
        PresetColor("#FF0000"), // 红
        PresetColor("#F97316"), // 橙
        PresetColor("#FACC15"), // 黄
        PresetColor("#4ADC80"),
        PresetColor("#2DD4BF"), // 青绿
        PresetColor("#3B82F6"),
        PresetColor("#6366F1"),
        PresetColor("#EC4899"),
        PresetColor("#F43F5E"),
        PresetColor("#D946EF"),
        PresetColor("#8B5CF6"),
        PresetColor("#0EA5E9"), // 浅蓝
        PresetColor("#10B981"),
        PresetColor("#84CC16"), // 浅绿
    )

    /**
     * Wires every control and ends by pushing the current fields into the views. Values that
     * arrived before the view existed are therefore still shown.
     */
    private fun setupViews() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) {
            onBackPressedHost()
        }
        binding.mode3d?.let {
            UnityViewHelper(it.root, Device.BH4010, "")
        }
        // Tapping the row flips the switch itself first, so onSwitchToggled reads the new state.
        binding.lightHallLayout.setOnClickListener {
            binding.hallSwitch.isChecked = !binding.hallSwitch.isChecked
            ensureManagerReady(false)
            onSwitchToggled()
        }
        binding.llLightMode.setOnClickListener {
            // Flags 0, 1 and 2 match the order of modeNames and the indices from getModeIndex,
            // which marks the current entry.
            ModeSelectDialog2().show(
                it.context, R.string.light_mode,
                modeNames.toList(),
                modeIcons.toList(),
                isChecked = { getModeIndex() == it },
                onItemSelect = {
                    NeoLog.info(
                        logTag,
                        "llLightMode onItemSelected ${it.des} ${it.checked} ${it.modeFlag.toHexString()}"
                    )
                    if (it.modeFlag.contentEquals(byteArrayOf(0))) {
                        // Each branch first saves the current mode as lastMode so its colour can
                        // carry over. For example, with a coloured static mode current, flag 2
                        // sends that mode's asBreathMode(). With no colour, flag 2 sends
                        // MODE_BREATH_DEFAULT and flag 0 sends MODE_OFF.
                        if (lastMode != colorMode) {
                            lastMode = colorMode
                        }
                        changeColorMode(if (lastMode?.hasColor() == true) lastMode!!.asStaticMode() else LightMode.MODE_OFF)
                    } else if (it.modeFlag.contentEquals(byteArrayOf(1))) {
                        if (lastMode != colorMode) {
                            lastMode = colorMode
                        }
                        changeColorMode(LightMode.MODE_THREE_OFF)
                    } else if (it.modeFlag.contentEquals(byteArrayOf(2))) {
                        if (lastMode != colorMode) {
                            lastMode = colorMode
                        }
                        changeColorMode(if (lastMode?.hasColor() == true) lastMode!!.asBreathMode() else LightMode.MODE_BREATH_DEFAULT)
                    }
                },
                onPositiveClick = {

                },
                onCancelListener = {

                }
            )
        }
        binding.colorAllRadio.allowForceDark(false)
        binding.colorAllRadio.setOnClickListener {
            // If the mode already has no colour, only the radios are redrawn and nothing is sent.
            // Otherwise the current mode is kept in lastMode, so the one-colour radio can bring it
            // back, and MODE_OFF is sent.
            if (colorMode.isOff()) {
                binding.colorAllRadio.isChecked = true
                binding.ivColorAllSelected.visibility = View.VISIBLE
                binding.colorOneRadio.isChecked = false
                binding.ivColorOneSelected.visibility = View.GONE
            } else {
                lastMode = colorMode
                changeColorMode(LightMode.MODE_OFF)
            }
        }
        binding.colorOneRadio.allowForceDark(false)
        binding.colorOneBg.allowForceDark(false)
        binding.colorOneRadio.setOnClickListener {
            // Brings back lastMode's colour in the current mode's kind if it has one. Otherwise it
            // falls back to the static or breath default, depending on whether the current mode is
            // static.
            val mode = if (lastMode?.hasColor() == true) {
                lastMode!!.withModeOf(colorMode)
            } else if (colorMode.isStatic()) {
                LightMode.MODE_STATIC_DEFAULT
            } else {
                LightMode.MODE_BREATH_DEFAULT
            }
            lastMode = colorMode
            changeColorMode(mode)
        }
        binding.lightColorSeekBar.allowForceDark(false)
        binding.lightColorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onStartTracking(seekBar: SeekBar?, color: Int) {
            }

            override fun onColorProgressChanged(seekBar: SeekBar?, color: Int, originalColor: Int, fromUser: Boolean) {
            }

            // The other callbacks are empty, so a colour is sent only once, when the drag ends.
            override fun onStopTracking(seekBar: SeekBar?, color: Int) {
                NeoLog.info(logTag, "color ${(color).colorToHexString()}")
                if (presenter != null) {
                    // Keeps the current modeValue and uses bytes 1 to 3 of the colour's bytes,
                    // dropping the first, so only the colour changes.
                    val mode = LightMode(colorMode.modeValue, color.colorToBytes()
                        .sliceArray(1..3))
                    lastMode = colorMode
                    colorMode = mode
                    presenter?.setLightMode(mode)
                    updateColorPreview(mode)
                }
            }

        })
        binding.presetList?.apply {
            // Seven columns with 12 dp spacing both ways; fixed size and no nested scrolling keep
            // the grid inside the page's scroll.
            layoutManager = GridLayoutManager(context, 7)
            addItemDecoration(GridSpaceItemDecoration(7, dpToPx(12f, context), dpToPx(12f, context)))
            adapter = PresetColorAdapter(presetColors, object : PresetColorAdapter.OnColorClickListener {
                override fun onColorClick(position: Int, view: View, color: PresetColor) {
                    selectPresetColor(position, color)
                }
            })
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        binding.sbLightStrength.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A null seek bar gives 0. As with the speed bar, a value is sent only when the
                // drag stops.
                val progress = seekBar?.progress ?: 0
                NeoLog.info(logTag, "sbLightStrength  $progress  $presenter")
                lightStrength = LightStrength(progress)
                presenter?.setLightStrength(lightStrength)
            }
        })
        binding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val speed = seekBar?.progress ?: 0
                lightSpeed = LightSpeed(speed)
                presenter?.setLightSpeed(lightSpeed)
            }
        })
        // These run last so the views match fields that a listener may have filled in before the
        // view was created.
        refreshLightPanel()
        applyColorMode(colorMode)
        updateStrengthView()
        updateSpeedView()
    }

    /**
     * Sets section visibility from a radio id. The rhythm branch leaves llColorMode and
     * llLightColor as they were, and an id matching no branch changes nothing.
     */
    private fun updateModeVisibility(mode: Int) {
        val binding = binding
        when (mode) {
            R.id.rd_light_breathe -> {
                binding.llColorMode.visibility = View.VISIBLE
                binding.llLightColor.visibility = if (colorMode.isOff()) View.GONE else View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                binding.tvLightStrengthTips.visibility = View.GONE
            }

            R.id.rd_light_on -> {
                binding.llColorMode.visibility = View.GONE
                binding.llLightColor.visibility = View.VISIBLE
                binding.llColorAbout.visibility = View.VISIBLE
                binding.tvLightStrengthTips.visibility = View.GONE
            }

            R.id.rd_light_rhythm -> {
                binding.llColorAbout.visibility = View.GONE
                binding.tvLightStrengthTips.visibility = View.VISIBLE
            }
        }
    }

    private fun refreshLightPanel() {
        // Returns early because the hall listener can fire before createContentView has inflated
        // the binding.
        if (!::binding.isInitialized) return
        binding.hallSwitch.isChecked = lightSwitchMode.hall == LightHall.HALL_ON.hall
        binding.llLightPanel.visibility =
            if (lightSwitchMode.hall == LightHall.HALL_ON.hall) View.VISIBLE else View.GONE
        binding.llLightMode.visibility =
            if (lightSwitchMode.hall == LightHall.HALL_ON.hall) View.VISIBLE else View.GONE
    }

    /**
     * Redraws the mode text, the sections and the radio pair for a mode. A mode that is none of
     * static, breath or three-colour keeps the previous text and visibility. The seek bar is moved
     * only when the mode has a colour, and the speed row is hidden for breath and three-colour
     * modes.
     */
    private fun applyColorMode(colorMode: LightMode) {
        if (!::binding.isInitialized) return
        val binding = binding
        when {
            colorMode.isStatic() -> { //静态
                updateModeVisibility(R.id.rd_light_breathe)
                binding.lightModeText.setText(R.string.light_breathe)
            }

            colorMode.isBreath() -> {  //呼吸
                updateModeVisibility(R.id.rd_light_on)
                binding.lightModeText.setText(R.string.light_all_on)
            }

            colorMode.isModeThree() -> { //三色
                updateModeVisibility(R.id.rd_light_rhythm)
                binding.lightModeText.setText(R.string.light_rhythm)
            }
        }
        val hasColor = colorMode.hasColor()
        if (!hasColor) {
            binding.colorAllRadio.isChecked = true
            binding.ivColorAllSelected.visibility = View.VISIBLE
            binding.colorOneRadio.isChecked = false
            binding.ivColorOneSelected.visibility = View.GONE
        } else {
            binding.colorAllRadio.isChecked = false
            binding.ivColorAllSelected.visibility = View.GONE
            binding.colorOneRadio.isChecked = true
            binding.ivColorOneSelected.visibility = View.VISIBLE
        }
        if (hasColor) {
            binding.lightColorSeekBar.setCurrentColor(colorMode.modeToColor())
        }
        updateColorPreview(colorMode)
        updatePresetSelection(colorMode)
        binding.llLightSpeed.visibility = if (colorMode.isBreath() || colorMode.isModeThree()) View.GONE else View.VISIBLE
    }

    private fun updateColorPreview(colorMode: LightMode) {
        // Posted to the UI thread because listener callbacks call it too. A mode with no colour
        // leaves the old preview in place.
        runOnUiThread {
            if (colorMode.hasColor()) {
                val color = colorMode.modeToColor()
                binding.colorOneBg.setImageDrawable((getDrawableFromResource(R.drawable.bg_light_color_mode_normal) as GradientDrawable).apply {
                    setColor(color)
                })
            }
        }
    }

    private fun updatePresetSelection(colorMode: LightMode) {
        runOnUiThread {
            if (colorMode.hasColor()) {
                // Matching is by exact int equality, so a seek-bar colour that equals no preset
                // leaves every preset unchecked.
                val currentColor = colorMode.modeToColor()
                presetColors.forEachIndexed { index, presetColor ->
                    presetColor.checked = presetColor.colorInt == currentColor
                }
                binding.presetList.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun updateSpeedView() {
        runOnUiThread {
            if (::binding.isInitialized) {
                // Posted and guarded because the speed listener may call this before the view
                // exists.
                binding.speedSeekBar.progress = lightSpeed.speed
            }
        }
    }

    private fun updateStrengthView() {
        runOnUiThread {
            if (::binding.isInitialized) {
                // Posted and guarded for the same reason as updateSpeedView.
                binding.sbLightStrength.progress = lightStrength.strength
            }
        }
    }

    private fun changeColorMode(mode: LightMode) {
        // Runs before colorMode is overwritten, so the argument tells whether the requested mode
        // equals the current one.
        ensureManagerReady(mode == colorMode)
        colorMode = mode
        presenter?.setLightMode(colorMode)
        applyColorMode(colorMode)
    }

    private fun onSwitchToggled() {
        // If the presenter is null, nothing is sent and the panels are not updated, though the
        // switch stays flipped. Turning on also resends colorMode so the light comes back in the
        // shown mode.
        val checked = binding.hallSwitch.isChecked
        NeoLog.info(logTag, "switch click isChecked[$checked]")
        if (presenter != null) {
            if (!checked) {
                binding.llLightPanel.visibility = View.GONE
                binding.llLightMode.visibility = View.GONE
                lightSwitchMode = LightHall.HALL_OFF
                presenter?.setLightHall(lightSwitchMode)
            } else {
                binding.llLightPanel.visibility = View.VISIBLE
                binding.llLightMode.visibility = View.VISIBLE
                lightSwitchMode = LightHall.HALL_ON
                presenter?.setLightHall(lightSwitchMode)
                presenter?.setLightMode(colorMode)
            }
        }
    }

    private fun getModeIndex(): Int {
        // 0 static, 1 three-colour, 2 breath. Any other mode also gives 0.
        return if (colorMode.isStatic()) 0 else if (colorMode.isModeThree()) 1 else if (colorMode.isBreath()) 2 else 0
    }

    /**
     * The presenter calls these four listeners when the device reports a value. Each listener
     * stores the value and redraws only its own part of the screen.
     */
    private val lightSpeedListener = object : CustomControl.CustomListenerE {
        override fun onCallbackE(mode: LightSpeed) {
            NeoLog.info(logTag, "onLightSpeedChange $mode")
            lightSpeed = mode
            updateSpeedView()
        }
    }
    private val lightHallListener = object : CustomControl.CustomListenerC {
        override fun onCallbackC(mode: LightHall) {
            NeoLog.info(logTag, "onLightHallChange $mode")
            lightSwitchMode = mode
            refreshLightPanel()
        }
    }
    private val lightModeListener = object : CustomControl.CustomListenerD {
        override fun onCallbackD(mode: LightMode) {
            NeoLog.info(logTag, "onLightModeChange $mode")
            // lastMode follows reported changes too, so the radios and dialog can return to the
            // device's previous colour.
            lastMode = colorMode
            colorMode = mode
            // a reported mode value of 0 is replaced by static with no colour (all colours) and sent back to the device
            if ((colorMode.modeValue == 0)) {
                colorMode = LightMode.MODE_OFF
                presenter?.setLightMode(colorMode)
            }
            applyColorMode(colorMode)
        }
    }
    private val lightStrengthListener = object : CustomControl.CustomListenerF {
        override fun onCallbackF(mode: LightStrength) {
            NeoLog.info(logTag, "onLightStrengthChange $mode")
            lightStrength = mode
            updateStrengthView()
        }
    }

    /**
     * Checks only the tapped item. For that item it builds a mode with the current modeValue and
     * the preset's colour, sends it and redraws. A position outside the list sends nothing and
     * leaves every preset unchecked.
     */
    private fun selectPresetColor(position: Int, color: PresetColor) {
        presetColors.forEachIndexed { index, presetColor ->
            presetColor.checked = position == index
            if (presetColor.checked) {
                NeoLog.info(logTag, "选中 预设颜色${presetColor.color}")
                val mode = LightMode(colorMode.modeValue, Color.parseColor(presetColor.color).colorToBytes()
                    .sliceArray(1..3))
                lastMode = colorMode
                colorMode = mode
                presenter?.setLightMode(colorMode)
                updateColorPreview(colorMode)
                applyColorMode(colorMode)
            }
            binding.presetList.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The order must match getModeIndex and the dialog's flag values 0, 1 and 2. Lazy loading with
     * ContextHolder's context means the strings are read on first use.
     */
    private val modeNames: Array<String> by lazy {
        arrayOf(
            ContextHolder.getContext().getString(R.string.light_breathe),
            ContextHolder.getContext().getString(R.string.light_rhythm),
            ContextHolder.getContext().getString(R.string.light_all_on),
        )
    }
    private val modeIcons: Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_light_mode_huxi,
            R.drawable.ic_light_mode_xuancai,
            R.drawable.ic_light_mode_changliang,
        )
    }

    override fun createContentView(inflater: LayoutInflater, viewGroup: ViewGroup?): View? {
        binding = BhSettingBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    /**
     * Reuses a BH4010Manager already stored for this address. A manager of another type is
     * released and replaced, and a new one is stored in the shared map so other screens find the
     * same instance.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        address = arguments?.getString("K_ADDRESS") ?: address
        val allDeviceManager = AllDeviceManager
        var rfcommManager: BaseRFcommManager<*, *>? = allDeviceManager.rfcommManagers[address]
        if (rfcommManager != null && rfcommManager !is BH4010Manager) {
            rfcommManager.release3()
            rfcommManager = null
        }
        if (BH4010Manager::class == BH4010Manager::class && (rfcommManager == null || rfcommManager !is BH4010Manager)) {
            rfcommManager = BH4010Manager(address)
            allDeviceManager.rfcommManagers[address] = rfcommManager
        }
        // Safe as a cast, because the steps above always leave a BH4010Manager for this address.
        val bh4010Manager = rfcommManager as BH4010Manager
        val createPresenter: BH4010Presenter = BH4010Presenter(this, bh4010Manager)
        createPresenter.addListenerN0(lightHallListener)
        createPresenter.addListenerD5(lightModeListener)
        createPresenter.addEventListenerB(lightSpeedListener)
        createPresenter.addListenerC2(lightStrengthListener)
        presenter = createPresenter
        presenter?.addBlECallback(this, true)
    }

    /**
     * The four replies arrive later through the listeners registered in onAttach, not as return
     * values.
     */
    override fun onConnected(address: String) {
        this.address = address
        presenter?.fetchLightHall()
        presenter?.fetchLightMode()
        presenter?.fetchLightSpeed()
        presenter?.fetchLightStrength()
    }

    override fun onDestroy() {
        // Removes the same listener objects that onAttach registered, so the presenter keeps no
        // reference to this fragment.
        presenter?.apply {
            removeBleCallback(this@BH4010SettingFragment)
            removeListenerJ0(lightHallListener)
            removeListenerN1(lightModeListener)
            removeEventListenerY1(lightSpeedListener)
            removeListenerY5(lightStrengthListener)
        }
        super.onDestroy()
    }

    override fun onDisconnected(address: String) {
        // Losing the connection empties the address and closes the whole host screen.
        this.address = ""
        closeHostActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the callback a second time, now with false, before setupViews wires the
        // controls.
        presenter?.addBlECallback(this, false)
        setupViews()
    }
}

/**
 * The mode's colour as an opaque ARGB int, as the colour seek bar, preview and presets compare it.
 */
fun LightMode.modeToColor(): Int = Color.rgb(red, green, blue)
