/*
 * Shows one jacket's device card: it inflates its layout, wires a connect button and two fan-level
 * buttons, and sends user actions to a presenter that talks to the jacket. bindAddress must run
 * before any connect. It stores the address and permission callback in the base class, creates or
 * reuses the presenter with the manager for that address, and registers this view for device
 * callbacks. Fan reads and connect or disconnect callbacks then update the buttons and status.
 * ConnectObservable notifications start an automatic connect attempt, and that listener is added
 * on attach and removed on detach.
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
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.databinding.ItemDeviceJacket8proBinding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

class Jacket8ProView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseJacketView(context, attrs, defStyleAttr), DeviceListenerV2, ConnectObservable.ConnectListener {
    /**
     * Fixed device type passed to the presenter and to every event report.
     */
    private val device: Device = Device.JACKET8Pro

    /**
     * Inflated with no parent, then added as this view's child in init.
     */
    var binding: ItemDeviceJacket8proBinding = ItemDeviceJacket8proBinding.inflate(LayoutInflater.from(context))
    var presenter: Jacket3PresenterImlV2? = null
    // Last fan level read from the device, Int.MIN_VALUE until the first read
    private var fanLevel = Int.MIN_VALUE
    private var inUpdate = false
    /**
     * Lazy, so the system service is looked up only when connectDevice first reaches the adapter
     * check, which happens only on the automatic path.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    init{
        addView(binding.root)
        binding.run {
            btnConnect?.setOnClickListener {
                connectDevice(true)
            }
            rdFanStrong?.setOnClickListener {
                // The strong button writes level 2 and the strong2 button writes level 3, and each
                // reports its own code.
                presenter?.writeFanLevel(2)
                updateFanButtons(R.id.rd_fan_strong)
                DeviceEventReporter.reportDeviceCardFan(device, currAddress, 0)
            }
            rdFanStrong2?.setOnClickListener {
                presenter?.writeFanLevel(3)
                updateFanButtons(R.id.rd_fan_strong2)
                DeviceEventReporter.reportDeviceCardFan(device, currAddress, 2)
            }
        }

    }

    /**
     * Proceeds only while the presenter is not known to be connected; a null presenter counts as
     * not connected. A tap (connect = true) passes the second test at once, while the automatic
     * path also needs Bluetooth on. The permission callback gets !connect as its type flag, and
     * the report is sent even if that callback is unset.
     */
    private fun connectDevice(connect: Boolean) {
        if (presenter?.isConnected() != true && (connect || bluetoothAdapter.isEnabled)) {
            checkPermissionAndExecute?.invoke(!connect) {
                startConnect(connect)
            }
            DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
        }
    }

    private fun startConnect(connect:Boolean){
        // Only a user tap shows the connecting text; connect is called on both paths.
        if (connect) {
            binding.btnConnect?.setText(R.string.connecting)
        }
        presenter?.connect(currAddress)
    }

    /**
     * setControlsEnabled(true) disables and unchecks all three buttons, and false enables them.
     * Check and icon changes are applied only when isFanEnabled is false: the button for id is
     * checked, the others are unchecked and all icons end at full alpha. An unknown id changes
     * nothing.
     */
    private fun updateFanButtons(id: Int) {
        inUpdate = true
        setControlsEnabled(isFanEnabled)
        if(!isFanEnabled){
            when (id) {
                R.id.rd_fan_strong -> {
                    binding.rdFanStrong?.isChecked = true
                    binding.rdFanWeak?.isChecked = false
                    binding.rdFanStrong2?.isChecked = false
                    if (isFanEnabled) {
                        binding.ivWeak?.alpha = 0.5f
                        binding.ivStrong?.alpha = 1f
                        binding.ivStrong2?.alpha = 0.5f
                    } else {
                        binding.ivWeak?.alpha = 1f
                        binding.ivStrong?.alpha = 1f
                        binding.ivStrong2?.alpha = 1f
                    }
                }
                R.id.rd_fan_weak -> {
                    binding.rdFanStrong?.isChecked = false
                    binding.rdFanWeak?.isChecked = true
                    binding.rdFanStrong2?.isChecked = false
                    if (isFanEnabled) {
                        binding.ivWeak?.alpha = 1f
                        binding.ivStrong?.alpha = 0.5f
                        binding.ivStrong2?.alpha = 0.5f
                    }else{
                        binding.ivWeak?.alpha = 1f
                        binding.ivStrong?.alpha = 1f
                        binding.ivStrong2?.alpha = 1f
                    }
                }
                R.id.rd_fan_strong2 -> {
                    binding.rdFanStrong?.isChecked = false
                    binding.rdFanWeak?.isChecked = false
                    binding.rdFanStrong2?.isChecked = true
                    if (isFanEnabled) {
                        binding.ivWeak?.alpha = 0.5f
                        binding.ivStrong?.alpha = 0.5f
                        binding.ivStrong2?.alpha = 1f
                    } else {
                        binding.ivWeak?.alpha = 1f
                        binding.ivStrong?.alpha = 1f
                        binding.ivStrong2?.alpha = 1f
                    }
                }

            }
        }

        inUpdate = false
    }

    /**
     * Read from prefs on every access, so a changed setting takes effect at the next update.
     */
    private val isFanEnabled: Boolean
        get() = JacketPrefs.isJacket6ProTempControl()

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
     * A reused presenter is reattached to this view and switched to the manager for the new
     * address. The listener is registered on every call.
     */
    override fun bindAddress(address: String, checkPermissionAndExecute: (type: Boolean, run:()->Unit)->Unit) {
        super.bindAddress(address, checkPermissionAndExecute)
        NeoLog.i(TAG20,"initView")
        if (presenter == null) {
            val manager = AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(address)
            presenter = Jacket3PresenterImlV2(this, device, manager)
        } else {
            presenter?.attach(this)
            presenter?.jacketManager = AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(address)
        }
        presenter?.registerListener(this)
    }

    override fun onTempControlChanged() {
        // Levels 0 to 3 are handled and anything else is ignored, including Int.MIN_VALUE before
        // the first read. Levels 1 and 2 only update the buttons.
        when (fanLevel) {
            // Level 0 writes level 3 to the device without touching the buttons.
            0 -> presenter?.writeFanLevel(3)
            1 -> updateFanButtons(R.id.rd_fan_strong)
            2 -> {
                updateFanButtons(R.id.rd_fan_strong)
            }

            3 -> updateFanButtons(R.id.rd_fan_strong2)
        }
    }

    override fun onFanRead(value: ByteArray) {
        // Takes the first byte as a signed value, so a byte of 3 gives level 3 and bytes above 127
        // give negative, unhandled levels. An empty array throws.
        fanLevel = value[0].toInt()
        onTempControlChanged()
    }

    override fun notify(connected: Boolean) {
        // Only connect notifications trigger an attempt, through the automatic path, which shows
        // no connecting text.
        if(connected)connectDevice(false)
    }

    override fun onConnected(address: String) {
        // Callbacks for any other address are ignored.
        if(currAddress != address)return
        // When connected, the connect button is hidden and the fan group is shown.
        binding.btnConnect?.visibility = View.GONE
        binding.tvStatus.setConnected(true)
        binding.rgFan?.visibility = View.VISIBLE
    }

    override fun onDisconnected(address: String) {
        if(currAddress != address)return
        // Restores the label that a tap changed to the connecting text.
        binding.btnConnect?.setText(R.string.connect)
        binding.btnConnect?.visibility = View.VISIBLE
        binding.tvStatus.setConnected(false)
        binding.rgFan?.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i("Jacket6ProView", "AttachToWindow")
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The presenter is stopped but kept, so a later bindAddress reattaches it instead of
        // creating a new one.
        presenter?.unregisterListener(this)
        presenter?.stop()
        ConnectObservable.removeListener(this)
    }

    companion object {
        private const val TAG20 = "Jacket6ProView"
    }
}
