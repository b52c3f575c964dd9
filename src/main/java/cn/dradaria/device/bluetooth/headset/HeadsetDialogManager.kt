package cn.dradaria.device.bluetooth.headset

import android.content.Context
import android.content.Intent
import cn.dradaria.baseres.utils.NeoLog
import org.simple.eventbus.EventBus

/**
 * Posted when a headset's battery dialog must close (its device went away).
 */
class FinishMsg(val address: String)

/**
 * The headset battery dialog (ui2.headset.HeadsetDialogActivity): shown once per connection of an
 * address. The dialog reports on close whether the user closed it; such an address gets no new
 * dialog until it connects again (onDialogClosed) or is removed.
 */
object HeadsetDialogManager {
    private const val TAG = "HeadsetDialogManager"
    private const val DIALOG_ACTIVITY = "cn.dradaria.device.ui2.headset.HeadsetDialogActivity"

    private val shownAddresses = mutableSetOf<String>()

    @Synchronized
    fun showDialog(context: Context, address: String, deviceCode: String, levels: IntArray) {
        if (!shownAddresses.add(address)) {
            NeoLog.info(TAG, "dialog of $address already shown")
            return
        }
        NeoLog.info(TAG, "showDialog $address $deviceCode ${levels.toList()}")
        val intent = Intent().setClassName(context, DIALOG_ACTIVITY)
            .putExtra("K_ADDRESS", address)
            .putExtra("key_device_code", deviceCode)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A new connection of the address: its dialog may show again. */
    @Synchronized
    fun onDialogClosed(address: String) {
        shownAddresses.remove(address)
    }

    /** The device went away: its open dialog closes and its state is dropped. */
    @Synchronized
    fun onDeviceRemoved(address: String) {
        shownAddresses.remove(address)
        EventBus.getDefault().post(FinishMsg(address))
    }

    /** Called by the dialog when it closes; false (closed by FinishMsg) lets it show again. */
    @Synchronized
    fun setDialogShown(address: String, shown: Boolean) {
        if (shown) shownAddresses.add(address) else shownAddresses.remove(address)
    }
}
