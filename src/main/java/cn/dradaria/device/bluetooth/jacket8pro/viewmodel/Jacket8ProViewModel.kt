/*
 * Connects one jacket device's Bluetooth manager to the UI. Device callbacks and EventBus
 * connection events are posted into LiveData fields, and user writes are sent to the manager only
 * while connectedState is true. setAddress has to run first, because it assigns the lateinit
 * jacketManager and registers this object as its callback and GATT listener; onCleared undoes
 * both. For firmware, checkVersion compares the cached version in OtaFileStore with the device's
 * version and may call the server and download a file, with the outcome in otaState. pushOta then
 * starts the upgrade, whose progress goes out on eventChannel. The class also loads related files
 * and caches demonstration PDFs under pdfDir.
 */
package cn.dradaria.device.bluetooth.jacket8pro.viewmodel

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.codec.OtaFileStore
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getDeviceLocale
import cn.dradaria.baseres.utils.getString
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.apiservice.FileDownloadListener
import cn.dradaria.device.apiservice.OtaApi
import cn.dradaria.device.apiservice.RequestListener
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.GattStateListener
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket.ota.OtaStatus
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.entity.OtaVersion
import cn.dradaria.device.entity.RelatedFile
import cn.dradaria.device.entity.RelatedFileRequest
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.game.video.ExoVideoPlayActivity
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.ApiParams
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.device.bluetooth.base.BaseBluetoothClient
import cn.dradaria.device.bluetooth.base.ConnectEventNotifier
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * An instance registers with EventBus in init and unregisters in onCleared, so each instance must
 * be cleared to stop receiving ConnectEventNotifier events.
 */
class Jacket8ProViewModel: ViewModel(), DeviceListenerV2, GattStateListener {

    /**
     * Int.MIN_VALUE means nothing has been read yet. The value comes from the first byte of
     * onFanRead, from the optimistic write in writeFan, or from the correction made by status type
     * 2 in onStatusChange.
     */
    val fanRead : MutableLiveData<Int> = MutableLiveData<Int>(Int.MIN_VALUE)

    /**
     * Recomputed on each onConnected through querySupportProtect, and stays false until the first
     * connection.
     */
    val supportProtect = MutableLiveData<Boolean>(false)

    /**
     * 风扇最大档位
     */
    val fanLimit : MutableLiveData<Int> = MutableLiveData<Int>(8)

    /**
     * 温度告警通知数据
     */
    val temperatureWarningData : MutableLiveData<ByteArray> = MutableLiveData<ByteArray>(ByteArray(0))

    /**
     * 主动请求读取告警使能的结果
     */
    val readTemperatureWarning : MutableLiveData<ByteArray> = MutableLiveData<ByteArray>(ByteArray(0))

    /**
     * Holds the first byte of onFanLevelRead, or the value set optimistically by writeFanLevel
     * before the command is sent.
     */
    val fanLevel : MutableLiveData<Int> = MutableLiveData<Int>(Int.MIN_VALUE)

    /**
     * 霍尔 0x02霍尔开 0x03 霍尔关 读取到的值，也用于写入设置
     */
    val hallValue : MutableLiveData<Int> = MutableLiveData<Int>(Int.MIN_VALUE)

    /**
     * Starts at the protocol's first response constant. It is then replaced by the whole payload
     * of onLightRead, or by the bytes after the code byte in onStatusChange type 3. Values are
     * compared by content, not by reference.
     */
    val lightValue : MutableLiveData<ByteArray> = MutableLiveData<ByteArray>(JacketProtocol.RESPONSE_TYPE_1)

    /**
     * 超频模式状态  0=普通模式,1=超频模式
     */
    val overclockingMode : MutableLiveData<Int> = MutableLiveData<Int>(Int.MIN_VALUE)

    /**
     * Written with value instead of postValue, so onSoftwareVersion must be delivered on the main
     * thread or LiveData throws.
     */
    val softwareVersion : MutableLiveData<String> = MutableLiveData<String>("")

    /**
     * Filled by checkVersion from OtaFileStore's cached version. The reportOtaPush methods compare
     * against it, and since it starts as an empty string rather than null, a report can go out
     * with an empty version before any check.
     */
    val otaVersion : MutableLiveData<String> = MutableLiveData<String>("")



    /**
     * 最近一次温度告警类型
     * 1=高温告警，2=低温告警，-1=未设置
     */
    val tempWarningType = MutableLiveData<Byte>(-1)

