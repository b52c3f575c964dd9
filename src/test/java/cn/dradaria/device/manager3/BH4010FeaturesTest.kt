package cn.dradaria.device.manager3

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.Looper
import cn.dradaria.bluetooth.BluetoothProfileManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.headset.mananger.HeadsetScanHelper
import cn.dradaria.device.manager3.anc.AncControl
import cn.dradaria.device.manager3.anc.AncRepository
import cn.dradaria.device.manager3.deviceinfo.DeviceInfoRepository
import cn.dradaria.device.manager3.upgrade.ResultStatus
import cn.dradaria.device.manager3.upgrade.SizeType
import cn.dradaria.device.manager3.upgrade.UpgradeManager
import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.data.ACInfo
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.publications.c_2
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.AudioCurationListener
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus
import gaia.service.GaiaClientService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The BH4010 headset's features over the GAIA client: what the device publishes reaches the
 * screens' listeners, and an upgrade that cannot start ends as a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BH4010FeaturesTest {

    private val publications get() = GaiaClientService.getPublicationManager() as c_2

    @Before
    fun setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication())
        GaiaClientService.prepare(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        GaiaClientService.release(RuntimeEnvironment.getApplication())
    }

    @Test
    fun publishedAncModeReachesListenersAndWrongTypesAreDropped() {
        val repository = AncRepository()
        val heard = ArrayList<Int>()
        repository.addStateListener(object : AncControl.AncCurationCallback {
            override fun onCurationUpdated(curation: h_2) {
                heard.add(curation.f())
            }
        })
        repository.registerPublications()
        publications.publish(AudioCurationListener::class.java) { it.onAudioCurationInfo(ACInfo.MODE, h_2(5)) }
        publications.publish(AudioCurationListener::class.java) { it.onAudioCurationInfo(ACInfo.MODE, 6) }
        assertEquals(listOf(5), heard)
        assertEquals(5, repository.currentMode?.f())
    }

    @Test
    fun gaiaVersionReplyIsKeptInTheDeviceInfo() {
        val repository = DeviceInfoRepository()
        repository.registerListeners()
        publications.publish(com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.h_2::class.java) {
            it.m(DeviceInfo.GAIA_VERSION, 3)
        }
        assertEquals(3, repository.getDeviceInfo().version)
    }

    @Test
    fun upgradeWithoutDeviceSupportFailsAndResetClearsIt() {
        val upgrade = UpgradeManager(DeviceInfoRepository())
        upgrade.registerListener()
        publications.publish(UpgradeSubscriber::class.java) { it.onChunkSizeChanged(ChunkSizeType.SET, 120) }
        upgrade.startUpgrade(RuntimeEnvironment.getApplication(), false, UpdateOptions.create(0, 250))
        assertEquals(ResultStatus.IN_PROGRESS, upgrade.upgradeStateLiveData.value?.status)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(120, upgrade.getChunkSize(SizeType.SET))
        // The chunk size asked for in the options, not the device info's version (or 1 without one).
        assertEquals(250, upgrade.getChunkSize(SizeType.EXPECTED))
        val result = upgrade.upgradeStateLiveData.value
        assertEquals(ResultStatus.FAIL, result?.status)
        assertEquals(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR, result?.reason?.status)
        upgrade.reset()
        assertNull(upgrade.upgradeStateLiveData.value)
    }

    @Test
    fun scanStartWithoutConnectPermissionListsNoConnectedDevicesInsteadOfCrashing() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val helper = HeadsetScanHelper(Device.BH4010)
        // As on a phone, the headset proxy refuses to list connected devices without the connect permission.
        val refusing = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BluetoothProfile::class.java)) { proxy, method, args ->
            when (method.name) {
                "getConnectedDevices" -> throw SecurityException("Need android.permission.BLUETOOTH_CONNECT permission")
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> "refusing headset proxy"
            }
        } as BluetoothProfile
        @Suppress("UNCHECKED_CAST")
        val proxies = BluetoothProfileManager::class.java.getDeclaredField("profileProxyMap")
            .run { isAccessible = true; get(null) as MutableMap<Int, BluetoothProfile> }
        val before = proxies[BluetoothProfile.HEADSET]
        proxies[BluetoothProfile.HEADSET] = refusing
        val listed = ArrayList<List<BluetoothDevice>>()
        try {
            helper.beginDiscovery(object : BluetoothDeviceListener {
                override fun onDeviceSelected(device: BluetoothDevice) {}
                override fun onErrorCode(code: Int) {}
                override fun onDevicesListed(list: List<BluetoothDevice>) {
                    listed.add(list)
                }
            })
        } finally {
            helper.stopScan()
            if (before == null) proxies.remove(BluetoothProfile.HEADSET) else proxies[BluetoothProfile.HEADSET] = before
        }
        // The scan starts: the headset and A2DP lists arrive, empty.
        assertEquals(listOf(emptyList<BluetoothDevice>(), emptyList<BluetoothDevice>()), listed)
    }
}
