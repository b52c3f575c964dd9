/*
 * Builds the headset notification in one of three forms: a "not connected" text, a "connected"
 * text, or a custom RemoteViews layout with battery rings and icons for four headset kinds. For
 * the custom form, createNotification inflates one off-screen circle_view layout. Each bind
 * function reads its ImageViews from that layout and draws through the shared CircleProgressView.
 * Every bitmap is captured right after that view's progress is set, so each ring reflects only the
 * level passed to that call. All three forms share the same launch PendingIntent as their content
 * intent.
 */
package cn.dradaria.device.bluetooth.headset.utils

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import cn.dradaria.baseres.view.CircleProgressView
import cn.dradaria.device.R
import cn.dradaria.device.utils.NotificationHelper
import cn.dradaria.neostore.view.applyAlpha
import cn.dradaria.neostore.view.getMaxSize
import cn.dradaria.neostore.view.viewToBitmap
import kotlin.math.max

// 耳机通知构建器

fun createNotification(
    context: Context,
    tws: HeadsetNotificationInfo,
    hang: HeadsetNotificationInfo,
    bots: HeadsetNotificationInfo,
    bh4010: HeadsetNotificationInfo
): NotificationCompat.Builder {
    // The builder is bound to whatever channel id NotificationHelper.showHandleServiceNotification
    // returns.
    val channelId = NotificationHelper.showHandleServiceNotification(context)
    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(cn.dradaria.baseres.R.drawable.ns_store)
        .setOngoing(false)
        .setPriority(-1)
        .setVisibility(-1)

    // The first matching branch wins. If all four are disconnected, the text is "not connected"
    // even when battery lists hold data.
    when {
        !tws.connected && !hang.connected && !bots.connected && !bh4010.connected -> {
            builder.setContentText(context.getString(R.string.headset_not_connected))
        }
        // This branch is reached only when at least one headset is connected. The custom view is
        // skipped when no headset has any battery level.
        tws.batteryLevel.isEmpty() && hang.batteryLevel.isEmpty() &&
            bots.batteryLevel.isEmpty() && bh4010.batteryLevel.isEmpty() -> {
            builder.setContentText(context.getString(R.string.headset_connected))
        }
        else -> {
            // 根据耳机状态显示为圆视图
            val remoteViews = RemoteViews(context.packageName, R.layout.notification_custom)

            // The layout is inflated with no parent and is never attached. It serves only as an
            // off-screen source for bitmaps.
            val circleView = LayoutInflater.from(context).inflate(R.layout.circle_view, null)
            val cv = circleView.findViewById<CircleProgressView>(R.id.cv)

            // Each bind call shows or hides its own section of remoteViews. They all reuse cv,
            // whose progress is overwritten before every capture.
            bindTwsViews(remoteViews, tws, cv, circleView)
            bindBh4010Views(remoteViews, bh4010, cv, circleView)
            bindBotsViews(remoteViews, bots, cv, circleView)
            bindHangViews(remoteViews, hang, cv, circleView)

            builder.setCustomContentView(remoteViews)
        }
    }


    // The content intent is set after the when block, so it applies to all three notification
    // forms.
    val pendingIntent = createLaunchIntent(context)
    builder.setContentIntent(pendingIntent)

    return builder
}
/**
 * The request code 90909 is fixed, and FLAG_IMMUTABLE keeps the wrapped launch intent from being
 * changed by other apps.
 */
fun createLaunchIntent(context: Context): PendingIntent {
    return PendingIntent
        .getActivity(
            context,
            90909,
            context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE
        )
}

/**
 * 将进度渲染为Bitmap
 * @param view 用于渲染的CircleProgressView
 * @param progress 进度值，小于0时按0处理
 * @return 进度渲染后的Bitmap
 */
private fun renderBatteryBitmap(view: CircleProgressView, progress: Int, reverse: Boolean = true): Bitmap {
    // Negative levels are clamped, so -5 draws as 0. The view is captured at a size of 24 dp
    // converted to pixels.
    view.setProgress(max(progress.toFloat(), 0f), reverse)
    return viewToBitmap(view, view.dpToPx(24f).toInt())
}

/**
 * 将图标绘制为Bitmap
 * @param view 用于渲染的ImageView
 * @param progress 电量值
 * @return 图标Bitmap，电量不大于0时降低透明度
 */
private fun buildIconBitmap(view: ImageView, progress: Int?): Bitmap {
    // The bitmap size comes from getMaxSize on the view.
    var iconBitmap = viewToBitmap(view, getMaxSize(view))
    // A null level counts as 0, so a missing, zero or negative level gives a faded icon. If
    // applyAlpha returns null, the unfaded bitmap is kept.
    if ((progress ?: 0) <= 0) {
        iconBitmap = applyAlpha(iconBitmap, 50) ?: iconBitmap
    }
    return iconBitmap
}

