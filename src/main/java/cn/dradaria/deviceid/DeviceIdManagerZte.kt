/*
 * Reads an OAID by reflection: loads android.app.ZteDeviceIdentifyManager, builds it through its
 * accessible Context constructor and invokes getOAID. Any exception, such as a missing class or
 * method, is logged and gives an empty string.
 */
package cn.dradaria.deviceid

import android.content.Context
import android.util.Log

object DeviceIdManagerZte {
    const val TAG = "DeviceIdManagerZTE"

    fun getZteOaid(context: Context): String {
        try {
            val manager = Class.forName("android.app.ZteDeviceIdentifyManager")
            val methodCtr = manager.getDeclaredConstructor(Context::class.java)
            if (methodCtr == null) {
                Log.i(TAG, "null constructor")
                return ""
            }
            methodCtr.isAccessible = true
            val inst = methodCtr.newInstance(context.applicationContext)

            val mtd = manager.getMethod("getOAID", Context::class.java)
            if (mtd == null || inst == null) {
                return ""
            }
            // A null result fails the String cast, which the catch below turns into "".
            return mtd.invoke(inst, context) as String
        } catch (t: Exception) {
            Log.e(TAG, "get zte OAID fail, e=${t}")
        }
        return ""
    }
}