    /**
     * Handles connection events that EventBus sends from anywhere in the app. Events for a fake
     * address or for another device are ignored, and the address comparison ignores case.
     * connectedState is changed only when the new value differs, so repeated events do not trigger
     * observers again.
     */
    @Subscriber
    fun onConnectedChange(connectedChange: ConnectEventNotifier) {
        NeoLog.debug(TAG, "onConnectionStateChange connectedChange.address=${connectedChange.address}" +
                       " connectedChange.state=${connectedChange.state} ${BaseBluetoothClient.describeState(connectedChange.state)}")
        // Until setAddress runs, address is null and this falls back to an empty string.
        val  currAddress = address.value ?: ""
        if (!AllDeviceManager.isFakeAddress(currAddress)) {
            if (currAddress.equals(connectedChange.address, ignoreCase = true)) {
                // Only state 2 counts as connected; every other state value is treated as
                // disconnected.
                if (connectedChange.state == 2) {
                    if (connectedState.value != true) {
                        NeoLog.debug(TAG, "onConnectedChange: setting connected to true")
                        connectedState.postValue(true)
                    } else {
                        NeoLog.debug(TAG, "onConnectedChange: already connected, skip duplicate")
                    }
                } else {
                    if (connectedState.value != false) {
                        NeoLog.debug(TAG, "onConnectedChange: setting connected to false")
                        connectedState.postValue(false)
                    } else {
                        NeoLog.debug(TAG, "onConnectedChange: already disconnected, skip duplicate")
                    }
                }
            } else {
                NeoLog.warn(TAG, "currAddress[" + currAddress + "] != dataAddress [" + connectedChange.address + "]")
            }
        }
    }
    /**
     * 连接状态
     */
    val connectedState : MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    /**
     * Set by setAddress and used to filter events. onStateChanged compares it exactly, while
     * onConnectedChange ignores case.
     */
    val address : MutableLiveData<String?> = MutableLiveData<String?>()
    /**
     * Defaults to JACKET8Pro. The OTA methods and reportOta return early when it is null, and
     * queryRelatedFiles sends its code, or an empty string when it is null.
     */
    val deviceType : MutableLiveData<Device?> = MutableLiveData<Device?>(Device.JACKET8Pro)

