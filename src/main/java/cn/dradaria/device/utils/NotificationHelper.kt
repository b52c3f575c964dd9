/*
 * Holds notification IDs, click-action strings and one channel ID, and registers the
 * low-importance channel used by the handle service. Only showHandleServiceNotification has logic:
 * it creates the channel, named with a localized string, and returns the ID so a notification can
 * be built on it.
 */
package cn.dradaria.device.utils

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import cn.dradaria.device.R

object NotificationHelper {

    // 通知相关常量
    const val HANDLE_NOTIFICATION_ID = 90909
    const val JACKET2_CLICK_ACTION = "cn.dradaria.ble.jacket2.notification.click"
    const val JACKET3_CLICK_ACTION = "cn.dradaria.ble.jacket3.notification.click"
    const val JACKET_CLICK_ACTION = "cn.dradaria.ble.jacket.notification.click"
    const val HEADSET_CLICK_ACTION = "cn.dradaria.ble.headset.notification.click"
    const val DEVICE_PACKAGE =  "cn.dradaria.externdevice.equipment"
    const val CHANNEL_ID = "0x2002"
    const val NOTIFICATION_ID_1 = 2001
    const val NOTIFICATION_ID_2 = 2002
    const val NOTIFICATION_ID_3 = 2003
    const val NOTIFICATION_ID_4 = 2004

    // 创建通知渠道并返回渠道 ID
    fun showHandleServiceNotification(context: Context): String {
        // No notification is posted here, only the channel. On Android, creating an existing
        // channel ID again updates its name but does not raise or lower its importance. Below API
        // 26, NotificationManagerCompat does nothing with channels.
        val title = context.getString(R.string.handle_service_tips)

        val channel = NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(title)
            .build()

        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(channel)
        return CHANNEL_ID
    }

}
