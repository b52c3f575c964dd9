/*
 * Base activity that runs a fixed setup in onCreate. In order it sets the log tag, applies the
 * full-screen window style, registers with EventBus, picks the system bar appearance from dark
 * mode, inflates the layout from getLayoutResId, pads the root by the system bar insets, sets the
 * screen orientation and finally calls the subclass hook onCreated. Subclasses steer this setup
 * through the open hooks isFullScreen, getLayoutResId, beforeContentCreate and handleOrientation.
 * The EventBus registration is undone in onDestroy, and while it holds, a GameKeyEvent finishes
 * the activity. Window focus gains and configuration changes both reapply the window style.
 */
package cn.dradaria.baseres.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.handlePermissionResult
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.isPad
import cn.dradaria.neostore.DataEventTracker
import cn.dradaria.neostore.StatisticsDelegate
import cn.dradaria.neostore.utils.BarUtils
import cn.dradaria.neostore.utils.StatusBarUtils
import event.GameKeyEvent
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import app.upgrade.UpgradeManager

/**
 * 基础 Activity，统一处理窗口样式、屏幕方向及游戏键事件。
 */
abstract class BaseActivity : FragmentActivity() {
    /**
     * Stays false here, so only subclasses that override isFullScreen get landscape and immersive
     * mode.
     */
    private var fullScreen: Boolean = false
    private var contentView: View? = null
    private val swipeEnabled: Boolean = true
    var logTag: String = "BaseActivity"
        /**
         * The accessors get a distinct JVM name so they don't clash with the explicit getLogTag()
         * and setLogTag(String) below.
         */
        @JvmName("logTagProperty") get
        @JvmName("logTagProperty") set
    private val defaultLayoutResId: Int = R.layout.activity_common

    protected fun getContentRoot(): View? = contentView

    protected open fun getLayoutResId(): Int = defaultLayoutResId

    fun getLogTag(): String {
        return logTag
    }

    /**
     * 在创建 onCreated 前可执行 ContentView 之前的操作
     */
    open fun beforeContentCreate() {
        // Runs before setContentView, so only window flags are touched here; overrides should call
        // super so the EventBus registration that onDestroy undoes still happens.
        applyWindowStyle()
        EventBus.getDefault().register(this)
    }

    /**
     * @return 默认返回 true，可通过重写修改
     */
    protected open fun isSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    protected open fun isFullScreen(): Boolean {
        return fullScreen
    }

