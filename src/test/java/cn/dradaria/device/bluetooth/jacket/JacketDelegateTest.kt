package cn.dradaria.device.bluetooth.jacket

import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first jacket's client, as its manager makes it. */
@RunWith(RobolectricTestRunner::class)
class JacketDelegateTest {
    /** Disconnecting a connected jacket (the manager's disconnect, release or a switch to another address) drops its link. */
    @Test
    fun disconnectDropsTheLink() {
        val address = "11:22:33:44:55:70"
        val manager = JacketManagerV2.create(address)
        val client = manager.createClient(address)!!
        client.changeConnectState(BaseBluetoothClient.STATE_CONNECTED)

        client.disconnect()
        assertTrue(client.isDisconnected())
        client.clear()
        manager.release()
    }
}
