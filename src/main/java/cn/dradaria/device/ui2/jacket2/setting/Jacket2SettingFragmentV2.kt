/*
 * Shows and edits a jacket's light settings (an on/off switch, four modes, two levels and a colour
 * bar) plus a five-step temperature indicator. Device reports arrive through onStatusChange and go
 * to onLightRead or onTemperature. These set the shared mode, level, tempState and lightValue
 * fields, and refreshViews redraws the controls from those fields. User taps run the other way:
 * setMode, setLevel, the switch and the colour bar update the same fields and pass the presenter's
 * command to sendLightValue, which keeps it as savedLightValue. savedLightValue and fanTemp
 * survive recreation through the saved-state bundle, and onCreateView restores them before
 * onViewCreated replays them into the views.
 */
package cn.dradaria.device.ui2.jacket2.setting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.colorToHexString
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.view.ColorSeekBar
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseBLEManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.bluetooth.jacket2.Jacket2Constants
import cn.dradaria.device.databinding.FragmentJacket2SettingBinding
import cn.dradaria.device.scenario.ScenarioAssert
import cn.dradaria.device.utils.HexUtils
import v2.DeviceCallback

/**
 * Serves as the presenter's view and as a DeviceCallback; the presenter is attached once in
 * onAttach and detached in onDestroy.
 */
class Jacket2SettingFragmentV2 : BasePresenterFragment<SettingPresenter>(), DeviceCallback {
  private lateinit var binding: FragmentJacket2SettingBinding

  /**
   * Selected mode, 1 to 4; the starting 0 matches no branch in refreshViews, so no mode button is
   * checked until a mode is set.
   */
  private var mode = 0
  /**
   * Level 1 or 2; 0 only until a mode or a device report sets it.
   */
  private var level = 0
  /**
   * True while the finger is on the colour bar, so refreshViews does not move the bar under it.
   */
  private var dragging = false
  /**
   * Temperature as last read; Int.MIN_VALUE when there are no arguments, which onTemperature shows
   * as the lowest step.
   */
  private var fanTemp = 0

  private val textSize12: Float by lazy {
    12f
  }

  private val textSize14: Float by lazy {
    14f
  }

