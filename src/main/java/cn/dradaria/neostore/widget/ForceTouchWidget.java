/*
 * Drives a home-screen app widget that shows one of three states: running or queued downloads with
 * their icons, a promotion pushed to the launcher, or a default panel that opens the main screen.
 * State arrives as ACTION_INFO_BACK broadcasts carrying a download flag, a count and icon URLs,
 * and onReceive picks a show method for them. Each show method builds or reuses the shared
 * mRemoteViews through ensureRemoteViews and pushes it with updateWidget. Clicks come back to
 * onReceive as broadcasts made by createPendingIntent and open the download manager, the main
 * screen, or a detail screen found by a network request in openActivityDetail. Enabling the widget
 * starts WidgetService, and disabling it stops the service and drops pending handler messages.
 */
package cn.dradaria.neostore.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.AppDetailActivity;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.WebViewActivity;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.data.LauncherShowBean;
import cn.dradaria.neostore.data.PushMessageBean;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.model.AppStore;
import cn.dradaria.neostore.model.Appointment;
import cn.dradaria.neostore.model.BannerType;
import cn.dradaria.neostore.model.PushMessageManage;
import cn.dradaria.neostore.third.BreathingLampNotifier;
import cn.dradaria.neostore.ui.appoint.AppointDetailWebviewActivity;
import cn.dradaria.neostore.ui.main.MainActivity;
import cn.dradaria.neostore.ui.manage.ManageActivity;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;

import java.util.ArrayList;

public class ForceTouchWidget extends AppWidgetProvider {

    private static final String TAG = "ForceTouchWidget";
    /**
     * Actions set on the click broadcasts this receiver sends to itself; onReceive matches them to
     * open the download manager, an activity detail or the main screen.
     */
    private static final String ACTION_CLICK_DOWNLOAD = "click_download";
    private static final String ACTION_CLICK_DOWNLOAD_COMPLETE = "click_download_complete";
    private static final String ACTION_CLICK_ACTIVITY = "click_activity";
    /**
     * Action of the state broadcast handled in onReceive, read with the three EXTRA_ keys below: a
     * boolean download flag, an int count that defaults to -1, and a serializable list of icon
     * URLs.
     */
    public static final String ACTION_INFO_BACK = "info_back";
    public static final String EXTRA_HAS_DOWNLOADING_TASK = "hasDownloadingTask";
    public static final String EXTRA_SIZE = "size";
    public static final String EXTRA_DATA_ICON_URL = "data_icon_url";
    /**
     * Promotion last read by loadLauncherInfo; showActivity and the activity click path read its
     * title, times and ids from here.
     */
    private LauncherShowBean mLauncherInfo;
    /**
     * Single widget view tree reused across state changes. ensureRemoteViews creates it once with
     * the click targets attached, then each show method edits it in place, so a visibility set by
     * one state stays until another state changes it.
     */
    private RemoteViews mRemoteViews;
    /**
     * Set lazily together with mComponentName in updateWidget; the update is addressed to the
     * provider component rather than to single widget ids.
     */
    private AppWidgetManager mManager;
    private ComponentName mComponentName;
    /**
     * Batches icon-load callbacks: each finished icon clears pending messages and posts 0x10, so
     * several icons that finish close together lead to fewer widget pushes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x10) {
                updateWidget();
            }
        }
    };

    /**
     * Renders a drawable to a bitmap at its intrinsic size, then rescales it to a square of the
     * ns_16_dp dimension in pixels. A zero intrinsic size becomes 1 so the bitmap is never
     * zero-sized. Example: a 192x96 drawable with a 48 px target scales by 0.25 and 0.5, giving
     * 48x48.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int widght = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        widght = widght == 0 ? 1 : widght;
        height = height == 0 ? 1 : height;
        // An opacity value other than -1 picks ARGB_8888, which keeps an alpha channel; -1 picks
        // RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(widght, height, drawable.getOpacity() != -1 ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, widght, height);
        drawable.draw(canvas);
        int btnDownloadSize = AppContext.getAppResources().getDimensionPixelSize(R.dimen.ns_16_dp);
        Matrix matrix = new Matrix();
        matrix.postScale((btnDownloadSize * 1.0f) / widght,
                (btnDownloadSize * 1.0f) / height);
        // The second createBitmap applies the scale matrix with filtering; the first bitmap only
        // holds the unscaled render.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, widght, height, matrix, true);
        return bitmap;
    }

    /**
     * Joins the begin-time label, the formatted start time, an em dash and the formatted end time;
     * mLauncherInfo must already be non-null.
     */
    private String getTimeRangeText() {
        return String.valueOf(TextUtils.concat(AppContext.getAppResources().getString(R.string.widget_begin_time),
                CollectionUtils.formatTime(mLauncherInfo.getStartTime()), " — ",
                CollectionUtils.formatTime(mLauncherInfo.getEndTime())));
    }

