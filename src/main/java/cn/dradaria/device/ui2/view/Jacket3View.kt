/*
 * Shows one JACKET3 device card that connects to a jacket and shows and sets its fan level through
 * a Jacket3PresenterImlV2. bindAddress must run before any connect, because it creates or
 * re-targets the presenter for the card's address and registers this view as its listener.
 * Connection callbacks toggle between the connect button and the fan radio group, but only for the
 * bound address. A fan read passes through the shared fanLevel field into onTempControlChanged,
 * which checks a radio button or writes a new level. While attached, ConnectObservable
 * notifications trigger automatic, non-user connects.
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
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.databinding.DeviceJacketItemBinding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2
import cn.dradaria.device.bluetooth.base.DeviceListenerV2

class Jacket3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseJacketView(context, attrs, defStyleAttr), DeviceListenerV2,
    ConnectObservable.ConnectListener {

    var binding: DeviceJacketItemBinding
    var presenter: Jacket3PresenterImlV2? = null
    /**
     * Lazy, so the system Bluetooth service is fetched only on first use; connect reads it only
     * for non-user calls, so button-driven connects never touch it.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy { fetchBluetoothAdapter(this) }
    private val device: Device = Device.JACKET3
    /**
     * Int.MIN_VALUE means no reading yet; it matches no case in onTempControlChanged, so nothing
     * happens until onFanRead sets a real level.
     */
    private var fanLevel = Int.MIN_VALUE
    private var fanUpdating = false

    init {
        binding = DeviceJacketItemBinding.inflate(LayoutInflater.from(context))
        this.addView(binding.root)

        binding.btnConnect?.setOnClickListener { onConnectClicked(this, it) }
        binding.rbFanStrong?.setOnClickListener { onStrongClicked(this, it) }
        binding.rbFanStrong2?.setOnClickListener { onWeakClicked(this, it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i("Jacket3View", "AttachToWindow")
        ConnectObservable.addListener(this)
    }

    /**
     * Undoes both registrations (presenter listener and ConnectObservable) and releases the
     * presenter, so a detached card gets no more callbacks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unregisterListener(this)
        presenter?.release()
        ConnectObservable.removeListener(this)
    }

    /**
     * A null presenter also counts as not connected, so the block is entered, but
     * presenter?.connect then does nothing.
     */
    private fun connect(fromUser: Boolean) {
        if (presenter?.isConnected() != true) {
            // Automatic connects stop silently when the adapter is off; a user click goes on so
            // the permission callback can handle it.
            if (!fromUser && !bluetoothAdapter.isEnabled) {
                return
            }
            // The first argument is true for automatic connects; the connect runs only if the
            // callback invokes the block. The report below fires either way, even when
            // checkPermissionAndExecute is null.
            checkPermissionAndExecute?.invoke(!fromUser) {
                if (fromUser) {
                    binding.btnConnect?.setText(R.string.connecting)
                }
                presenter?.connect(currAddress)
            }
            DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
        }
    }

    override fun onConnected(address: String) {
        // Callbacks for other addresses are ignored.
        if (currAddress != address) return

        binding.btnConnect?.visibility = GONE
        binding.statusView.setConnected(true)
        binding.fanRadioGroup?.visibility = VISIBLE
    }

    override fun onDisconnected(address: String) {
        if (currAddress != address) return

        binding.btnConnect?.setText(R.string.connect)
        binding.btnConnect?.visibility = VISIBLE
        binding.statusView.setConnected(false)
        binding.fanRadioGroup?.visibility = GONE
    }

    /**
     * Maps the last read level to the UI: level 0 writes level 3 to the device instead of changing
     * buttons; a reading of [2] checks rd_fan_strong; any value outside 0..3 does nothing.
     */
    override fun onTempControlChanged() {
        when (fanLevel) {
            0 -> presenter?.writeFanLevel(3)

            1 -> selectFanLevel(R.id.rd_fan_strong)

            // Level 2 shows the same button as level 1.
            2 -> {
                selectFanLevel(R.id.rd_fan_strong)
            }

            3 -> selectFanLevel(R.id.rd_fan_strong2)
        }
    }

    /**
     * In the alternate layout, all three buttons are disabled and unchecked and the when is
     * skipped. Otherwise only the matching button is checked, and every icon alpha ends at 1.0.
     */
    private fun selectFanLevel(viewId: Int) {
        fanUpdating = true
        setFanButtonsDisabled(isAlternateLayout())
        if (!isAlternateLayout()) {
            when (viewId) {
                R.id.rd_fan_strong -> {
                    binding.rbFanStrong?.isChecked = true
                    binding.rbFanWeak?.isChecked = false
                    binding.rbFanStrong2?.isChecked = false
                    if (isAlternateLayout()) {
                        binding.ivStrong?.alpha = 1.0f
                        binding.ivWeak?.alpha = 0.5f
                        binding.ivStrong2?.alpha = 0.5f
                    } else {
                        binding.ivStrong?.alpha = 1.0f
                        binding.ivWeak?.alpha = 1.0f
                        binding.ivStrong2?.alpha = 1.0f
                    }
                }

                R.id.rd_fan_weak -> {
                    binding.rbFanStrong?.isChecked = false
                    binding.rbFanWeak?.isChecked = true
                    binding.rbFanStrong2?.isChecked = false
                    if (isAlternateLayout()) {
                        binding.ivStrong?.alpha = 0.5f
                        binding.ivWeak?.alpha = 1.0f
                        binding.ivStrong2?.alpha = 0.5f
                    } else {
                        binding.ivStrong?.alpha = 1.0f
                        binding.ivWeak?.alpha = 1.0f
                        binding.ivStrong2?.alpha = 1.0f
                    }
                }

                R.id.rd_fan_strong2 -> {
                    binding.rbFanStrong?.isChecked = false
                    binding.rbFanWeak?.isChecked = false
                    binding.rbFanStrong2?.isChecked = true
                    if (isAlternateLayout()) {
                        binding.ivStrong?.alpha = 0.5f
                        binding.ivWeak?.alpha = 0.5f
                        binding.ivStrong2?.alpha = 1.0f
                    } else {
                        binding.ivStrong?.alpha = 1.0f
                        binding.ivWeak?.alpha = 1.0f
                        binding.ivStrong2?.alpha = 1.0f
                    }
                }
            }
        }
        fanUpdating = false
    }

    /**
     * Read from JacketPrefs on every call, so a changed preference takes effect on the next
     * selectFanLevel.
     */
    private fun isAlternateLayout(): Boolean {
        return JacketPrefs.isJacket3TempControl()
    }

    /**
     * Enabling restores only isEnabled; checked states stay as selectFanLevel left them.
     */
    private fun setFanButtonsDisabled(disabled: Boolean) {
        if (disabled) {
            binding.rbFanStrong?.isEnabled = false
            binding.rbFanWeak?.isEnabled = false
            binding.rbFanStrong2?.isEnabled = false
            binding.rbFanWeak?.isChecked = false
            binding.rbFanStrong?.isChecked = false
            binding.rbFanStrong2?.isChecked = false
        } else {
            binding.rbFanStrong?.isEnabled = true
            binding.rbFanWeak?.isEnabled = true
            binding.rbFanStrong2?.isEnabled = true
        }
    }

    /**
     * A presenter is reused across rebinds: it is re-attached and given the manager for the new
     * address. registerListener is then called on every bind.
     */
    override fun bindAddress(address: String, checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit) {
        super.bindAddress(address, checkPermissionAndExecute)
        NeoLog.info("Jacket3View", "initView")
        if (presenter == null) {
            presenter = Jacket3PresenterImlV2(
                this,
                device,
                AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(address)
            )
        } else {
            presenter?.attach(this)
            presenter?.jacketManager = AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(address)
        }
        presenter?.registerListener(this)
    }

    override fun onFanRead(value: ByteArray) {
        // Reads only the first byte, which is signed, so a value above 127 becomes negative and
        // matches no level; an empty array throws an index-out-of-bounds exception.
        fanLevel = value[0].toInt()
        onTempControlChanged()
    }

    /**
     * Only connected=true triggers an automatic connect with fromUser=false; false is ignored.
     */
    override fun notify(connected: Boolean) {
        if (connected) {
            connect(false)
        }
    }

    companion object {
        private fun fetchBluetoothAdapter(v: Jacket3View): BluetoothAdapter {
            val bluetoothManager = v.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothManager.adapter
        }

        private fun onConnectClicked(v: Jacket3View, view: View) {
            v.connect(true)
        }

        /**
         * Writes level 2 to the device but reports 0 to the event reporter; the UI is updated
         * right away, without waiting for a fan read.
         */
        private fun onStrongClicked(v: Jacket3View, view: View) {
            v.presenter?.writeFanLevel(2)
            v.selectFanLevel(R.id.rd_fan_strong)
            DeviceEventReporter.reportFanClick(v.device, v.currAddress, 0)
        }

        /**
         * Writes level 3 and selects rd_fan_strong2, the same button that a read of level 3
         * selects; it reports 2.
         */
        private fun onWeakClicked(v: Jacket3View, view: View) {
            v.presenter?.writeFanLevel(3)
            v.selectFanLevel(R.id.rd_fan_strong2)
            DeviceEventReporter.reportFanClick(v.device, v.currAddress, 2)
        }

    }
}
