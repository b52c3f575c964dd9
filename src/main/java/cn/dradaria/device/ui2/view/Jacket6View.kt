/*
 * Shows one jacket card: it inflates its layout, connects the jacket at the bound address on a tap
 * or automatically, and mirrors connection and fan state into the buttons. bindAddress creates or
 * re-targets the presenter and registers this view as its device listener, which then calls
 * onConnected, onDisconnected and onFanRead. onFanRead stores the level, and onTempControlChanged
 * turns it into radio selections through updateFanButtons. Fan taps go the other way, writing a
 * level through the presenter and reporting the click. Attach and detach add and remove the global
 * connect listener, and detach also unregisters from the presenter.
 */
package cn.dradaria.device.ui2.view

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket6.Jacket6ManagerV2
import cn.dradaria.device.databinding.ItemDeviceJacket6Binding
import cn.dradaria.device.ui2.jacket3.Jacket3PresenterImlV2

class Jacket6View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    BaseJacketView(context, attrs, defStyleAttr),
    DeviceListenerV2,
    ConnectObservable.ConnectListener {
    companion object {
        private const val TAG = "Jacket6View"
    }

    var binding: ItemDeviceJacket6Binding
    var presenter: Jacket3PresenterImlV2? = null
    /**
     * Passed to the presenter and to every event report from this card.
     */
    private val device: Device = Device.JACKET6
    /**
     * Int.MIN_VALUE marks a level not yet read; it matches no branch in onTempControlChanged, so
     * the radios stay untouched until the first onFanRead.
     */
    private var fanLevel = Int.MIN_VALUE

    /**
     * Looked up only on first access, and connectDevice reaches it only on the automatic path,
     * because a true retry short-circuits the check.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    init {
        binding = ItemDeviceJacket6Binding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        binding.connectButton?.setOnClickListener {
            connectDevice(true)
        }

        // Writes level 2, which onTempControlChanged maps back to this same button when the jacket
        // reports it; the reported number 0 is passed separately from the written level.
        binding.fanStrongRadio?.setOnClickListener {
            presenter?.run {
                writeFanLevel(2)
            }
            updateFanButtons(R.id.rd_fan_strong)
            //上报手动控制风扇事件
            DeviceEventReporter.reportFanClick(
                device,
                currAddress,
                0
            )
        }
        // Level 3 likewise maps back to strong2 when read.
        binding.fanStrong2Radio?.setOnClickListener {
            presenter?.writeFanLevel(3)
            updateFanButtons(R.id.rd_fan_strong2)
            //上报手动控制风扇事件
            DeviceEventReporter.reportFanClick(
                device,
                currAddress,
                2
            )
        }
    }

    /**
     * retry is true for a button tap and false when called from notify. Nothing happens while the
     * presenter reports a connection, and a tap passes the Bluetooth check whatever the adapter
     * state.
     */
    private fun connectDevice(retry: Boolean) {
        val isConnected = presenter?.isConnected() == true
        if (!isConnected) {

            if (retry || bluetoothAdapter.isEnabled) {//自动连接需要先判断蓝牙是否开启
                // The connect runs inside the inherited callback, with !retry as its flag; the
                // connect event below is reported whether or not that callback is present or runs
                // the block.
                checkPermissionAndExecute?.invoke(
                    !retry
                ) {
                    if (retry) {
                        // Only the manual path shows the connecting text; onDisconnected puts the
                        // connect label back.
                        binding.connectButton?.setText(R.string.connecting)
                    }
                    presenter?.connect(currAddress)
                }
                //上报连接事件
                DeviceEventReporter.reportDeviceCardConnect(device, currAddress)
            }
        }
    }

    /**
     * When isFanSupported is true, setButtonsEnabled disables and unchecks all three radios and
     * the rest is skipped. Otherwise the radios are enabled and only the one matching checkedId is
     * checked. Any other id changes only enablement. For example, checkedId rd_fan_strong2 with
     * support off leaves strong2 as the only checked radio.
     */
    private fun updateFanButtons(checkedId: Int) {
        updatingFanLevel = true

        setButtonsEnabled(isFanSupported())

        if (!isFanSupported()) {
            if (checkedId == R.id.rd_fan_strong) {
                binding.fanStrongRadio?.isChecked = true
                binding.fanWeakRadio?.isChecked = false
                binding.fanStrong2Radio?.isChecked = false
                if (isFanSupported()) {
                    binding.weakSignal?.alpha = 0.5f
                    binding.strongSignal?.alpha = 1f
                    binding.strongSignal2?.alpha = 0.5f
                } else {
                    binding.weakSignal?.alpha = 1f
                    binding.strongSignal?.alpha = 1f
                    binding.strongSignal2?.alpha = 1f
                }
            } else if (checkedId == R.id.rd_fan_weak) {
                binding.fanStrongRadio?.isChecked = false
                binding.fanWeakRadio?.isChecked = true
                binding.fanStrong2Radio?.isChecked = false
                if (isFanSupported()) {
                    binding.weakSignal?.alpha = 1f
                    binding.strongSignal?.alpha = 0.5f
                    binding.strongSignal2?.alpha = 0.5f
                } else {
                    binding.weakSignal?.alpha = 1f
                    binding.strongSignal?.alpha = 1f
                    binding.strongSignal2?.alpha = 1f
                }
            } else if (checkedId == R.id.rd_fan_strong2) {
                binding.fanStrongRadio?.isChecked = false
                binding.fanWeakRadio?.isChecked = false
                binding.fanStrong2Radio?.isChecked = true
                if (isFanSupported()) {
                    binding.weakSignal?.alpha = 0.5f
                    binding.strongSignal?.alpha = 0.5f
                    binding.strongSignal2?.alpha = 1f
                } else {
                    binding.weakSignal?.alpha = 1f
                    binding.strongSignal?.alpha = 1f
                    binding.strongSignal2?.alpha = 1f
                }
            }
        }

        updatingFanLevel = false
    }

    //风扇按钮更新过程中置为true
    private var updatingFanLevel = false
    private fun isFanSupported(): Boolean {
        return JacketPrefs.isJacket6TempControl()
    }

    private fun setButtonsEnabled(isFanSupported: Boolean) {
        if (isFanSupported) {
            binding.fanWeakRadio?.isEnabled = false
            binding.fanStrongRadio?.isEnabled = false
            binding.fanStrong2Radio?.isEnabled = false
            binding.fanWeakRadio?.isChecked = false
            binding.fanStrongRadio?.isChecked = false
            binding.fanStrong2Radio?.isChecked = false

        } else {
            binding.fanWeakRadio?.isEnabled = true
            binding.fanStrongRadio?.isEnabled = true
            binding.fanStrong2Radio?.isEnabled = true
        }
    }

    /**
     * Called for each address the card shows. The first call builds the presenter for this view.
     * Later calls reuse it, reattach this view and swap in the manager for the new address. The
     * listener registered here is removed in onDetachedFromWindow, so a reattached view gets
     * device callbacks again only after another bindAddress.
     */
    override fun bindAddress(
        address: String,
        checkPermissionAndExecute: (Boolean, () -> Unit) -> Unit
    ) {
        super.bindAddress(address, checkPermissionAndExecute)

        NeoLog.info(TAG, "initView")
        if (presenter == null) {
            val baseBLEManagerV2 =
                AllDeviceManager.obtainJacketManager<Jacket6ManagerV2>(address)
            presenter = Jacket3PresenterImlV2(this, device, baseBLEManagerV2)
        } else {//复用已有presenter，重新绑定view和manager
            presenter?.attach(this)
            presenter?.jacketManager = AllDeviceManager.obtainJacketManager<Jacket6ManagerV2>(address)
        }

        presenter?.registerListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i(TAG, "AttachToWindow")
        ConnectObservable.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        presenter?.unregisterListener(this)

        presenter?.closeOverclockingMode()
        ConnectObservable.removeListener(this)
    }

    /**
     * Only a true notification starts a connection, and it takes the automatic, non-retry path.
     */
    override fun notify(isConnected: Boolean) {
        if (isConnected) {
            connectDevice(false)
        }
    }

    override fun onDisconnected(address: String) {
        // Events for addresses other than the bound one are ignored.
        if (currAddress != address) {
            return
        }
        // Restores the label that a manual connect changed, and hides the fan controls while
        // disconnected.
        binding.connectButton?.setText(R.string.connect)
        binding.connectButton?.visibility = VISIBLE
        binding.statusView.setConnected(false)
        binding.fanRadioGroup?.visibility = GONE
    }

    override fun onConnected(address: String) {
        if (currAddress != address) {
            return
        }
        binding.connectButton?.visibility = GONE
        binding.statusView.setConnected(true)
        binding.fanRadioGroup?.visibility = VISIBLE
    }

    override fun onFanRead(value: ByteArray) {
        // The first byte is read as a signed value. 0x03 gives 3 and selects strong2, while bytes
        // above 0x7F turn negative and match no level. An empty array throws here.
        fanLevel = value[0].toInt()
        onTempControlChanged()
    }

    override fun onTempControlChanged() {
        // Level mapping: 0 only stops the presenter, 1 and 2 select the strong button, and 3
        // selects strong2. Any other value, including the unread
        // default, changes nothing.
        when (fanLevel) {
            // A reported 0 writes level 3 through the presenter and leaves the radios unchanged.
            0 -> presenter?.writeFanLevel(3)
            1 -> updateFanButtons(R.id.rd_fan_strong)
            2 -> {
                updateFanButtons(R.id.rd_fan_strong)
            }

            3 -> updateFanButtons(R.id.rd_fan_strong2)
        }
    }
}