/**
 * 对BH4010板块的View进行设置
 *
 * @param remoteViews      [android.widget.RemoteViews]
 * @param notificationInfo [cn.dradaria.device.bluetooth.headset.utils.HeadsetNotificationInfo]
 * @param cv               [CircleProgressView]
 * @param circleView       [android.view.View]
 */
fun bindBh4010Views(
    remoteViews: RemoteViews,
    notificationInfo: HeadsetNotificationInfo,
    cv: CircleProgressView,
    circleView: View
) {
    val ivLeft = circleView.findViewById<ImageView>(R.id.iv_bh4010_left)
    val ivRight = circleView.findViewById<ImageView>(R.id.iv_bh4010_right)
    val ivBox = circleView.findViewById<ImageView>(R.id.iv_bh4010_box)

    // The section is hidden when autoShow is off or there are no levels at all.
    if (!notificationInfo.autoShow || notificationInfo.batteryLevel.isEmpty()) {
        remoteViews.setViewVisibility(R.id.ll_bh4010, View.GONE)
        return
    }

    remoteViews.setViewVisibility(R.id.ll_bh4010, View.VISIBLE)

    // 数据获取
    val left = notificationInfo.batteryLevel.getOrNull(0)
    // Index 0 is left, 1 is right and 2 is the box. getOrNull tolerates short lists: [80] gives
    // left 80, with right and box null.
    val right = notificationInfo.batteryLevel.getOrNull(1)
    val box = notificationInfo.batteryLevel.getOrNull(2)

    // A missing side yields a null ring, which setImageOrHide hides. Its icon is still built and
    // shown faded.
    val seriesLeft = left?.let { renderBatteryBitmap(cv, it) }
    val seriesRight = right?.let { renderBatteryBitmap(cv, it) }

    val iconLeft = buildIconBitmap(ivLeft, left)
    val iconRight = buildIconBitmap(ivRight, right)


    setImageOrHide(remoteViews, R.id.iv_bh4010_1, seriesLeft)
    setImageOrHide(remoteViews, R.id.iv_bh4010_2, seriesRight)
    setImageOrHide(remoteViews, R.id.iv_bh4010_left, iconLeft)
    setImageOrHide(remoteViews, R.id.iv_bh4010_right, iconRight)

    // The box needs a level above 0. A box of 0, or none, hides both its ring and its icon,
    // whereas a left or right of 0 still shows an empty ring and a faded icon.
    if ((box ?: 0) > 0) {
        val seriesBox = box?.let { renderBatteryBitmap(cv, it) }
        setImageOrHide(remoteViews, R.id.iv_bh4010_3, seriesBox)
        val iconBox = buildIconBitmap(ivBox, box)
        setImageOrHide(remoteViews, R.id.iv_bh4010_box, iconBox)
    } else {
        remoteViews.setViewVisibility(R.id.iv_bh4010_3, View.GONE)
        remoteViews.setViewVisibility(R.id.iv_bh4010_box, View.GONE)
    }
}


/**
 * This follows the same index and visibility rules as bindBh4010Views, applied to the bots ids.
 */
private fun bindBotsViews(
    remoteViews: RemoteViews,
    notificationInfo: HeadsetNotificationInfo,
    cv: CircleProgressView,
    circleView: View
) {
    val ivLeft = circleView.findViewById<ImageView>(R.id.iv_bots_left)
    val ivRight = circleView.findViewById<ImageView>(R.id.iv_bots_right)
    val ivBox = circleView.findViewById<ImageView>(R.id.iv_bots_box)
    if (!notificationInfo.autoShow || notificationInfo.batteryLevel.isEmpty()) {
        remoteViews.setViewVisibility(R.id.ll_bots, View.GONE)
        return
    }

    remoteViews.setViewVisibility(R.id.ll_bots, View.VISIBLE)

    val left = notificationInfo.batteryLevel.getOrNull(0)
    val right = notificationInfo.batteryLevel.getOrNull(1)
    val box = notificationInfo.batteryLevel.getOrNull(2)

    val seriesLeft = left?.let { renderBatteryBitmap(cv, it) }
    val seriesRight = right?.let { renderBatteryBitmap(cv, it) }

    val iconLeft = buildIconBitmap(ivLeft, left)
    val iconRight = buildIconBitmap(ivRight, right)


    setImageOrHide(remoteViews, R.id.iv_bots_1, seriesLeft)
    setImageOrHide(remoteViews, R.id.iv_bots_2, seriesRight)
    setImageOrHide(remoteViews, R.id.iv_bots_left, iconLeft)
    setImageOrHide(remoteViews, R.id.iv_bots_right, iconRight)

    // As in the other sections, the box ring and icon appear only for a positive level.
    if ((box ?: 0) > 0) {
        val seriesBox = box?.let { renderBatteryBitmap(cv, it) }
        setImageOrHide(remoteViews, R.id.iv_bots_3, seriesBox)
        val iconBox = buildIconBitmap(ivBox, box)
        setImageOrHide(remoteViews, R.id.iv_bots_box, iconBox)
    }else {
        remoteViews.setViewVisibility(R.id.iv_bots_3, View.GONE)
        remoteViews.setViewVisibility(R.id.iv_bots_box, View.GONE)
    }
}

