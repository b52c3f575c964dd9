package cn.dradaria.device.ui3.devicelist

/**
 * When invoked, reads the manager's listener at that moment and reports the captured state,
 * skipping the call if none is set.
 */
internal class NotifyConnectStateChangedAction(private val isConnected: Boolean, private val manager: DeviceConnectStatusManager): () -> Unit {
    override fun invoke() {
        if (isConnected) {
           manager.getListener()?.onConnected()
        }else{
            manager.getListener()?.onDisconnected()
        }
    }

}
