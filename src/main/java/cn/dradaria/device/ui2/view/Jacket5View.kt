/*
 * Shows one Jacket5 device as a view: a connect button while disconnected, and a fan-level radio
 * group once connected, with a Jacket3PresenterImlV2 talking to the device. bindAddress creates or
 * reuses the presenter and registers this view as its listener. Presenter callbacks switch the
 * connected UI, and fan readings go through onTempControlChanged onto the radio buttons. A
 * connection starts from the button or when ConnectObservable reports Bluetooth on. Detaching
 * releases everything.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket5.Jacket5ManagerV2
import cn.dradaria.device.databinding.DeviceJacketItemBinding2
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import kotlin.jvm.JvmOverloads
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

class Jacket5View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseJacketView(context, attrs, defStyle),
    DeviceListenerV2, ConnectObservable.ConnectListener {

    var presenter: Jacket3PresenterImlV2? = null
    private var updating = false
    private val device = Device.JACKET5
    var binding: DeviceJacketItemBinding2
    /**
     * Resolved on first use; tryConnect reads it only when check is false, so button taps never
     * query the adapter.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    private var fanLevel: Int

    /**
     * Read from JacketPrefs on every access, so a changed setting applies on the next
     * selectFanLevel.
     */
    private val isFanEnabled: Boolean
        get() = JacketPrefs.isJacket5TempControl()

    /**
     * Acts only while the presenter is missing or not connected; check is true for a button tap
     * and false for the automatic path from notify, which stops if Bluetooth is off. The click is
     * reported even if checkPermissionAndExecute is null and nothing runs.
     */
    private fun tryConnect(check: Boolean) {
        if (presenter?.isConnected()?.not() ?: true) {
            if (!check && !bluetoothAdapter.isEnabled) {
                return
            }
            // On a tap the button shows the connecting text before presenter.connect gets the
            // bound address.
            checkPermissionAndExecute?.invoke(!check) {
                if (check) {
                    binding.btnConnect?.setText(R.string.connecting)
                }
                presenter?.connect(currAddress)
            }
            DeviceEventReporter.reportConnectClick(device, currAddress)
        }
    }

    /**
     * With the temperature-control pref on, the buttons are disabled and cleared and nothing else
     * changes; with it off, the button matching level is checked, the others cleared, and all
     * three icons set to full alpha.
     */
    private fun selectFanLevel(level: Int) {
        updating = true
        setButtonsEnabled(isFanEnabled)
        if (!isFanEnabled) {
            if (level == R.id.rd_fan_strong) {
                binding.rdFanStrong?.isChecked = true
                binding.rdFanWeak?.isChecked = false
                binding.rdFanStrong2?.isChecked = false
                if (isFanEnabled) {
                    binding.ivWeak?.setAlpha(0.5f);
                    binding.ivStrong?.setAlpha(1f);
                    binding.ivStrong2?.setAlpha(0.5f);
                } else {
                    binding.ivWeak?.setAlpha(1f);
                    binding.ivStrong?.setAlpha(1f);
                    binding.ivStrong2?.setAlpha(1f);
                }
            } else if (level == R.id.rd_fan_weak) {
                binding.rdFanStrong?.isChecked = false
                binding.rdFanWeak?.isChecked = true
                binding.rdFanStrong2?.isChecked = false
                if (isFanEnabled) {
                    binding.ivWeak?.setAlpha(1f);
                    binding.ivStrong?.setAlpha(0.5f);
                    binding.ivStrong2?.setAlpha(0.5f);
                } else {
                    binding.ivWeak?.setAlpha(1f);
                    binding.ivStrong?.setAlpha(1f);
                    binding.ivStrong2?.setAlpha(1f);
                }
            } else if (level == R.id.rd_fan_strong2) {
                binding.rdFanStrong?.isChecked = false
                binding.rdFanWeak?.isChecked = false
                binding.rdFanStrong2?.isChecked = true
                if (isFanEnabled) {
                    binding.ivWeak?.setAlpha(0.5f);
                    binding.ivStrong?.setAlpha(0.5f);
                    binding.ivStrong2?.setAlpha(1f);
                } else {
                    binding.ivWeak?.setAlpha(1f);
                    binding.ivStrong?.setAlpha(1f);
                    binding.ivStrong2?.setAlpha(1f);
                }
            }
        }
        updating = false
    }

    /**
     * True disables and unchecks all three fan buttons; false only re-enables them and keeps their
     * checked state.
     */
    private fun setButtonsEnabled(checked: Boolean) {
        if (checked) {
            binding.rdFanWeak?.isEnabled = false
            binding.rdFanStrong?.isEnabled = false
            binding.rdFanStrong2?.isEnabled = false
            binding.rdFanWeak?.isChecked = false
            binding.rdFanStrong?.isChecked = false
            binding.rdFanStrong2?.isChecked = false
        } else {
            binding.rdFanWeak?.isEnabled = true
            binding.rdFanStrong?.isEnabled = true
            binding.rdFanStrong2?.isEnabled = true
        }
    }

    /**
     * A reused view keeps its presenter, re-attaching it and swapping in the manager for the new
     * address; registerListener runs on every bind and is undone in onDetachedFromWindow.
     */
    override fun bindAddress(address: String, checkPermissionAndExecute: (context: Boolean, action: () -> Unit) -> Unit) {
        super.bindAddress(address, checkPermissionAndExecute)
        NeoLog.info(TAG, "initView")
        val presenter2 = presenter
        presenter = if (presenter2 == null) {
            Jacket3PresenterImlV2(this, device, AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(address))
        } else {
            presenter2.attach(this)
            presenter2.jacketManager = AllDeviceManager.obtainJacketManager<Jacket5ManagerV2>(address)
            presenter2
        }
        presenter?.registerListener(this)
    }

    /**
     * Events for any address other than the bound one are ignored.
     */
    override fun onConnected(address: String) {
        if (currAddress != address) {
            return
        }
        binding.btnConnect?.visibility = View.GONE
        binding.tvStatus.setConnected(true)
        binding.rgFan?.visibility = View.VISIBLE
    }

    override fun onDisconnected(address: String) {
        if (currAddress != address) {
            return
        }
        binding.btnConnect?.setText(R.string.connect)
        binding.btnConnect?.visibility = View.VISIBLE
        binding.tvStatus.setConnected(false)
        binding.rgFan?.visibility = View.GONE
    }

    /**
     * Only the first byte is used, as a signed value: 0x03 gives 3, a byte above 0x7F turns
     * negative and matches no case, and an empty array throws.
     */
    override fun onFanRead(value: ByteArray) {
        fanLevel = value[0].toInt()
        onTempControlChanged()
    }

    override fun notify(connected: Boolean) {
        if (connected) {
            tryConnect(false)
        }
    }

    /**
     * Level 0 is answered by writing 3 to the device, 1 and 2 both check rd_fan_strong, 3 checks
     * rd_fan_strong2; any other value does nothing.
     */
    override fun onTempControlChanged() {
        when (fanLevel) {
            0 -> {
                presenter?.writeFanLevel(3)
            }
            1 -> {
                selectFanLevel(R.id.rd_fan_strong)
            }
            2 -> {
                selectFanLevel(R.id.rd_fan_strong)
            }
            3 -> {
                selectFanLevel(R.id.rd_fan_strong2)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "AttachToWindow")
        ConnectObservable.addListener(this)
    }

    /**
     * Unregisters before releasing the presenter, then leaves ConnectObservable, joined in
     * onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unregisterListener(this)
        presenter?.release()
        ConnectObservable.removeListener(this)
    }

    companion object {
        private const val TAG = "Jacket5View"
    }

    init {
        binding = DeviceJacketItemBinding2.inflate(LayoutInflater.from(context))
        addView(binding.root)
        binding.btnConnect?.setOnClickListener {
            tryConnect(true)
        }

        // The UI updates at once without waiting for a read-back; this button writes 2 and reports
        // 0, rd_fan_strong2 writes 3 and reports 2.
        binding.rdFanStrong?.setOnClickListener {
            presenter?.writeFanLevel(2)
            selectFanLevel(R.id.rd_fan_strong)
            DeviceEventReporter.reportFanClick(device, currAddress, 0)
        }

        binding.rdFanStrong2?.setOnClickListener {
            presenter?.writeFanLevel(3)
            selectFanLevel(R.id.rd_fan_strong2)
            DeviceEventReporter.reportFanClick(device, currAddress, 2)
        }
        // MIN_VALUE matches no branch of onTempControlChanged, so the radio group stays untouched
        // until the first onFanRead.
        fanLevel = Integer.MIN_VALUE
    }
}