/**
 * This section uses only index 0 of batteryLevel, and any further entries are ignored.
 */
private fun bindHangViews(
    remoteViews: RemoteViews,
    notificationInfo: HeadsetNotificationInfo,
    cv: CircleProgressView,
    circleView: View
) {
    val ivHang = circleView.findViewById<ImageView>(R.id.iv_hang)
    if (!notificationInfo.autoShow || notificationInfo.batteryLevel.isEmpty()) {
        remoteViews.setViewVisibility(R.id.ll_hang, View.GONE)
        return
    }
    remoteViews.setViewVisibility(R.id.ll_hang, View.VISIBLE)


    val hang = notificationInfo.batteryLevel.getOrNull(0)
    val series = hang?.let { renderBatteryBitmap(cv, it) }
    setImageOrHide(remoteViews, R.id.iv_4, series)

    // The icon is always set because buildIconBitmap never returns null. It fades when the level
    // is null or at most 0.
    val thumb = buildIconBitmap(ivHang, hang)
    setImageOrHide(remoteViews, R.id.iv_hang, thumb)
}

/**
 * This follows the same three-slot scheme as bindBh4010Views, applied to the tws ids.
 */
private fun bindTwsViews(
    remoteViews: RemoteViews,
    notificationInfo: HeadsetNotificationInfo,
    cv: CircleProgressView,
    circleView: View
) {
    val ivLeft = circleView.findViewById<ImageView>(R.id.iv_left)
    val ivRight = circleView.findViewById<ImageView>(R.id.iv_right)
    val ivBox = circleView.findViewById<ImageView>(R.id.iv_box)
    if (!notificationInfo.autoShow || notificationInfo.batteryLevel.isEmpty()) {
        remoteViews.setViewVisibility(R.id.ll_tws, View.GONE)
        return
    }
    remoteViews.setViewVisibility(R.id.ll_tws, View.VISIBLE)

    val left = notificationInfo.batteryLevel.getOrNull(0)
    val right = notificationInfo.batteryLevel.getOrNull(1)
    val box = notificationInfo.batteryLevel.getOrNull(2)

    val seriesLeft = left?.let { renderBatteryBitmap(cv, it) }
    val seriesRight = right?.let { renderBatteryBitmap(cv, it) }

    val iconLeft = buildIconBitmap(ivLeft, left)
    val iconRight = buildIconBitmap(ivRight, right)


    setImageOrHide(remoteViews, R.id.iv_1, seriesLeft)
    setImageOrHide(remoteViews, R.id.iv_2, seriesRight)
    setImageOrHide(remoteViews, R.id.iv_left, iconLeft)
    setImageOrHide(remoteViews, R.id.iv_right, iconRight)

    // Only a positive box level shows iv_3 and iv_box. Otherwise both are set to GONE.
    if ((box ?: 0) > 0) {
        val seriesBox = box?.let { renderBatteryBitmap(cv, it) }
        setImageOrHide(remoteViews, R.id.iv_3, seriesBox)
        val iconBox = buildIconBitmap(ivBox, box)
        setImageOrHide(remoteViews, R.id.iv_box, iconBox)
    }else {
        remoteViews.setViewVisibility(R.id.iv_3, View.GONE)
        remoteViews.setViewVisibility(R.id.iv_box, View.GONE)
    }
}

/**
 * A non-null bitmap is set without changing visibility, so the view keeps its layout's own
 * visibility.
 */
private fun setImageOrHide(remoteViews: RemoteViews, viewId: Int, bitmap: Bitmap?) {
    if (bitmap == null) {
        remoteViews.setViewVisibility(viewId, View.GONE)
    } else {
        remoteViews.setImageViewBitmap(viewId, bitmap)
    }
}
