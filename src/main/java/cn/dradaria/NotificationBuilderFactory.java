/*
 * Wraps the Notification.Builder constructor that takes a channel id, which Android offers only
 * from API 26; callers here check for O first.
 */
package cn.dradaria;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {

    public static Notification.Builder createChannelBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
