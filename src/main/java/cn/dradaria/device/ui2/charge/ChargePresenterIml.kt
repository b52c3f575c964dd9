/*
 * Acts as the presenter for the charge device and has three jobs. It passes scan, connection, port
 * and characteristic calls through to ChargeManager, it builds and writes light commands and keeps
 * light settings in SharedPreferences, and it runs two transfer flows. For an image push, a .gif
 * is first transcoded into a .bin file, and ImageSender then streams it over the update
 * characteristic. For OTA, a package is unzipped and its ui and app files are sent in that order,
 * with otaState tracking the phase. Device notifications enter through onCharacteristicChanged,
 * which hands them to whichever sender fields are set and keeps the checksum in currentValue,
 * reported through dataCallback.
 */
package cn.dradaria.device.ui2.charge

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.net.toFile
import app.bluetooth.BluetoothDeviceApi
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.bytesToColor
import cn.dradaria.baseres.utils.colorToBytes
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.common.BluetoothPresenter
import cn.dradaria.device.ui2.charge.setting.ChargeScreenSettingFragmentEngV4
import cn.dradaria.device.ui2.charge.setting.ScreenGifUtil
import cn.dradaria.device.ui2.charge.upgrade.ChargePresenter
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeCallback
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeListener
import cn.dradaria.device.ui2.charge.upgrade.ImageSender
import cn.dradaria.device.ui2.charge.upgrade.ImgSenderDialogHelper
import cn.dradaria.device.ui2.charge.upgrade.OtaCallback
import cn.dradaria.device.ui2.charge.upgrade.OtaSender
import cn.dradaria.device.ui2.common.DefaultPresenterIml
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import device.control.DeviceCallback
import device.control.DeviceControl
import app.codec.OtaFileStore
import java.io.File
import com.blankj.utilcode.util.ZipUtils
import kotlin.math.min

/**
 * otaManager defaults to a ChargePresenter built around otaListener and receives only
 * onPropertyChanged, onError2 and onDisconnected. upgradeCallback receives image-push events, and
 * otaListener receives the events of the ui and app OTA flow.
 */
