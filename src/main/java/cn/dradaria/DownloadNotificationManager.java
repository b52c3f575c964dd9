/*
 * Builds and posts the one download-service notification, with id 16 on the download channel,
 * choosing its content from the package statuses held by DownloadFacade. getNotification asks
 * buildNotification for a status notification. Downloading packages come first, with an average
 * progress bar, then installing packages with an indeterminate bar, then paused, waiting,
 * connecting or appointed packages with a count only. If none match, or building fails,
 * getNotification falls back to generateDefaultNotification and records that in usingDefault.
 * refreshNotification rebuilds and posts the notification at most once per 500 ms window, and
 * cancelNotification removes it.
 */
package cn.dradaria;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.dradaria.baseres.R;
import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.utils.PendingIntentCompat;
import cn.dradaria.neogamecenter.activity.ManageActivity;
import cn.dradaria.neostore.ContextHolder;

import java.util.List;

public class DownloadNotificationManager {

    private static final String TAG = "dnm";
    public static final String DOWNLOAD_CHANNEL_ID = "download_service";
    public static final String WEB_CHANNEL_ID = "web_download_service";
    /**
     * Id shared by refreshNotification and cancelNotification, so every refresh replaces the same
     * notification and one cancel removes it.
     */
    public static final int NOTIFICATION_ID = 16;
    public static final int WEB_NOTIFICATION_ID = 32;
    /**
     * volatile is required by the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly constructed manager.
     */
    private static volatile DownloadNotificationManager instance;
    private NotificationManager notificationManager;
    /**
     * Overwritten on every getNotification call; true only when that call returned the fallback
     * from generateDefaultNotification.
     */
    private boolean usingDefault = false;
    /**
     * Starts at construction time, not zero, so a refreshNotification within 500 ms of creating
     * the manager is dropped.
     */
    private long lastRefreshTime = System.currentTimeMillis();// 最后一次刷新通知栏时间

