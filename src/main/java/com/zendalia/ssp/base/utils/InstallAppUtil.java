package com.zendalia.ssp.base.utils;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallAppUtil {
    private final String TAG = "InstallAppUtil";
    private ContentObserver mContentObserver;
    private final Uri INSTALL_PROVIDER_URI = Uri.parse("content://cn.dradaria.neostore.download.task.provider");
    private final Uri MONITOR_INSTALL_RESULT_URI = Uri.parse("content://cn.dradaria.neostore.download.task.provider/install");
    private final String INSTALL_PROVIDER_APP_PACKAGE_NAME = "cn.dradaria.neostore";

    /**
     * Holds one install state as read from the provider: 1 for success, -1 for failure, and the
     * fail code and text.
     */
    public class InstallResult {
        private String failCode;
        private String failInfo;
        private int status;

        public InstallResult(int status, String failCode, String failInfo) {
            this.status = status;
            this.failCode = failCode;
            this.failInfo = failInfo;
        }

        public int getStatus() {
            return this.status;
        }

        public String getFailCode() {
            return this.failCode;
        }

        public String getFailInfo() {
            return this.failInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setFailCode(String failCode) {
            this.failCode = failCode;
        }

        public void setFailInfo(String failInfo) {
            this.failInfo = failInfo;
        }
    }

    public boolean installApp(Context context, File apkFile, String apkPackageName, String authority) {
        Uri contentUri = FileProvider.getUriForFile(context, authority, apkFile);
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION; it lets the installer package open the
        // APK through the content URI.
        context.grantUriPermission(INSTALL_PROVIDER_APP_PACKAGE_NAME, contentUri, 1);
        LogUtils.i("installApp silent start");
        try {
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(INSTALL_PROVIDER_URI);
            if (client != null) {
                Bundle args = new Bundle();
                args.putString("apkPath", contentUri.toString());
                args.putString("packageName", apkPackageName);
                args.putString("source", context.getPackageName());
                // The "install" call passes the content URI as apkPath, plus the target package
                // and this app's package as source.
                Bundle result = client.call("install", null, args);
                LogUtils.i("installApp apkPath:" + contentUri.toString());
                LogUtils.i("installApp apkPackageName:" + apkPackageName);
                if (result != null) {
                    int status = result.getInt("code");
                    LogUtils.i("installApp result:" + status + ",msg:" + result.getString("msg"));
                    // Only code 100 counts as success. A null result, any other code, no provider
                    // client or an exception all give false.
                    if (status == 100) {
                        return true;
                    }
                }
            } else {
                LogUtils.i("installApp client is null");
            }
        } catch (Exception e) {
            LogUtils.i("installApp silent error:" + e.getMessage());
        }
        return false;
    }

    public void monitorAppInstallProgress(final Context context, final String browserApkPackageName, Handler handler) {
        try {
            this.mContentObserver = new ContentObserver(handler) {
                // Fires when the install result URI changes, and re-queries the status for the one
                // monitored package.
                public void onChange(boolean selfChange, Uri uri) {
                    InstallResult installResult = InstallAppUtil.this.queryAppInstallStatus(context, browserApkPackageName);
                    // Status 1 shows a success toast and -1 shows the fail info. Any other status,
                    // including the default 0, shows nothing.
                    if (installResult.getStatus() == 1) {
                        Toast.makeText(context, "安装成功", 0).show();
                    } else if (installResult.getStatus() == -1) {
                        Toast.makeText(context, installResult.getFailInfo(), 0).show();
                    }
                }
            };
            // With notifyForDescendants false, only changes to this exact URI are delivered. A
            // later call replaces the stored observer.
            context.getContentResolver().registerContentObserver(this.MONITOR_INSTALL_RESULT_URI, false, this.mContentObserver);
        } catch (Exception e) {
            Log.e("InstallAppUtil", e.getMessage());
        }
    }

    public InstallResult queryAppInstallStatus(Context context, String apkPackageName) {
        // Defaults to status 0 with empty strings when the cursor is null or has no matching row.
        InstallResult result = new InstallResult(0, "", "");
        Cursor cursor = context.getContentResolver().query(this.MONITOR_INSTALL_RESULT_URI, new String[]{"status", "install_fail_code", "install_fail_info"}, "package_name=?", new String[]{apkPackageName}, null, null);
        if (cursor != null) {
            // When several rows match, the last one wins.
            while (cursor.moveToNext()) {
                int status = cursor.getInt(0);
                String code = cursor.getString(1);
                String info = cursor.getString(2);
                result.setStatus(status);
                result.setFailCode(code);
                result.setFailInfo(info);
            }
            cursor.close();
        }
        return result;
    }
}
