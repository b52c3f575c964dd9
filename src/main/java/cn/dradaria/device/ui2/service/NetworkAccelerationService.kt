/*
 * Service for network acceleration that can be both bound and started. Binding returns a
 * LocalBinder whose getService() hands this instance to in-process clients. A start intent with
 * the try_close_vpn action launches a coroutine that deletes everything through fHLoginDao and
 * then asks XunyouSdkHelper to close the VPN. Any other action is only logged.
 */
package cn.dradaria.device.ui2.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.game.networkacceleration.xunyou.XunyouSdkHelper
import cn.dradaria.neostore.ContextHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NetworkAccelerationService : Service() {
    val tag = "NetworkAccelerationService"
    val closeVpnAction = "try_close_vpn"
    override fun onBind(intent: Intent?): IBinder? {
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        fun getService(): NetworkAccelerationService {
            return this@NetworkAccelerationService
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        NeoLog.info(tag, "onStartCommand $action")
        if (action == closeVpnAction) {
            tryCloseVpn()
        }
        // Returns the base class result whatever the action was.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun tryCloseVpn() {
        GlobalScope.launch {
            val context = ContextHolder.getContext()
            val dao = AppDatabase.getDatabase(context).fHLoginDao()
            dao.deleteAll()
            XunyouSdkHelper.getInstance().closeVpn(ContextHolder.getContext())
        }
    }
}
