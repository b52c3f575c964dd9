/*
 * Drives one device card for a fan accessory: it inflates a layout with a connect button and three
 * fan radio buttons, forwards user actions to a presenter and reports each action through
 * DeviceEventReporter. bindAddress has to run before the buttons do anything, because it creates
 * or rebinds the presenter for that address. Fan readings arrive in onFanRead and are turned into
 * one checked radio button by setFanSpeed. The ignoreCheckChanges flag stops those programmatic
 * checks from re-running the click listeners. While the view is attached to a window, connect and
 * disconnect events for the matching address show or hide the controls, and notify(true) starts an
 * automatic reconnect.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import device.callback2.SensorCallback
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket2.Jacket2ManagerV2
import cn.dradaria.device.databinding.ItemDeviceJacket2Binding
import cn.dradaria.device.ui2.jacket2.Jacket2PresenterImlV2

/**
 * Device card for the Jacket2 fan accessory.
 */
class Jacket2View @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseJacketView(context, attrs, defStyleAttr), SensorCallback, ConnectObservable.ConnectListener {
    companion object {
        private const val TAG = "JacketView"
    }

    /**
     * Is true only inside setFanSpeed, so listeners fired by its own isChecked changes skip the
     * presenter call and the event report.
     */
    private var ignoreCheckChanges = false
    private val device = Device.JACKET2
    /**
     * Inflated without a parent; the init block adds its root to this view.
     */
    var binding: ItemDeviceJacket2Binding =
            ItemDeviceJacket2Binding.inflate(LayoutInflater.from(context))

    var presenter: Jacket2PresenterImlV2? = null

    init {
        addView(binding.root)
        binding.btnConnect?.setOnClickListener {
            connectDevice(true)
        }
        // Each listener acts only when its button becomes checked, so the buttons unchecked
        // alongside it report nothing. The last report argument is the button's index, 0 to 2.
        binding.rdFanWeak?.setOnCheckedChangeListener { _, isChecked ->
            NeoLog.info(TAG, "rd_fan_weak $isChecked")
            if (!ignoreCheckChanges && isChecked) {
                setFanSpeed(R.id.rd_fan_weak)
                presenter?.clear()
                DeviceEventReporter.reportDeviceCardFan(
                    device,
                    currAddress,
                    0
                )
            }
        }
        binding.rdFanStrong?.setOnCheckedChangeListener { _, isChecked ->
            NeoLog.info(TAG, "rd_fan_strong $isChecked")
            if (!ignoreCheckChanges && isChecked) {
                setFanSpeed(R.id.rd_fan_strong)
                presenter?.refresh3()
                DeviceEventReporter.reportDeviceCardFan(
                    device,
                    currAddress,
                    1
                )
            }
        }
        binding.rdFanStrong2?.setOnCheckedChangeListener { _, isChecked ->
            if (!ignoreCheckChanges && isChecked) {
                presenter?.onConnected()
                setFanSpeed(R.id.rd_fan_strong2)
                DeviceEventReporter.reportDeviceCardFan(
                    device,
                    currAddress,
                    2
                )
            }
        }
    }

    private val bluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /**
     * Stays at Int.MIN_VALUE until the first onFanRead, and that value matches no branch of
     * onTempControlChanged.
     */
    private var fanState = Int.MIN_VALUE

    /**
     * checkBt is true only for a button click. The connect event is reported once the condition
     * passes, whether or not the permission callback later runs setStatus.
     */
    private fun connectDevice(checkBt: Boolean) {
        // A user click connects even while Bluetooth is off; automatic reconnects need it on
        if (presenter?.isConnected() != true && (checkBt || bluetoothAdapter.isEnabled)) {
            checkPermissionAndExecute?.invoke(!checkBt) { setStatus(checkBt) }
            DeviceEventReporter.reportDeviceCardConnect(
                device,
                currAddress
            )
        }
    }

    private fun setStatus(checkBt: Boolean) {
        // Only user-started connects change the button text; automatic reconnects leave it as it
        // is.
        if (checkBt) {
            binding.btnConnect?.setText(R.string.connecting)
        }
        presenter?.connectNow(currAddress)
    }

