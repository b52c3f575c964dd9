/*
 * A device card for the JACKET5_LITE device: it inflates its layout, routes the connect button and
 * two fan buttons to a presenter, and shows connection state and the fan level read back from the
 * jacket. bindAddress must run first: it creates or reattaches a Jacket3PresenterImlV2 for the
 * address and registers this view as its listener, and until then every presenter call is skipped.
 * Attaching to the window subscribes to ConnectObservable, whose notify(true) starts a connect
 * with no button feedback. Detaching unregisters, releases the presenter and unsubscribes. Fan
 * values come in through onFanRead, are kept in fanLevel and turned into button states by
 * onTempControlChanged and updateFanButtons.
 */
package cn.dradaria.device.ui2.view

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket5.Jacket5LiteManagerV2
import cn.dradaria.device.databinding.ItemDeviceJacket5liteBinding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

@SuppressLint("MissingPermission")
class Jacket5LiteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseJacketView(context, attrs, defStyleAttr),
    DeviceListenerV2,
    ConnectObservable.ConnectListener {
    /**
     * Kept across rebinds: bindAddress reuses an existing presenter instead of building a new one.
     */
    var presenter: Jacket3PresenterImlV2? = null
    /**
     * Lazy, and only read when connect is called with showClick false, because the ||
     * short-circuits on a user tap.
     */
    private val bluetoothAdapter by lazy {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }
    private val device = Device.JACKET5_LITE
    var binding: ItemDeviceJacket5liteBinding =
        ItemDeviceJacket5liteBinding.inflate(LayoutInflater.from(getContext()))
    private var updating = false
    /**
     * Sentinel for "no fan value read yet": no branch of onTempControlChanged matches it, so the
     * buttons stay as they are.
     */
    private var fanLevel: Int = Int.MIN_VALUE

    init {
        addView(binding.root)
        binding.btnConnect?.setOnClickListener {
            connect()
        }
        binding.rdFanStrong?.setOnClickListener {
            // The button is checked locally right away, before any read from the device confirms
            // the new level.
            presenter?.writeFanLevel(2)
            updateFanButtons(R.id.rd_fan_strong)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 0)
        }
        binding.rdFanStrong2?.setOnClickListener {
            presenter?.writeFanLevel(3)
            updateFanButtons(R.id.rd_fan_strong2)
            DeviceEventReporter.reportDeviceCardFan(device, currAddress, 2)
        }
    }

    /**
     * Nothing happens while the presenter reports connected. A user tap (showClick true) goes
     * ahead whatever the adapter state. A call from notify needs the adapter enabled and passes
     * justConnect = true to the permission callback.
     */
    private fun connect(showClick: Boolean = true) {
        if (presenter?.isConnected() != true) {
            if (showClick || bluetoothAdapter.isEnabled) {
                // If the permission callback is still null, the connect block is skipped, but the
                // enter event below is still reported.
                checkPermissionAndExecute?.invoke(!showClick) {
                    if (showClick) {
                        // The label changes only for user taps. onDisconnected sets it back to the
                        // connect text.
                        binding.btnConnect?.setText(R.string.connecting)
                    }
                    presenter?.connect(currAddress)
                }
                DeviceEventReporter.reportDeviceCardEnter(device, currAddress)
            }
        }
    }

    override fun onConnected(address: String) {
        // Callbacks for other addresses are ignored, so this card only reflects its own device.
        if (currAddress != address) return
        binding.btnConnect?.visibility = GONE
        binding.tvStatus.setConnected(true)
        binding.rgFan?.visibility = VISIBLE
    }

    override fun onDisconnected(address: String) {
        if (address != currAddress) return
        binding.btnConnect?.setText(R.string.connect)
        binding.btnConnect?.visibility = VISIBLE
        binding.tvStatus.setConnected(false)
        binding.rgFan?.visibility = GONE
    }

    override fun notify(justConnect: Boolean) {
        if (justConnect) {
            connect(false)
        }
    }

    override fun bindAddress(
        address: String,
        checkPermissionAndExecute: (justConnect: Boolean, cb: () -> Unit) -> Unit,
    ) {
        super.bindAddress(address, checkPermissionAndExecute)
        NeoLog.info(TAG, "initView")
        if (presenter == null) {
            presenter = Jacket3PresenterImlV2(
                this@Jacket5LiteView,
                device,
                AllDeviceManager.obtainJacketManager<Jacket5LiteManagerV2>(address)
            )
        } else {
            // This is the path after onDetachedFromWindow has released the presenter. It is
            // reattached to this view and given the manager for the new address.
            presenter?.attach(this@Jacket5LiteView)
            presenter?.jacketManager = AllDeviceManager.obtainJacketManager<Jacket5LiteManagerV2>(address)
        }
        // Registered on every bind and unregistered in onDetachedFromWindow, so each attach and
        // detach cycle needs a fresh bind.
        presenter?.registerListener(this@Jacket5LiteView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "AttachToWindow")
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unregisterListener(this)
        presenter?.release()
        ConnectObservable.removeListener(this)
    }

    override fun onFanRead(value: ByteArray) {
        // Only the first byte is used, and an empty array throws here.
        fanLevel = value[0].toInt()
        onTempControlChanged()
    }

    /**
     * Example: a read of 3 checks rd_fan_strong2, and 1 or 2 checks rd_fan_strong. A read of 0
     * writes level 3 to the device without touching the buttons, and the next read then shows the
     * new level.
     */
    override fun onTempControlChanged() {
        when (fanLevel) {
            0 -> presenter?.writeFanLevel(3)
            1 -> updateFanButtons(R.id.rd_fan_strong)
            // Level 2 checks the same button as level 1, matching a tap on rdFanStrong.
            2 -> {
                updateFanButtons(R.id.rd_fan_strong)
            }
            3 -> updateFanButtons(R.id.rd_fan_strong2)
        }
    }

    private fun updateFanButtons(fanIndex: Int) {
        updating = true
        // When temp control is on, setButtonsEnabled disables and unchecks all three buttons, and
        // the block below is skipped. Only with temp control off is one button checked.
        setButtonsEnabled(isFanEnabled())
        if (!isFanEnabled()) {
            binding.apply {
                if (fanIndex == R.id.rd_fan_strong) {
                    rdFanStrong?.isChecked = true
                    rdFanWeak?.isChecked = false
                    rdFanStrong2?.isChecked = false
                    if (isFanEnabled()) {
                        ivWeak?.alpha = 0.5f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 0.5f
                    } else {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 1f
                    }
                } else if (fanIndex == R.id.rd_fan_weak) {
                    rdFanStrong?.isChecked = false
                    rdFanWeak?.isChecked = true
                    rdFanStrong2?.isChecked = false
                    if (isFanEnabled()) {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 0.5f
                        ivStrong2?.alpha = 0.5f
                    } else {
                        ivWeak?.alpha = 1f
                        ivStrong?.alpha = 1f
                        ivStrong2?.alpha = 1f
                    }
                } else if(fanIndex == R.id.rd_fan_strong2) {
                    rdFanStrong?.isChecked = false
                    rdFanWeak?.isChecked = false
                    rdFanStrong2?.isChecked = true
                    if (isFanEnabled()) {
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
     * Read from JacketPrefs on each call, so a changed preference takes effect on the next button
     * update.
     */
    private fun isFanEnabled(): Boolean {
        return JacketPrefs.isJacket5LiteTempControl()
    }

    /**
     * A true argument disables all three fan buttons and clears their checks. A false argument
     * only enables them and leaves the checks for the caller to set.
     */
    private fun setButtonsEnabled(isManual: Boolean) {
        binding.apply {
            if (isManual) {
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

    companion object {
        private const val TAG = "Jacket5LiteView"
    }
}
