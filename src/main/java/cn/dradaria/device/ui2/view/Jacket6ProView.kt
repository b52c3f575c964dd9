/*
 * Shows one jacket device as a card with a connect button and fan-level radio buttons, and keeps
 * it in step with the device's connection and fan state. bindAddress ties the card to an address
 * and to a presenter built around the jacket manager for that address. The presenter then calls
 * back onConnected, onDisconnected and onFanRead. A fan read stores the level, and
 * onTempControlChanged maps it to a button through updateFanButtons, while a button tap writes a
 * level through the presenter and reports an event. Connection attempts come from the connect
 * button, or from ConnectObservable while the view is attached to a window.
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
import cn.dradaria.device.bluetooth.jacket6.Jacket6ProManagerV2
import cn.dradaria.device.databinding.DeviceJacket6proItemBinding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

class Jacket6ProView : BaseJacketView, DeviceListenerV2, ConnectObservable.ConnectListener {
    private val TAG = "Jacket6ProView"
    private val device = Device.JACKET6Pro
    lateinit var binding: DeviceJacket6proItemBinding
    var presenter: Jacket3PresenterImlV2? = null
    /**
     * True only while updateFanButtons is running, and reset to false before that method returns.
     */
    private var updating = false

    /**
     * Looked up on first use. connectDevice reads it only when once is false, so a tap on the
     * connect button never triggers the lookup.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DeviceJacket6proItemBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        binding.btnConnect?.setOnClickListener {
            connectDevice(true)
        }
        // The level written to the device and the reported code differ: this button writes level 2
        // and reports 0.
        binding.rdFanStrong?.setOnClickListener {
            presenter?.writeFanLevel(2)
            updateFanButtons(R.id.rd_fan_strong)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 0) // STRONG = 0
        }
        // Tapping this button writes level 3 to the device and reports code 2.
        binding.rdFanStrong2?.setOnClickListener {
            presenter?.writeFanLevel(3)
            updateFanButtons(R.id.rd_fan_strong2)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 2) // STRONG2 = 2
        }
    }

    override fun bindAddress(address: String, checkPermissionAndExecute: ((name: Boolean, doAction: () -> Unit) -> Unit)) {
        super.bindAddress(address, checkPermissionAndExecute)
        NeoLog.info(TAG, "initView")
        // A presenter kept from an earlier bind is reattached to this view and given the manager
        // for the new address. The first bind creates the presenter instead.
        presenter?.run {
            attach(this@Jacket6ProView)
            jacketManager = AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(address)
        } ?: let {
            presenter = Jacket3PresenterImlV2(
                this@Jacket6ProView,
                device,
                AllDeviceManager.obtainJacketManager<Jacket6ProManagerV2>(address) as Jacket6ProManagerV2
            )
        }
        // Runs on every bind, whether the presenter was reused or newly created.
        presenter?.registerListener(this)
    }

    override fun onTempControlChanged() {
        // Levels 1 and 2 both select the strong button; 0 stops without
        // touching the buttons, and any other value does nothing.
        when (fanLevel) {
            1 -> {
                updateFanButtons(R.id.rd_fan_strong)
            }
            2 -> {
                updateFanButtons(R.id.rd_fan_strong)
            }
            3 -> {
                updateFanButtons(R.id.rd_fan_strong2)
            }
            0 -> {
                presenter?.writeFanLevel(3)
            }
        }
    }

    /**
     * When temperature control is on, this only disables and unchecks all three buttons. When it
     * is off, the buttons are enabled, the button for id is checked, the other two are unchecked,
     * and all three icons are set to full alpha.
     */
    private fun updateFanButtons(id: Int) {
        updating = true
        setButtonsEnabled(isFanOn)
        if (!isFanOn){
            binding.apply {
                when (id) {
                    R.id.rd_fan_strong -> {
                        rdFanStrong?.isChecked = true
                        rdFanWeak?.isChecked = false
                        rdFanStrong2?.isChecked = false
                        if (isFanOn) {
                            ivWeak?.alpha = 0.5f
                            ivStrong?.alpha = 1f
                            ivStrong2?.alpha = 0.5f
                        } else {
                            ivWeak?.alpha = 1f
                            ivStrong?.alpha = 1f
                            ivStrong2?.alpha = 1f
                        }
                    }

                    R.id.rd_fan_weak -> {
                        rdFanStrong?.isChecked = false
                        rdFanWeak?.isChecked = true
                        rdFanStrong2?.isChecked = false
                        if (isFanOn) {
                            ivWeak?.alpha = 1f
                            ivStrong?.alpha = 0.5f
                            ivStrong2?.alpha = 0.5f
                        } else {
                            ivWeak?.alpha = 1f
                            ivStrong?.alpha = 1f
                            ivStrong2?.alpha = 1f
                        }
                    }

                    R.id.rd_fan_strong2 -> {
                        rdFanStrong?.isChecked = false
                        rdFanWeak?.isChecked = false
                        rdFanStrong2?.isChecked = true
                        if (isFanOn) {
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
        }
        updating = false
    }

    /**
     * A true state from ConnectObservable starts an automatic connection attempt, with once left
     * false.
     */
    override fun notify(state: Boolean) {
        if (state) connectDevice()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG,"AttachToWindow")
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The presenter is released but the field keeps it, so a later bindAddress reattaches the
        // same object.
        presenter?.unregisterListener(this)
        presenter?.release()
        ConnectObservable.removeListener(
            this
        )

    }

    override fun onConnected(address: String) {
        // Every card hears every address, so events for other devices are ignored here.
        if (currAddress != address) return
        val binding = this.binding
        binding.btnConnect?.setVisibility(View.GONE)
        binding.tvStatus.setConnected(true)
        binding.rgFan?.setVisibility(View.VISIBLE)
    }

    override fun onDisconnected(address: String) {
        if (currAddress != address) return
        val binding = this.binding
        // Restores the label that connectDevice replaced with the connecting text.
        binding.btnConnect?.setText(R.string.connect)
        binding.btnConnect?.setVisibility(View.VISIBLE)
        binding.tvStatus.setConnected(false)
        binding.rgFan?.setVisibility(View.GONE)
    }

    override fun onFanRead(value: ByteArray) {
        // Only the first byte is used, read as a signed value, so at least one byte is expected.
        // For example, 0x03 selects the second strong button, while 0xFF becomes -1 and matches no
        // level.
        value[0].toInt().let {
            fanLevel = it
        }
        onTempControlChanged()
    }

    private fun connectDevice(once: Boolean = false) {
        if (presenter?.isConnected() == true) return
        // Automatic attempts give up while Bluetooth is off. A tap skips this check and goes on to
        // the permission callback.
        if (!once && !bluetoothAdapter.isEnabled) return
        // The callback receives !once, which is true for automatic attempts and false for taps.
        // The connect itself runs only inside the callback, and not at all if no callback was
        // bound.
        checkPermissionAndExecute?.invoke(!once) {
            if (once) binding.btnConnect?.setText(R.string.connecting)
            presenter?.connect(currAddress)
        }
        // Reported whenever the earlier checks pass, even when the permission callback never runs
        // the connect.
        DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
    }

    /**
     * A true argument disables and unchecks all three buttons. A false argument only enables them
     * and leaves their checked state unchanged.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        if (enabled) {
            binding.rdFanWeak?.isEnabled = false
            binding.rdFanStrong?.isEnabled = false
            binding.rdFanStrong2?.isEnabled = false
            binding.rdFanWeak?.isChecked = false
            binding.rdFanStrong?.isChecked = false
            binding.rdFanStrong2?.isChecked = false
        }else{
            binding.rdFanWeak?.isEnabled = true
            binding.rdFanStrong?.isEnabled = true
            binding.rdFanStrong2?.isEnabled = true
        }
    }

    /**
     * Starts at Int.MIN_VALUE, which matches no branch in onTempControlChanged until the first fan
     * read arrives.
     */
    private var fanLevel : Int = Int.MIN_VALUE
    /**
     * Read fresh from JacketPrefs on each access, so it may change between two reads inside
     * updateFanButtons.
     */
    private val isFanOn get() = JacketPrefs.isJacket6ProTempControl()
}
