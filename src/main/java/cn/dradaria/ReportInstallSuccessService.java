/*
 * Handles an intent carrying a package name on the IntentService worker thread and, when AppUtils
 * reports the package ready, sends an install-success report to DownloadReport. It reads the
 * package's first row from the download table through the content resolver and deletes the
 * downloaded file at file_path. For update downloads it also posts an EventBus event, and it adds
 * fields parsed from the expansion_info JSON to a config map. The report is skipped when the row's
 * status is not success, in installation or install finished, but that check runs only when
 * expansion_info is present and parses. The cursor is closed in finally on every path.
 */
package cn.dradaria;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.dradaria.downloadlib.db.StoreContract;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.utils.AppUtils;
import cn.dradaria.neostore.utils.NeoLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ReportInstallSuccessService extends IntentService {

    private static final String TAG = "ReportInstallSuccessService";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    public ReportInstallSuccessService() {
        super("ReportInstallSuccessService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can deliver a null intent when the system restarts the service.
        if (intent == null) {
            return;
        }
        String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        NeoLog.infoWithTag(TAG, "is app store installed: " + AppUtils.isInstallationPackageReady(packageName));
        if (AppUtils.isInstallationPackageReady(packageName)) {
            Cursor cursor = null;
            try {
                String where = "package_name = ?";
                // String.valueOf turns a missing extra into the text "null", so the query then
                // matches a package literally named that.
                cursor = ContextHolder.getAppContext().getContentResolver().query(Uri.parse(StoreContract.downloadUri()), null, where, new String[]{String.valueOf(packageName)}, null);
                // Only the first matching row is used; no row means no report.
                if (cursor != null && cursor.moveToFirst()) {
                    String extra = cursor.getString(cursor.getColumnIndex("extra"));
                    int softItemId = cursor.getInt(cursor.getColumnIndex("app_id"));
                    // file_path is the only column fetched with getColumnIndexOrThrow; if it is
                    // absent the outer catch logs the error and nothing is reported.
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
                    int downloadType = cursor.getInt(cursor.getColumnIndex("is_update"));
                    String external = cursor.getString(cursor.getColumnIndex("external"));
                    String source = cursor.getString(cursor.getColumnIndex("source"));
                    String adId = cursor.getString(cursor.getColumnIndex("adId"));
                    int naturalAdFlag = cursor.getInt(cursor.getColumnIndex("natural_ad_flag"));
                    String downloadProperty = cursor.getString(cursor.getColumnIndex("download_property"));
                    int versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));

                    // The file is deleted before the status check, so it is removed even when the
                    // report is later skipped.
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    NeoLog.infoWithTag(TAG, "package=%s, softItemId=%s, downloadType=%s, external=%s, extra=%s", packageName, softItemId, downloadType, external, extra);
                    // is_update equal to 1 marks an update download, and listeners of
                    // request_app_install_complete get the package name.
                    if(1 == downloadType){
                        EventBus.getDefault().post(packageName, "request_app_install_complete");
                    }

                    // Inverts is_update into the report's new-install flag: 0 gives 1, and any
                    // other value gives 0.
                    int isNew = downloadType == 0 ? 1 : 0;


                    Map<String, Object> configMap = new HashMap<>();
                    configMap.put("source", source);

                    String json = cursor.getString(cursor.getColumnIndex("expansion_info"));
                    if (json != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            // Missing keys fall back to defaults: replaceSrc 0, packageSize -1,
                            // adFromDeveloper -1 and empty strings.
                            int replaceSrc = jsonObject.optInt("replaceSrc", 0);
                            int if64Byte = AppUtils.isAbi64(packageName) ? 1 : 0;
                            long packageVerCode = AppUtils.getVersionCode(packageName);
                            String realDownloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
                            long packageSize = jsonObject.optLong("packageSize", -1);
                            String adRequestId = jsonObject.optString("adRequestId", "");
                            String adSoftSrc = jsonObject.optString("adSoftSrc", "");
                            String downloadTaskId = jsonObject.optString("downloadTaskId", "");
                            int fromDeveloper = jsonObject.optInt("adFromDeveloper", -1);

                            // Enum.valueOf throws on an unknown or null status name; the outer
                            // catch logs it and no report is sent.
                            InstallationPackageStatus status = InstallationPackageStatus.valueOf(cursor.getString(cursor.getColumnIndex("status")));
                            if (status != InstallationPackageStatus.STATUS_SUCCESS && status != InstallationPackageStatus.STATUS_IN_INSTALLTION && status != InstallationPackageStatus.STATUS_INSTALL_FINISH) {
                                NeoLog.infoWithTag(TAG, "ignore report installSuccess,status:" + status);
                                // Returning here still runs the finally block, so the cursor is
                                // closed.
                                return;
                            }

                            configMap.put("replaceSrc", replaceSrc);
                            configMap.put("downloadTaskId", downloadTaskId);
                            configMap.put("versionCode", versionCode);
                            configMap.put("if64Byte", if64Byte);
                            configMap.put("packageVerCode", packageVerCode);
                            configMap.put("realDownloadUrl", realDownloadUrl);
                            // Fixed value of 3, not read from the row.
                            configMap.put("maxTasks", 3);
                            configMap.put("packageSize", packageSize);
                            String dnsServerAddress = CommonUtils2.getDnsServers(ContextHolder.getAppContext());
                            configMap.put("dnsServer", dnsServerAddress);
                        } catch (JSONException e) {
                            NeoLog.errorWithTag(TAG, e.getMessage());
                        }
                    }

                    // Sent with whatever configMap holds, so a row with null expansion_info is
                    // reported with source only and without the status check.
                    DownloadReport.reportInstallSuccess(extra, softItemId, isNew, naturalAdFlag, downloadProperty, configMap);
                }
            } catch (Exception e) {
                NeoLog.errorWithTag(TAG, e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
