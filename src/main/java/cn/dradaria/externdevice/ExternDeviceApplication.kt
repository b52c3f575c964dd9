/*
 * Sets up app-wide libraries when the process starts and watches the global setting
 * "cc_nubia_game_key", posting GameKeyEvent on the EventBus when it changes. isNeedExit compares
 * the setting with the cached gameKey and stores the new value, so each read has a side effect.
 * The observer, the component builder and ApplicationHelper are started in onCreate and released
 * in onTerminate.
 */
package cn.dradaria.externdevice

import android.app.Application
import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.neostore.ContextHolder
import com.drake.brv.BRV
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenverex.gtouch.sdk.BR
import component.ComponentBuilder
import event.GameKeyEvent
import helper.ApplicationHelper
import org.simple.eventbus.EventBus

class ExternDeviceApplication : Application() {
    private var builder: ComponentBuilder? = null
    private var gameKeyObserver: GameKeyObserver? = null

    /**
     * -1 is also the fallback getInt returns when the setting is absent; onCreate and every
     * isNeedExit read overwrite it.
     */
    var gameKey = -1

    // Reads the current game key setting and reports whether it differs from the cached value
    val isNeedExit: Boolean
        get() {
            // Example: cached 1, setting now 0, so 0 is cached and true is returned; a second read
            // then returns false, so only the first reader after a change sees it.
            val nextGamekey: Int = Settings.Global.getInt(getContentResolver(), "cc_nubia_game_key", -1)
            NeoLog.info(TAG, "isNeedExit gamekey[" + nextGamekey + "]")
            if (nextGamekey == this.gameKey) {
                this.gameKey = nextGamekey
                return false
            }
            this.gameKey = nextGamekey
            return true
        }

    public override fun onCreate() {
        super.onCreate()
        // Set first: the components read the Application context while they are built.
        ContextHolder.init(this)
        ToastUtils.init(this)
        // Every SmartRefreshLayout whose layout holds no header or footer of its own gets the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        // Each BRV list item whose layout is a data binding gets its model as the variable m.
        BRV.modelId = BR.m
        if (this.gameKeyObserver == null) {
            // The main-looper Handler makes onChange run on the main thread.
            this.gameKeyObserver = GameKeyObserver(Handler(Looper.getMainLooper()))
        }
        this.gameKeyObserver?.register()
        this.builder = ComponentBuilder(
            this
        )
        this.builder!!.build()
        ApplicationHelper.attach(this)
        // Seeding after register is enough: onCreate also runs on the main thread, so no onChange
        // can call isNeedExit before this line.
        this.gameKey = Settings.Global.getInt(getContentResolver(), "cc_nubia_game_key", -1)
        NeoLog.info(TAG, "gamekey[" + this.gameKey + "]")
    }

    public override fun onTerminate() {
        this.gameKeyObserver?.unregister()
        this.builder?.destroy()
        ApplicationHelper.detach()
        super.onTerminate()
    }

    inner class GameKeyObserver(handler: Handler?) : ContentObserver(handler) {
        fun register() {
            val gameKeyUri =
                Settings.Global.getUriFor("cc_nubia_game_key")
            val contentResolver: ContentResolver? = this@ExternDeviceApplication.getContentResolver()
            // false limits notifications to this exact URI, not its descendants.
            contentResolver?.registerContentObserver(gameKeyUri, false, this)
        }

        fun unregister() {
            NeoLog.info(TAG, "GameKeyObserver unregister ")
            this@ExternDeviceApplication.getContentResolver()?.unregisterContentObserver(this)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            NeoLog.info(
                TAG,
                "post GameKeyEvent onChange[" + selfChange + "] "
            )
            // This post happens on every notification, and the one below only when isNeedExit sees
            // a new value, so one change can reach subscribers twice with the same selfChange
            // flag.
            EventBus.getDefault().post(GameKeyEvent(selfChange))

            NeoLog.info(TAG, "gamekey onChange[" + selfChange + "] ")
            if (this@ExternDeviceApplication.isNeedExit) {
                NeoLog.info(TAG, "do post gamekey change")
                EventBus.getDefault().post(GameKeyEvent(selfChange))
            }
        }
    }

    companion object {
        private const val TAG = "ExternDeviceApplication"
    }
}