class ChargePresenterIml(
        presenter: BluetoothDeviceApi?,
        manager: ChargeManager,
        val otaListener: OtaCallback? = null,
        private val otaManager: ChargePresenter = ChargePresenter(callback = otaListener),
        val upgradeCallback: ChargeUpgradeListener? = null,
) :
        DefaultPresenterIml(
                presenter,
                manager,
                Device.CHARGE
        ), DeviceControl,
        DeviceCallback {

    private val chargeManager = manager
    /**
     * Holds the current view. It starts as the constructor's presenter and is replaced by setView.
     */
    private var presenterCallback = presenter
    override fun getView(): BluetoothDeviceApi? = presenterCallback

    override fun setView(value: BluetoothDeviceApi?) {
        presenterCallback = value
    }
    /**
     * Sender for a user image push. It is set inside the background block of pushImageFile and
     * cleared when the push reaches its final state or the file is missing.
     */
    private var imageSender: ImageSender? = null

    /**
     * Receives checksum bytes. The currentValue setter fires it only on a change, but several
     * paths also invoke it directly, so a listener can see the same value twice.
     */
    var dataCallback: ((ByteArray) -> Unit)? = null
    private var uiSender: ImageSender? = null
    /**
     * Sender for the app phase of OTA. Replies on the ff02 characteristic reach it only while it
     * is set, and cancelOta aborts it.
     */
    private var appSender: OtaSender? = null

    //ota完成状态
    enum class OtaState {
        IDLE,
        START,
        UI_SENDING,
        UI_FINISH,
        APP_SENDING,
        APP_FINISH,
        FAIL,
        SUCCESS
    }

    private var otaState: OtaState = OtaState.IDLE
        set(value) {
            // Logs every assignment, including back-to-back ones such as APP_FINISH followed at
            // once by SUCCESS.
            NeoLog.info(LOG_TAG, "ota state $field ->  $value")
            field = value
        }

    /**
     * 保存灯光相关的值
     */
    private val commandPrefs: SharedPreferences by lazy {
        // Opened lazily on first use through ContextHolder.appContext, so that context must be
        // ready before light settings are saved or read.
        ContextHolder.appContext.getSharedPreferences(
                KEY_CHARGE_COMMAND,
                Context.MODE_PRIVATE
        )
    }

    /**
     * Never changed in this class, so each gif push deletes any earlier .bin and transcodes again.
     */
    private var deleteBeforePush = true

    var currentValue: ByteArray = ByteArray(0)
        set(value) {
            // Compares by content rather than by reference. Assigning an array with the same bytes
            // twice notifies dataCallback only once, but the new array is still stored.
            if (!field.contentEquals(value)) {
                dataCallback?.invoke(value)
            }
            field = value
        }

    /**
     * These overrides, down to sendData, forward straight to chargeManager and keep no state of
     * their own.
     */
    override fun startScan2() {
        chargeManager.startScan2()
    }

    override fun stopScan2() {
        chargeManager.stopScan2()
        // Resets the checksum on stop. dataCallback fires only if the old value differed from
        // emptyChecksum.
        currentValue = ChargeScreenSettingFragmentEngV4.emptyChecksum
    }

    override fun setMtu(mtu: Int) {
        chargeManager.setMtu(mtu)
    }

    override fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        chargeManager.setNotification(sUUID, cUUID, enable)
    }

    override fun requestVersion() {
        chargeManager.requestVersion()
    }

    override fun setAutoConnect(autoConnect: Boolean) {
        chargeManager.setAutoConnect(autoConnect)
    }

    override fun setConnectionParams(min: Int, max: Int, second: Int) {
        chargeManager.setConnectionParams(min, max, second)
    }

    override fun setVibration(enabled: Boolean) {
        chargeManager.setVibration(enabled)
    }

    override fun setEnabled(enabled: Boolean) {
        chargeManager.setEnabled(enabled)
    }

    override fun reset() {
        chargeManager.reset()
    }

    override fun requestPriority(mode: Int) {
        chargeManager.requestPriority(mode)
    }

    override fun queryPort1(enabled: Boolean) {
        chargeManager.queryPort1(enabled)
    }

    override fun queryPort2(enabled: Boolean) {
        chargeManager.queryPort2(enabled)
    }

    override fun queryPort3(enabled: Boolean) {
        chargeManager.queryPort3(enabled)
    }

    override fun queryPort4(enabled: Boolean) {
        chargeManager.queryPort4(enabled)
    }

    override fun queryLightOnOff(enabled: Boolean) {
        chargeManager.queryLightOnOff(enabled)
    }

    override fun queryLightMode(enabled: Boolean) {
        chargeManager.queryLightMode(enabled)
    }

    override fun writeCharacteristic(
            sUUID: String,
            cUUID: String,
            command: ByteArray,
            type: Int
    ) {
        chargeManager.writeCharacteristic(sUUID, cUUID, command, type)
    }

    override fun readCharacteristic(sUUID: String, cUUID: String) {
        chargeManager.readCharacteristic(sUUID, cUUID)
    }

    override fun sendCommand(byteArray: ByteArray) {
        chargeManager.sendCommand(byteArray)
    }

    override fun sendPacket(value: ByteArray) {
        chargeManager.sendPacket(value)
    }

    override fun sendData(value: ByteArray) {
        chargeManager.sendData(value)
    }

    /**
     * These three callbacks go to otaManager, not to chargeManager.
     */
    override fun onPropertyChanged(version: String, address: String) {
        otaManager.onPropertyChanged(version, address)
    }

    override fun onError2(currVersion: String) {
        otaManager.onError2(currVersion)
    }

    override fun onDisconnected() {
        otaManager.onDisconnected()
    }

    /**
     * Used as the data path of startAppOta's sender, with write type 1. The device answers on ff02
     * under the same service, and onCharacteristicChanged routes those replies to appSender.
     */
    fun sendOtaData(data: ByteArray) {
        writeCharacteristic(
                "02f00000-0000-0000-0000-00000000fe00",
                "02f00000-0000-0000-0000-00000000ff01",
                data,
                1
        )
    }

    /**
     * 写上灯光设置命令
     */
    fun writeLightCommand(value: ByteArray) {
        // Light commands go through BluetoothPresenter with this presenter passed in, rather than
        // through chargeManager. They use the same service as the update channel but
        // characteristic 2012.
        BluetoothPresenter.writeCharacteristic(
                this,
                "252062ea-2354-4168-95f8-0a874ac0958e",
                "00002012-0000-1000-8000-00805f9b34fb",
                value
        )
    }

    /*收到的灯的各种配置批量存起来*/
    @SuppressLint("ApplySharedPref")
    fun saveLightSettings(mode: Int, colorMode: Int, currColorValue: ByteArray) {
        // commit writes synchronously, which is why the lint warning is suppressed. The color
        // bytes are packed into one Int with bytesToColor.
        commandPrefs.edit()
                .putInt(KEY_LIGHT_MODE, mode)
                .putInt(KEY_LIGHT_COLOR_MODE, colorMode)
                .putInt(KEY_LIGHT_COLOR_VALUE, currColorValue.bytesToColor())
                .commit()

    }

    /**
     * 读取灯光设置. 区分出未保存的默认值
     */
    fun getLightSettingsTriple(): Triple<Int, Int, ByteArray> {
        // Int.MIN_VALUE marks a key that was never saved. An unsaved mode then falls into the else
        // branch of buildLightCommand, which writes the default command.
        val lightMode = commandPrefs.getInt(KEY_LIGHT_MODE, Int.MIN_VALUE)
        val lightColorMode = commandPrefs.getInt(KEY_LIGHT_COLOR_MODE, Int.MIN_VALUE)
        val color = commandPrefs.getInt(KEY_LIGHT_COLOR_VALUE, Int.MIN_VALUE)

        // copyOf returns a new array, so a caller can change the returned bytes without touching
        // ChargeCommands.lightFlags.
        val bytes = ChargeCommands.lightFlags.copyOf()

        val colorValue = when (color) {
            Int.MIN_VALUE -> bytes
            else -> color.colorToBytes().sliceArray(1 until 4)
        }
        return Triple(lightMode, lightColorMode, colorValue)
    }

    /**
     * The getter has a side effect: every read writes statusQueryCommand to the light
     * characteristic before returning lightStatusCommand(). Reading it only for logging still
     * sends a command.
     */
    val lightStatusCommand: ByteArray
        get() {
            ChargeCommands.run {
                writeLightCommand(statusQueryCommand())
                return lightStatusCommand()
            }
        }

    /**
     * 给UPDATE类的信道，写上用于上传的数据
     */
    fun writeUpdateData(value: ByteArray) {
        // Carries ImageSender chunks with write type 1. Device replies come back on this same
        // characteristic and are handled in onCharacteristicChanged.
        writeCharacteristic(
                "252062ea-2354-4168-95f8-0a874ac0958e",
                "00001011-0000-1000-8000-00805f9b34fb",
                value, 1
        )
    }

    /**
     * Every branch with a valid mode and color both writes the command and returns it. An invalid
     * color under modes 2 to 4 only logs and returns fallbackColorCommand without writing it. For
     * example, mode 3, color 2 and colorValue [0x10,0x20,0x30] writes and returns
     * [5,0x10,0x20,0x30].
     */
    fun buildLightCommand(mode: Int, color: Int, colorValue: ByteArray): ByteArray {
        return when (mode) {
            1 -> {
                ChargeCommands.run {
                    writeLightCommand(defaultLightCommand())
                    defaultLightCommand()
                }
            }

            2 -> when (color) {
                1 -> {
                    ChargeCommands.run {
                        writeLightCommand(lightMode2Command)
                        lightMode2Command
                    }
                }

                // The lead byte comes first and the color bytes are spread after it, so the
                // command is one byte longer than colorValue.
                2 -> byteArrayOf(6, *colorValue).also {
                    writeLightCommand(it)
                }

                else -> {
                    NeoLog.error(LOG_TAG, "err color mode $mode , $color , $colorValue")
                    // Returned only and never written to the device.
                    ChargeCommands.fallbackColorCommand()
                }
            }

            3 -> when (color) {
                1 -> {
                    ChargeCommands.run {
                        writeLightCommand(lightMode3Command)
                        lightMode3Command
                    }
                }

                2 -> byteArrayOf(5, *colorValue).also {
                    writeLightCommand(it)
                }

                else -> {
                    NeoLog.error(LOG_TAG, "err color mode $mode , $color , $colorValue")
                    ChargeCommands.fallbackColorCommand()
                }
            }

            4 -> when (color) {
                1 -> {
                    ChargeCommands.run {
                        writeLightCommand(lightMode4Command)
                        lightMode4Command
                    }
                }

                2 -> byteArrayOf(7, *colorValue).also {
                    writeLightCommand(it)
                }

                else -> {
                    NeoLog.error(LOG_TAG, "err color mode $mode , $color , $colorValue")
                    ChargeCommands.fallbackColorCommand()
                }
            }

            else -> {
                // Covers modes outside 1 to 4, including the Int.MIN_VALUE left by
                // getLightSettingsTriple when nothing was saved.
                NeoLog.error(LOG_TAG, "err light mode $mode , $color , $colorValue")
                ChargeCommands.run {
                    writeLightCommand(defaultLightCommand())
                    defaultLightCommand()
                }
            }
        }
    }

    /**
     * Like lightStatusCommand, each read writes lightColorCommand() to the device before returning
     * it.
     */
    val lightColorCommand: ByteArray
        get() {
            ChargeCommands.run {
                writeLightCommand(lightColorCommand())
                return lightColorCommand()
            }
        }

    /**
     * Null senders are skipped. Failure is reported only while a flow is between START and its
     * end, so cancelling twice, or after SUCCESS, does not report onPushOTAFailed again.
     */
    fun cancelOta() {
        uiSender?.abort()
        appSender?.abort()
        val stopState = arrayOf(OtaState.FAIL, OtaState.SUCCESS, OtaState.IDLE)
        if (otaState !in stopState) {
            otaState = OtaState.FAIL
            otaListener?.onPushOTAFailed()
        }

    }

    /**
     * On the update characteristic, both image senders see every value before the opcode is
     * parsed. The value must hold at least one byte, and three bytes for opcode 0x85 or for 0x86
     * with status 0x01, since those indices are read without a size check.
     */
    fun onCharacteristicChanged(sUUID: String, cUUID: String, value: ByteArray) {
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e") {
            if (cUUID == "00001011-0000-1000-8000-00805f9b34fb") {
                uiSender?.onReceive(value)
                imageSender?.onReceive(value)
                // Read as unsigned so that 0x85 compares as 133 instead of as a negative byte.
                val opcode = java.lang.Byte.toUnsignedInt(value[0])
                when (opcode) {
                    0x85 -> {//写命令返回
                        // For 0x85 the status sits at index 2, while for 0x86 it sits at index 1.
                        val status = java.lang.Byte.toUnsignedInt(value[2])
                        when (status) {
                            0x00 -> {
                                // Invoked directly because currentValue has not changed and its
                                // setter would stay silent.
                                dataCallback?.invoke(currentValue)
                                NeoLog.debug(LOG_TAG, "写入 checksum 成功")
                            }

                            0x01 -> {
                                NeoLog.debug(LOG_TAG, "写入 checksum 失败")
                            }
                        }
                    }

                    0x86 -> {//读命令返回
                        val status = java.lang.Byte.toUnsignedInt(value[1])
                        when (status) {
                            0x10 -> {
                                // Drops the opcode and status bytes, so [0x86,0x10,a,b,c] becomes
                                // [a,b,c]. The setter fires if this differs from the old value,
                                // and the next lines invoke the callback once more.
                                currentValue = value.copyOfRange(2, value.size)
                                NeoLog.info(LOG_TAG, "checksum ${currentValue.toHexString()}")
                                dataCallback?.invoke(currentValue)
                            }

                            0x01 -> {
                                val code = java.lang.Byte.toUnsignedInt(value[2])
                                NeoLog.info(LOG_TAG, "checksum $code")
                                // Stores the single status code as the checksum value. Only the
                                // setter notifies here, and only on a change.
                                currentValue = byteArrayOf(code.toByte())
                            }

                            else -> {
                                NeoLog.debug(LOG_TAG, "读取 checksum 错误")
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        } else if (sUUID == "02f00000-0000-0000-0000-00000000fe00"
            && cUUID == "02f00000-0000-0000-0000-00000000ff02"
        ) {
            // Replies to the app phase of OTA, which is driven by sendOtaData.
            appSender?.onReceive(value)
        }
    }

    /**
     * A null uri does nothing and never calls onStart. A .gif is pushed as "<name>.gif.bin" from
     * the screen BIN directory, and any other file is pushed as it is. This method blocks its
     * caller for at least one second, plus the time to transcode.
     */
    fun startImageOta(
            uri: Uri?,
            md5: ByteArray,
            onStart: () -> Unit,
    ) {
        uri?.let {
            val file = it.toFile()
            if (file != null) {
                NeoLog.info(LOG_TAG, "md5 $md5")
                val fileName = file.name ?: ""
                if (fileName.endsWith(".gif")) {
                    val imageBinFile = File(
                            ScreenGifUtil.getScreenDir("BIN"),
                            "${fileName}.bin"
                    )
                    ImgSenderDialogHelper.reset()
                    if (deleteBeforePush) {
                        JacketAncUtil.deleteFile(imageBinFile)
                    }
                    // When a transcode happens, onStart runs here and is not repeated below.
                    var started = false
                    // With deleteBeforePush set, the .bin is always missing here, so onStart runs
                    // before transcoding. The check that follows expects transcodeFile to have
                    // written the file by the time it returns. If it has not, the push is skipped
                    // with an error log after onStart has already run.
                    if (!imageBinFile.exists()) {
                        onStart()
                        started = true
                        copyToBinDir(file, fileName)
                    }
                    if (imageBinFile.exists()) {
                        if (!started) onStart()
                        NeoLog.info(
                                LOG_TAG,
                                "push binFile ${imageBinFile.name} ${imageBinFile.length()} "
                        )
                        // Pauses the calling thread for one second before the push. An interrupt
                        // is swallowed by runCatching.
                        runCatching { Thread.sleep(1000) }
                        pushImageFile(imageBinFile, md5)
                    } else {
                        NeoLog.error(LOG_TAG, "binFile ${imageBinFile.name}  not exist!")
                    }
                } else {
                    runCatching { Thread.sleep(1000) }
                    pushImageUri(it, md5)
                }
            }
        }
    }

    private fun copyToBinDir(
            file: File,
            fileName: String
    ) {
        // Creates the BIN directory if it is missing and removes any stale output, so the
        // transcode always writes a fresh file.
        val binDir = File(ScreenGifUtil.getScreenDir("BIN")).apply {
            if (!exists()) mkdirs()
        }
        val binFile = File(binDir.absolutePath, "${fileName}.bin")
        if (binFile.exists()) JacketAncUtil.deleteFile(binFile)
        ScreenGifUtil.transcodeFile(file.absolutePath, binFile.absolutePath)
    }

    private fun pushImageUri(uri: Uri, md5: ByteArray) {
        // androidx toFile accepts only file-scheme Uris and throws IllegalArgumentException for
        // any other scheme.
        pushImageFile(uri.toFile(), md5)
    }

    /**
     * A missing file ends the push at once through onComplete. Otherwise currentValue is set to
     * md5 first, which notifies dataCallback if it changed, and the sender is then built and
     * started on a background thread.
     */
    private fun pushImageFile(file: File, md5: ByteArray) {
        NeoLog.info(LOG_TAG, "pushImageFile file: ${file.absolutePath}")
        if (!file.exists()) {
            NeoLog.info(LOG_TAG, "pushImageFile file not exist")
            upgradeCallback?.onComplete()
            imageSender = null
        } else {
            currentValue = md5
            runInBackground {
                val sender =
                        ImageSender.createWithChecksum(
                                file = file,
                                checkSum = md5,
                                sender = object : ChargeUpgradeCallback {
                                    override fun onStateChanged(currState: Int) {
                                        // A state of 0 keeps md5 as the checksum, while any other
                                        // state clears it to empty first. In both cases
                                        // dataCallback then receives whatever currentValue holds.
                                        if (currState == 0) {
                                            upgradeCallback?.onCancel2()
                                        } else {
                                            NeoLog.info(
                                                    LOG_TAG,
                                                    "pushImageFile onFinish errCode: $currState"
                                            )
                                            currentValue = ByteArray(0)
                                            upgradeCallback?.onProgress(currState)
                                        }
                                        dataCallback?.invoke(currentValue)
                                        // Dropped at its final state, so it does not answer a later transfer's replies.
                                        imageSender = null
                                    }

                                    override fun onDataReceived(data: ByteArray) {
                                        writeUpdateData(data)
                                    }

                                    override fun onUpgradeProgress(progress: Int) {
                                        upgradeCallback?.onError(progress)
                                    }
                                },
                                chunkSize = mtu,
                                windowSize = 3
                        )
                // createWithChecksum can return null, in which case nothing starts.
                // upgradeCallback still receives onError(0).
                imageSender = sender
                sender?.start()
                upgradeCallback?.onError(0)
            }
        }
    }

    /**
     * Read from the manager on every access, so each sender gets the mtu current at the time it is
     * built.
     */
    private val mtu get() = chargeManager.getMtu()

    fun checkOtaUpdate(deviceType: Device, oldVersion: String) {
        // On the early-return failure paths, onPushOTAFailed is reported without changing
        // otaState.
        runInBackground {
            val otaFile = OtaFileStore.getFile(deviceType)
            if (otaFile == null) {
                NeoLog.error(LOG_TAG, "file not exist")
                otaListener?.onPushOTAFailed()
                return@runInBackground
            }
            val unzipFiles = try {
                //解压ota升级文件，检查出ui、app文件
                val unzipFolder =
                        "${otaFile.parentFile?.absolutePath}${File.separatorChar}CHARGE"
                File(unzipFolder).mkdirs()
                ZipUtils.unzipFile(
                        otaFile.path,
                        unzipFolder
                )
            } catch (e: Exception) {
                e.printStackTrace()
                otaListener?.onPushOTAFailed()
                return@runInBackground
            }
            // maxOrNull on File compares paths lexicographically, so "ui_a2.bin" wins over
            // "ui_a1.bin".
            val uiFile = unzipFiles.filter { it.nameWithoutExtension.startsWith("ui") }
                    .maxOrNull()
            val appFile = unzipFiles.filter { it.nameWithoutExtension.startsWith("app") }
                    .maxOrNull()
            if (appFile == null) {
                NeoLog.error(LOG_TAG, "push ota fail , app_file not exist ")
                otaListener?.onPushOTAFailed()
                return@runInBackground
            }
            otaState = OtaState.START

            var uiSend = false

            var uiNeoUpdate = false
            if (uiFile != null) {
                // Skips the first three characters of the name, so "ui_A12" yields "A12". A name
                // shorter than three characters makes subSequence throw.
                uiNeoUpdate = isUiVersionNewer(oldVersion, uiFile.nameWithoutExtension.subSequence(3, uiFile.nameWithoutExtension.length).toString())
                if (uiNeoUpdate) uiSend = true
            }
            // With no ui file, or no newer one, the UI phase is marked finished without sending.
            if (!uiNeoUpdate) {
                NeoLog.error(LOG_TAG, "uiFile not need to update $oldVersion to ${uiFile?.nameWithoutExtension}")
                otaState = OtaState.UI_FINISH
            }

            // Skips four characters, so "app_A12" yields "A12". Both files are compared against
            // the same oldVersion.
            val appSend = isAppVersionNewer(oldVersion, appFile.nameWithoutExtension.subSequence(4, appFile.nameWithoutExtension.length).toString())

            if (!appSend) {
                NeoLog.error(LOG_TAG, "otaFile not need to update $oldVersion to ${appFile.nameWithoutExtension}")
            }

            // The UI file goes first, and the app phase is chained from its success callback.
            // Without a UI send, the flow goes straight to the app phase, or ends in success if
            // neither file is newer.
            if (uiFile != null && uiSend) {
                otaState = OtaState.UI_SENDING
                val sender = ImageSender.createDefault(
                        file = uiFile,
                        sender = object : ChargeUpgradeCallback {
                            override fun onDataReceived(data: ByteArray) {
                                writeUpdateData(data)
                            }

                            // Success here goes on to startAppOta only when appSend is true.
                            override fun onStateChanged(currState: Int) {
                                when (currState) {
                                    0 -> {
                                        otaState = OtaState.UI_FINISH
                                        if (appSend) {
                                            startAppOta(appFile)
                                        } else {
                                            otaState = OtaState.APP_FINISH
                                            otaState = OtaState.SUCCESS
                                            otaListener?.onPushOTASuccess()
                                        }
                                    }

                                    else -> {
                                        otaState = OtaState.FAIL
                                        otaListener?.onPushOTAFailed()
                                    }
                                }
                                // Cleared after the final state so that later replies no longer
                                // reach this sender.
                                uiSender = null
                            }

                            override fun onUpgradeProgress(progress: Int) {
                                otaListener?.onPushOTAProgress(progress)
                            }
                        },
                        chunkSize = mtu
                )
                uiSender = sender
                sender?.start()
            } else {
                if (appSend) {
                    startAppOta(appFile)
                } else {
                    otaState = OtaState.APP_FINISH
                    otaState = OtaState.SUCCESS
                    otaListener?.onPushOTASuccess()
                }
            }
        }
    }

    /**
     * The chunk size is capped at 500, so an mtu of 247 gives 247 and an mtu of 512 gives 500. The
     * sender starts through resumeAfterAbort and is stored in appSender so that ff02 replies and
     * cancelOta reach it.
     */
    private fun startAppOta(file: File) {
            otaState = OtaState.APP_SENDING
            OtaSender(
                    file = file,
                    sender = object : ChargeUpgradeCallback {

                        override fun onStateChanged(currState: Int) {
                            when (currState) {
                                0 -> {
                                    otaState = OtaState.APP_FINISH
                                    otaState = OtaState.SUCCESS
                                    otaListener?.onPushOTASuccess()
                                }

                                else -> {
                                    otaState = OtaState.FAIL
                                    otaListener?.onPushOTAFailed()
                                }
                            }
                            // Cleared after the final state, as the UI sender is.
                            appSender = null
                        }

                        override fun onDataReceived(data: ByteArray) {
                            sendOtaData(data)
                        }

                        override fun onUpgradeProgress(progress: Int) {
                            otaListener?.onPushOTAProgress(progress)
                        }
                    },
                    chunkSize = min(500, this.mtu),
            ).apply {
                resumeAfterAbort()
                appSender = this
            }
    }

    /**
     * "fetch_version" always counts as older. Otherwise both strings must be non-empty and share
     * their first character, and the rest of each is compared as an Int. For example, current
     * "A12" against OTA "A15" gives true, while "B12" against "A15" gives false. A remainder that
     * is not a number makes toInt throw.
     */
    private fun isUiVersionNewer(currentVer: String, otaVer: String): Boolean {
        return if (currentVer == "fetch_version") {
            true
        } else if (currentVer.isNotEmpty() && otaVer.isNotEmpty() && currentVer.subSequence(0, 1) == otaVer.subSequence(0, 1)) {
            val currentV = currentVer.subSequence(1, currentVer.length).toString().toInt()
            val otaV = otaVer.subSequence(1, otaVer.length).toString().toInt()
            otaV > currentV
        } else {
            false
        }
    }

    /**
     * Uses the same rules as isUiVersionNewer.
     */
    private fun isAppVersionNewer(currentVer: String, otaVer: String): Boolean {
        return if (currentVer == "fetch_version") {
            true
        } else if (currentVer.isNotEmpty() && otaVer.isNotEmpty() && currentVer.subSequence(0, 1) == otaVer.subSequence(0, 1)) {
            val currentV = currentVer.subSequence(1, currentVer.length).toString().toInt()
            val otaV = otaVer.subSequence(1, otaVer.length).toString().toInt()
            otaV > currentV
        } else {
            false
        }
    }

    /**
     * KEY_CHARGE_COMMAND names the preferences file, and the three KEY_LIGHT keys are entries
     * inside it.
     */
    companion object {
        private const val LOG_TAG = "ChargePresenterIml"
        const val KEY_LIGHT_MODE = "key_light_mode"
        const val KEY_LIGHT_COLOR_MODE = "key_light_color_mode"
        const val KEY_LIGHT_COLOR_VALUE = "key_light_color_value"
        const val KEY_CHARGE_COMMAND = "key_charge_command"
    }


}
