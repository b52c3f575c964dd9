/*
 * Mirrors one installation package into a launcher content provider as a row keyed by app_id,
 * package name and type "2", holding its progress, status and icon. insertLauncherDb and
 * deleteLauncherDb post their work to the shared AsyncLauncherDbHandler work handler.
 * updateLauncherDb runs its checks on the caller's thread and hands the write to the same handler.
 * Insert and update both skip when the provider is unavailable or the app is not reported as
 * uninstalled. The icon is fetched through ImageLoader, compressed to PNG and written in a
 * separate update once loaded, and a thread-local URL marks a load already pending.
 */
package cn.dradaria.neostore.model;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.db.LauncherDbContract;
import cn.dradaria.neostore.model.download.AsyncLauncherDbHandler;
import cn.dradaria.neostore.thread.BackgroundExecutor;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;

import java.io.ByteArrayOutputStream;

public class LauncherDb {
    /**
     * Selection shared by every per-package query, update and delete here; its arguments are
     * always the request id, the package name and "2", matching the type value written into each
     * row.
     */
    private static final String WHERE_UPDATE_LAUNCHER = "app_id =? and pkgname =? and type =?";

    private final AsyncLauncherDbHandler mAsyncLauncherDbHandler;
    private final InstallationPackage mInstallPackage;
    /**
     * Icon URL whose load was started by updateIcon on the current thread; hasUpdateIcon treats a
     * match as an icon already present, and both load callbacks remove it.
     */
    private ThreadLocal<String> mLoadingImage = new ThreadLocal<>();

    public LauncherDb(InstallationPackage installationPackage) {
        mInstallPackage = installationPackage;
        mAsyncLauncherDbHandler = AsyncLauncherDbHandler.getInstance();
    }

    /**
     * Builds the full row for an insert. Status is reduced to one of four stored names:
     * STATUS_SUCCESS and STATUS_IN_INSTALLTION are kept, STATUS_APPOINT is stored as STATUS_PAUSE,
     * and any status outside these four is stored as STATUS_DOWNLOADING.
     */
    private ContentValues buildLauncherContentValues() {

        ContentValues contentValues = new ContentValues();

        contentValues.put("app_id", mInstallPackage.getRequestId());
        contentValues.put("pkgname", mInstallPackage.getPackageName());
        contentValues.put("process", mInstallPackage.getProgress());
        contentValues.put("title", mInstallPackage.getAppName());
        InstallationPackageStatus installationPackageStatus = mInstallPackage.getStatus();
        if (installationPackageStatus == InstallationPackageStatus.STATUS_SUCCESS
                || installationPackageStatus == InstallationPackageStatus.STATUS_IN_INSTALLTION) {
            contentValues.put("status", installationPackageStatus.name());
        } else if (installationPackageStatus == InstallationPackageStatus.STATUS_APPOINT
                || installationPackageStatus == InstallationPackageStatus.STATUS_PAUSE) {
            contentValues.put("status", InstallationPackageStatus.STATUS_PAUSE.name());
        } else {
            contentValues.put("status", InstallationPackageStatus.STATUS_DOWNLOADING.name());
        }
        contentValues.put("type", "2");
        return contentValues;
    }

    /**
     * Uses the same status mapping as the insert row but leaves out app_id, pkgname and title,
     * since the update's selection already pins those.
     */
    private ContentValues buildUpdateLauncherContentValues() {
        ContentValues contentValues = new ContentValues();


        contentValues.put("process", mInstallPackage.getProgress());
        InstallationPackageStatus installationPackageStatus = mInstallPackage.getStatus();
        if (installationPackageStatus == InstallationPackageStatus.STATUS_SUCCESS
                || installationPackageStatus == InstallationPackageStatus.STATUS_IN_INSTALLTION) {
            contentValues.put("status", installationPackageStatus.name());
        } else if (installationPackageStatus == InstallationPackageStatus.STATUS_APPOINT
                || installationPackageStatus == InstallationPackageStatus.STATUS_PAUSE) {
            contentValues.put("status", InstallationPackageStatus.STATUS_PAUSE.name());
        } else {
            contentValues.put("status", InstallationPackageStatus.STATUS_DOWNLOADING.name());
        }
        contentValues.put("type", "2");
        return contentValues;
    }