    /**
     * Initialized in init from the saved preference. It is updated by onAutoTemp, where 1 means
     * on, and by notifyAutoTempControlChanged.
     */
    val autoTempControl : MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)

    /**
     * Null until the first version check. isEnabled true means an upgrade file is on disk ready to
     * push; in that case address carries the target version, count the upgrade type and message
     * the update description.
     */
    val otaState = MutableLiveData<ScanState?>(null)

    /**
     * Null until queryRelatedFiles finishes, then the server list, or an empty list on failure.
     * The demonstration methods treat null as empty.
     */
    val relatedFiles = MutableLiveData<List<RelatedFile>?>(null)

    /**
     * Starts true, so the first checkVersion always asks the server. It is cleared after that
     * request and set again by onPushOTASuccess and requestForceCheck.
     */
    private var forceCheck = true


    /**
     * version is the firmware version the device reports. Example: cache "1.2", device "1.1",
     * cached file present, no forced check: otaState becomes enabled from the cache with no
     * network call. Cache "1.2", device "1.2": otaState is disabled with name "1.2". No cached
     * version: the server is queried.
     */
    fun checkVersion(version: String, address: String) {
        // Without a device type there is no cache entry to read or request to make, so nothing
        // happens.
        val currentDevice = this@Jacket8ProViewModel.deviceType.value ?: return

        val lastCheckVersion = OtaFileStore.getVersion(currentDevice)
        val checkResult = version == lastCheckVersion
        // A matching version only marks the device as up to date; a forced check below can still
        // go to the server.
        if (checkResult) {
            otaVersion.value = lastCheckVersion ?: ""
            val state = ScanState()
            state.isEnabled = false
            state.name = lastCheckVersion

            otaState.value = state
        }
        val TAG = TAG
        NeoLog.debug(TAG,"last check version is ${lastCheckVersion}")
        NeoLog.debug(TAG,"last check version is lastCheckVersion=${lastCheckVersion} version=${version} 是否相等：${lastCheckVersion == version}")

        // checkOtaVersion is called while forceCheck is still true, so its otaDownloaded shortcut
        // is skipped and a forced check downloads again even when a file was already downloaded.
        if (forceCheck) {
            NeoLog.info(TAG, "force check version")
            checkOtaVersion(version, address)
            forceCheck = false
            return
        }

        // When not forced: if the cached version differs from the device's, the cached file is
        // reused when it still exists, otherwise the server is asked again. If the versions are
        // equal, nothing more happens. If nothing is cached, the server is asked.
        if (!lastCheckVersion.isNullOrBlank()) {
            if (lastCheckVersion != version) {
                this@Jacket8ProViewModel.otaVersion.value = lastCheckVersion
                val lastParseFile = OtaFileStore.getFile(currentDevice)
                if (lastParseFile != null && lastParseFile.exists()) {
                    val oldCount = OtaFileStore.getUpgradeType(currentDevice)
                    val oldDesc = OtaFileStore.getDesc(currentDevice)
                    val state = ScanState()
                    state.isEnabled = true
                    state.name = lastCheckVersion
                    // otaVersion was set to lastCheckVersion just above, so name and address both
                    // carry the cached version here.
                    state.address = this@Jacket8ProViewModel.otaVersion.value
                    state.count = oldCount
                    state.message = oldDesc
                    otaState.value = state
                } else {
                    checkOtaVersion(version, address)
                }
            }
        } else {
            checkOtaVersion(version, address)
        }
    }

    /**
     * 请求服务器最新版本，有新版本时下载升级文件
     */
    private fun checkOtaVersion(version: String, address: String) {
        // A non-forced request skips the network once a download has succeeded in this ViewModel's
        // lifetime.
        if (otaDownloaded && !forceCheck) {
            NeoLog.info(TAG, "hasDownOta ，no need down again")
            return
        }
        val device = deviceType.value ?: return
        // Results are written with postValue, so these callbacks may run on any thread.
        OtaApi.getOtaVersion(version, device, address, object : RequestListener<OtaVersion> {
            override fun onSuccess(data: OtaVersion?, msg: String?) {
                if (data != null) {
                    val downloadUrl = data.download_url
                    val versionCode = data.version_code
                    val updateContent = data.update_content
                    // A missing upgrade type becomes 0, and a missing checksum is passed as an
                    // empty string.
                    val upgradeType = data.force_upgrade_type ?: 0
                    val checksum = data.checksum ?: ""
                    Log.d(TAG, "otaUrl : ${downloadUrl}")
                    // On success otaDownloaded is set, and the state carries the device's current
                    // version as name and the server's version code as address.
                    OtaApi.downOtaFile(downloadUrl, versionCode, device, checksum, object : FileDownloadListener {
                        override fun onSuccess() {
                            otaDownloaded = true
                            val state = ScanState()
                            state.isEnabled = true
                            state.name = version
                            state.address = versionCode
                            state.count = upgradeType
                            state.message = updateContent
                            otaState.postValue(state)
                            NeoLog.info(TAG, "down bluetooth device ota file  success ")
                        }

                        // A download error, a null response and a request error (below) all post
                        // the same disabled state, so observers cannot tell "no update" apart from
                        // a failure.
                        override fun onError(code: Int?, msg: String?) {
                            val state = ScanState()
                            state.isEnabled = false
                            state.name = version
                            otaState.postValue(state)
                        }

                        override fun onProgressChange(current: Long, total: Long) {
                        }

                        override fun onRedirectProgress(url: String?) {
                        }
                    })
                } else {
                    val state = ScanState()
                    state.isEnabled = false
                    state.name = version
                    otaState.postValue(state)
                }
            }

            override fun onError(e: Throwable?, msg: String?) {
                val state = ScanState()
                state.isEnabled = false
                state.name = version
                otaState.postValue(state)
            }
        })
    }

    /**
     * 自动温控关闭且不在超频模式时为 true
     */
    val connectedLive: LiveData<Boolean> = combine(autoTempControl.asFlow(), overclockingMode.asFlow()) { flow1, flow2 ->
        return@combine flow1 != true && flow2 != 1
    }.asLiveData()
    /**
     * Has no replay, so events emitted while no one collects are lost. With collectors attached,
     * emit suspends until they take each event. statusText names the OTA callback, and statusCode
     * carries the progress percent.
     */
    val eventChannel : MutableSharedFlow<DeviceState> = MutableSharedFlow<DeviceState>()
    val eventFlow : SharedFlow<DeviceState> = this.eventChannel.asSharedFlow()

    /**
     * Set raw from the first byte in onTemperature, or from status type 4 with an offset of 6
     * subtracted.
     */
    val temperature : MutableLiveData<Int> = MutableLiveData<Int>(Int.MIN_VALUE)
    val fanSpeed : MutableLiveData<Int> = MutableLiveData<Int>(Int.MIN_VALUE)
    val fanPower : MutableLiveData<Int> = MutableLiveData<Int>(Int.MIN_VALUE)



    /**
     * Set only by a successful OTA download, and read by checkOtaVersion to skip repeated
     * non-forced downloads.
     */
    var otaDownloaded : Boolean = false

    /**
     * Created on first use, which is the first queryRelatedFiles call.
     */
    val deviceApi : DeviceApiService by lazy {
        ServiceFactory.createService(DeviceApiService::class.java)
    }



    /**
     * Builds a VIEW intent with a content URI from the app's ".FileProvider" authority. The read
     * grant lets the viewer open the private file, and NEW_TASK is needed because the activity is
     * started from the application context. getUriForFile throws for files outside the provider's
     * configured paths, and that error ends in the toast.
     */
    private fun openPdf(file: File) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.setDataAndType(FileProvider.getUriForFile(ContextHolder.getAppContext(), ContextHolder.getAppContext().packageName + ".FileProvider", file), "application/pdf")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ContextHolder.getAppContext().startActivityIfResolvable(intent)
        } catch (e: Exception) {
            NeoLog.error(TAG, "启动PDF查看器失败 ${e.stackTraceToString()}")
            showToast(openPdfFailText)
        }
    }

    /**
     * The strings are resolved once, when the companion is first initialized.
     */
    companion object {
        val TAG: String = "Jacket8ProViewModel"
        val openPdfFailText: String = getString(R.string.open_pdf_fail)
        val invalidUrlText: String = getString(R.string.invalid_url)
    }

    /**
     * Assigned only in setAddress. connect, disconnect, onCleared and every query or write method
     * read it directly, so setAddress must come first.
     */
    lateinit var jacketManager: Jacket8ProManagerV2
    /**
     * Auto temperature control is read from the JACKET8Pro preference, whatever device type
     * setAddress later sets.
     */
    init {
        EventBus.getDefault().register(this)
        autoTempControl.value = JacketPrefs.isTempControlOn(Device.JACKET8Pro)
    }

        /**
         * Nothing is reported when deviceType is null.
         */
        private fun reportOta(s1: String, status: OtaStatus) {
            val device = deviceType.value
            if (device != null) {
                OtaApi.reportOtaUpgrade(s1,device, status)
            }
    }

    fun resetState() {
    }

    /**
     * connectedState is cleared synchronously before unbonding, so write methods gated by
     * isConnected3 stop at once.
     */
    fun disconnect() {
        NeoLog.debug(TAG, "disconnect")
        connectedState.value = false
        jacketManager.unBond()
    }

    /**
     * The outcome arrives later through onConnected, onStateChanged or the EventBus event, not
     * from this call.
     */
    fun connect(address: String, byUser: Boolean = true) {
        NeoLog.debug(TAG, "connect address=${address} byUser=${byUser}")
        jacketManager.connect(address, byUser)
    }

    /**
     * Plays the first related file with fileType 2 and format 1; does nothing when there is none.
     */
    fun playDemonstrationVideo() {
        val relatedFilesList = relatedFiles.value ?: emptyList<RelatedFile>()
        val videoFile = relatedFilesList.filter { it.fileType == 2 && it.format == 1 }.firstOrNull()
        videoFile?.let {
            startVideoPlayer(getString(R.string.video_demonstration), it.fileUrl, 0L)
        }
    }

    /**
     * Uses the first related file with fileType 2 and format 2. Its name and id become the cache
     * file name in openPdfInBrowser.
     */
    fun openDemonstrationPdf() {
        val relatedFilesList = relatedFiles.value ?: emptyList<RelatedFile>()
        val pdfFile = relatedFilesList.filter { it.fileType == 2 && it.format == 2 }.firstOrNull()
        pdfFile?.let {
            openPdfInBrowser(it.fileUrl, it.name, it.id)
        }
    }

    /**
     * Title and URL extras are added only when non-empty, while the position is always sent. The
     * activity is started from the application context only if something can handle the intent.
     */
    fun startVideoPlayer(
        title: String?, videoUrl: String?,
        position: Long = 0L
    ) {
        val intent = Intent()
        intent.setClass(ContextHolder.getAppContext(), ExoVideoPlayActivity::class.java)
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("key_video_title", title)
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            intent.putExtra("key_video_url", videoUrl)
        }
        intent.putExtra("key_video_position", position)
        ContextHolder.getAppContext().startActivityIfResolvable(intent)
    }




    /**
     * Only the value 1 turns the flag on; any other value turns it off.
     */
    override fun onAutoTemp(value: Int) {
        super<DeviceListenerV2>.onAutoTemp(value)
        NeoLog.debug(TAG, "onAutoTemp value=${value}")
        autoTempControl.postValue(value == 1)
    }

    /**
     * Starts the upgrade only while connected. Progress, success and failure come back through the
     * onPushOTA callbacks.
     */
    fun pushOta() {
        val isConnected = isConnected3()
        NeoLog.debug(TAG, "pushOTA isConnected()=${isConnected}")
        if (isConnected) {
            jacketManager.startOtaUpgrade()
        }
    }

    /**
     * Detaches both listeners that setAddress added, so the manager obtained from AllDeviceManager
     * stops calling this ViewModel after it is cleared.
     */
    override fun onCleared() {
        NeoLog.debug(TAG, "onCleared")
        super.onCleared()
        EventBus.getDefault().unregister(this)
        jacketManager.removeGattStateListener(this)
        jacketManager.removeCallback(this)
    }

    /**
     * newState 为 0 时视为已连接，为 3 时视为已断开
     */
    override fun onStateChanged(address: String, oldState: Int, newState: Int) {
        // Exact, case-sensitive match; events for other devices are dropped.
        if (address != this.address.value) {
            return
        }
        NeoLog.debug(TAG, "onConnectionStateChange address=${address} oldState=${oldState} newState=${newState}")
        // Any newState other than 0 or 3 leaves connectedState unchanged.
        if (newState == 0) {
            if (connectedState.value != true) {
                NeoLog.debug(TAG, "onConnectionStateChange: setting connected to true")
                connectedState.postValue(true)
            } else {
                NeoLog.debug(TAG, "onConnectionStateChange: already connected, skip duplicate")
            }
        } else if (newState == 3) {
            if (connectedState.value != false) {
                NeoLog.debug(TAG, "onConnectionStateChange: setting connected to false")
                connectedState.postValue(false)
            } else {
                NeoLog.debug(TAG, "onConnectionStateChange: already disconnected, skip duplicate")
            }
        }
    }



    /**
     * address and deviceType are set before the manager is looked up and listeners are added, so
     * callbacks that filter on address already see the new value. connectedState is then set
     * synchronously from the manager, so observers get the current state without waiting for a
     * callback.
     */
    fun setAddress(deviceType: Device, address: String) {
        NeoLog.debug(TAG, "setAddress deviceType=${deviceType} address=${address}")
        this.address.value = address
        this.deviceType.value = deviceType
         jacketManager = AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(address)
            jacketManager.let {
                it.addBLECallback(this)
                it.addGattStateListener(this)
                val isConnected = it.isBluetoothConnected()
                NeoLog.info(TAG, "setAddress deviceType=${deviceType} address=${address} jacketManager.isBluetoothConnected()=${isConnected}")
                connectedState.value = jacketManager.isBluetoothConnected()
            }

    }

    /**
     * Besides marking the connection, this asks whether the protection feature is supported each
     * time a connection is made.
     */
    override fun onConnected(address: String) {
        NeoLog.debug(TAG, "onConnected address=${address}")
        connectedState.postValue(true)
        supportProtect.postValue(querySupportProtect())

    }

    /**
     * 检测当前设备是否支持保护机制
     * @return 是否支持保护机制，true表示支持，false表示不支持
     */
    fun querySupportProtect(): Boolean {
            val manager = jacketManager
            if (manager == null) {
                NeoLog.warn(TAG, "querySupportProtectMechanism: jacketManager is null")
                return false
            }
            // The result comes from the manager's isProtectSupported check on these two fixed
            // identifiers.
            val result = manager.isProtectSupported("d52082ad-e805-9f97-9d4e-1c682d9c9ce6", "0000101f-0000-1000-8000-00805f9b34fb")
            NeoLog.info(TAG, "querySupportProtectMechanism: result=$result")
            return result
    }

    override fun onDisconnected(address: String) {
        NeoLog.debug(TAG, "onDisconnected address=${address}")
        connectedState.postValue(false)
    }

    /**
     * Only the first byte is used, as a signed value: 0x05 gives 5, and a byte of 0x80 or above
     * gives a negative number. An empty array throws.
     */
    override fun onFanLevelRead(values: ByteArray) {
        super<DeviceListenerV2>.onFanLevelRead(values)
        NeoLog.debug(TAG, "onFanLevelRead value=${values}")
        val value = values[0]
        fanLevel.postValue(value.toInt())
    }

    override fun onFanLimit(value: Int) {
        NeoLog.debug(TAG, "onFanLimit value=${value}")
        super<DeviceListenerV2>.onFanLimit(value)
        fanLimit.postValue(value)
    }

    override fun onFanPower(value: Int) {
        super<DeviceListenerV2>.onFanPower(value)
        NeoLog.debug(TAG, "onFanPower value=${value}")
        fanPower.postValue(value)
    }

    /**
     * Same first-byte rule as onFanLevelRead. The value here feeds fanRead, which writeFan and
     * status type 2 also update.
     */
    override fun onFanRead(value: ByteArray) {
        NeoLog.debug(TAG, "onFanRead value=${value.contentToString()}")
        fanRead.postValue(value[0].toInt())
    }

    override fun onFanSpeed(value: Int) {
        super<DeviceListenerV2>.onFanSpeed(value)
        NeoLog.debug(TAG, "onFanSpeed value=${value}")
        fanSpeed.postValue(value)
    }

    /**
     * The first byte is 2 for on and 3 for off, the same values writeHallOn and writeHallOff set.
     */
    override fun onHallRead(value: ByteArray) {
        NeoLog.debug(TAG, "onHallRead value=${value.contentToString()}")
        hallValue.postValue(value[0].toInt())
    }

    /**
     * Only logs; no field stores the hardware version.
     */
    override fun onHardwareVersion(v: String) {
        NeoLog.debug(TAG, "onHardwareVersion v=${v}")
    }

    override fun onLightRead(value: ByteArray) {
        NeoLog.debug(TAG, "onLightRead value=${value.contentToString()}")
        lightValue.postValue(value)
    }

    /**
     * Only logs; the light speed is not stored.
     */
    override fun onLightSpeed(value: ByteArray) {
        NeoLog.debug(TAG, "onLightSpeed value=${value.contentToString()}")
    }

    /**
     * The warning type is decoded only for the log. The full array, even an empty one, is posted
     * to temperatureWarningData.
     */
    override fun onNotifyTemperatureWarning(value: ByteArray) {
        if (value.isNotEmpty()) {
            // Masking makes the byte unsigned: -1 becomes 255 and is logged as unknown type 0xFF.
            val type = value[0].toInt() and 0xFF
            val typeDesc = when (type) {
                1 -> "高温告警(0x01)"
                2 -> "低温告警(0x02)"
                else -> "未知告警(0x${type.toString(16).uppercase()})"
            }
            NeoLog.info(TAG, "onNotifyTemperatureWarning value=${value.contentToString()}, type=$typeDesc")
        } else {
            NeoLog.warn(TAG, "onNotifyTemperatureWarning value is empty")
        }
        temperatureWarningData.postValue(value)
    }

    override fun onOutputHasLoad(load: ByteArray) {
        super<DeviceListenerV2>.onOutputHasLoad(load)
    }

    /**
     * The first byte follows the overclockingMode field: 0 for normal and 1 for overclocking.
     */
    override fun onOverclockingModeRead(value: ByteArray) {
        NeoLog.debug(TAG, "onOverclockingModeRead value=${value.contentToString()}")
        overclockingMode.postValue(value[0].toInt())
    }

    /**
     * emit suspends, so it runs in viewModelScope. The coroutine ends with the ViewModel, dropping
     * any pending event.
     */
    override fun onPushOTAFailed() {
        NeoLog.debug(TAG, "onPushOTAFailed")
        viewModelScope.launch{
            val event = DeviceState()
            event.statusText = "onPushOTAFailed"
            eventChannel.emit(event)
        }
    }

    /**
     * Each progress callback sends a new event with the percent in statusCode.
     */
    override fun onPushOTAProgress(percent: Int) {
        NeoLog.debug(TAG, "onPushOTAProgress percent=${percent}")
        viewModelScope.launch{
            val event = DeviceState()
            event.statusText = "onPushOTAProgress"
            event.statusCode = percent
            eventChannel.emit(event)
        }
    }

    /**
     * Setting forceCheck makes the next checkVersion ask the server even if a cached version is
     * present.
     */
    override fun onPushOTASuccess() {
        NeoLog.debug(TAG, "onPushOTASuccess")
        viewModelScope.launch{
            forceCheck = true
            val event = DeviceState()
            event.statusText = "onPushOTASuccess"
            eventChannel.emit(event)
        }
    }

    /**
     * Layout: byte 0 holds flags (bit 0 master, bit 1 high, bit 2 low, bit 3 ack), byte 1 is the
     * event id, and bytes 2 and 3 are the high and low thresholds, all unsigned. Example: byte 0 =
     * 0x07 means master, high and low enabled, with ack off. Arrays shorter than 4 bytes are only
     * logged, and the raw bytes are still posted.
     */
    override fun onReadTemperatureWarning(value: ByteArray) {
        if (value.size >= 4) {
            val byte0 = value[0].toInt() and 0xFF
            val eventId = value[1].toInt() and 0xFF
            val highTemp = value[2].toInt() and 0xFF
            val lowTemp = value[3].toInt() and 0xFF

            val masterSwitch = (byte0 and 0x01) != 0
            val highEnable = (byte0 and 0x02) != 0
            val lowEnable = (byte0 and 0x04) != 0
            val ackFlag = (byte0 and 0x08) != 0

            NeoLog.info(TAG, "onReadTemperatureWarning " +
                "value=${value.contentToString()}, " +
                "byte0=0x${byte0.toString(16).uppercase()}, " +
                "masterSwitch=$masterSwitch, " +
                "highTempWarningEnable=$highEnable, " +
                "lowTempWarningEnable=$lowEnable, " +
                "ackFlag=$ackFlag, " +
                "eventId=$eventId, " +
                "highTempThreshold=${highTemp}℃, " +
                "lowTempThreshold=${lowTemp}℃"
            )
        } else {
            NeoLog.warn(TAG, "onReadTemperatureWarning data length insufficient: ${value.size} bytes, value=${value.contentToString()}")
        }
        readTemperatureWarning.postValue(value)
    }

    /**
     * Uses setValue, so this must run on the main thread.
     */
    override fun onSoftwareVersion(v: String, isFromCache: Boolean) {
        NeoLog.debug(TAG, "onSoftwareVersion v=${v} isFromCache=${isFromCache}")
        softwareVersion.value = v
    }

    /**
     * The first byte selects the type, and the device echoes the value it actually applied. For
     * hall (1), fan (2) and light (3), an echo that differs from the optimistic value set by a
     * write method replaces it and is logged as a write failure. Types 1, 2 and 4 need at least
     * two bytes; unknown types are ignored.
     */
    override fun onStatusChange(values: ByteArray) {
        NeoLog.debug(TAG, "onStatusChange value=${values.contentToString()}")
        when (values[0].toInt()) {
            1 -> {
                val oldHallValue = hallValue.value
                if (oldHallValue == null || oldHallValue != values[1].toInt()) {
                    Log.e(TAG, "hall write failure")
                    hallValue.postValue(values[1].toInt())
                }
            }
            2 -> {
                val oldFanRead = fanRead.value
                if (oldFanRead == null || oldFanRead != values[1].toInt()) {
                    Log.e(TAG, "fan write failure")
                    fanRead.postValue(values[1].toInt())
                }
            }
            3 -> {
                // The light payload is everything after the code byte: [3, a, b, c] becomes [a, b,
                // c].
                val data = values.copyOfRange(1, values.size)
                val oldLightValue = lightValue.value
                if (oldLightValue?.contentEquals(data) != true) {
                    Log.e(TAG, "light write failure")
                    lightValue.postValue(data)
                }
            }
            4 -> {
                NeoLog.debug(TAG,"status temperature=${values[1].toInt()}")
                // The shown temperature is the reported byte minus 6: 40 becomes 34. It is posted
                // only when it changes.
                val  showTemperature = values[1].toInt()-6
                NeoLog.debug(TAG,"status showTemperature=${showTemperature}")
                val oldTemperature = temperature.value
                if (oldTemperature == null || oldTemperature != showTemperature) {
                    temperature.postValue(showTemperature)
                }
            }
        }
    }

    /**
     * Posts the first byte as is, without the minus-6 offset used by status type 4.
     */
    override fun onTemperature(values: ByteArray) {
        NeoLog.debug(TAG, "onTemperature values=${values.contentToString()}")
        if (values[0].toInt() != Integer.MIN_VALUE) {
            NeoLog.info(TAG, "onTemp changed [" + values[0].toInt() + "]")
            temperature.postValue(values[0].toInt())
        }
    }



    /**
     * Only logs; the OTA state comes from checkVersion instead.
     */
    override fun hasNewOta(hasNew: Boolean, oldVersion: String, newVersion: String, upgradeType: Int, description: String?) {
        NeoLog.debug(TAG, "hasNewOta hasNew=${hasNew} oldVersion=${oldVersion} newVersion=${newVersion} upgradeType=${upgradeType} desc=${description}")
    }

    /**
     * The reply arrives through onLightRead.
     */
    fun queryLight() {
        NeoLog.debug(TAG, "queryLight")
        if (isConnected3()) {
            jacketManager.queryLight()
        }
    }

    /**
     * The reply arrives through onOverclockingModeRead.
     */
    fun queryOverclockingMode() {
        NeoLog.debug(TAG, "queryOverclockingMode")
        if (isConnected3()) {
            jacketManager.queryOverclockingMode()
        }
    }

    /**
     * Only sends the command. Unlike notifyAutoTempControlChanged, it changes neither
     * autoTempControl nor the saved preference.
     */
    fun writeAutoOff() {
        val isConnected = isConnected3()
        NeoLog.debug(TAG, "writeAutoOff isConnected()=${isConnected}")
        if (isConnected) {
            jacketManager.setAutoTempOff()
        }
    }

    fun writeAutoOn() {
        val isConnected = isConnected3()
        NeoLog.debug(TAG, "writeAutoOn isConnected()=${isConnected}")
        if (isConnected) {
            jacketManager.setAutoTempOn()
        }
    }

    /**
     * A null state counts as disconnected. Because value is read, a postValue not yet delivered is
     * not seen here.
     */
    fun isConnected3(): Boolean {
        val value = connectedState.value ?: false
        NeoLog.debug(TAG, "isConnected ${value}")
        return value
    }

    /**
     * fanRead is set optimistically from the first byte before sending, and status type 2 corrects
     * it if the device disagrees. writeFan and writeFanLevel send the same command and differ only
     * in which field they update.
     */
    fun writeFan(byteArrayOf: ByteArray) {
        NeoLog.debug(TAG, "writeFan byteArrayOf=${byteArrayOf.contentToString()}")
        if (isConnected3()) {
            fanRead.value = byteArrayOf[0].toInt()
            jacketManager.setFanLevel(byteArrayOf)
        }
    }

    /**
     * Updates fanLevel optimistically and then sends the same setFanLevel command as writeFan.
     */
    fun writeFanLevel(byteArrayOf: ByteArray) {
        NeoLog.debug(TAG, "writeFanLevel byteArrayOf=${byteArrayOf.contentToString()}")
        if (isConnected3()) {
            fanLevel.value = byteArrayOf[0].toInt()
            jacketManager.setFanLevel(byteArrayOf)
        }
    }

    /**
     * 3 is the hall-off value. onStatusChange type 1 corrects it if the device reports otherwise.
     */
    fun writeHallOff() {
        val isConnected = isConnected3()
        NeoLog.debug(TAG, "writeHallOff isConnected()=${isConnected}")
        if (isConnected) {
            hallValue.value = 3
            jacketManager.setHallOff()
        }
    }

    /**
     * 2 is the hall-on value, corrected in the same way by status type 1.
     */
    fun writeHallOn() {
        val isConnected = isConnected3()
        NeoLog.debug(TAG, "writeHallOn isConnected()=${isConnected}")
        if (isConnected) {
            hallValue.value = 2
            jacketManager.setHallOn()
        }
    }

    /**
     * Changing overclockingMode also recomputes connectedLive through the combined flow.
     */
    fun writeOverclockingOff() {
        NeoLog.debug(TAG, "writeOverclockingModeOff")
        if (isConnected3()) {
            overclockingMode.value = 0
            jacketManager.writeOverclockingModeOff()
        }
    }

    fun writeOverclockingOn() {
        NeoLog.debug(TAG, "writeOverclockingModeOn")
        if (isConnected3()) {
            overclockingMode.value = 1
            jacketManager.writeOverclockingModeOn()
        }
    }

    /**
     * The bytes are passed to the manager unchanged; the caller must build the device's format.
     */
    fun writeTemperatureWarning(byteArray: ByteArray) {
        NeoLog.debug(TAG, "writeTemperatureWarning byteArray=${byteArray.contentToString()}")
        if (isConnected3()) {
            jacketManager.setTemperatureWarning(byteArray)
        }
    }

    /**
     * Example: name "Manual" and id 12 are cached as pdf/Manual_12.pdf. A cached file is opened
     * without downloading, so a changed file under the same name and id is not fetched again.
     * Otherwise the file is downloaded on IO with a 10 s connect and 30 s read timeout, written to
     * disk, and opened on Main. URLs that fail the WEB_URL pattern only show a toast.
     */
    fun openPdfInBrowser(url: String, name: String, index: Long) {
        try {
            if (!android.util.Patterns.WEB_URL.matcher(url).matches()) {
                showToast(invalidUrlText)
                return
            }

            // 确保目录存在
            if (!pdfDir.exists() && !pdfDir.mkdirs()) {
                // Thrown when the directory is missing and cannot be created; the outer catch
                // turns it into a toast.
                throw IOException("无法创建PDF存储目录")
            }

            // 构建文件路径
            val fileName = "${name}_${index}.pdf"
            val file = File(pdfDir, fileName)

            // 如果文件已存在直接打开
            if (file.exists()) {
                NeoLog.info(TAG,"文件已存在，直接打开文件 ${file.absolutePath}")
                openPdf(file)
                return
            }

            // 在协程中下载PDF
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val okHttpClient = OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build()
                    val request = Request.Builder()
                        .url(url)
                        .build()

                    // use closes the response. A non-2xx status and an empty body both throw
                    // IOException, which is caught below.
                    okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("下载失败: ${response.message}")
                    }

                    // The whole body is loaded into memory and written in one call before the
                    // viewer opens.
                    response.body?.bytes()?.let { bytes ->
                        file.writeBytes(bytes)
                        withContext(Dispatchers.Main) {
                            openPdf(file)
                        }
                    } ?: throw IOException("下载文件为空")
                    }

                } catch (e: Exception) {
                    NeoLog.error(TAG,"下载或打开PDF失败 ${e.stackTraceToString()}")
                    withContext(Dispatchers.Main) {
                        showToast(openPdfFailText)
                    }
                }
            }
        } catch (e: Exception) {
            NeoLog.error(TAG,"打开PDF失败 ${e.stackTraceToString()}")
            showToast(openPdfFailText)
        }
    }

    /**
     * Runs only while connected. It saves the preference, updates autoTempControl synchronously,
     * sends the on or off command and then notifies the manager. When disconnected nothing
     * changes, including the saved preference.
     */
    fun notifyAutoTempControlChanged(b: Boolean) {
        val isConnected = isConnected3()
        NeoLog.debug(TAG, "notifyAutoTempControlChanged isConnected()=${isConnected} auto=${b}")
        if(isConnected){
            JacketPrefs.setJacket8ProTempControl(b)
            autoTempControl.value = b
            if(b){
              jacketManager.setAutoTempOn()
            }else{
                jacketManager.setAutoTempOff()
            }
            jacketManager.notifyTempControl(b)
        }
    }

    /**
     * Makes the next checkVersion ask the server and download again.
     */
    fun requestForceCheck() {
        forceCheck = true
    }

     /**
      * Resolved on first access. The directory itself is created by openPdfInBrowser, not here.
      */
     val pdfDir: File by lazy {
        createPdfDir()
     }

    /**
     * Uses the app's external files directory when available, otherwise the internal cache, with a
     * "pdf" subfolder.
     */
    private fun createPdfDir() : File {
        val extFileDir = ContextHolder.getAppContext().getExternalFilesDir(null)
        val fileDir = extFileDir ?: ContextHolder.getAppContext().cacheDir
        NeoLog.info("BluetoothExt", "fileDir : ${fileDir?.absolutePath}")
        val pdfDir = File(fileDir, "pdf")
        return pdfDir
    }

    fun queryRelatedFiles() {
        val params = ApiParams().apply {
            val timestamp = System.currentTimeMillis().toString()
            val appId = "YOUR_APP_ID"
            // The signature is computed over timestamp and appId before "sign" itself is added, so
            // it is not part of its own input.
            with("timestamp", timestamp)
                .with("appId", appId)
            val sign = ParamSigner.buildSignString(this)
            val finalSign = ServerUrls.sign(sign)
            with("sign", finalSign)
        }
        // env is 0 when CommonUtil reports internal or feature-enabled builds, otherwise 1.
        val env = if (CommonUtil.isInternalOrFeatureEnabled()) 0 else 1
        val lg = getDeviceLocale()
        val requestModel = RelatedFileRequest(deviceType.value?.code ?: "", lg, env)
        // The request runs on IO. On success the list is posted; on any failure an empty list is
        // posted, so observers always get a non-null result.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                deviceApi.getDeviceRelateFiles(
                    params["appId"] as String, params["timestamp"] as String, params["sign"] as String,requestModel
                )
            }.onSuccess {
                NeoLog.info(TAG, "getDeviceRelateFiles 返回数据" + Thread.currentThread().name+ " "+it)
                relatedFiles.postValue(it.data)
            }.onFailure {
                NeoLog.info(TAG, "getDeviceRelateFiles " + Thread.currentThread().name+ " "+Log.getStackTraceString(it))
                relatedFiles.postValue(emptyList())
            }
        }
    }

    /**
     * Reports PUSH_FAILED against the expected version in otaVersion.
     */
    fun reportOtaPushFailed() {
        NeoLog.info(TAG,"report Ota Push Failed ")
        val newVersion = otaVersion.value
        if (newVersion != null) {
            reportOta(newVersion,OtaStatus.PUSH_FAILED)
        }

    }

    /**
     * currVersion is what the device reports after the push. Example: expected "1.2", device
     * reports "1.2", so PUSH_SUCCESS is reported; if the device reports "1.1", PUSH_FAILED is
     * reported instead.
     */
    fun reportOtaPushSuccess(currVersion: String) {
        val newVersion = otaVersion.value
        if (newVersion!= null) {
            if (currVersion == newVersion) {
                NeoLog.info(TAG, "reportOtaPushSuccess  currVersion[" + currVersion + "]")
                reportOta(newVersion, OtaStatus.PUSH_SUCCESS);
            } else {
                NeoLog.info(TAG, "reportOtaPushSuccess but currVersion[" + currVersion + "] != newVersion[" + newVersion + "]");
                reportOtaPushFailed();
            }
        }

    }

}
