/*
 * Starts the app's device-side services on build() and stops some of them on destroy(). build()
 * runs its steps in order: it sets up the two handle SDKs, touches KzRepository, registers the
 * network monitor, refreshes the supported CaltaVo types and prepares the Gaia client. Only then
 * does it run the two main-process-only steps, which turn on global scanning and start
 * device-state fetching. destroy() releases the Gaia client, stops the GHandle base manager and
 * unregisters the network monitor.
 */
package cn.dradaria

import android.text.TextUtils
import cn.dradaria.baseres.utils.getCurrentProcessName
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.bluetooth.headset.caltaVo.CaltaVoChecker
import cn.dradaria.device.manager3.NetworkConnectMonitor
import cn.dradaria.device.newble.scan.GlobalScanner
import cn.dradaria.device.ui3.devicelist.KzRepository
import cn.dradaria.neostore.ContextHolder
import app.core.ComponentLifecycle
import gaia.service.GaiaClientService

class AppComponentInitializer : ComponentLifecycle {

    /**
     * The bare KzRepository reference does nothing except force that Kotlin object's initializer
     * to run now instead of on its first use elsewhere.
     */
    override fun build() {
        // GHandle sdk初始化
        GHandleManager.initialize()
        // G8 sdk初始化
        G8HandleManager.initSdk()
        // 初始化 Kz 数据仓库
        KzRepository
        // 网络状态监听
        NetworkConnectMonitor.register()

        // 一触快传支持的设备类型
        CaltaVoChecker.refreshSupportedTypes(ContextHolder.getAppContext())
        // 准备 Gaia 客户端服务
        GaiaClientService.prepare(ContextHolder.getAppContext())
        //开启蓝牙扫描
        enableGlobalScanner()
        //启动设备状态获取
        startAllDeviceManager()
    }

    override fun destroy() {
        super.destroy()
        // Gaia is released with the same application context that build() passed to prepare().
        GaiaClientService.release(ContextHolder.getAppContext()) // 释放 Gaia 客户端服务

        GHandleManager.stopBaseManager()
        NetworkConnectMonitor.unregister()
    }

    /**
     * 开启扫描（仅主进程）
     */
    private fun enableGlobalScanner() {
        val curProcName = getCurrentProcessName(ContextHolder.getAppContext())
        val appProcName = ContextHolder.getAppContext().packageName
        // Only the main process has a name equal to the package name. A process such as
        // "pkg:remote" fails this check and returns without starting anything.
        if (!TextUtils.equals(curProcName, appProcName)) {
            return
        }
        // Scanning is switched on by writing true to the shared scanning value. No method is
        // called.
        GlobalScanner.scanning.value = true
    }

    /**
     * 启动设备状态获取（仅主进程）
     */
    private fun startAllDeviceManager() {
        val curProcName = getCurrentProcessName(ContextHolder.getAppContext())
        val appProcName = ContextHolder.getAppContext().packageName
        // This is the same main-process check as in enableGlobalScanner, so both background steps
        // are skipped together in secondary processes.
        if (!TextUtils.equals(curProcName, appProcName)) {
            return
        }
        AllDeviceManager.startFetchState()
    }
}