  private var deviceAddress = ""
  /**
   * Three colour bytes used both for the preview and as input to every getCommand call.
   */
  private var lightValue = Jacket2Constants.emptyData
  /**
   * Last value passed to sendLightValue; saved across recreation and replayed by onViewCreated.
   */
  private var savedLightValue = Jacket2Constants.emptyData
  /**
   * 1 shows the switch on and the content visible; 2, set by a version packet, shows both off.
   */
  private var tempState = 1
  override var logTag: String = "Jacket2SettingFragmentV2"

  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
    binding = FragmentJacket2SettingBinding.inflate(inflater, container, false)
    return binding.root
  }

  companion object {
    fun create(): Jacket2SettingFragmentV2 {
      return Jacket2SettingFragmentV2()
    }
  }

  override fun onDestroy() {
    // Detaches before the base teardown, pairing with attachPresenter in onAttach.
    presenter?.detachView(this)
    super.onDestroy()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Keeps the previous address when the argument is missing.
    deviceAddress = arguments?.getString("K_ADDRESS") ?: deviceAddress
    // Only the first attach builds a presenter; a later attach keeps the existing one.
    if (presenter == null) {
      val managers = AllDeviceManager.getManagers()
      var m = managers[deviceAddress] as BaseBLEManagerV2?
      // a cached manager of another type or a released one is replaced by a new Jacket2 manager
      if (m != null && m !is Jacket2ManagerV2) {
        m.release()
        m = null
      }
      if (m != null && m.isReleased()) {
        m = null
      }
      // Example: a released Jacket2 manager was set to null above, so a new one is built and
      // stored under the same address for later lookups.
      if (m == null || m !is Jacket2ManagerV2) {
        m = Jacket2ManagerV2.valueOf(deviceAddress)
        managers[deviceAddress] = m
      }
      NeoLog.d("AllDeviceManager", "m deviceType ${m?.getDeviceType()}")
      attachPresenter(JacketView(this, m as Jacket2ManagerV2))
    }
  }

  override fun onConnected(address: String) {
    deviceAddress = address
    presenter?.onDeviceConnected()
  }

  override fun onDisconnected(address: String) {
    deviceAddress = ""
    // Losing the device clears the address and leaves the screen.
    goBack()
  }

  private fun bindListeners() {
    binding.titleBar.setTitleAndBack(getLocalizedStringSafe(R.string.light_setting)) {
      goBack()
    }
    // Tapping the row flips the switch by hand and then runs the same path as tapping the switch
    // itself.
    binding.layoutSwitch.setOnClickListener {
      binding.switchLight.isChecked = !binding.switchLight.isChecked
      onSwitchToggled()
    }
    binding.rbModeFour.setOnClickListener { setMode(4) }
    binding.rbModeOne.setOnClickListener { setMode(1) }
    binding.rbModeTwo.setOnClickListener { setMode(2) }
    binding.rbModeThree.setOnClickListener { setMode(3) }
    binding.rbLevelOne.setOnClickListener { setLevel(1) }
    binding.rbLevelTwo.setOnClickListener { setLevel(2) }
    binding.switchLight.setOnClickListener {
      onSwitchToggled()
    }
    binding.colorSeekBar.setOnSeekBarColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
      override fun onColorChanged(seekBar: SeekBar?, progress: Int) {
        NeoLog.d(logTag, "color ${progress.colorToHexString()}")
        presenter?.let {
          // Drops the first of the converted colour bytes and keeps the next three, matching the
          // three-byte form of lightValue.
          val color = progress.colorToBytes().copyOfRange(1, 4)
          ScenarioAssert.check(color.contentEquals(lightValue))
          // updateLightPreview stores the colour in lightValue, so the command below is built with
          // the new colour.
          updateLightPreview(color)
          sendLightValue(it.getCommand(mode, level, lightValue))
        }
      }

      override fun onStartTouch(bar: SeekBar?, progress: Int) {
        dragging = true
      }

      override fun onStopTouch(bar: SeekBar?, progress: Int, lastProgress: Int, isTouch: Boolean) {
        dragging = false
      }

    })
  }

  /**
   * Turning off stops the presenter with the current settings, stores the off command and hides
   * the content. Turning on stores a command and shows the content only when the saved value is
   * empty or a version packet; otherwise nothing happens. tempState is left unchanged either way.
   */
  private fun onSwitchToggled() {
    val isChecked = binding.switchLight.isChecked
    NeoLog.d(logTag, "switch click isChecked[$isChecked]")
    presenter?.let {
      if (!isChecked) {
        it.stop(mode, level, lightValue)
        sendLightValue(it.getOffCommand())
        binding.layoutLightContent.visibility = View.GONE
      } else {
        if (savedLightValue.isEmpty() || Jacket2Constants.run { savedLightValue.isVersionPacket() }) {
          sendLightValue(it.getCommand(mode, level, lightValue))
          binding.layoutLightContent.visibility = View.VISIBLE
        }
      }
    }
  }

  private fun setLevel(level: Int) {
    ScenarioAssert.check(this.level == level)
    this.level = level
    // Level 2 needs a colour, so when lightValue is empty the default config bytes become
    // lightValue.
    if (level == 2 && lightValue.isEmpty()) {
      updateLightPreview(Jacket2Constants.configBytes)
    }
    // Choosing a level always shows the light as on.
    tempState = 1
    refreshViews()
    presenter?.let {
      val command = it.getCommand(mode, this.level, lightValue)
      sendLightValue(command)
    }
  }

  private fun setMode(mode: Int) {
    ScenarioAssert.check(this.mode == mode)
    this.mode = mode
    // Mode 1 forces level 1 and mode 3 forces level 2. Mode 2 keeps a level that is already set
    // and only turns 0 into 1, and mode 4 leaves the level alone. Example: at level 2, choosing
    // mode 1 gives level 1.
    when(mode) {
      1 -> level = 1
      2 -> {
        if (level == 0) {
          level = 1
        }
      }
      3 -> level = 2
    }
    if (level == 2 && lightValue.isEmpty()) {
      updateLightPreview(Jacket2Constants.configBytes)
    }
    tempState = 1
    refreshViews()
    presenter?.let {
      val command = it.getCommand(
        this.mode,
        level,
        lightValue
      )
      sendLightValue(command)
    }
  }

  private fun refreshViews() {
    // Reports can arrive before the view exists or after detach; then nothing is drawn.
    if (isDetached || !::binding.isInitialized) {
      return
    }
    binding.apply {
      switchLight.isChecked = tempState == 1
      layoutLightContent.visibility = if (tempState == 1) View.VISIBLE else View.GONE

      // All mode buttons are reset to 12 so only the chosen one ends at 14.
      rbModeTwo.textSize = textSize12
      rbModeThree.textSize = textSize12
      rbModeOne.textSize = textSize12
      rbModeFour.textSize = textSize12
      when (mode) {
        1 -> {
          rbModeFour.isChecked = false
          rbModeTwo.isChecked = false
          rbModeThree.isChecked = false
          rbModeOne.isChecked = true
          rbModeOne.textSize = textSize14
        }
        2 -> {
          rbModeFour.isChecked = false
          rbModeTwo.isChecked = true
          rbModeThree.isChecked = false
          rbModeOne.isChecked = false
          rbModeTwo.textSize = textSize14
        }
        3 -> {
          rbModeFour.isChecked = false
          rbModeTwo.isChecked = false
          rbModeThree.isChecked = true
          rbModeOne.isChecked = false
          rbModeThree.textSize = textSize14
        }
        4 -> {
          rbModeFour.isChecked = true
          rbModeTwo.isChecked = false
          rbModeThree.isChecked = false
          rbModeOne.isChecked = false
          rbModeFour.textSize = textSize14
        }
      }
      when(level) {
        1 -> {
          rbLevelTwo.isChecked = false
          rbLevelOne.isChecked = true
        }
        2 -> {
          rbLevelTwo.isChecked = true
          rbLevelOne.isChecked = false
        }
      }
      // Mode 1 hides only the detail area and leaves the inner rows as the last mode set them.
      when(mode) {
        1 -> {
          layoutModeDetail.visibility = View.GONE
        }
        2 -> {
          layoutDiy.visibility = View.GONE
          layoutLevel.visibility = View.VISIBLE
          layoutModeDetail.visibility = View.VISIBLE
          if (level == 1) {
            layoutColor.visibility = View.GONE
          } else if (level == 2) {
            layoutColor.visibility = View.VISIBLE
            // The bar follows lightValue only when it is not being dragged, so an incoming report
            // does not jump the thumb.
            if (!dragging) {
              colorSeekBar.setColorBytes(lightValue)
            }
          }
        }
        3 -> {
          layoutDiy.visibility = View.GONE
          layoutLevel.visibility = View.GONE
          layoutColor.visibility = View.VISIBLE
          layoutModeDetail.visibility = View.VISIBLE
          if (!dragging) {
            colorSeekBar.setColorBytes(lightValue)
          }
        }
        4 -> {
          layoutDiy.visibility = View.VISIBLE
          layoutLevel.visibility = View.GONE
          layoutColor.visibility = View.GONE
          layoutModeDetail.visibility = View.VISIBLE
        }
      }
    }
  }

  fun onTemperature(temp: Int) {
    // The buckets cover every int: 25 and up is step five, 21 to 24 four, 17 to 20 three, 12 to 16
    // two, below 12 one. Example: 18 selects rb_temp_three and Int.MIN_VALUE selects rb_temp_one.
    when {
      temp >= 25 -> binding.rgTemperature?.check(R.id.rb_temp_five)
      temp in 21..24 -> binding.rgTemperature?.check(R.id.rb_temp_four)
      temp in 17..20 -> binding.rgTemperature?.check(R.id.rb_temp_three)
      temp in 12..16 -> binding.rgTemperature?.check(R.id.rb_temp_two)
      temp < 12 -> binding.rgTemperature?.check(R.id.rb_temp_one)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Saved state wins over arguments, so a recreated screen shows the last value rather than the
    // one it was opened with. Both paths set savedLightValue through sendLightValue.
    savedInstanceState?.let {
      sendLightValue(it.getByteArray("light_value") ?: Jacket2Constants.emptyData)
      fanTemp = it.getInt("fan_temp")
    } ?: run {
      sendLightValue(arguments?.getByteArray("light_value") ?: Jacket2Constants.emptyData)
      // With arguments that lack the key, Bundle.getInt gives 0; both 0 and Int.MIN_VALUE show as
      // step one.
      fanTemp = arguments?.getInt("fan_temp") ?: Int.MIN_VALUE
    }
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter?.bindView(this, false)
    // When the saved value marks the light off, the presenter's stored mode, level and colour fill
    // the controls. Int.MIN_VALUE means unset and falls back to 1.
    if (Jacket2Constants.run { savedLightValue.isVersionPacket() }) {
      presenter?.getSavedState()?.let {
        mode = if (it.first != Int.MIN_VALUE) it.first else 1
        level = if (it.second != Int.MIN_VALUE) it.second else 1
        updateLightPreview(it.third)
      }
    }
    bindListeners()
    // Replays the saved value through the report path so the views match it.
    onLightRead(savedLightValue)
    onTemperature(fanTemp)
  }

  override fun onStatusChange(values: ByteArray) {
    // values must hold at least one byte; a lone command byte is ignored.
    val cmd = values[0]
    if (values.size > 1) {
      val message = values.copyOfRange(1, values.size)
      // first byte tells the payload: 3 is the light state, 4 the temperature
      if (cmd == 3.toByte()) {
        // Light reports are ignored while savedLightValue is empty. The log line shows the colour
        // of bytes 1 to 3 only when the message holds at least four bytes.
        if (savedLightValue.isNotEmpty()) {
          NeoLog.d(
            logTag,
            "on light read ${message.contentToString()} ${
              if (message.size >= 4) (message.copyOfRange(1, 4).bytesToColor()).colorToHexString() else ""
            }"
          )
          onLightRead(message)
        }
      } else if (cmd == 4.toByte()) {
        onTemperature(message)
      }
    }
  }

  private fun updateLightPreview(message: ByteArray) {
    // Every colour change passes through here, so lightValue and the preview stay in step.
    lightValue = message
    message.bytesToColor().let { color ->
      val bg = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.bg_light_color_mode_normal) as GradientDrawable
      bg.setColor(color)
      binding.ivColorPreview.setImageDrawable(bg)
    }
  }

  /**
   * Always replaces savedLightValue, but reports the command with its characteristic UUID only
   * when both the previous and the new value are non-empty.
   */
  private fun sendLightValue(value: ByteArray) {
    val lastValue = savedLightValue
    savedLightValue = value
    if (lastValue.isNotEmpty() && value.isNotEmpty()) {
      DeviceEventReporter.reportLightingCommand(Device.JACKET2, deviceAddress, "00001013-0000-1000-8000-00805f9b34fb" to value)
    }
  }

  override fun onLightRead(cmd: ByteArray) {
    NeoLog.d(
      logTag,
      "on light read ${HexUtils.toHex(cmd)}"
    )
    // A length other than four is logged but still classified; only the light and temperature
    // branches read bytes 1 to 3.
    if (cmd.size != 4) {
      NeoLog.e(logTag, "err light value ${HexUtils.toHex(cmd)}")
    }
    // The checks run in this order and the first match wins; a packet that matches none leaves the
    // state unchanged and only redraws.
    if (Jacket2Constants.run { cmd.isHallPacket() }) {
      tempState = 1
      mode = 1
      level = 1
    } else if (Jacket2Constants.run { cmd.isFanPacket() }) {
      tempState = 1
      mode = 2
      level = 1
    } else if (Jacket2Constants.run { cmd.isLevelPacket() }) {
      tempState = 1
      mode = 4
    } else if (Jacket2Constants.run { cmd.isVersionPacket() }) {
      tempState = 2
    } else if (Jacket2Constants.run { cmd.isLightPacket() }) {
      tempState = 1
      mode = 2
      level = 2
      updateLightPreview(cmd.copyOfRange(1, 4))
    } else if (Jacket2Constants.run { cmd.isTemperaturePacket() }) {
      tempState = 1
      mode = 3
      level = 2
      updateLightPreview(cmd.copyOfRange(1, 4))
    }
    refreshViews()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The keys match those read back in onCreateView.
    outState.putByteArray("light_value", savedLightValue)
    outState.putInt("fan_temp", fanTemp)
  }

  override fun onTemperature(values: ByteArray) {
    super.onTemperature(values)
    Log.i(logTag, "onTemp changed [$values]")
    // The first byte is read as a signed value, so bytes above 0x7F give negative degrees and land
    // on step one. Example: 0x14 is 20, which is step three.
    fanTemp = values[0].toInt()
    onTemperature(fanTemp)
  }

  override fun onStart() {
    super.onStart()
    // The presenter is tied to the activity only between onStart and onStop.
    presenter?.bindActivity(requireActivity())
  }

  override fun onStop() {
    super.onStop()
    presenter?.unbindActivity(requireActivity())
  }
}
