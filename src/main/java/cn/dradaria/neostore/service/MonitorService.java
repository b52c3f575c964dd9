/*
 * Posts one custom notification listing apps with pending updates, limited to once every two days.
 * startUpdateNotification checks the user settings and the stored next-allowed time in the
 * caller's process, then starts this IntentService with the package names. onHandleIntent runs on
 * the IntentService worker, moves the next-allowed time forward and calls showNotification.
 * showNotification builds a RemoteViews layout with up to eight app icons, an update-all button
 * and a tap target that opens ManageActivity. The context field set in onCreate supplies the
 * builder, the fallback icon and both PendingIntents.
 */
package cn.dradaria.neostore.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.ui.manage.ManageActivity;
import cn.dradaria.neostore.utils.PreferenceUtils;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.ActivityLauncher;

import config.AppConfig;

import java.util.ArrayList;

/**
 * 更新消息通知
 */
public class MonitorService extends IntentService {

    public static final int NOTIFICATION_ID = 0x1001;
    private static final String TAG = "MonitorService";
    public static final String EXTRA_MONITOR_SERVICE = "monitor_service";
    public static final String EXTRA_IS_UPDATE_ALL = "is_update_all";
    /** 通知时间间隔 */
    public static final long REPEAT_INTERVAL_MS = 2 * 24 * 60 * 60 * 1000L;// 2天
    /** 记录上一次通知时间 */
    private static final String KEY_LAST_REPEAT_TIME = "last_repeat_time";
    /**
     * Set in onCreate before any intent is handled; showNotification depends on it being non-null.
     */
    private Context context;

    public MonitorService() {
        super("startNotification");
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size, then scales that bitmap to the ns_20_dp
        // pixel size on both axes.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565, which has no alpha channel and uses 2 bytes per pixel; any
        // other opacity keeps alpha with ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // A zero intrinsic size is raised to 1 so createBitmap gets a valid size and the scale
        // below does not divide by zero.
        if (w == 0) {
            w = 1;
        }
        if (h == 0) {
            h = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        int size = AppContext.getAppResources().getDimensionPixelSize(R.dimen.ns_20_dp);
        Matrix matrix = new Matrix();
        // For example, a 96x96 icon with a 60-pixel target size scales by 0.625 on each axis.
        matrix.postScale(size / (float) w, size / (float) h);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

    }

    private static boolean shouldNotify() {
        boolean isNeedNotification = AppConfig.getInstance().isReceiveMessage();
        boolean isAutoUpdate = AppConfig.getInstance().isAutoUpdate();
        NeoLog.logFormat(TAG, "mIsNeedNotification: %s and !mIsAutoUpdate: %s", isNeedNotification,
                !isAutoUpdate);
        // Notify only when message reminders are on and auto-update is off; with auto-update on,
        // updates are not announced here.
        if (isNeedNotification && !isAutoUpdate) {
            return true;
        }
        return false;
    }

    private static boolean isRepeatTimeReached(Context context) {

        long showNotificationTime = PreferenceUtils.getLong(context, KEY_LAST_REPEAT_TIME,
                -1L);
        long currentTime = System.currentTimeMillis();

        NeoLog.logFormat(TAG, "showNotificationTime=%s and currentTime=%s", showNotificationTime,
                currentTime);
        // The stored value is the next allowed time, not the last shown one. The default -1 always
        // passes, and stored 1000 with now 2000 gives -1000, so it passes too.
        return showNotificationTime - currentTime <= 0;
    }

    private void applySortKey(NotificationCompat.Builder builder, String sortKey) {
        if(null != builder) {
            // Before Android O the key is given to the builder directly; from O on, it goes into a
            // Bundle under a fixed key that is passed to the builder.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                builder.Z(sortKey);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("nubiaSort",sortKey);
                builder.V(bundle);
            }
        }
    }

