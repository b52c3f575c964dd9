/*
 * Shows a device card for one jacket-type device and drives its connect button and fan selector.
 * bindAddress ties the view to an address and to a Jacket3PresenterImlV2 holding the matching
 * Jacket4ManagerV2. It also registers the view as a listener, so connection and fan events arrive
 * through the JacketEventListener callbacks. A connect comes either from the button or, while the
 * view is attached, from ConnectObservable reporting a connection; that automatic attempt only
 * runs with Bluetooth enabled. Fan reads store the level in fanLevel, and onTempControlChanged
 * maps it onto the radio buttons, whose state also depends on the temp-control preference read by
 * isPowerOn.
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
import cn.dradaria.device.bluetooth.jacket4.Jacket4ManagerV2
import cn.dradaria.device.databinding.ItemDeviceJacket4Binding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.jacket.JacketEventListener

class Jacket4View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseJacketView(context, attrs, defStyleAttr), ConnectObservable.ConnectListener,
    JacketEventListener {
    /**
     * Fixed device type passed to the presenter and to every DeviceEventReporter call.
     */
    private val device = Device.JACKET4

    var binding: ItemDeviceJacket4Binding

    /**
     * Created on the first bindAddress and kept after detach; later binds reattach it and swap its
     * manager.
     */
    var presenter: Jacket3PresenterImlV2? = null

    /**
     * True only while updateFanButtons runs.
     */
    private var updating = false
    /**
     * Last fan level from onFanRead; it stays Int.MIN_VALUE until the first read, and
     * onTempControlChanged ignores that value.
     */
    private var fanLevel = Int.MIN_VALUE

    companion object {
        private const val TAG = "Jacket3View"
    }

    init {
        // Inflated without a parent, then attached as this view's child by addView.
        binding = ItemDeviceJacket4Binding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        val b = binding
        // User-initiated connect; unlike automatic attempts, it does not first check whether
        // Bluetooth is enabled.
        b.btnConnect?.setOnClickListener {
            connectDevice(true)
        }
        // Sends fan level 2 through the presenter, then updates the buttons and reports mode 0.
        b.rdFanStrong?.setOnClickListener {
            presenter?.writeFanLevel(2)
            updateFanButtons(R.id.rd_fan_strong)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 0)
        }
        // Sends fan level 3 through the presenter, then updates the buttons and reports mode 2.
        b.rdFanStrong2?.setOnClickListener {
            presenter?.writeFanLevel(3)
            updateFanButtons(R.id.rd_fan_strong2)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 2)
        }
    }

    /**
     * Looked up on first use; connectDevice only reads it for automatic attempts, because the
     * isUser check short-circuits first.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        manager.adapter
    }


    override fun bindAddress(
        address: String, checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit
    ) {
        super.bindAddress(address, checkPermissionAndExecute)
        NeoLog.i(TAG, "initView")
        // The first bind builds the presenter; a later bind, such as one after detach released it,
        // reattaches this view and replaces jacketManager with the manager obtained for the new
        // address.
        if (presenter == null) {
            presenter = Jacket3PresenterImlV2(
                this,
                device,
                AllDeviceManager.obtainJacketManager<Jacket4ManagerV2>(address)
            )
        } else {
            presenter?.attach(this)
            presenter?.jacketManager = AllDeviceManager.obtainJacketManager<Jacket4ManagerV2>(address)
        }
        // Runs on every bind, in both branches.
        presenter?.registerListener(this)
    }

    /**
     * Called by ConnectObservable while the view is attached; only true starts an automatic
     * (non-user) connect, and false does nothing.
     */
    override fun notify(connect: Boolean) {
        if (connect) {
            connectDevice(false)
        }
    }

    private fun connectDevice(isUser: Boolean) {
        // A null presenter counts as not connected, since null != true; an already connected
        // device skips the whole block, including the report.
        if (presenter?.isConnected() != true) {
            if (!isUser && !bluetoothAdapter.isEnabled) return
            // The permission check wraps the connect, and the flag passed is true for automatic
            // attempts. Inside the callback, only user attempts change the button text to
            // connecting before presenter.connect(currAddress).
            checkPermissionAndExecute?.invoke(!isUser) {
                fun showConnecting(isUser: Boolean) {
                    if (isUser) {
                        binding.btnConnect?.setText(R.string.connecting)
                    }
                    presenter?.connect(currAddress)
                }
                showConnecting(isUser)
            }
            // Reported right after the permission check is requested, whether or not its callback
            // has run.
            DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
        }
    }

    override fun onAutoTemp(temp: Int) {
        super.onAutoTemp(temp)
    }

    override fun onConnected(address: String) {
        // Ignores events for any address other than the bound one.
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
        // Restores the connect label, which a user attempt may have left showing connecting.
        binding.btnConnect?.setText(R.string.connect)
        binding.btnConnect?.visibility = View.VISIBLE
        binding.tvStatus.setConnected(false)
        binding.rgFan?.visibility = View.GONE
    }


    /**
     * With power on, setButtonsEnabled(true) disables and unchecks all three buttons, and the
     * block below is skipped, so checkedId has no effect. With power off, the buttons are enabled
     * and the branch for checkedId checks that button and unchecks the others. Because isPowerOn()
     * is false inside that block, the else branches leave all three icons at alpha 1. An unknown
     * id leaves the checks as they were.
     */
    private fun updateFanButtons(checkedId: Int) {
        updating = true
        setButtonsEnabled(isPowerOn())
        if (!isPowerOn()) {
            binding.apply {
                if (checkedId == R.id.rd_fan_strong) {
                    rdFanStrong?.isChecked = true
                    rdFanWeak?.isChecked = false
                    rdFanStrong2?.isChecked = false
                    if (isPowerOn()) {
                        ivWeak?.alpha = 0.5f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 0.5f
                    } else {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 1f
                    }
                } else if (checkedId == R.id.rd_fan_weak) {
                    rdFanStrong?.isChecked = false
                    rdFanWeak?.isChecked = true
                    rdFanStrong2?.isChecked = false
                    if (isPowerOn()) {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 0.5f
                        ivStrong2?.alpha = 0.5f
                    } else {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 1f
                    }
                } else if (checkedId == R.id.rd_fan_strong2) {
                    rdFanStrong?.isChecked = false
                    rdFanWeak?.isChecked = false
                    rdFanStrong2?.isChecked = true
                    if (isPowerOn()) {
                        ivWeak?.alpha = 0.5f
                        ivStrong?.alpha = 0.5f
                        ivStrong2?.alpha = 1f
                    } else {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 1f
                    }
                }
            }
        }
        updating = false
    }

    /**
     * Power here means the jacket temp-control preference in JacketPrefs, not the device
     * connection state.
     */
    private fun isPowerOn(): Boolean {
        return JacketPrefs.isJacket3TempControl()
    }

    // Passing true locks the fan buttons and clears their selection; false unlocks them.
    private fun setButtonsEnabled(enabled: Boolean) {
        binding?.run {
            if (enabled) {
                rdFanWeak?.isEnabled = false
                rdFanStrong?.isEnabled = false
                rdFanStrong2?.isEnabled = false
                rdFanWeak?.isChecked = false
                rdFanStrong?.isChecked = false
                rdFanStrong2?.isChecked = false
            } else {
                rdFanWeak?.isEnabled = true
                rdFanStrong?.isEnabled = true
                rdFanStrong2?.isEnabled = true
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "AttachToWindow")
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The presenter is released but kept, so a later bindAddress takes the attach branch.
        presenter?.unregisterListener(this)
        presenter?.release()
        ConnectObservable.removeListener(this)
    }

    override fun onOverclockingModeRead(data: ByteArray) {
        super.onOverclockingModeRead(data)
    }

    override fun onLightRead(data: ByteArray) {
        super.onLightRead(data)
    }

    override fun onFanRead(data: ByteArray) {
        // data must hold at least one byte. The first byte is read as a signed value, so only 0 to
        // 3 are handled below and anything else is ignored.
        fanLevel = data[0].toInt()
        onTempControlChanged()
    }

    /**
     * Level 0 only stops through the presenter. Levels 1 and 2 select the strong button without
     * writing. Level 3 selects the second strong button without calling
     * onStop. Any other value, including the initial sentinel, is ignored.
     */
    override fun onTempControlChanged() {
        when (fanLevel) {
            0 -> {
                // Level 0 writes level 3 to the device and leaves the buttons untouched; the
                // second strong button is only shown if a later onFanRead reports 3.
                presenter?.writeFanLevel(3)
            }

            1 -> {
                updateFanButtons(R.id.rd_fan_strong)
            }

            // Levels 1 and 2 both show the strong button, which on click writes level 2.
            2 -> {
                updateFanButtons(R.id.rd_fan_strong)
            }

            3 -> {
                updateFanButtons(R.id.rd_fan_strong2)
            }
        }
    }

    /**
     * These remaining overrides forward to BaseJacketView unchanged; this view adds no handling
     * for OTA, temperature, version or status events.
     */
    override fun hasNewOta(
        isForce: Boolean, preVersion: String, newVersion: String, progress: Int, data: String?
    ) {
        super.hasNewOta(isForce, preVersion, newVersion, progress, data)
    }

    override fun onTemperature(data: ByteArray) {
        super.onTemperature(data)
    }

    override fun onHardwareVersion(version: String) {
        super.onHardwareVersion(version)
    }

    override fun onSoftwareVersion(version: String, isBound: Boolean) {
        super.onSoftwareVersion(version, isBound)
    }

    override fun onPushOTASuccess() {
        super.onPushOTASuccess()
    }

    override fun onPushOTAFailed() {
        super.onPushOTAFailed()
    }

    override fun onPushOTAProgress(progress: Int) {
        super.onPushOTAProgress(progress)
    }

    override fun onStatusChange(data: ByteArray) {
        super.onStatusChange(data)
    }

    override fun onNotifyTemperatureWarning(data: ByteArray) {
        super.onNotifyTemperatureWarning(data)
    }

    override fun onReadTemperatureWarning(data: ByteArray) {
        super.onReadTemperatureWarning(data)
    }

    override fun onFanLimit(speed: Int) {
        super.onFanLimit(speed)
    }

    override fun onFanPower(speed: Int) {
        super.onFanPower(speed)
    }

    override fun onFanSpeed(speed: Int) {
        super.onFanSpeed(speed)
    }

    /**
     * Fan level reads here go only to the base class; this view's own fan state is updated from
     * onFanRead.
     */
    override fun onFanLevelRead(data: ByteArray) {
        super.onFanLevelRead(data)
    }

    override fun onLightSpeed(data: ByteArray) {
        super.onLightSpeed(data)
    }

    override fun onOutputHasLoad(data: ByteArray) {
        super.onOutputHasLoad(data)
    }

    override fun onHallRead(data: ByteArray) {
        super.onHallRead(data)
    }
}
