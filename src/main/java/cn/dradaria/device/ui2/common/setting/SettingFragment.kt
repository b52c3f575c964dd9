/*
 * Base settings fragment that acts as a Bluetooth callback for a presenter built by its subclass.
 * onAttach reads K_ADDRESS, creates the presenter and registers with scan true; onViewCreated
 * registers again with scan false; onDestroy removes the callback. Non-empty notify, read and
 * write payloads are forwarded to onDataReceived. A disconnect clears address, calls
 * onConnectionLost and closes the host activity.
 */
package cn.dradaria.device.ui2.common.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.device.ui2.common.BaseDataHolder
import app.bluetooth.BluetoothDeviceApi

abstract class SettingFragment<T : BaseDataHolder> : BasePresenterFragment<T>(),
    BluetoothDeviceApi {
    override var logTag: String = "DefaultSettingFragment"
    protected var address: String = ""
    open override fun onCommandNotify(sUUID: String, cUUID: String, value: ByteArray) {
        // Empty payloads are dropped, so onDataReceived only sees arrays with at least one byte.
        if (value.isEmpty()) {
            return
        }
        onDataReceived(sUUID, cUUID, value)
    }

    open override fun onCommandWriteOrRead(sUUID: String, cUUID: String, value: ByteArray) {
        if (value.isEmpty()) {
            return
        }
        onDataReceived(sUUID, cUUID, value)
    }

    override fun onConnected(address: String) {
        this.address = address
    }

    override fun onDisconnected(address: String) {
        this.address = ""
        onConnectionLost()
        closeHostActivity()
    }

    override fun onMtuChanged(mtu: Int) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When no K_ADDRESS argument is present, the current address (initially "") is kept and
        // passed to createPresenter.
        address = arguments?.run {
            getString("K_ADDRESS")
        } ?: address
        presenter = createPresenter(address)
        presenter?.addBlECallback(this, true)

    }

    override fun onDestroy() {
        presenter?.removeBleCallback(this)
        super.onDestroy()
    }

    abstract fun onDataReceived(
        serviceUuid: String,
        characteristicUuid: String,
        value: ByteArray,
    )

    /**
     * 创建presenter
     */
    protected abstract fun createPresenter(address: String): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers again with scan false once the view exists; the manager decides how the
        // repeated registration is handled.
        presenter?.addBlECallback(this, false)
        initFragmentViews()
    }

    protected abstract fun initFragmentViews()
    /**
     * Hook run on disconnect, after address is cleared and before the host activity closes; empty
     * by default.
     */
    protected open fun onConnectionLost(){

    }
}
