/*
 * Keeps a process-wide application context and a DeviceId provider, refreshes the provider once on
 * a background thread during init, and exposes its altId and grndId as non-null strings. It also
 * keeps a persistent random id: an uppercase hex MD5 built on first request, stored in a private
 * SharedPreferences file and reused afterwards. init must run before startSync or
 * getOrCreateRandomId, since both read the lateinit context.
 */
package cn.dradaria.deviceid

import android.annotation.SuppressLint
import android.content.Context
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.concurrent.thread

@SuppressLint("StaticFieldLeak")
object DeviceIdManagerNubia {

    const val PREFS_NAME = "device_id" // SharedPreference的文件名
    const val RANDOM_ID_KEY = "RandomId" // 随机id的key

    private lateinit var mContext: Context

    private var TAG = "DeviceIdManagerNubia"

    private val provider = DeviceId(
        "content://cn.dradaria.provider.deviceid.dataid/grndid?altoaid&mids=true",
        65
    )

    fun init(context: Context) {
        mContext = context.applicationContext
        startSync() // 在后台线程刷新一次provider
    }

    private fun syncProvider() {
        provider.refreshIds(mContext, true)
    }

    fun startSync() {
        try {
            // The try only covers starting the thread; anything thrown by syncProvider happens on
            // the worker thread and is not caught here.
            thread {
                syncProvider()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val result = StringBuilder()
        for (b in bytes) {
            // %02X on a Byte formats it as unsigned, so -1 becomes "FF" and a 16-byte MD5 digest
            // becomes 32 hex characters.
            result.append(String.format("%02X", b))
        }
        return result.toString()
    }

    fun md5(content: String, key: String): String {
        return try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update((content + key).toByteArray(Charset.forName("utf-8")))
            val result = md5.digest()
            toHex(result)
        } catch (e: Exception) {
            ""
        }
    }

    fun getNubiaId(): String {
        return provider.altId ?: ""
    }

    fun getOrCreateRandomId(): String {
        val sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key and a stored null both become "", so either case leads to a new id.
        var randomId = sp.getString(RANDOM_ID_KEY, "") ?: ""
        if (randomId.isEmpty()) {
            val millis = System.currentTimeMillis()
            // With an empty key the hashed text is just the prefix plus the clock, for example
            // "nubiaRandomId1000" when millis is 1000.
            randomId = md5("nubiaRandomId${millis}", "")
            sp.edit().putString(RANDOM_ID_KEY, randomId).apply()
        }
        return randomId
    }

    fun getNubiaOaid(): String {
        return provider.grndId ?: ""
    }
}
