package com.zenverex.wifi.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenverex.gtouch.sdk.ZenverexSDK
import com.zenverex.gwlibrary.log.LogUtil
import com.zenverex.wifi.adb.AdbConnection
import com.zenverex.wifi.adb.AdbCredentials
import com.zenverex.wifi.adb.AdbKeyStore
import com.zenverex.wifi.adb.AdbReservedM
import com.zenverex.wifi.adb.MdnsDiscovery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import event.PairingSuccessEvent

@RequiresApi(Build.VERSION_CODES.R)
class AdbUtils private constructor() {

    private val tag = AdbUtils::class.java.simpleName

    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_FAILURE = 1

        var injecting = false
        val instance: AdbUtils = Holder.singleton
    }

    private object Holder {
        val singleton = AdbUtils()
    }

    private val handler = Handler(Looper.getMainLooper())

    private var searching = false
    private var discovery: MdnsDiscovery? = null
    private var portLiveData = MutableLiveData<Int>() // 发送wireless adb地址的通道，接收方负责connect
    private val portObserver = Observer<Int> { port -> onServicePortFound(port) }

    private fun resetPortLiveData() {
        portLiveData.removeObserver(portObserver)
        portLiveData = MutableLiveData()
    }

    /**
     * 只有主线程才能调用该方法
     */
    private fun observePortLiveData() {
        portLiveData.observeForever(portObserver)
    }

    fun stopSearch() {
        if (!searching) {
            LogUtil.w(tag, "stopSearch aborted: search has not started.")
            return
        }
        LogUtil.i(tag, "stopSearch")
        searching = false
        discovery?.stop()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            resetPortLiveData()
        } else {
            handler.post {
                resetPortLiveData()
            }
        }
    }

    fun startInjectService() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                val connectPort =
                    SpUtils.getInstance("adbInfo").getInt("connectPort", -1)
                LogUtil.d(tag, "startInjectService port:$connectPort")
                adbConnect(connectPort, object : ConnectCallback {
                    override fun onResult(code: Int, msg: String) {
                        when (code) {
                            RESULT_SUCCESS -> {
                                EventBus.getDefault().post(PairingSuccessEvent())
                                LogUtil.d(tag, "激活成功")
                            }
                            RESULT_FAILURE -> {
                                LogUtil.d(tag,"激活失败: $msg")
                            }
                        }
                        // 激活后立即关闭adb配对通道
                        stopSearch()
                    }

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.w(tag, "startInjectService: ${e.message}")
        }
    }

    fun startSearch(context: Context) {
        if (searching) {
            LogUtil.w(tag, "startSearch aborted: search has already started, port:${portLiveData.value}")
            return
        }
        LogUtil.i(tag, "startSearch port:${portLiveData.value}")
        searching = true
        discovery = MdnsDiscovery(
            context,
            "_adb-tls-connect._tcp",
            portLiveData,
            "AdbMdns_connect"
        )
        discovery?.start()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observePortLiveData()
        } else {
            handler.post {
                observePortLiveData()
            }
        }
    }

    private fun onServicePortFound(port: Int) {
        LogUtil.e(tag, "connect service port: $port")
        if (port > 65535 || port < 1) return

        if (injecting) {
            injecting = false
            EventBus.getDefault().post(AdbReservedM())
        }
        LogUtil.i(tag, "保存连接端口号: $port")
        SpUtils.getInstance("adbInfo").putInt2("connectPort", port)
        startInjectService()
    }

    fun adbConnect(port: Int, callBack: ConnectCallback?) {
        GlobalScope.launch(Dispatchers.IO) {
            val adbKeyStorePayload: AdbKeyStore
            val adbCredentialsCrypto: AdbCredentials
            val adbConnection: AdbConnection
            try {
                adbKeyStorePayload = AdbKeyStore(AppSettings.getPreferences())
                adbCredentialsCrypto = AdbCredentials(adbKeyStorePayload, "nubia")
            } catch (e: Throwable) {
                e.printStackTrace()
                return@launch
            }
            adbConnection = AdbConnection("127.0.0.1", port, adbCredentialsCrypto)
            try {
                adbConnection.connect()

                var i = 0;
                var isRun = true;
                while (isRun && i < 10) {
                    LogUtil.d(tag, "adbConnect: try to shell $i")
                    val startShell =
                        "sh /storage/emulated/0/Android/data/${ZenverexSDK.getApplicationContext().packageName}/files/zenverex.bash"
                    adbConnection.shell(startShell, null)
                    Thread.sleep(1500)
                    LogUtil.d(tag, "adbConnect: start to read result")

                    adbConnection.shell("cat /data/local/tmp/nubia_log.txt") {
                        String(it).apply {
                            LogUtil.d(tag, "adbConnect: logTxt=$this")
                            if (this.contains("Shell: zenverex server start success!")) {
                                isRun = false
                                callBack?.onResult(RESULT_SUCCESS, "")
                            } else if (this.contains("No such file or directory")) {
                                isRun = false
                                callBack?.onResult(RESULT_FAILURE, "No such file or directory!")
                            }
                        }

                    }
                    i++
                }

                adbConnection.close()
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtil.w(tag, "adbConnect: ${e.message}")
                callBack?.onResult(RESULT_FAILURE, e.message.toString())
            }
        }
    }

    interface ConnectCallback {
        fun onResult(code: Int, msg: String)
    }
}
