/*
 * Shows a jacket device card with a connect button, a status view and a weak/strong fan toggle.
 * bindAddress must run first: it creates or reuses a presenter tied to the jacket manager for the
 * address, then registers this view for BLE callbacks and connect notifications.
 * onDetachedFromWindow removes those registrations again. Taps and notifications go through
 * connect, the permission callback and startConnection to the presenter; results come back through
 * onConnected, onDisconnected and onFanRead. The updating flag, shared by updateFanButtons and the
 * checked listeners, keeps button changes made by code from being sent to the device as user
 * choices.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.ConnectObservable.ConnectListener
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketManagerV2
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.databinding.ItemDeviceJacketBinding
import cn.dradaria.device.ui2.jacket.JacketPresenterImlV2
import ota.controller.OtaController

public class JacketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseJacketView(context, attrs, defStyleAttr), OtaController, ConnectListener {
  /**
   * Created or rewired in bindAddress and detached in onDetachedFromWindow. Every use goes through
   * a null check, so calls made before bindAddress do nothing with it.
   */
  var presenter: cn.dradaria.device.ui2.jacket.JacketPresenterImlV2? = null

  /**
   * Fixed device type passed with every connect report and fan-click report.
   */
  private val device: cn.dradaria.device.bluetooth.Device = cn.dradaria.device.bluetooth.Device.JACKET

  /**
   * True only while updateFanButtons toggles the buttons itself. The checked listeners return
   * early while it is set, so those toggles send no fan command or report.
   */
  private var updating: Boolean = false

  /**
   * Last level from onFanRead. Int.MIN_VALUE marks that no level has been read yet.
   */
  private var fanLevel: Int = Int.MIN_VALUE

  var binding: cn.dradaria.device.databinding.ItemDeviceJacketBinding

  /**
   * Resolved on first use, which happens only on a silent connect attempt because of the
   * short-circuit in connect.
   */
  private val bluetoothAdapter: BluetoothAdapter by lazy {
    val manager: BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    manager.adapter
  }

  init {
    // Inflated without a parent, then added as a child of this view.
    this.binding = cn.dradaria.device.databinding.ItemDeviceJacketBinding.inflate(LayoutInflater.from(context))
    addView(binding.root)
    val connectButton: TextView? = this.binding.connectButton
    if (connectButton != null) {
      // Each listener forwards to a companion handler along with this view.
      connectButton.setOnClickListener { v -> onConnectClick(this, v) }
    }
    val fanWeakButton: CompoundButton? = this.binding.fanWeakButton
    if (fanWeakButton != null) {
      fanWeakButton.setOnCheckedChangeListener { buttonView, isChecked ->
        onFanWeakChecked(this, buttonView, isChecked)
      }
    }
    val fanStrongButton: CompoundButton? = this.binding.fanStrongButton
    if (fanStrongButton != null) {
      fanStrongButton.setOnCheckedChangeListener { buttonView, isChecked ->
        onFanStrongChecked(this, buttonView, isChecked)
      }
    }
  }

  /**
   * On a rebind, the existing presenter is reattached and given the manager for the new address
   * instead of being replaced.
   */
  override fun bindAddress(address: String,
      checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit) {
    super.bindAddress(address, checkPermissionAndExecute)
    val presenter: JacketPresenterImlV2? = this.presenter
    if (presenter == null) {
      this.presenter =
          JacketPresenterImlV2(this, AllDeviceManager.obtainJacketManager<JacketManagerV2>(address))
    } else {
      presenter.attach(this)
      this.presenter?.jacketManager =
          AllDeviceManager.obtainJacketManager<JacketManagerV2>(address)
    }
    // Runs on every call, after the presenter already points at this address's manager.
    this.presenter?.addBlECallback(this, true)
    ConnectObservable.addListener(this)
  }


  /**
   * show is true for a user tap and false for an automatic attempt from notify. A missing
   * presenter counts as not connected.
   */
  private fun connect(show: Boolean = true) {
    if (this.presenter?.isConnected() != true) {
      // An automatic attempt gives up quietly when Bluetooth is off; a tap goes on regardless.
      if (!show && !this.bluetoothAdapter.isEnabled) {
        return
      }
      // The flag passed is !show, which is true on the silent path. The connection starts only
      // when the callback runs the lambda, yet the report below is sent either way.
      this.checkPermissionAndExecute?.invoke(!show, { startConnection(show, this) })
      cn.dradaria.device.bigevent.DeviceEventReporter.reportDeviceCardConnect(this.device, this.currAddress)
    }
  }

  public override fun onConnected(address: String) {
    // Events for other addresses are ignored, because this card tracks only currAddress.
    if (currAddress != address) {
      return
    }
    val connectButton: View? = this.binding.connectButton
    if (connectButton != null) {
      // Connected hides the connect button and shows the fan controls. onDisconnected reverses
      // this and restores the button label that startConnection may have changed.
      connectButton.setVisibility(View.GONE)
    }
    this.binding.statusView.setConnected(true)
    val fanGroup: View? = this.binding.fanGroup
    if (fanGroup != null) {
      fanGroup.setVisibility(View.VISIBLE)
    }
  }

  public override fun onDisconnected(address: String) {
    if (currAddress != address) {
      return
    }
    val connectText: TextView? = this.binding.connectButton
    if (connectText != null) {
      connectText.setText(cn.dradaria.device.R.string.connect)
    }
    val connectButton: View? = this.binding.connectButton
    if (connectButton != null) {
      connectButton.setVisibility(View.VISIBLE)
    }
    this.binding.statusView.setConnected(false)
    val fanGroup: View? = this.binding.fanGroup
    if (fanGroup != null) {
      fanGroup.setVisibility(View.GONE)
    }
  }

  /**
   * checkedId is R.id.rd_fan_strong or R.id.rd_fan_weak; any other id only reapplies the lock.
   * Example: with temperature control on and strong chosen, both buttons are disabled and
   * unchecked, strong is checked again, and the weak label drops to 0.5 alpha while strong stays
   * at 1.0.
   */
  private fun updateFanButtons(checkedId: Int) {
    // Set before any setChecked below, so the listeners those calls trigger return early.
    updating = true
    // Temperature control locks the buttons; when it is off they are enabled again.
    setControlsLocked(this.isFeatureEnabled())
    val reBinding = this.binding
    if (checkedId == R.id.rd_fan_strong) {
      val strongButton: CompoundButton? = reBinding.fanStrongButton
      if (strongButton != null) {
        strongButton.setChecked(true)
      }
      val weakButton: CompoundButton? = reBinding.fanWeakButton
      if (weakButton != null) {
        weakButton.setChecked(false)
      }
      // Labels are dimmed only under temperature control; otherwise both stay fully opaque.
      if (this.isFeatureEnabled()) {
        val weakText: View? = reBinding.weakText
        if (weakText != null) {
          weakText.setAlpha(0.5f)
        }
        val strongText: View? = reBinding.strongText
        if (strongText != null) {
          strongText.setAlpha(1.0f)
        }
      } else {
        val weakText: View? = reBinding.weakText
        if (weakText != null) {
          weakText.setAlpha(1.0f)
        }
        val strongText: View? = reBinding.strongText
        if (strongText != null) {
          strongText.setAlpha(1.0f)
        }
      }
    } else if (checkedId == R.id.rd_fan_weak) {
      val strongButton: CompoundButton? = reBinding.fanStrongButton
      if (strongButton != null) {
        strongButton.setChecked(false)
      }
      val weakButton: CompoundButton? = reBinding.fanWeakButton
      if (weakButton != null) {
        weakButton.setChecked(true)
      }
      if (this.isFeatureEnabled()) {
        val weakText: View? = reBinding.weakText
        if (weakText != null) {
          weakText.setAlpha(1.0f)
        }
        val strongText: View? = reBinding.strongText
        if (strongText != null) {
          strongText.setAlpha(0.5f)
        }
      } else {
        val weakText: View? = reBinding.weakText
        if (weakText != null) {
          weakText.setAlpha(1.0f)
        }
        val strongText: View? = reBinding.strongText
        if (strongText != null) {
          strongText.setAlpha(1.0f)
        }
      }
    }
    updating = false
  }

  /**
   * Read from preferences on each call, so a changed setting applies the next time the buttons are
   * updated.
   */
  private fun isFeatureEnabled(): Boolean =
      cn.dradaria.device.bluetooth.jacket.JacketPrefs.isJacketTempControl()

  // When locked, both fan buttons are disabled and unchecked.
  private fun setControlsLocked(locked: Boolean) {
    val reBinding = this.binding
    if (locked) {
      val strongView: View? = reBinding.fanStrongButton
      if (strongView != null) {
        strongView.setEnabled(false)
      }
      val weakView: View? = reBinding.fanWeakButton
      if (weakView != null) {
        weakView.setEnabled(false)
      }
      val strongButton: CompoundButton? = reBinding.fanStrongButton
      if (strongButton != null) {
        strongButton.setChecked(false)
      }
      val weakButton: CompoundButton? = reBinding.fanWeakButton
      if (weakButton != null) {
        weakButton.setChecked(false)
      }
    } else {
      val strongView: View? = reBinding.fanStrongButton
      if (strongView != null) {
        strongView.setEnabled(true)
      }
      val weakView: View? = reBinding.fanWeakButton
      if (weakView != null) {
        weakView.setEnabled(true)
      }
    }
  }

  /**
   * Reapplies the last level stored by onFanRead rather than waiting for a new read.
   */
  override fun onTempControlChanged() {
    val level: Int = this.fanLevel
    // fanLevel maps 0 to the presenter's setFanLow, 1 to weak and 2 to strong. Any other value,
    // including the Int.MIN_VALUE set before the first read, changes nothing.
    if (level != 0) {
      if (level != 1) {
        if (level == 2) {
          updateFanButtons(R.id.rd_fan_strong)
        }
      } else {
        updateFanButtons(R.id.rd_fan_weak)
      }
    } else {
      val presenter: JacketPresenterImlV2? = this.presenter
      if (presenter != null) {
        presenter.setFanLow()
      }
    }
  }

  public override fun onFanRead(level: Int) {
    // Stored first so later calls to onTempControlChanged can reapply it.
    fanLevel = level
    onTempControlChanged()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    val presenter: JacketPresenterImlV2? = this.presenter
    if (presenter != null) {
      // Detaches the view from the presenter, drops the connect listener, then detaches the
      // presenter itself.
      presenter.detachView(this)
    }
    ConnectObservable.removeListener(this)
    this.presenter?.detach()
  }

  /**
   * This callback and the other empty ones below leave the card unchanged; only fan reads and
   * connect events update it.
   */
  public override fun hasNewOta(hasNewVersion: Boolean, version: String, content: String,
      cmd: Int, filePath: String?) {
  }

  public override fun notify(connected: Boolean) {
    // Only a true notification starts a silent connect attempt; false does nothing.
    if (connected) {
      connect(false)
    }
  }

  public override fun onPushOTAFailed() {
  }

  public override fun onPushOTAProgress(progress: Int) {
  }

  public override fun onPushOTASuccess() {
  }

  public override fun onSoftwareVersion(version: String, isSupportApp: Boolean) {
  }

  public override fun onStatusChange(status: Int, power: Int) {
  }

  public override fun onTemperature(temperature: Int) {
  }

  public override fun onHallRead(hall: Int) {
  }

  public override fun onHardwareVersion(version: String) {
  }

  public override fun onLightRead(light: Int) {
  }

  private fun startConnection(show: Boolean, view: JacketView) {
    // The connecting label appears only for attempts the user started.
    if (show) {
      val button: TextView? = view.binding.connectButton
      if (button != null) {
        button.setText(cn.dradaria.device.R.string.connecting)
      }
    }
    val presenter: JacketPresenterImlV2? = view.presenter
    if (presenter != null) {
      // Uses currAddress as it is when the permission callback runs the connection.
      presenter.connectNow(view.currAddress)
    }
  }

  companion object {
    private const val TAG: String = "JacketView"

    private fun onConnectClick(view: JacketView, v: View) {
      // A tap on the connect button is always a visible attempt.
      view.connect(true)
    }

    private fun onFanWeakChecked(view: JacketView, buttonView: CompoundButton, isChecked: Boolean) {
      NeoLog.info(TAG, "rd_fan_weak " + isChecked)
      // Skips the echo of toggles made by updateFanButtons.
      if (view.updating) {
        return
      }
      // Only the check event acts, since the uncheck of the other button happens inside
      // updateFanButtons and is skipped above. Weak sends setFanLow and is reported as 0.
      if (isChecked) {
        view.updateFanButtons(R.id.rd_fan_weak)
        val presenter: JacketPresenterImlV2? = view.presenter
        if (presenter != null) {
          presenter.setFanLow()
        }
        cn.dradaria.device.bigevent.DeviceEventReporter.reportFanClick(view.device,
            view.currAddress, 0)
      }
    }

    private fun onFanStrongChecked(view: JacketView, buttonView: CompoundButton, isChecked: Boolean) {
      NeoLog.info(TAG, "rd_fan_strong " + isChecked)
      if (view.updating) {
        return
      }
      // Strong sends setFanHigh and is reported as 1.
      if (isChecked) {
        view.updateFanButtons(R.id.rd_fan_strong)
        val presenter: JacketPresenterImlV2? = view.presenter
        if (presenter != null) {
          presenter.setFanHigh()
        }
        cn.dradaria.device.bigevent.DeviceEventReporter.reportFanClick(view.device,
            view.currAddress, 1)
      }
    }
  }
}
