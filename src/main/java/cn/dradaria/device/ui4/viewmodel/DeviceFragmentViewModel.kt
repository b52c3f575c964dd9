/*
 * Builds the ordered row list for a device home screen from three LiveData sources: paired
 * devices, banners, and whether the CTA has been accepted. Paired-device changes come from
 * PairedDeviceRegistry and are filtered on an IO coroutine. They are then reconciled on the main
 * thread against the cached wrappers, so existing wrappers are reused and dropped ones released.
 * Bluetooth connect events from EventBus update the matching wrappers and re-publish the list,
 * while wrapper callbacks set refreshFlag to true. Both registrations happen in init and are
 * undone in onCleared.
 */
package cn.dradaria.device.ui4.viewmodel

import android.bluetooth.BluetoothProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.cta.CtaManager
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BluetoothStateNames
import cn.dradaria.device.entity.AddMatchedDevice
import cn.dradaria.device.entity.BH4010ConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.BH4028ConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.ConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.DeviceBanner
import cn.dradaria.device.entity.DeviceTitle
import cn.dradaria.device.entity.HandHeadsetConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.HomeDevice
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.entity.NetworkAccelerationDevice
import cn.dradaria.device.entity.TWSHeadsetConnectionStatusAwareHomeDevice
import cn.dradaria.device.newble.registry.PairedDeviceRegistry
import cn.dradaria.device.ui3.devicelist.DeviceConnectStatusManager
import cn.dradaria.device.utils.CtaDialogFlag
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.my.MyApi
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.neostore.ContextHolder

