/*
 * Exposes a process-wide client for a peripheral-management service in another package:
 * getInstance yields one shared object, bind locates and binds the service by intent action, and
 * the service binder is then driven through NortaRexSdkService2. Connection state lives in the
 * service field and the isBinding and isBound flags, which the binding paths, the
 * ServiceConnection and unbind all update. Events from the remote side arrive on callbackStub and
 * are forwarded to every registered NortaRexCallback on the main thread through notifyCallbacks.
 * Query methods run on the IO dispatcher and return fallback values when no service is connected.
 * release ends the object's use and clears the singleton.
 */
package cn.dradaria.nortarex.sdk

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * NortaRex SDK - 外设管理框架
 *
 * 单例模式，提供设备连接状态查询、能力查询、属性设置等功能。
 * 使用前需要调用 bind() 绑定服务，在合适的时机调用（如 Application.onCreate）。
 * 使用后应调用 unbind() 解绑服务（如 Activity.onDestroy 或 Application.onTerminate）。
 *
 * 示例用法：
 * ```
 * // 使用统一命名的静态方法
 * NortaRexSdk.getInstance(context).bind()
 * ```
 */
class NortaRexSdk(
    private val context: Context
) {

    companion object {
        private const val TAG = "NortaRexSdk"

        /**
         * Volatile so a thread that reads it outside the lock in getInstance sees a fully
         * published instance.
         */
        @Volatile
        private var sInstance: NortaRexSdk? = null

        /**
         * 静态工具方法：获取或创建 NortaRexSdk 实例（带双重检查锁定）。
         * 推荐使用此方法进行初始化。
         */
        @JvmStatic
        fun getInstance(context: Context): NortaRexSdk {
            // Double-checked locking: the unlocked read is the fast path, and the second read
            // under the lock stops two threads that both saw null from each creating an instance.
            var instance = sInstance
            if (instance == null) {
                synchronized(this) {
                    instance = sInstance
                    if (instance == null) {
                        // The application context is kept so the singleton does not pin an
                        // Activity; the context passed to any later call is ignored.
                        instance = NortaRexSdk(context.applicationContext)
                        sInstance = instance
                    }
                }
            }
            // Both branches leave instance non-null here, so the assertion cannot fail.
            return instance!!
        }
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest; Main is the
     * default, so listener code runs on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Copy-on-write lets listeners register or unregister during a dispatch, because forEach walks
     * a snapshot of the list.
     */
    private val callbacks = CopyOnWriteArrayList<NortaRexCallback>()

    @Volatile
    private var service: NortaRexSdkService2? = null
    /**
     * isBinding covers the window between bindService and the connection callback, and it stops
     * bind from starting twice in that window.
     */
    private val isBinding = AtomicBoolean(false)
    private val isBound = AtomicBoolean(false)

    @Volatile
    private var targetPackage: String = "cn.dradaria.externdevice"

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, binder: IBinder?) {
            Log.d(TAG, "onServiceConnected")

            // A null binder is treated as a refused bind: both flags are reset so a later bind()
            // can retry.
            if (binder == null) {
                Log.e(TAG, "onServiceConnected: binder is null, service rejected bind (CTA not agreed?)")
                isBound.set(false)
                isBinding.set(false)
                notifyCallbacks { it.onServiceConnected(false) }
                return
            }

            // The client stub is stored before the flags change, so once isBound is true the
            // service field is already set.
            service = NortaRexSdkService2.NortaRexSdkServiceStub.asInterface(binder)
            isBound.set(true)
            isBinding.set(false)

            // A failed registration is only logged; the connection still counts as bound, but no
            // remote events will arrive.
            try {
                service?.registerCallback(callbackStub)
            } catch (e: RemoteException) {
                Log.e(TAG, "registerCallback failed", e)
            }

            // Each listener gets onServiceConnected(true) and then onServiceReady, in that order,
            // inside one posted coroutine.
            notifyCallbacks {
                it.onServiceConnected(true)
                it.onServiceReady()
            }
        }

        // The system calls this only on API 30 and above; on older releases a null binding is
        // handled by the null check above.
        @RequiresApi(30)
        override fun onNullBinding(name: android.content.ComponentName?) {
            // 目标服务返回 null Binder，复位绑定状态并通知连接失败
            Log.e(TAG, "onNullBinding: service returned null binder (CTA not agreed?)")
            isBound.set(false)
            isBinding.set(false)
            notifyCallbacks { it.onServiceConnected(false) }
        }

        override fun onServiceDisconnected(name: android.content.ComponentName?) {
            Log.d(TAG, "onServiceDisconnected")

            // Clearing service makes every remote method fall back to its default value until the
            // service reconnects.
            service = null
            isBound.set(false)
            isBinding.set(false)

            notifyCallbacks { it.onServiceDisconnected() }
        }
    }

    /**
     * Receives remote events and forwards them; any event carrying a null argument is dropped
     * instead of being passed to listeners.
     */
    private val callbackStub = object : NortaRexSdkCallback.NortaRexSdkCallbackStub() {
        override fun onDeviceConnected(deviceInfo: NortaRexInfo?) {
            deviceInfo?.let { info ->
                notifyCallbacks { it.onDeviceConnected(info) }
            }
        }

        override fun onDeviceDisconnected(deviceInfo: NortaRexInfo?, reason: Int) {
            deviceInfo?.let { info ->
                notifyCallbacks { it.onDeviceDisconnected(info, reason) }
            }
        }

        override fun onDeviceStateChanged(state: Int) {
            notifyCallbacks { it.onDeviceStateChanged(state) }
        }

        override fun onDeviceCapabilitiesResult(macAddress: String?, deviceType: String?, bundle: Bundle?) {
            if (macAddress != null && deviceType != null && bundle != null) {
                notifyCallbacks { it.onDeviceCapabilitiesResult(macAddress, deviceType, bundle) }
            }
        }

        override fun onConnectedDevicesResult(deviceType: String?, list: List<NortaRexInfo>?) {
            if (deviceType != null && list != null) {
                notifyCallbacks { it.onConnectedDevicesResult(deviceType, list) }
            }
        }

        override fun onDevicePropertyChanged(macAddress: String?, property: String?, bundle: Bundle?) {
            if (macAddress != null && property != null && bundle != null) {
                notifyCallbacks { it.onDevicePropertyChanged(macAddress, property, bundle) }
            }
        }

        override fun onConnectionFailed(deviceInfo: NortaRexInfo?, errorCode: Int) {
            deviceInfo?.let { info ->
                notifyCallbacks { it.onConnectionFailed(info, errorCode) }
            }
        }

        override fun onServiceConnected(connected: Boolean) {
            notifyCallbacks { it.onServiceConnected(connected) }
        }
    }

    /**
     * 通知所有已注册的回调。
     */
    private fun notifyCallbacks(action: (NortaRexCallback) -> Unit) {
        // Each dispatch posts to the main dispatcher, so calls from binder threads return at once
        // and listeners never run on those threads.
        scope.launch {
            callbacks.forEach { callback ->
                try {
                    // A throwing listener is logged and skipped, so the remaining listeners are
                    // still notified.
                    action(callback)
                } catch (e: Exception) {
                    Log.e(TAG, "Callback error", e)
                }
            }
        }
    }

    /**
     * Any lookup failure, including a missing package or a visibility restriction, counts as not
     * installed.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 绑定服务。
     *
     * 异步操作，成功绑定后会通过回调通知。
     *
     * @return bindService 是否已发起（需要搭配 callback 检查实际绑定结果）
     */
    fun bind(): Boolean {
        // A repeat call returns false without notifying listeners, unlike the failure paths below.
        if (isBound.get() || isBinding.get()) {
            Log.w(TAG, "bindService: Service already bound=${isBound.get()} or binding=${isBinding.get()}")
            return false
        }

        if (!isPackageInstalled(targetPackage)) {
            Log.e(TAG, "bindService failed: target package '$targetPackage' is not installed")
            notifyCallbacks { it.onServiceConnected(false) }
            return false
        }

        // From here on, each failure path resets isBinding and sends onServiceConnected(false) to
        // listeners.
        isBinding.set(true)

        return try {
            val intent = Intent("cn.dradaria.nortarex.sdk.ACTION_SDK_SERVICE").apply {
                setPackage(targetPackage)
            }

            // Checks first that the package exports a service for the action, which gives a
            // clearer failure than bindService returning false.
            val resolveInfo = context.packageManager.resolveService(intent, 0)
            if (resolveInfo == null) {
                Log.e(
                    TAG,
                    "bindService failed: no service found for " +
                        "action=cn.dradaria.nortarex.sdk.ACTION_SDK_SERVICE " +
                        "in package=$targetPackage"
                )
                isBinding.set(false)
                notifyCallbacks { it.onServiceConnected(false) }
                return false
            }

            // A true result means the bind started; the outcome arrives later in
            // serviceConnection.
            val success = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            if (!success) {
                Log.e(TAG, "bindService failed: bindService returned false (package=$targetPackage)")
                isBinding.set(false)
                notifyCallbacks { it.onServiceConnected(false) }
            }
            success
        } catch (e: SecurityException) {
            Log.e(TAG, "bindService failed: SecurityException (missing permissions or package visibility)", e)
            isBinding.set(false)
            notifyCallbacks { it.onServiceConnected(false) }
            false
        } catch (e: Exception) {
            Log.e(TAG, "bindService failed", e)
            isBinding.set(false)
            notifyCallbacks { it.onServiceConnected(false) }
            false
        }
    }

    /**
     * Reflects only the local flag, which becomes false on a disconnect or after unbind.
     */
    fun isConnected(): Boolean = isBound.get()

    fun unbind() {
        try {
            // The nested try makes sure unbindService is still attempted if callback
            // unregistration throws.
            try {
                service?.unregisterCallback(callbackStub)
            } catch (e: Exception) {
                Log.e(TAG, "unregisterCallback failed", e)
            }
            // Throws if this connection is not currently bound, for example when bind never
            // succeeded; the outer catch logs it.
            context.unbindService(serviceConnection)
        } catch (e: Exception) {
            Log.e(TAG, "unbindService failed", e)
        } finally {
            // State is reset in every case; an explicit unbind does not trigger
            // onServiceDisconnected, so listeners get no disconnect event.
            service = null
            isBound.set(false)
            isBinding.set(false)
        }
    }

    /**
     * 注册设备事件回调。
     * 注意：回调注册后，SDK 层会在适当的时机通知。
     * 如果需要在 SDK 未绑定前就接收通知（如初始状态），请放在 bind() 之前注册。
     */
    fun registerCallback(callback: NortaRexCallback) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: NortaRexCallback) {
        callbacks.remove(callback)
    }

    /**
     * Only read by the next bind(); an existing binding is not affected.
     */
    fun setTargetPackage(packageName: String) {
        targetPackage = packageName
    }

    /**
     * 查询设备能力。
     */
    fun queryDeviceCapabilities(macAddress: String, deviceType: String) {
        // Fire-and-forget: nothing happens when unbound, and any result arrives through
        // onDeviceCapabilitiesResult.
        scope.launch(Dispatchers.IO) {
            try {
                service?.queryDeviceCapabilities(macAddress, deviceType)
            } catch (e: RemoteException) {
                Log.e(TAG, "queryDeviceCapabilities failed", e)
            }
        }
    }

    /**
     * Results come back through onConnectedDevicesResult, not as a return value.
     */
    fun getConnectedDevices(deviceType: String = "") {
        scope.launch(Dispatchers.IO) {
            try {
                service?.getConnectedDevices(deviceType)
            } catch (e: RemoteException) {
                Log.e(TAG, "getConnectedDevices failed", e)
            }
        }
    }

    /**
     * 这是异步操作，设置结果通过回调返回。
     */
    fun setDeviceProperty(
        macAddress: String,
        property: String,
        value: Bundle,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // When unbound, the result is false with no remote call made.
        scope.launch(Dispatchers.IO) {
            val success = try {
                service?.setDeviceProperty(macAddress, property, value) ?: false
            } catch (e: RemoteException) {
                Log.e(TAG, "setDeviceProperty failed", e)
                false
            }
            // The caller's callback runs on Main before listeners are notified, and it is called
            // even on failure.
            callback?.let { cb ->
                withContext(Dispatchers.Main) {
                    cb(success)
                }
            }
            // Only a confirmed success is echoed to listeners as onDevicePropertyChanged, together
            // with the value that was sent.
            if (success) {
                notifyCallbacks { it.onDevicePropertyChanged(macAddress, property, value) }
            }
        }
    }

    /**
     * Returns Bundle.EMPTY both when unbound and on a remote failure, so callers cannot tell those
     * cases from an empty property.
     */
    suspend fun getDeviceProperty(macAddress: String, property: String): Bundle {
        return withContext(Dispatchers.IO) {
            try {
                service?.getDeviceProperty(macAddress, property) ?: Bundle.EMPTY
            } catch (e: RemoteException) {
                Log.e(TAG, "getDeviceProperty failed", e)
                Bundle.EMPTY
            }
        }
    }

    /**
     * Falls back to the fixed "1.0.0" when unbound or on failure, which looks the same as a real
     * reply.
     */
    suspend fun getSdkVersion(): String {
        return withContext(Dispatchers.IO) {
            try {
                service?.sdkVersion ?: "1.0.0"
            } catch (e: RemoteException) {
                Log.e(TAG, "getSdkVersion failed", e)
                "1.0.0"
            }
        }
    }

    /**
     * False can mean no device, no service, or a failed call.
     */
    suspend fun hasDeviceConnected(deviceType: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                service?.hasDeviceConnected(deviceType) ?: false
            } catch (e: RemoteException) {
                Log.e(TAG, "hasDeviceConnected failed", e)
                false
            }
        }
    }

    /**
     * After release the scope is cancelled, so this object can no longer deliver callbacks or run
     * queries and a new one must come from getInstance.
     */
    fun release() {
        unbind()
        callbacks.clear()
        scope.cancel()
        // Clears the singleton only if it still points to this object, so a newer instance is left
        // in place.
        synchronized(NortaRexSdk::class.java) {
            if (sInstance === this) {
                sInstance = null
            }
        }
    }
}