    public static void startUpdateNotification(final Context context, final ArrayList<String> updateApps) {
        // 当前为开启了消息提醒功能, 以及关闭了自动更新
        if (shouldNotify() && isRepeatTimeReached(context)) {
            // Both checks run in the caller before the service starts, so a blocked request never
            // starts the service or touches the stored time.
            Intent i = new Intent(context, MonitorService.class);
            i.putStringArrayListExtra("updateApp", updateApps);
            try {
                // startService can throw, for example when background starts are not allowed; the
                // failure is only printed and no notification appears.
                context.startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showNotification(ArrayList<String> pkgs) {


        // An empty or missing list returns early, but onHandleIntent has already moved the
        // next-allowed time forward.
        if (CollectionUtils.isEmpty(pkgs)) {
            NeoLog.logFormat(TAG, "startNotification() pkgs empty");
            return;
        }
        final int updatableSize = pkgs.size();
        NeoLog.logFormat(TAG, "startNotification() pkgs.size:" + updatableSize);

        // 在Android O 上，需要建立通知通道后才能展示通知
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getBaseContext());
        // The channel is created only if missing, with importance 1, the minimum level. From
        // Android O a notification on a channel that does not exist is not shown.
        if (notificationManager.u("externdevicechannel") == null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannelCompat.Builder("externdevicechannel", 1)
                    .h("null")
                    .build());
        }
        // Uses the context field from onCreate rather than this, so onCreate must have run first.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "externdevicechannel");

        applySortKey(notificationBuilder,"Notify");
        notificationBuilder.w0("Z0").t0(R.drawable.notification_icon).D(true)
                .T(1);

        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.notification_view);
        String updateTips = String.format(getResources().getString(R.string.notification_update), updatableSize);
        bigViews.setTextViewText(R.id.item_tv, updateTips);

        BitmapDrawable bitmapDrawable = ActivityLauncher.getThemeIcon(context);
        if (bitmapDrawable == null) {
            NeoLog.logFormat(TAG, "get theme icon failed, use app icon");
            // The fallback cast assumes notification_icon resolves to a BitmapDrawable; any other
            // drawable type would throw ClassCastException here.
            bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.notification_icon);
        }
        Bitmap bitmap = bitmapDrawable.getBitmap();
        bigViews.setImageViewBitmap(R.id.item_iv, bitmap);

        // removeAllViews 否则会重复添加
        bigViews.removeAllViews(R.id.linear_layout);
        // The text color depends on the platform version: white before Android O and black from O
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            bigViews.setTextColor(R.id.item_tv, getResources().getColor(R.color.color_white_100));
            bigViews.setTextColor(R.id.all_update_tv, getResources().getColor(R.color.color_white_100));
        } else {
            bigViews.setTextColor(R.id.item_tv, getResources().getColor(R.color.color_black_100));
            bigViews.setTextColor(R.id.all_update_tv, getResources().getColor(R.color.color_black_100));
        }

        Intent intent = new Intent();
        intent.setClass(context, ManageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MONITOR_SERVICE, true);
        intent.putExtra(EXTRA_IS_UPDATE_ALL, true);
        // Request code 88 keeps this update-all intent separate from the header intent below.
        // PendingIntent matching ignores extras, so both intents would otherwise resolve to the
        // same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 88, intent, PendingIntent.FLAG_IMMUTABLE);
        bigViews.setOnClickPendingIntent(R.id.all_update_tv, pendingIntent);

        // 最多显示8个图标
        for (int i = 0; (i < updatableSize) && (i <= 7); i++) {


            // The loop shows at most eight icons. With 10 packages, indexes 0 to 7 get icons and
            // the ellipsis view below is added.
            String pkgName = pkgs.get(i);
            RemoteViews view = new RemoteViews(getPackageName(),
                    R.layout.notification_view_item);

            try {
                Drawable appIcon = getPackageManager().getApplicationIcon(
                        pkgName);
                view.setImageViewBitmap(R.id.item_iv_1, drawableToBitmap(appIcon));
            } catch (Exception e) {
                // Any failure to load or convert an app's icon falls back to the store icon, so
                // each shown package keeps its slot.
                view.setImageViewResource(R.id.item_iv_1, R.drawable.ns_store);
                e.printStackTrace();
            }
            // 要在后面追加
            bigViews.addView(R.id.linear_layout, view);
        }

        // 大于8显示..的view
        if (updatableSize > 8) {
            // Added only when more than eight apps wait: exactly eight shows eight icons and no
            // ellipsis.
            RemoteViews view = new RemoteViews(getPackageName(),
                    R.layout.notification_view_item_text);
            bigViews.addView(R.id.linear_layout_tv, view);
        }
        // 设置头部打开
        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, ManageActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra(EXTRA_MONITOR_SERVICE, true);
        // FLAG_IMMUTABLE is required for PendingIntents from Android S on; without it getActivity
        // throws there.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.N(contentIntent).L(bigViews);
        // The fixed NOTIFICATION_ID makes each post replace the previous update notification
        // instead of adding another.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.h());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Captured here because the service itself is the Context used throughout
        // showNotification.
        context = this;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        final ArrayList<String> updateApps = intent
                .getStringArrayListExtra("updateApp");

        // The next allowed time is now plus 172,800,000 ms (two days). It is stored before
        // showing, so a failed or empty showing still uses up the interval.
        long showNotificationTime = System.currentTimeMillis()
                + REPEAT_INTERVAL_MS;
        // 更新最新的通知时间
        PreferenceUtils.putLong(this, KEY_LAST_REPEAT_TIME,showNotificationTime);

        // Runs on the IntentService worker thread, and the service stops itself once no intents
        // remain.
        showNotification(updateApps);
    }

}