    /**
     * Re-reads the promotion from PushMessageManage and caches it in mLauncherInfo, so a caller
     * that checks the return for null can then use the field.
     */
    private LauncherShowBean loadLauncherInfo() {
        mLauncherInfo = PushMessageManage.getShowInLauncher();
        return mLauncherInfo;
    }

    /**
     * Returns the icon of another installed package, scaled by drawableToBitmap. If that package
     * is not installed it logs the stack trace and returns null, and the app_icon view gets a null
     * bitmap.
     */
    private Bitmap getAppIconBitmap() {
        try {
            Drawable destopBackground = AppContext.getInstance().getPackageManager().getApplicationIcon(
                    "cn.dradaria.externdevice");
            return drawableToBitmap(destopBackground);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the click target for a view. Three of the views broadcast back to this provider, each
     * with its own action, while btn_all_update goes to WidgetService with action click_button.
     * All use request code 0 and flags 0; the targets still stay apart because the action is part
     * of intent matching. An unknown viewId returns the broadcast made before any action is set.
     */
    private PendingIntent createPendingIntent(Context context, int viewId) {
        Intent intent = new Intent();
        intent.setClass(context, ForceTouchWidget.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        if (viewId == R.id.bottom_download) {
            intent.setAction(ACTION_CLICK_DOWNLOAD);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        } else if (viewId == R.id.bottom_activity) {
            intent.setAction(ACTION_CLICK_ACTIVITY);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        } else if (viewId == R.id.btn_all_update) {
            try {
                // Moving the component to WidgetService sends the pause/continue button to the
                // service instead of onReceive.
                intent.setClass(context, WidgetService.class);
                intent.setAction("click_button");
                pendingIntent = PendingIntent.getService(context, 0, intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.bottom_download_complete) {
            intent.setAction(ACTION_CLICK_DOWNLOAD_COMPLETE);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        return pendingIntent;
    }

    /**
     * Creates the view tree only when it is absent, setting the app icon and the four bottom click
     * targets once; later calls keep the existing tree and every edit made to it.
     */
    private void ensureRemoteViews() {
        NeoLog.log(TAG, "widget-getRemoteViews-mRemoteViews:" + mRemoteViews);
        if (mRemoteViews == null) {
            mRemoteViews = new RemoteViews(AppContext.getInstance().getPackageName(), R.layout.initial_widget_layout);
            mRemoteViews.setImageViewBitmap(R.id.app_icon, getAppIconBitmap());
            mRemoteViews.setOnClickPendingIntent(R.id.bottom_activity, createPendingIntent(AppContext.getInstance(), R.id.bottom_activity));
            mRemoteViews.setOnClickPendingIntent(R.id.bottom_download, createPendingIntent(AppContext.getInstance(), R.id.bottom_download));
            mRemoteViews.setOnClickPendingIntent(R.id.btn_all_update, createPendingIntent(AppContext.getInstance(), R.id.btn_all_update));
            mRemoteViews.setOnClickPendingIntent(R.id.bottom_download_complete, createPendingIntent(AppContext.getInstance(), R.id.bottom_download_complete));
        }
    }

    //没有活动没有下载显示默认界面
    private void showEmptyState() {
        NeoLog.log(TAG, "widget-onReceive-没有活动也没有下载数据！");
        ensureRemoteViews();
        // The top area reuses the download-complete click target, which onReceive turns into
        // opening MainActivity.
        mRemoteViews.setOnClickPendingIntent(R.id.top, createPendingIntent(AppContext.getInstance(), R.id.bottom_download_complete));
        mRemoteViews.setTextViewText(R.id.title_top, AppContext.getAppResources().getString(R.string.app_name));
        mRemoteViews.setViewVisibility(R.id.bottom_download, View.GONE);
        mRemoteViews.setViewVisibility(R.id.bottom_activity, View.GONE);
        mRemoteViews.setViewVisibility(R.id.bottom_download_complete, View.VISIBLE);
        updateWidget();
    }

    /**
     * Shows the promotion panel: a top click opens the activity detail, and the title and time
     * range come from mLauncherInfo. onReceive calls it only after loadLauncherInfo returned
     * non-null.
     */
    private void showActivity() {
        NeoLog.log(TAG, "widget-showActivity");
        if (mLauncherInfo != null) {
            ensureRemoteViews();
            mRemoteViews.setOnClickPendingIntent(R.id.top, createPendingIntent(AppContext.getInstance(), R.id.bottom_activity));
            mRemoteViews.setTextViewText(R.id.title_top, AppContext.getAppResources().getString(R.string.widget_activity_title));
            mRemoteViews.setTextViewText(R.id.title_activity, mLauncherInfo.getTitle());
            mRemoteViews.setTextViewText(R.id.time_activity, getTimeRangeText());
            mRemoteViews.setViewVisibility(R.id.bottom_download, View.GONE);
            mRemoteViews.setViewVisibility(R.id.bottom_download_complete, View.GONE);
            mRemoteViews.setViewVisibility(R.id.bottom_activity, View.VISIBLE);
        } else {
            mRemoteViews.setViewVisibility(R.id.bottom_activity, View.GONE);
        }
        updateWidget();
    }

    /**
     * Shows the download panel with a count-based title and a pause or continue label, then
     * rebuilds the icon rows from scratch. Each URL adds an icon item view at once, and the load
     * callback fills in its bitmap later and schedules a new push through mHandler.
     */
    private void showDownload(boolean hasDownloadingTask, int size, ArrayList<String> downloadUrlList) {
        NeoLog.log(TAG, "widget-showDownload-hasDownloadingTask:" + hasDownloadingTask);
        ensureRemoteViews();
        mRemoteViews.setOnClickPendingIntent(R.id.top, createPendingIntent(AppContext.getInstance(), R.id.bottom_download));
        // Both titles are formatted with size, and hasDownloadingTask picks one. Example: size 2
        // with no running task selects the waiting text and the continue label.
        String titleTopDown = String.format(AppContext.getAppResources().getString(R.string.widget_downloading), size);
        String titleTopWait = String.format(AppContext.getAppResources().getString(R.string.widget_download_wait), size);
        mRemoteViews.setTextViewText(R.id.title_top, hasDownloadingTask ? titleTopDown : titleTopWait);
        mRemoteViews.setTextViewText(R.id.btn_all_update, hasDownloadingTask ? AppContext.getAppResources().getString(R.string.all_pause) :
                AppContext.getAppResources().getString(R.string.widget_continue));
        // Both containers are cleared first because mRemoteViews is reused, so icons from earlier
        // state broadcasts would otherwise pile up.
        mRemoteViews.removeAllViews(R.id.linear_layout_icon);
        mRemoteViews.removeAllViews(R.id.linear_layout_icon_more);
        mRemoteViews.setViewVisibility(R.id.bottom_download, View.VISIBLE);
        mRemoteViews.setViewVisibility(R.id.bottom_activity, View.GONE);
        mRemoteViews.setViewVisibility(R.id.bottom_download_complete, View.GONE);
        ImageLoader.prepare();
        if (downloadUrlList != null) {
            for (int i = 0; i < downloadUrlList.size(); i++) {
                String url = downloadUrlList.get(i);
                final RemoteViews iconViews = new RemoteViews(AppContext.getInstance().getPackageName(), R.layout.widget_icon_item);
                ImageLoader.loadBitmap(url, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoadingComplete(@NonNull Bitmap bitmap) {
                        NeoLog.log(TAG, "onLoadingComplete");
                        // The new bitmap only appears on screen after the handler message makes
                        // updateWidget push the view tree again.
                        iconViews.setImageViewBitmap(R.id.item_icon, bitmap);
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(0x10);
                    }

                    @Override
                    public void onLoadingFailed(@Nullable Drawable drawable) {
                        NeoLog.log(TAG, "onLoadingFailed");
                    }
                });
                mRemoteViews.addView(R.id.linear_layout_icon, iconViews);
            }
            // More than three downloads adds one overflow item, whatever the number of URLs
            // supplied; size 5 with three URLs shows three icons plus the overflow item.
            if (size > 3) {
                final RemoteViews moreViews = new RemoteViews(AppContext.getInstance().getPackageName(), R.layout.widget_icon_item_more);
                mRemoteViews.addView(R.id.linear_layout_icon_more, moreViews);
            }
        }
        updateWidget();
    }

    /**
     * Looks up a promotion by message id and activity id through AppStore and, on success, starts
     * the matching screen in a new task. An id of -1 skips the request. The response type picks
     * the target: a topic, an app detail with a push hook, a web link, or an appointment detail.
     */
    private void openActivityDetail(int id, final int activityId) {
        NeoLog.log(TAG, "widget-toActivityDetail-id:" + id);
        if (id == -1) {
            return;
        }
        AppStore.getInstance().getMessageResource(id, activityId, "", "", new RequestListener() {
            @Override
            public void onError(AppException exception, String url) {
                NeoLog.log(TAG, "widget-toActivityDetail-onError-exception:" + exception);
            }

            @Override
            public void onSuccess(Object object, String url) {
                NeoLog.log(TAG, "widget-toActivityDetail-onSuccess");
                // A null result or a null payload ends the click without opening anything; request
                // errors are only logged.
                if (null == object) {
                    return;
                }
                PushMessageBean bean = (PushMessageBean) object;
                NeoLog.log(TAG, "widget-toActivityDetail-onSuccess-bean:" + bean);
                Intent intent = new Intent();
                // bean.getType() must match a BannerType constant name, because valueOf throws for
                // any other string.
                BannerType bannerType = BannerType.valueOf(bean.getType());
                Object obj = bean.getData();
                if (obj == null) {
                    return;
                }
                switch (bannerType) {
                    case TOPIC:
                        TopicBean topic = (TopicBean) obj;
                        intent = CommonRouteActivityUtils.getTopicIntent(AppContext.getInstance(), topic, new Hook());
                        intent.putExtra("message_open", true);
                        break;

                    case APP_INFO:
                        AppInfoBean appInfo = (AppInfoBean) obj;
                        // An app without a package name is not opened.
                        if (appInfo.getPackageName() == null)
                            return;
                        NeoLog.log(TAG, "widget-toActivityDetail-get resource:"
                                + appInfo.getId() + "," + appInfo.getName());
                        intent.setClass(AppContext.getInstance(), AppDetailActivity.class);
                        intent.putExtra("app_detail", appInfo);
                        intent.putExtra("message_open", true);
                        // The hook carries the push exhibition name, and its extra info is that
                        // name followed by "|messageTitle " and the message title.
                        String hookId = ExhibitionStat.PUSH.name();
                        Hook hook = new Hook(hookId);
                        hook.setExtraInfo(TextUtils.concat(hookId, "|messageTitle " + bean.getTitle()).toString());
                        intent.putExtra("hook", hook);
                        break;

                    case LINK:
                        String linkUrl = (String) obj;
                        intent.setClass(AppContext.getInstance(), WebViewActivity.class);
                        intent.putExtra("webview_load_url", linkUrl);
                        intent.putExtra("message_open", true);
                        break;

                    case APPOINT:
                        Appointment data = (Appointment) obj;
                        intent.setClass(AppContext.getInstance(), AppointDetailWebviewActivity.class);
                        intent.putExtra("webview_title", AppContext.getInstance().getString(R.string.appoint_detail));
                        intent.putExtra("webview_load_url", data.getAppointmentBean().getDetailUrl());
                        // The bottom bar is requested only when the appointment status equals 2.
                        intent.putExtra("is_show_bottom", data.getAppointmentBean().getStatus() == 2);
                        if (data.getAppInfo() != null) {
                            intent.putExtra("appinfo_bean", data.getAppInfo().getAppInfoBean());
                        }
                        break;
                    default:
                        break;
                }
                // NEW_TASK is needed because the start comes from the application context, not
                // from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // Turns the breathing lamp off before the screen opens; a missing activity is
                    // caught and only logged.
                    PushMessageManage.closeBrathingLamp();
                    AppContext.getInstance().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pushes the whole mRemoteViews to the provider's widgets. The manager and the component name
     * are created on first use and then reused.
     */
    private void updateWidget() {
        if (mManager == null) {
            mComponentName = new ComponentName(AppContext.getInstance(), ForceTouchWidget.class);
            mManager = AppWidgetManager.getInstance(AppContext.getInstance());
        }
        mManager.updateAppWidget(mComponentName, mRemoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        NeoLog.log(TAG, "widget-onUpdate");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        NeoLog.log(TAG, "widget-onDeleted");
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        NeoLog.log(TAG, "widget-onAppWidgetOptionsChanged");
    }

    /**
     * Starts WidgetService with action load_db_downloading, using startForegroundService on
     * Android O and later and startService before that; any failure is only logged.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        NeoLog.log(TAG, "widget-onEnabled");
        try {
            Intent intent = new Intent(context, WidgetService.class);
            intent.setAction("load_db_downloading");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        NeoLog.log(TAG, "widget-onDisabled");
        // Pending icon-refresh messages are dropped so no update is pushed after the last widget
        // is removed.
        mHandler.removeCallbacksAndMessages(null);
        try {
            Intent intent = new Intent(context, WidgetService.class);
            intent.setAction("exit_service");
            // The exit_service action rides on the stop request; failures are logged and ignored.
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the three click actions and the state broadcast, then always passes the intent to
     * the base class, which sends the standard widget broadcasts to onUpdate, onEnabled and the
     * other callbacks above.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            NeoLog.log(TAG, "widget-onReceive-intent.getAction():" + intent.getAction());
            if (ACTION_CLICK_DOWNLOAD.equals(intent.getAction())) {
                Intent myintent = new Intent();
                // Tab 0 is passed as an extra so ManageActivity opens on that tab.
                myintent.putExtra("tab", 0);
                myintent.setClass(AppContext.getInstance(), ManageActivity.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(myintent);
            } else if (ACTION_CLICK_ACTIVITY.equals(intent.getAction())) {
                // The detail opens only when PushMessageManage currently holds a promotion;
                // otherwise the click does nothing.
                if (loadLauncherInfo() != null)
                    openActivityDetail(mLauncherInfo.getId(), mLauncherInfo.getActivityId());
            } else if (ACTION_CLICK_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                Intent myintent = new Intent();
                myintent.setClass(AppContext.getInstance(), MainActivity.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(myintent);
            } else if (ACTION_INFO_BACK.equals(intent.getAction())) {
                ArrayList downloadUrlList = (ArrayList) intent.getSerializableExtra(EXTRA_DATA_ICON_URL);
                boolean hasDownloadingTask = intent.getBooleanExtra(EXTRA_HAS_DOWNLOADING_TASK, false);
                // The states are checked in order: a running download first, then a promotion,
                // then queued downloads, then the empty panel. Example: flag false, no promotion
                // and size 2 show the waiting download panel; size -1 or 0 with no promotion shows
                // the empty panel.
                int size = intent.getIntExtra(EXTRA_SIZE, -1);
                if (hasDownloadingTask) {
                    showDownload(true, size, downloadUrlList);
                } else if (loadLauncherInfo() != null) {
                    showActivity();
                } else if (size > 0) {
                    showDownload(false, size, downloadUrlList);
                } else {
                    showEmptyState();
                }
                boolean showWidget = size > 0;
                NeoLog.log(TAG, "hasDownloadingTask:" + hasDownloadingTask +
                        ",size:" + size + ",showWidget:" + showWidget);
                // The lamp gets the inverse of the running flag and whether the count is positive,
                // whichever panel was chosen above.
                BreathingLampNotifier.updateLamp(context, hasDownloadingTask ? false : true, showWidget);
            }
        }
        super.onReceive(context, intent);
    }
}
