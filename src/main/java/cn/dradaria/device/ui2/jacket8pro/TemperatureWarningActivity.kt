/*
 * Shows and changes a jacket's low-temperature care switch over Bluetooth. onCreated binds the
 * layout and looks up the device manager for the address passed in the intent. It then registers
 * this activity for device callbacks and applies any cached temperature-warning bytes to the
 * switch. If the cache is empty while connected, it asks the device, and the reply comes back
 * through onReadTemperatureWarning. Toggling the switch builds a four-byte frame (flags, event,
 * high threshold, low threshold) and writes it only while connected; onDestroy removes the
 * callback registration.
 */
package cn.dradaria.device.ui2.jacket8pro

import android.util.Log
import android.view.View
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.view.ActionBar2
import cn.dradaria.baseres.view.ActionBar4
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.databinding.TemperatureWarningBinding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.ui3.BaseScenarioUnityActivity
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.widget.CustomSwitchView
import java.util.Arrays

open class TemperatureWarningActivity : BaseScenarioUnityActivity<Jacket3PresenterImlV2>(), DeviceListenerV2 {
  /**
   * Assigned in onCreated, and onDestroy reads it, so onCreated must run first or access throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var jacketManager: Jacket8ProManagerV2
  /**
   * Bound in onCreated before initActionBar and initView, both of which read it.
   */
  lateinit var binding: TemperatureWarningBinding


  override fun getLayoutResId() = R.layout.activity_jacket8_temperature_warning
  val titleRes = R.string.protect_mechanism


  /**
   * Stays empty unless the intent carries K_ADDRESS; the manager lookup in onCreated uses this
   * value.
   */
  var currAddress: String = ""
  /**
   * Seeded from isBluetoothConnected in onCreated and kept current by the two callbacks below; it
   * only gates the initial query, while the write methods check the manager directly.
   */
  var isConn: Boolean = false
  override fun onConnected(address: String) {
    isConn = true
  }

  override fun onDisconnected(address: String) {
    isConn = false
  }

  /**
   * Returns without doing anything when the layout has no action_bar view or when that view is
   * neither ActionBar2 nor ActionBar4; only ActionBar4 also recolours the back label.
   */
  open fun initActionBar() {
    val title = getStringValue(titleRes)
    val actionBar = binding.root.findViewById<View>(R.id.action_bar) ?: return
    if (actionBar is ActionBar2) {
      actionBar.setTitleAndBack(title) { onBackPressed() }
    }
    if (actionBar is ActionBar4) {
      actionBar.setTitleAndBack(title) { onBackPressed() }
      actionBar.binding.leftName.setTextColor(getColor(cn.dradaria.baseres.R.color.color_black_100))
    }
  }

  override fun initView() {
    // 绑定低温保护开关的切换事件
    findViewById<CustomSwitchView>(R.id.sw_temperature_low)?.setOnCheckedChangeListener { checked ->
      if (checked) {
        enableLowTemperatureProtection()
      } else {
        disableLowTemperatureProtection()
      }
    }
    // The address is filled in but kept hidden.
    binding.addressText.setText(currAddress)
    binding.addressText.visibility = View.GONE
  }