    /**
     * True when the matching row has a non-null icon blob, or when this thread's pending load is
     * for the same icon URL; a query error is logged and counts as no stored icon.
     */
    private boolean hasUpdateIcon(InstallationPackage installationPackage) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContentResolver()
                    .query(LauncherDbContract.CONTENT_URI,
                    new String[]{"icon"}, WHERE_UPDATE_LAUNCHER,
                    new String[]{String.valueOf(installationPackage.getRequestId()), installationPackage.getPackageName(),
                            "2"}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getBlob(0) != null) {
                    exists = true;
                }
            }
        } catch (Exception e) {
            NeoLog.error(e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists || TextUtils.equals(mLoadingImage.get(), installationPackage.getIconUrl());
    }

    /**
     * True when at least one row matches the selection; a null cursor or a query error counts as
     * absent.
     */
    private boolean isLauncherExists(InstallationPackage installationPackage) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContentResolver()
                    .query(LauncherDbContract.CONTENT_URI,
                    new String[]{"app_id"}, WHERE_UPDATE_LAUNCHER,
                    new String[]{String.valueOf(installationPackage.getRequestId()), installationPackage.getPackageName(),
                            "2"}, null);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            NeoLog.error(e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Launcher rows are written only while the app is reported as not installed.
     */
    private boolean needUpdate2LauncherDb() {
        return mInstallPackage.getAppStatus() == AppStatus.STATUS_NO_INSTALLED;
    }

    private void updateIcon() {
        // Recorded before the load starts, so a later hasUpdateIcon check on this thread sees this
        // URL as pending.
        mLoadingImage.set(mInstallPackage.getIconUrl());
        ImageLoader.load(mInstallPackage.getIconUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(@NonNull Bitmap bitmap) {
                mLoadingImage.remove();
                if (bitmap.isRecycled()) {
                    return;
                }
                try {
                    ContentValues contentValues = new ContentValues();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    contentValues.put("icon", byteArrayOutputStream.toByteArray());
                    // Writes only the icon column with the shared selection, so it lands on the
                    // row created by insertLauncherDb.
                    mAsyncLauncherDbHandler.startUpdate(mInstallPackage.getRequestId(), mInstallPackage,
                            LauncherDbContract.CONTENT_URI, contentValues,
                            WHERE_UPDATE_LAUNCHER, new String[]{String.valueOf(mInstallPackage.getRequestId()),
                            mInstallPackage.getPackageName(), "2"});
                    // The bitmap is recycled only after its PNG bytes have been copied into the
                    // ContentValues.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    NeoLog.error(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(@Nullable Drawable errorDrawable) {
                mLoadingImage.remove();
            }
        });
    }

    /**
     * Runs on the handler's work thread. If the package has no launch intent, or that intent lacks
     * the launcher category, the row is first marked STATUS_DISCARD; it is then deleted in every
     * case. An exception thrown by the update step skips the delete.
     */
    public void deleteLauncherDb() {
        mAsyncLauncherDbHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (LauncherDbContract.isAvailable()) {
                    Intent app = null;
                    try {
                        // If this lookup throws, app stays null, which takes the discard branch
                        // below.
                        app = AppContext.getInstance().getPackageManager().getLaunchIntentForPackage(mInstallPackage.getPackageName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (app == null || !app.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                            NeoLog.info("launcher update success %s", mInstallPackage.getAppName());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("status", InstallationPackageStatus.STATUS_DISCARD.name());
                            AppContext.getInstance()
                                    .getContentResolver()
                                    .update(LauncherDbContract.CONTENT_URI, contentValues,
                                            WHERE_UPDATE_LAUNCHER,
                                            new String[]{String.valueOf(mInstallPackage.getRequestId()), mInstallPackage.getPackageName()
                                                    , "2"});
                        }
                        NeoLog.info("launcher delete %s", mInstallPackage.getAppName());
                        mAsyncLauncherDbHandler.startDelete(mInstallPackage.getRequestId(), mInstallPackage,
                                LauncherDbContract.CONTENT_URI, WHERE_UPDATE_LAUNCHER, new String[]{String.valueOf(mInstallPackage.getRequestId()),
                                        mInstallPackage.getPackageName(), "2"});
                    } catch (Exception e) {
                        NeoLog.error(e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    public void insertLauncherDb() {

        mAsyncLauncherDbHandler.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                // Inserts only when the provider is available, no matching row exists and the app
                // is not installed, so a repeated call does not add a second row.
                if (LauncherDbContract.isAvailable() && !isLauncherExists(mInstallPackage) && needUpdate2LauncherDb()) {
                    try {
                        NeoLog.info("launcher insert %s", mInstallPackage.getAppName());
                        ContentValues contentValues = buildLauncherContentValues();
                        AppContext.getInstance().getContentResolver().insert(LauncherDbContract.CONTENT_URI, contentValues);
                    } catch (Exception e) {
                        NeoLog.error(e.getLocalizedMessage());
                    }
                    // Runs even if the insert threw, because it sits outside the try block.
                    updateIcon();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. Status and progress go to the async handler, but the icon check
     * below queries the provider synchronously on this thread.
     */
    public void updateLauncherDb() {

        if (!LauncherDbContract.isAvailable() || !needUpdate2LauncherDb()) {
            return;
        }
        try {
            mAsyncLauncherDbHandler.startUpdate(mInstallPackage.getRequestId(), mInstallPackage,
                    LauncherDbContract.CONTENT_URI, buildUpdateLauncherContentValues(), WHERE_UPDATE_LAUNCHER,
                    new String[]{String.valueOf(mInstallPackage.getRequestId()),
                            mInstallPackage.getPackageName(), "2"});
        } catch (Exception e) {
            NeoLog.error(e.getLocalizedMessage());
        }
        // Starts an icon load only when no blob is stored and this thread has no load pending for
        // the same URL.
        if (!hasUpdateIcon(mInstallPackage)) {
            updateIcon();
        }
    }

    /**
     * 根据applicationId删除桌面快捷键
     *
     * @param applicationId 桌面快捷键对应APP的applicationId
     */
    public static void deleteLauncherDb(final long applicationId) {

        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Removes every row with this app id and type "2", across all package names. It
                // passes 0 and the id where the instance method passes the request id and the
                // package.
                AsyncLauncherDbHandler.getInstance().startDelete(0, applicationId,
                        LauncherDbContract.CONTENT_URI, "app_id =? and type =?", new String[]{String.valueOf(applicationId),
                                "2"});
            }
        });
    }
}