    /**
     * Reads the system NotificationManager through DownloadFacade.getContext(), so DownloadFacade
     * must already hold a context before the first getInstance call.
     */
    private DownloadNotificationManager() {
        notificationManager = (NotificationManager) DownloadFacade.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerNotificationChannel();
        }
    }

    /**
     * The first status group with at least one package decides the content. The method returns
     * null when no package is in any of these statuses or when an exception is thrown, and
     * getNotification then substitutes the default notification.
     */
    private Notification buildNotification(Notification.Builder builder) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31 and later this shows the notification at once when it backs a
                // foreground service, instead of after the system's deferral.
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }
            builder.setSmallIcon(R.mipmap.goper_ic_launcher);
            builder.setAutoCancel(false);
            Resources res = DownloadFacade.getContext().getResources();
            DownloadFacade downloadFacade = DownloadFacade.getInstance();
            List<InstallationPackage> tasks = downloadFacade.getPackagesByStatus(InstallationPackageStatus.STATUS_DOWNLOADING);
            Logger.logInfoArgs(TAG, "buildNotification: STATUS_DOWNLOADING count=" + tasks.size());
            if (tasks.size() > 0) {
                // Integer average of the tasks' progress: two tasks at 30 and 71 give 101 / 2 = 50
                // on the 0 to 100 bar set below.
                int progress = calculateProgress(tasks);
                String title;
                if (tasks.size() == 1) {
                    title = String.format(res.getString(cn.dradaria.device.R.string.notification_downloading_format), tasks.get(0).getAppName());
                } else {
                    title = String.format(res.getString(cn.dradaria.device.R.string.notification_downloading_more_format), String.valueOf(tasks.size()));
                }
                builder.setProgress(100,progress,false);
                builder.setContentTitle(title);
                builder.setContentIntent(createContentIntent());
                Logger.logInfoArgs(TAG, "buildNotification: downloading notification, title=" + title + ", progress=" + progress);
                return builder.build();
            }

            List<InstallationPackage> installTasks = downloadFacade.getPackagesByStatus(InstallationPackageStatus.STATUS_IN_INSTALLTION);
            Logger.logInfoArgs(TAG, "buildNotification: STATUS_IN_INSTALLTION count=" + installTasks.size());
            if (installTasks.size() > 0) {
                String title;
                if (installTasks.size() == 1) {
                    title = String.format(res.getString(cn.dradaria.device.R.string.notification_installing_format), installTasks.get(0).getAppName());
                } else {
                    title = String.format(res.getString(cn.dradaria.device.R.string.notification_installing_more_format), installTasks.size());
                }
                // Indeterminate bar, since no progress value is read for installing packages.
                builder.setProgress(100, 0, true);
                builder.setContentTitle(title);
                builder.setContentIntent(createContentIntent());
                Logger.logInfoArgs(TAG, "buildNotification: installing notification, title=" + title);
                return builder.build();
            }

            // Clears any bar, because the waiting state shows only a count.
            builder.setProgress(0, 0, false);
            // Paused, waiting, connecting and appointed packages are merged into a single count in
            // one title.
            List<InstallationPackage> waitingTasks = downloadFacade.getPackagesByStatus(
                    InstallationPackageStatus.STATUS_PAUSE,
                    InstallationPackageStatus.STATUS_WAITING,
                    InstallationPackageStatus.STATUS_CONNECT,
                    InstallationPackageStatus.STATUS_APPOINT);
            Logger.logInfoArgs(TAG, "buildNotification: STATUS_PAUSE/WAITING/CONNECT/APPOINT count=" + waitingTasks.size());
            if (waitingTasks.size() > 0) {
                String title = String.format(res.getString(cn.dradaria.device.R.string.notification_waiting_more_format),
                        waitingTasks.size());
                builder.setContentTitle(title);
                builder.setContentIntent(createContentIntent());
                Logger.logInfoArgs(TAG, "buildNotification: waiting notification, title=" + title);
                return builder.build();
            }
            Logger.logInfoArgs(TAG, "buildNotification: no matched status, return null");
            // Null tells getNotification to fall back to the default notification.
            return null;
        } catch (Exception e) {
            Logger.logError(TAG, "buildNotification exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * On O and later this builds a titled, auto-cancelling notification on the download channel.
     * Below O it returns a bare Notification with no title or icon set.
     */
    private Notification generateDefaultNotification() {
        Notification nt = null;
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // OreoCompat.prepareChannel has an empty body; the channel itself is created by
            // registerNotificationChannel from the constructor.
            OreoCompat.prepareChannel();
            builder = NotificationBuilderFactory.createChannelBuilder(ContextHolder.getAppContext(), DOWNLOAD_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ContextHolder.getAppContext());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.logDebugArgs(TAG,"generateDefaultNotification with O");
            Object args[] = new Object[] { ContextHolder.getAppContext().getResources().getString(cn.dradaria.device.R.string.app_name) };
            builder.setContentTitle(String.format(
                    ContextHolder.getAppContext().getResources().getString(cn.dradaria.device.R.string.download_service_default_content), args));
            builder.setChannelId(DOWNLOAD_CHANNEL_ID);
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.mipmap.goper_ic_launcher);
            nt = builder.build();
        } else {
            Logger.logDebugArgs(TAG,"generateDefaultNotification below O");
            nt = new Notification();
        }
        return nt;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and it is
     * re-checked inside so that two racing threads create one manager.
     */
    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * The tap opens ManageActivity. Request code 0 with FLAG_UPDATE_CURRENT makes every call
     * resolve to the same PendingIntent instead of adding new ones.
     */
    private PendingIntent createContentIntent() {
        Intent notificationIntent = new Intent();
        notificationIntent.setClass(ContextHolder.getAppContext(), ManageActivity.class);
        return PendingIntentCompat.getImmutableActivityIntent(ContextHolder.getAppContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * Sums getProgress over all tasks and divides by the count. An empty list returns 0 rather
     * than dividing by zero.
     */
    private int calculateProgress(List<InstallationPackage> tasks) {
        if (tasks.size() > 0) {
            int totalProgress = 0;
            for (int i = 0; i < tasks.size(); i++) {
                totalProgress += tasks.get(i).getProgress();
            }
            return totalProgress / tasks.size();
        }
        return 0;
    }

    /**
     * Base builder shared by every status notification: not ongoing, not auto-cancelled, with the
     * launcher icon. On O and later it is bound to DOWNLOAD_CHANNEL_ID.
     */
    private Notification.Builder initNotificationBuilder() {
        Logger.logDebugArgs(TAG,"initNotificationBuilder");
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OreoCompat.prepareChannel();
            builder = NotificationBuilderFactory.createChannelBuilder(ContextHolder.getAppContext(), DOWNLOAD_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ContextHolder.getAppContext());
        }
        builder.setAutoCancel(false);
        builder.setOngoing(false);
        builder.setSmallIcon(R.mipmap.goper_ic_launcher);
        return builder;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void registerNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)ContextHolder.
                    getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = ContextHolder.getAppContext().getResources().getString(cn.dradaria.device.R.string.download_service_channel_name);
            Logger.logInfoArgs(TAG, "registerNotificationChannel: " + DOWNLOAD_CHANNEL_ID + " | " + channelName);
            // The channel is created only when absent, so later calls leave an existing channel
            // and its settings unchanged.
            if (manager.getNotificationChannel(DOWNLOAD_CHANNEL_ID) == null) {
                // Low importance with lights, vibration and sound turned off, so frequent progress
                // refreshes stay silent.
                NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, channelName,
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * 取消 notification
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 获取 Notification
     */
    public Notification getNotification() {
        Logger.logInfoArgs(TAG,"getNotification");
        Notification.Builder builder = initNotificationBuilder();
        // Reset before building so the flag describes this call only, not an earlier fallback.
        usingDefault = false;
        Notification notification = buildNotification(builder);
        if (null == notification) {
            Logger.logInfoArgs(TAG,"get null notification, use default");
            usingDefault = true;
            notification = generateDefaultNotification();
        } else {
            Logger.logInfoArgs(TAG,"build notification success, isDefault=" + usingDefault);
        }
        return notification;
    }

    /**
     * 是否使用默认 notification
     */
    public boolean isUsingDefault() {
        return usingDefault;
    }

    /**
     * 刷新通知栏，如果刷新频率太快则放弃本次刷新
     */
    public void refreshNotification() {
        Logger.logInfoArgs(TAG,"refreshNotification");
        long now = System.currentTimeMillis();
        long interval = now - lastRefreshTime;
        // Throttle: with posts at t=0 ms, a call at t=300 is dropped and one at t=600 posts again.
        // A dropped call is not re-run later.
        if (interval >= 500) {
            try {
                Notification notification = getNotification();
                if(notification != null) {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            } catch (Exception ignore) {
            }
            // Updated even when building or notify threw, so a failed attempt still opens a new
            // 500 ms window.
            lastRefreshTime = now;
        }
    }
}
