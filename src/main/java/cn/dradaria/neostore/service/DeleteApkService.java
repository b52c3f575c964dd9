/*
 * For a package name given in an intent extra, looks up that package's row in the
 * cn.dradaria.externdevice download provider. It deletes the row's APK file when AppConfig allows
 * it, then reports the deletion to DownloadReporter and TencentReporter. Intents are handled one
 * at a time on the IntentService worker thread.
 */
package cn.dradaria.neostore.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.utils.DownloadReporter;
import cn.dradaria.neostore.utils.tencent.TencentReporter;

import f0.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DeleteApkService extends IntentService {

  public static final String EXTRA_PACKAGE_NAME = "package_name";

  public DeleteApkService() {
    super("DeleteApkService");
  }

  /**
   * A missing extra makes String.valueOf produce the literal "null", so the query then matches
   * package_name "null".
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    final String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
    Cursor cursor = null;
    try {
      String selection = "package_name = ?";
      String[] selectionArgs = new String[] {String.valueOf(packageName)};
      ContentResolver contentResolver = AppContext.getInstance().getContentResolver();
      Uri uri = Uri.parse("content://cn.dradaria.externdevice/download");
      String[] project = new String[] {
          "app_id",
          "file_path",
          "is_update", "external",
          "extra", "source",
          "adId", "natural_ad_flag",
          "download_property"
      };
      cursor = contentResolver.query(uri,
          project, selection, selectionArgs, null);
      // Only the first matching row is used; a null cursor or an empty result skips both the
      // deletion and the reports.
      if (cursor != null && cursor.moveToFirst()) {
        String download_extra = cursor.getString(cursor.getColumnIndex("extra"));
        int appId = cursor.getInt(cursor.getColumnIndex("app_id"));
        // Unlike the other columns, an absent file_path column throws IllegalArgumentException
        // here.
        String filePath = cursor.getString(cursor
            .getColumnIndexOrThrow("file_path"));
        int isForUpdate = cursor.getInt(cursor.getColumnIndex("is_update"));
        final String external = cursor.getString(cursor.getColumnIndex("external"));

        final String source = cursor.getString(cursor.getColumnIndex("source"));
        final String adId = cursor.getString(cursor.getColumnIndex("adId"));
        final int naturalAdFlag = cursor.getInt(cursor.getColumnIndex("natural_ad_flag"));
        final String downloadProperty = cursor.getString(cursor.getColumnIndex("download_property"));
        // The file is removed only when the path is non-empty, the setting is on and the file
        // exists; the delete result is ignored, and reporting happens either way.
        if (!TextUtils.isEmpty(filePath)) {
          if (AppConfig.getInstance().isDeleteApk()) {
            File file = new File(filePath);
            if (file.exists()) {
              file.delete();
            }
          }
        }
        // A stored is_update of 0 gives isUpdate true and sends 1 to DownloadReporter; a stored 1
        // gives false and sends 0.
        boolean isUpdate = isForUpdate == 0;

        Map<String, String> publicArgs = new HashMap<>();
        publicArgs.put("source", source);

        DownloadReporter.reportDeleted(download_extra, appId, isUpdate? 1: 0, naturalAdFlag, downloadProperty, publicArgs);
        TencentReporter.reportDeleted(packageName, external, isUpdate);

      }
    } finally {
      // Runs even when reading or reporting throws, so the cursor is always released.
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