import cn.dradaria.device.bluetooth.base.ConnectEventNotifier

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DeviceFragmentViewModel : ViewModel(), PairedDeviceRegistry.SaveMatchDeviceListener {
    val tag = "DeviceFragmentViewModel"
    val refreshFlag = MutableLiveData<Boolean>()
    val ctaAccepted = MutableLiveData<Boolean>(false)
    val banners = MutableLiveData<List<ImageBanner>>(ArrayList())
    val devices = MutableLiveData<List<ConnectionStatusAwareHomeDevice>>(ArrayList())
    /**
     * Row order is: banner (only when the CTA is not accepted and banners is non-empty), then the
     * title, then the network acceleration row (unless CommonUtil reports the feature enabled),
     * then the devices, then the add row. For example, with the CTA accepted, the feature enabled
     * and devices [A, B], the list is [DeviceTitle, A, B, AddMatchedDevice]. Any change to any of
     * the three sources rebuilds a fresh list.
     */
    val showList: LiveData<ArrayList<Any>> =
        combine(devices.asFlow(), banners.asFlow(), ctaAccepted.asFlow())
        { devices, banners, ctaAccepted ->
            ArrayList<Any>().apply {
                if (!ctaAccepted) {
                    if (banners.isNotEmpty()) {
                        add(DeviceBanner(banners.toMutableList()))
                    }
                }
                add(DeviceTitle())
                if (!CommonUtil.isInternalOrFeatureEnabled()) {
                    add(NetworkAccelerationDevice())
                }
                if (devices.isNotEmpty()) {
                    addAll(devices)
                }
                add(AddMatchedDevice())
            }
        }.asLiveData()

    init {
        EventBus.getDefault().register(this)
        // postValue applies later on the main thread, so these values are not visible yet when
        // init returns; the device list is set at once, so that it can't overwrite the first update.
        ctaAccepted.postValue(CtaDialogFlag.INSTANCE.isEnabled())
        devices.value = ArrayList()
        refreshFlag.postValue(false)
        PairedDeviceRegistry.addSaveMatchDeviceListener(this)
    }

    private fun fetchBanners() = MyApi.getBannerList("06")
    /**
     * Every wrapper gets one ConnectionListener that sets refreshFlag to true. The four known
     * device codes also get an UpdateListener doing the same, and any other code gets the base
     * wrapper. These callbacks use setValue, so they must fire on the main thread.
     */
    private fun createStatusDevice(device: HomeDevice) = object :
        DeviceConnectStatusManager.ConnectionListener {
        override fun onConnected() {
            refreshFlag.value = true
        }

        override fun onDisconnected() {
            refreshFlag.value = true
        }
    }.let {
        when (device.deviceCode) {
            Device.BH4028 ->
                BH4028ConnectionStatusAwareHomeDevice(device, it,
                    object : BH4028ConnectionStatusAwareHomeDevice.UpdateListener {
                        override fun onDataUpdated(status: Boolean) {
                            refreshFlag.value = true
                        }
                    }
                )

            Device.BH4010 ->
                BH4010ConnectionStatusAwareHomeDevice(device,  it,
                    object : BH4010ConnectionStatusAwareHomeDevice.UpdateListener {
                        override fun onDataUpdated(status: Boolean) {
                            refreshFlag.value = true
                        }
                    }
                )

            Device.HANG_HEADSET ->
                HandHeadsetConnectionStatusAwareHomeDevice(device,  it,
                    object : HandHeadsetConnectionStatusAwareHomeDevice.UpdateListener {
                        override fun onDataUpdated(status: Boolean) {
                            refreshFlag.value = true
                        }
                    }
                )

            Device.TWS_HEADSET ->
                TWSHeadsetConnectionStatusAwareHomeDevice(device,  it,
                    object : TWSHeadsetConnectionStatusAwareHomeDevice.UpdateListener {
                        override fun onDataUpdated(status: Boolean) {
                            refreshFlag.value = true
                        }
                    }
                )

            else -> ConnectionStatusAwareHomeDevice(device,  it)
        }
    }

    fun requestBanner() {
        NeoLog.info(tag, "requestBanner")
        // While the CTA dialog should still be shown, no request is made and banners keeps its
        // current value.
        if (CtaManager.getInstance().shouldShow(ContextHolder.getAppContext())) return
        fetchBanners()
            .catch { e ->
                NeoLog.error(tag, "requestBanner failed: ${e.message}")
                // On failure the banner list becomes empty, so showList drops the banner row.
                banners.value = ArrayList()
            }
            .map {
                val banner = it.data
                NeoLog.info(tag, "requestBanner success, data size: ${banner?.size ?: 0}")
                // A null data field is treated as an empty list.
                this.banners.value = banner ?: ArrayList()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reconciles by address and must run on the main thread because it sets devices.value. For
     * example, with cache [A, B] and list [B, C], B's wrapper is reused with the new HomeDevice
     * and refreshed, C gets a new wrapper, A is released, and devices becomes [B, C] in list
     * order. If an address appears twice in list and is already cached, both entries resolve to
     * the same cached wrapper.
     */
    fun updateDevices(list: List<HomeDevice>) {
        val cache = devices.value ?: ArrayList()
        val convertedDevices = list.map { device ->
            val existingDevice = cache.find { it.device.address == device.address }
            if (existingDevice != null) {
                existingDevice.device = device
                existingDevice.refresh()
                existingDevice
            } else {
                createStatusDevice(device)
            }
        }
        // Dropped wrappers are found against the converted list, so a reused wrapper is never
        // released.
        val invalidDevices = cache.filter { device ->
            convertedDevices.none { it.device.address == device.device.address }
        }
        // Released before the new list is published, so no visible row holds a released wrapper.
        invalidDevices.forEach { it.release() }
        devices.value = convertedDevices
    }

    override fun onMatchedDevicesChanged(matchedDeviceList: List<MatchedDevice>) {
        // Mapping and filtering run on IO; the result switches back to Main because updateDevices
        // writes LiveData synchronously.
        viewModelScope.launch(Dispatchers.IO) {
            // Hidden types and placeholders are left out of the list, as the fragment does.
            val devices = matchedDeviceList.map { HomeDevice(it) }
                .filter { !AllDeviceManager.containsDevice(it) && !AllDeviceManager.isFakeAddress(it.address) }
            withContext(Dispatchers.Main) { updateDevices(devices) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
        NeoLog.info(tag, "onCleared")
        // Each wrapper still in the list is released so its listeners stop firing after the
        // ViewModel is gone.
        devices.value?.forEach { it.release() }
        PairedDeviceRegistry.removeSaveMatchDeviceListener(this)
    }

    /**
     * Runs on the main thread through viewModelScope, so wrapper callbacks and setValue are legal
     * there. Only STATE_CONNECTED and STATE_DISCONNECTED change a wrapper; other states just
     * re-publish the list. Every wrapper whose address matches is updated.
     */
    @Subscriber
    fun onConnectedChange(connected: ConnectEventNotifier) {
        NeoLog.info(
            tag,
            "onConnectedChange address=${connected.address} state=${connected.state}:${
                BluetoothStateNames.profileStateName(
                    connected.state
                )
            }"
        )
        viewModelScope.launch {
            devices.value?.forEach { device ->
                if (device.device.address == connected.address) {
                    when (connected.state) {
                        BluetoothProfile.STATE_CONNECTED ->
                            device.onConnected() /*update device connection status*/

                        BluetoothProfile.STATE_DISCONNECTED ->
                            device.onDisconnected() /*update device connection status*/
                    }
                }
            }
            // Re-assigns the same list so observers and showList receive a new emission even
            // though no element was replaced.
            devices.value = devices.value
        }
    }

    /**
     * Hides the banner row at once and persists the flag, so the next init posts true for
     * ctaAccepted.
     */
    fun acceptCta() {
        ctaAccepted.value = true
        CtaDialogFlag.INSTANCE.setEnabled(true)
    }
}