  override fun onCreated() {
    binding = TemperatureWarningBinding.bind(getContentRoot()!!)
    currAddress = intent.getStringExtra("K_ADDRESS") ?: currAddress
    NeoLog.i(logTag, "onCreate address $currAddress")
    // The manager must be fetched before the callback is registered and the connection state is
    // read.
    jacketManager = AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(currAddress)
    jacketManager.addBLECallback(this)
    isConn = jacketManager.isBluetoothConnected()
    initActionBar()
    initView()
    // 获取温度预警数据并判断是否启用
    val temperatureWarning = jacketManager.getTemperatureWarning()
    if (temperatureWarning != null) {
      NeoLog.i(logTag, "temperatureWarning=${temperatureWarning.toHexString()}, size=${temperatureWarning.size}")
      // Cached arrays shorter than four bytes are only logged and leave the switch untouched.
      if (temperatureWarning.size >= 4) {
        onReadTemperatureWarning(temperatureWarning)
      }
    } else {
      NeoLog.i(logTag, "temperatureWarning is null")
    }
    if (isConn) {
      // 如果数据为空且已连接，则执行获取操作
      val temperatureWarning2 = jacketManager.getTemperatureWarning() // 再次获取一次
      // A query is sent only when the cache is non-null and empty. A null cache therefore never
      // triggers one, and neither does an array of one to three bytes.
      if (temperatureWarning2 != null && temperatureWarning2.isEmpty()) {
        jacketManager.queryTemperatureWarning()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // This undoes the addBLECallback registration from onCreated, so no callbacks reach a
    // destroyed activity.
    jacketManager.removeCallback(this)
  }

  // region 设备回调通知
  override fun onSoftwareVersion(v: String, rsp: Boolean) {}
  override fun onHardwareVersion(v: String) {}
  override fun hasNewOta(hasNew: Boolean, oldVersion: String, newVersion: String, size: Int, forceUpdate: String?) {}
  override fun onPushOTAProgress(percent: Int) {}
  override fun onPushOTASuccess() {}
  override fun onPushOTAFailed() {}
  override fun onReadTemperatureWarning(value: ByteArray) {
    NeoLog.i(logTag, "onReadTemperatureWarning")
    // 检查数据是否有效
    if (value.isEmpty() || value.size < 4) {
      NeoLog.w(logTag, "onReadTemperatureWarning data is null or insufficient size: ${value.size}")
      return
    }
    // 在UI线程执行
    runOnUiThread {
      // 更新开关状态
      // - Bit0 (0x01)：主开关（1=启用预警，0=禁用预警）；
      // - Bit2 (0x04)：低温关怀开关（1=启用，0=禁用）
      // 低温开关，只有主开关和低温关怀软开关都开启时才启用
      val byte0 = (value[0].toInt() and 0xFF)
      val eventId = (value[1].toInt() and 0xFF)
      val highTempThreshold = (value[2].toInt() and 0xFF)
      val lowTempThreshold = (value[3].toInt() and 0xFF)
      NeoLog.i(logTag, "onReadTemperatureWarning byte0=0x${byte0.toString(16).uppercase()}, eventId=$eventId, highTempThreshold=$highTempThreshold, lowTempThreshold=$lowTempThreshold")
      // The switch is checked only when bit0 and bit2 are both set. 0x05 gives checked, 0x03 gives
      // unchecked because bit2 is clear, and 0x04 gives unchecked because bit0 is clear. eventId
      // and both thresholds are only logged.
      val isMasterEnabled = (byte0 and 0x01) != 0
      val isLowTempEnabled = (byte0 and 0x04) != 0
      NeoLog.i(logTag, "isMasterEnabled=$isMasterEnabled, isLowTempEnabled=$isLowTempEnabled, final=${isMasterEnabled && isLowTempEnabled}")
      findViewById<CustomSwitchView>(R.id.sw_temperature_low)?.setCheckedSilently(isMasterEnabled && isLowTempEnabled)
    }
  }

  override fun onFanPower(result: Int) {}
  override fun onAutoTemp(result: Int) {}
  override fun onFanLevelRead(value: ByteArray) {}
  override fun onFanSpeed(speed: Int) {}
  override fun onFanLimit(result: Int) {}
  /**
   * Pushed warnings are only logged and do not change the switch.
   */
  override fun onNotifyTemperatureWarning(value: ByteArray) {
    NeoLog.i(logTag, "onNotifyTemperatureWarning value=${Arrays.toString(value)}")
  }

  override fun onLightRead(value: ByteArray) {}
  override fun onLightSpeed(value: ByteArray) {}
  override fun onFanRead(value: ByteArray) {}
  override fun onHallRead(value: ByteArray) {}
  override fun onStatusChange(value: ByteArray) {}
  override fun onTemperature(value: ByteArray) {}
  override fun onOutputHasLoad(value: ByteArray) {}
  override fun onOverclockingModeRead(value: ByteArray) {}
  // endregion

  private fun disableLowTemperatureProtection() {
    NeoLog.i(logTag, "disableLowTemperatureProtection")
    // Both thresholds come from TemperatureWarningManager, and toByte keeps only their low eight
    // bits. For example, 300 is sent as 44.
    val highTempThreshold = Jacket8ProManagerV2.TemperatureWarningManager.getHighTempWarningValue()
    val lowTempThreshold = Jacket8ProManagerV2.TemperatureWarningManager.getLowerTempWarningValue()
    // This differs from the enable frame only in bit2 (0x03 here, 0x07 there). Bit0 and bit1 stay
    // set.
    val byte0 = 0x03 // 主开关开启，低温关怀开关（Bit2）关闭
    val data = byteArrayOf(
      byte0.toByte(),                          // byte0：主开关及各关怀开关位
      0.toByte(),                              // byte1：事件类型（固定0x00）
      highTempThreshold.toByte(),              // byte2：高温预警阈值（十进制）
      lowTempThreshold.toByte()                // byte3：低温关怀阈值（十进制）
    )
    NeoLog.i(logTag, "disableLowTemperatureProtection byte0=0x${byte0.toString(16).uppercase()}, highTempThreshold=$highTempThreshold℃, lowTempThreshold=$lowTempThreshold℃")
    // While disconnected nothing is sent, and the switch keeps the position the user gave it.
    if (jacketManager.isBluetoothConnected()) jacketManager.setTemperatureWarning(data)
  }

  private fun enableLowTemperatureProtection() {
    // The message also carries the current call stack, taken from a new Exception, so it shows
    // which code path toggled the switch on.
    NeoLog.i(logTag, "enableLowTemperatureProtection ${Log.getStackTraceString(Exception("called"))}")
    val highTempThreshold = Jacket8ProManagerV2.TemperatureWarningManager.getHighTempWarningValue()
    val lowTempThreshold = Jacket8ProManagerV2.TemperatureWarningManager.getLowerTempWarningValue()
    // Bit0, bit1 and bit2 are set. onReadTemperatureWarning will report this as checked.
    val byte0 = 0x07 // 主开关和低温关怀的软开关都开启
    val data = byteArrayOf(
      byte0.toByte(),                          // byte0：主开关、低温关怀开关
      0.toByte(),                              // byte1：事件类型（固定0x00）
      highTempThreshold.toByte(),              // byte2：高温预警阈值（十进制）
      lowTempThreshold.toByte()                // byte3：低温关怀阈值（十进制）
    )
    NeoLog.i(logTag, "enableLowTemperatureProtection byte0=0x${byte0.toString(16).uppercase()}, highTempThreshold=$highTempThreshold℃, lowTempThreshold=$lowTempThreshold℃")
    // As in disableLowTemperatureProtection, the frame is written only while the manager reports a
    // connection.
    if (jacketManager.isBluetoothConnected()) jacketManager.setTemperatureWarning(data)
  }

  companion object {
    private const val TAG = "TemperatureWarningActivity"
  }
}