    /**
     * 处理屏幕方向
     */
    open fun handleOrientation() {
        // 判断是否为平板
        NeoLog.info(logTag, "handleOrientation isPad()=" + isPad())
        // 当前页面是否为全屏
        NeoLog.info(logTag, "handleOrientation isFullScreen=" + isFullScreen())

        // 非平板且非全屏时才设置为竖屏
        if (!isPad() && !isFullScreen()) {
            // 竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        //如果是全屏，设置为SCREEN_ORIENTATION_LANDSCAPE
        if (isFullScreen()) {
            // 横屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * When getLayoutResId returns 0, a root set here beforehand is the one onCreate checks for the
     * insets listener.
     */
    protected fun setContentRoot(view: View?) {
        contentView = view
    }

    protected fun setLogTag(s: String) {
        logTag = s
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change delivered here is turned into a full recreate, so onCreate reruns
        // and re-derives bar style, layout and orientation.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so every later log carries the class name, task id and
        // instance hash.
        logTag = "BaseActivity:${this.javaClass.simpleName} ${this.taskId} ${this.hashCode()}"
        super.onCreate(savedInstanceState)
        beforeContentCreate()

        // 根据系统深色模式设置系统栏样式
        if (DarkModeUtil.isSystemDarkMode()) {
            // Dark mode passes false to both bar calls, otherwise true; this is read once per
            // creation.
            StatusBarUtils.setStatusBarLight(this, false)
            StatusBarUtils.setNavigationBarLight(this, false)
        } else {
            StatusBarUtils.setStatusBarLight(this, true)
            StatusBarUtils.setNavigationBarLight(this, true)
        }

        // 设置界面显示
        val resId = getLayoutResId()
        // A layout id of 0 means nothing is inflated or set, and contentView keeps whatever it
        // held.
        if (resId != 0) {
            contentView = baseContext.inflateLayout(resId)
            setContentView(contentView)
        }

        if (contentView != null) {
            // Only roots that don't already fit system windows get the listener, so such layouts
            // keep their own inset handling.
            if (!ViewCompat.getFitsSystemWindows(contentView!!)) {
                // 适配安全区域窗口内嵌的情况
                ViewCompat.setOnApplyWindowInsetsListener(contentView!!) { v: View, insets: WindowInsetsCompat ->
                    applyInsetsPadding(v, insets)
                }
            }
        }

        NeoLog.info(logTag, "onCreate")

        // 处理屏幕方向
        handleOrientation()
        // Runs last, after the layout is set and handleOrientation has requested one of three
        // outcomes. A phone that is not full-screen gets portrait, a tablet that is not
        // full-screen gets no request, and a full-screen activity on any device gets landscape.
        // The subclass therefore sees the final root.
        onCreated()
    }

    /**
     * 创建完成
     */
    abstract fun onCreated()

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        NeoLog.info(logTag, "onDestroy")
        super.onDestroy()
    }

    open fun onGameKeyChange() {
    }

    override fun onPause() {
        super.onPause()
        DataEventTracker.reportStart(this)
        StatisticsDelegate.trackSimple(this::class.java.getName())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        handlePermissionResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        DataEventTracker.reportPause(this)
        StatisticsDelegate.trackLabel(this::class.java.getName())
        NeoLog.info(logTag, "onResume")
        UpgradeManager.showWaitUpgradeDialog()
    }

    /**
     * 窗口获取焦点时重新隐藏系统栏，确保沉浸态持续。
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only a focus gain reapplies the style; in full-screen this writes the immersive flags
        // again, since IMMERSIVE alone doesn't re-hide bars the user has revealed.
        if (hasFocus) {
            applyWindowStyle()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
        // Every orientation request, including those from handleOrientation, is logged with the
        // calling stack; the Exception is built only for its trace and never thrown.
        NeoLog.debug(
            logTag,
            "setRequestedOrientation " + requestedOrientation + "\n"
                    + Log.getStackTraceString(Exception("setRequestedOrientation " + requestedOrientation))
        )
    }

    /**
     * 收到游戏键变化事件时回调 onGameKeyChange() 并关闭当前 Activity。
     */
    @Subscriber
    fun onGameKeyChange(event: GameKeyEvent) {
        // The subclass hook runs before finish, while the activity is still alive; each registered
        // instance that receives the event closes.
        onGameKeyChange()
        NeoLog.info(logTag, "onGameKeyChange: finish")
        finish()
    }

    private fun applyWindowStyle() {
        // Guards the early call from beforeContentCreate; when not full-screen the window is left
        // untouched.
        if (window == null) return
        if (isFullScreen()) {
            setImmersiveUi()
            // Bar visibility follows isLandscape(): shown when it is false, hidden when it is
            // true; these calls run after the flags are written.
            BarUtils.setStatusBarVisible(window, !isLandscape())
            BarUtils.setNavBarVisible(window, !isLandscape())
        }
    }

    /**
     * 隐藏状态栏与导航栏，进入沉浸式全屏
     * */
    private fun setImmersiveUi() {
        // Replaces every existing visibility flag rather than adding to them; the LAYOUT_* flags
        // let content draw behind the bars, while FULLSCREEN and HIDE_NAVIGATION hide them.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                )
    }

    // 适配安全区域窗口内嵌的情况
    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val safeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Example: a 63 px status bar and a 126 px navigation bar give padding (0, 63, 0, 126),
        // overwriting the layout's own padding; the insets are returned unchanged.
        view.setPadding(safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom)
        return insets
    }

    /**
     * 保持 SYSTEM_UI_FLAG_LAYOUT_STABLE，让内容绘制在系统栏下方
     */
    private fun setStableLayoutUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
}
