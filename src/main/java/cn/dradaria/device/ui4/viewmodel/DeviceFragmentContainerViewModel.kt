/*
 * Holds the two-tab setup of the device screen, device list and my games, plus the state of the
 * mirror-cast entry. init fills titles and fragments in matching order, so index 0 pairs the
 * device title with DeviceListFragmentV4 and index 1 pairs the game title with MyGameFragment.
 * requestMirrorCast checks for installed casting apps and stores an explicit launch Intent in
 * mirrorCastDevice. mirrorCastIcon is derived from that device together with mirrorCastEnabled.
 */
package cn.dradaria.device.ui4.viewmodel

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.entity.MirrorCastDevice
import cn.dradaria.device.ui2.view.ContainerPagerAdapter.TabFragmentFactory
import cn.dradaria.device.ui4.devicelist.DeviceListFragmentV4
import cn.dradaria.game.MyGameFragment
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.utils.AppUtils
import kotlinx.coroutines.flow.combine

class DeviceFragmentContainerViewModel : ViewModel() {
    val TAG = "DeviceFragmentContainerViewModel"
    val touPingPackage = "cn.dradaria.touping"
    val smartCastPackage = "com.talletia.smartcast"
    val titles = ArrayList<String>()
    val fragments = ArrayList<TabFragmentFactory>()
    val mirrorCastDevice = MutableLiveData<MirrorCastDevice>()
    val selected = MutableLiveData<Boolean>(false)
    val mirrorCastEnabled = MutableLiveData<Boolean>(false)
    val loading = MutableLiveData<Boolean>(false)
    /**
     * combine emits only after both sources have emitted, and mirrorCastDevice has no initial
     * value, so this stays empty until a device is set; after that, enabled false gives false, and
     * enabled true with a device gives true.
     */
    val mirrorCastIcon =
        mirrorCastEnabled.asFlow()
            .combine(mirrorCastDevice.asFlow()) { enabled, device -> enabled && device != null }
            .asLiveData()

    init {
        titles.add(getString(R.string.devcie))
        titles.add(getString(R.string.my_game))
        // Each factory builds a new fragment instance every time it is invoked, instead of holding
        // one instance.
        fragments.add(TabFragmentFactory { createDeviceFragment() })
        fragments.add(TabFragmentFactory { createGameFragment() })
    }

    private fun createGameFragment():Fragment = MyGameFragment.newInstance()

    private fun createDeviceFragment():Fragment = DeviceListFragmentV4.newInstance()

    fun requestMirrorCast() {
        NeoLog.info(TAG, "requestMirrorCast")
        // The first installed package wins, so smartcast is not checked when touping exists; if
        // neither is installed, mirrorCastDevice keeps its previous value.
        if (AppUtils.isPackageInstalled(ContextHolder.getAppContext(), touPingPackage)) {
            val intent = Intent()
            intent.setClassName(
                touPingPackage,
                "cn.dradaria.touping.HomeActivity"
            ) //全路径
            // Assigning value is main-thread only for LiveData, so this method must be called from
            // the main thread.
            mirrorCastDevice.value = MirrorCastDevice(intent)
        } else if (AppUtils.isPackageInstalled(ContextHolder.getAppContext(), smartCastPackage)) {
            val intent = Intent()
            intent.setClassName(
                smartCastPackage,
                "com.talletia.smartcast.activity.CastMainActivity"
            ) //全路径
            mirrorCastDevice.value = MirrorCastDevice(intent)
        }
    }
}