    /**
     * When fan control is supported, setControlsEnabled first disables and unchecks all three
     * buttons, and the matching branch then checks one. The selected icon gets alpha 1f and the
     * others 0.5f; without support all icons stay at 1f. An id that matches no branch only changes
     * enabled state.
     */
    private fun setFanSpeed(id: Int) {
        ignoreCheckChanges = true
        setControlsEnabled(supportsFanControl())
        binding.apply {
            when (id) {
                R.id.rd_fan_weak -> {
                    rdFanWeak?.isChecked = true
                    rdFanStrong?.isChecked = false
                    rdFanStrong2?.isChecked = false
                    if (supportsFanControl()) {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 0.5f
                        ivStrong2?.alpha = 0.5f
                    } else {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 1f
                    }
                }
                R.id.rd_fan_strong -> {
                    rdFanWeak?.isChecked = false
                    rdFanStrong?.isChecked = true
                    rdFanStrong2?.isChecked = false
                    if (supportsFanControl()) {
                        ivWeak?.alpha = 0.5f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 0.5f
                    } else {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 1f
                    }
                }
                R.id.rd_fan_strong2 -> {
                    rdFanWeak?.isChecked = false
                    rdFanStrong?.isChecked = false
                    rdFanStrong2?.isChecked = true
                    if (supportsFanControl()) {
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
        // Cleared on the same thread once every change is made, so only the listener calls fired
        // synchronously above are suppressed.
        ignoreCheckChanges = false
    }

    /**
     * Read on every call, so a changed preference takes effect the next time setFanSpeed runs.
     */
    private fun supportsFanControl() = JacketPrefs.isJacket2TempControl()
    private fun setControlsEnabled(supportsFanControl: Boolean) {
        binding.apply {
            if (supportsFanControl) {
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

    override fun bindAddress(
        address: String,
        checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit
    ) {
        super.bindAddress(address, checkPermissionAndExecute)
        // An existing presenter is kept and only its manager is swapped for the new address; views
        // other than this one are replaced by it first.
        val p = presenter
        // On the first bind of this view a presenter is created for the address's manager.
        if (p == null) {
            val manager = AllDeviceManager.obtainJacketManager<Jacket2ManagerV2>(
                address
            ) as Jacket2ManagerV2
            val presenter = Jacket2PresenterImlV2(this, manager)
            this.presenter = presenter
        } else {
            p.attach(this)
            if (p != null) {
                val manager = AllDeviceManager.obtainJacketManager<Jacket2ManagerV2>(
                    address
                )
                p.setJacketManager(manager as Jacket2ManagerV2)
            }
        }
        // Runs on both paths, so the view is set up again after every bind.
        presenter?.setupView(this, true)
    }

    /**
     * For example, fanState 2 calls setFanSpeed(R.id.rd_fan_strong), which unchecks weak and
     * strong2 and checks strong. 0 only calls presenter.clear() and leaves the buttons as they
     * are, and any value other than 0 to 3 is ignored.
     */
    override fun onTempControlChanged() {
        when (fanState) {
            0 -> {
                presenter?.clear()
            }

            1 -> {
                setFanSpeed(R.id.rd_fan_weak)
            }

            2 -> {
                setFanSpeed(R.id.rd_fan_strong)
            }

            3 -> {
                setFanSpeed(R.id.rd_fan_strong2)
            }
        }
    }

    override fun onFanRead(value: ByteArray) {
        // Only the first byte is used; an empty array throws ArrayIndexOutOfBoundsException.
        fanState = value[0].toInt()
        onTempControlChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removeListener in onDetachedFromWindow, so a card is registered only while
        // it is attached.
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.addView(this)
        ConnectObservable.removeListener(this)
        presenter?.release()
    }

    override fun onConnected(address: String) {
        // Events for other addresses are dropped, so each card reacts only to its own device.
        if (this.currAddress != address) {
            return
        }
        binding.btnConnect?.visibility = GONE
        binding.tvStatus.setConnected(true)
        binding.rgFan?.visibility = VISIBLE
    }

    override fun onDisconnected(address: String) {
        if (this.currAddress != address) {
            return
        }
        binding.btnConnect?.setText(R.string.connect)
        binding.btnConnect?.visibility = VISIBLE
        binding.tvStatus.setConnected(false)
        binding.rgFan?.visibility = GONE
    }

    override fun notify(connected: Boolean) {
        // connectDevice(false) still does nothing unless Bluetooth is enabled and the presenter is
        // not already connected; false is ignored.
        if (connected) {
            connectDevice(false)
        }
    }
}
