/*
 * Shows a device card for the JACKET6ProPlus jacket, with a connect button, a status label and a
 * group of fan options. bindAddress creates or reuses a presenter wired to the jacket manager for
 * that address and registers this view for its callbacks. Fan bytes arriving in onFanRead are
 * stored in fanLevel and mapped by onTempControlChanged to a selected option, while taps on an
 * option write a level through the presenter and report an event. Connect and disconnect callbacks
 * for the bound address switch between the connect button and the fan group, and detaching
 * unregisters and releases the presenter.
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
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProPlusManagerV2
import cn.dradaria.device.databinding.ItemDeviceJacket6proPlusBinding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

class Jacket6ProPlusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
) : BaseJacketView(context, attrs, defStyleAttr), DeviceListenerV2, ConnectObservable.ConnectListener {

    /**
     * Stays null until bindAddress runs, and every call goes through a safe call, so writes and
     * connects are skipped before binding.
     */
    var presenter : Jacket3PresenterImlV2? = null
    /**
     * Always the same device value, used to tag the presenter and every reported event.
     */
    private val device : Device
        get() = Device.JACKET6ProPlus

    /**
     * Lazy, and thanks to short-circuiting in connectDevice it is only resolved on automatic
     * connect attempts.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    var binding : ItemDeviceJacket6proPlusBinding
    init {
        binding = ItemDeviceJacket6proPlusBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        binding.btnConnect?.setOnClickListener {
            connectDevice(true)
        }

        // The level written and the value reported differ: strong writes 2 and reports 0, strong2
        // writes 3 and reports 2.
        binding.rdFanStrong?.setOnClickListener {
            presenter?.writeFanLevel(2)
            selectFanMode(R.id.rd_fan_strong)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 0)
        }

        binding.rdFanStrong2?.setOnClickListener {
            presenter?.writeFanLevel(3)
            selectFanMode(R.id.rd_fan_strong2)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 2)
        }
    }

    /**
     * Returns early when already connected, or when an automatic attempt finds Bluetooth off.
     * Otherwise it connects through the permission callback. The connect event is reported once
     * that callback has been handed the work, whether or not the connect then runs.
     */
    private fun connectDevice(userInput: Boolean) {
        if (presenter?.isConnected() == true) {
            return
        }

        if (!userInput && !bluetoothAdapter.isEnabled) {
            return
        }

        // The flag is true for automatic attempts. The button text only changes for user taps, and
        // onDisconnected puts it back.
        checkPermissionAndExecute?.invoke(!userInput) {
            if (userInput) {
                binding.btnConnect?.setText(R.string.connecting)
            }
            presenter?.connect(currAddress)
        }

        DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
    }

    /**
     * Only a ble notification triggers an attempt, and it counts as automatic, so it is dropped
     * while the adapter is disabled.
     */
    override fun notify(ble: Boolean) {
        if (ble) connectDevice(false)
    }

    // true disables the fan options and clears their selection, false enables them again
    private fun setControlsEnabled(enabled: Boolean) {
        if (enabled) {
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
     * True only while selectFanMode is running.
     */
    private var updatingFan:Boolean=false
    private fun selectFanMode(id: Int) {
        updatingFan = true

        // Per setControlsEnabled, power on disables and clears every option. Checked states and
        // icon alphas are then set only when power is off. For example, with power off and
        // rd_fan_strong, strong is checked, weak and strong2 are cleared, and all three icons get
        // alpha 1.
        setControlsEnabled(isPowerOn)
        if (!isPowerOn){
            val currView = binding
            if (id == R.id.rd_fan_strong) {
                currView.rdFanStrong?.isChecked = true
                currView.rdFanWeak?.isChecked = false
                currView.rdFanStrong2?.isChecked = false
                if (isPowerOn) {
                    currView.ivWeak?.alpha = 0.5f
                    currView.ivStrong?.alpha = 1f
                    currView.ivStrong2?.alpha = 0.5f
                } else {
                    currView.ivWeak?.alpha = 1f
                    currView.ivStrong?.alpha = 1f
                    currView.ivStrong2?.alpha = 1f
                }
            } else if (id == R.id.rd_fan_weak) {
                currView.rdFanStrong?.isChecked = false
                currView.rdFanWeak?.isChecked = true
                currView.rdFanStrong2?.isChecked = false

                if (isPowerOn) {
                    currView.ivWeak?.alpha = 1f
                    currView.ivStrong?.alpha = 0.5f
                    currView.ivStrong2?.alpha = 0.5f
                } else {
                    currView.ivWeak?.alpha = 1f
                    currView.ivStrong?.alpha = 1f
                    currView.ivStrong2?.alpha = 1f
                }
            } else if (id == R.id.rd_fan_strong2) {
                currView.rdFanStrong?.isChecked = false
                currView.rdFanWeak?.isChecked = false
                currView.rdFanStrong2?.isChecked = true

                if (isPowerOn) {
                    currView.ivWeak?.alpha = 0.5f
                    currView.ivStrong?.alpha = 0.5f
                    currView.ivStrong2?.alpha = 1f
                } else {
                    currView.ivWeak?.alpha = 1f
                    currView.ivStrong?.alpha = 1f
                    currView.ivStrong2?.alpha = 1f
                }
            }
        }
        updatingFan = false
    }

    /**
     * The first bind builds a presenter. Later binds reattach this view and swap in the manager
     * for the new address, so one presenter serves the card across rebinds. The listener is
     * registered again on each call.
     */
    override fun bindAddress(address: String, checkPermissionAndExecute: (Boolean, Function0<Unit>) -> Unit) {
        super.bindAddress(address, checkPermissionAndExecute)
        NeoLog.info("Jacket6ProPlusView", "initView")

        if (presenter == null) {
            val obtainedBleManager = AllDeviceManager.obtainJacketManager<Jacket6ProPlusManagerV2>(address)
            presenter = Jacket3PresenterImlV2(this, device, obtainedBleManager)
        } else {
            presenter?.attach(this)
            presenter?.jacketManager = AllDeviceManager.obtainJacketManager<Jacket6ProPlusManagerV2>(address)
        }
        presenter?.registerListener(this)
    }

    override fun onTempControlChanged() {
        // Levels 1 and 2 both show the strong option. Level 3 shows
        // strong2, and any other value changes nothing.
        when (fanLevel) {
            // Level 0 leaves the selection unchanged and writes level 3 to the jacket instead.
            0 -> {
                presenter?.writeFanLevel(3)
            }
            1 -> {
                selectFanMode(R.id.rd_fan_strong)
            }
            2 -> {
                selectFanMode(R.id.rd_fan_strong)
            }
            3 -> {
                selectFanMode(R.id.rd_fan_strong2)
            }
        }
    }

    /**
     * Read from prefs on each access, so it may differ between calls.
     */
    private val isPowerOn
        get() = JacketPrefs.isJacket6ProPlusTempControl()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i("Jacket6ProPlusView", "AttachToWindow")
        ConnectObservable.addListener(this)

    }

    /**
     * The presenter is released but kept, so a later bindAddress takes the attach branch instead
     * of creating a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unregisterListener(this)
        presenter?.release()

        ConnectObservable.removeListener(this)
    }

    /**
     * Listeners receive events for any address, so events for other devices are ignored.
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
     * Before the first read it holds Int.MIN_VALUE, which matches no branch in
     * onTempControlChanged.
     */
    private var fanLevel = Int.MIN_VALUE



    /**
     * Only the first byte is used, and it is signed, so a byte of 3 selects strong2. An empty
     * array throws an index exception.
     */
    override fun onFanRead(value: ByteArray) {
        fanLevel = value[0].toInt()
        onTempControlChanged()
    }

    companion object {
        private const val TAG = "Jacket6ProPlusView"
    }
}
