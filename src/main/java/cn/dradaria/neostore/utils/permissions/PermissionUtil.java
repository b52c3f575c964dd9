/*
 * Static helpers for checking permissions, counting and timestamping requests in AppPrefs, and
 * opening settings screens. Checks go through ContextCompat.checkSelfPermission, with version
 * gates that report granted on SDK levels where a permission needs no runtime check, and most
 * checks also return true for a null context. Counts and times are stored under the permission
 * name, and the is...Requested methods read those counts back. The notification permission is
 * requested through an intent to the platform permission controller, and the settings screens
 * offer the manual route.
 */
package cn.dradaria.neostore.utils.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import analytics.params.AppPrefs;

import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.utils.NeoLog;

public class PermissionUtil {

  public static final String TAG = "PermissionUtil";
  public static final int POST_NOTIFICATION_REQUEST_CODE = 0x31;

  public static boolean isCameraGranted(Context context) {
    // A null context is treated as granted rather than checked.
    if (context == null) {
      return true;
    }

    return isPermissionGranted(context, Manifest.permission.CAMERA);
  }

  /**
   * An empty or null name returns true here and also true from isPermissionGranted, so for that
   * input the two are not opposites.
   */
  public static boolean isPermissionDenied(Context context, String permission) {
    if (TextUtils.isEmpty(permission)) {
      return true;
    }
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_DENIED;
  }

  public static boolean isPermissionGranted(Context context, String permission) {
    if (TextUtils.isEmpty(permission)) {
      return true;
    }
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean isPhoneStateGrantedLegacy(Context context) {
    if (context == null) {
      return true;
    }

    // Below Android 10 (Q) this is a real check; from Q on it always returns true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    } else {
      return true;
    }
  }

  /**
   * A permission counts as requested once incrementRequestCount has stored a count of at least 1
   * under its name.
   */
  public static boolean isRequested(Context context, String permission){
    return getStoredCount(context,permission) >= 1;
  }

  public static boolean isPhoneStateAllowed(Context context) {
    if (context == null) {
      return true;
    }

    return isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
  }

  public static boolean isPhoneStateRequested(Context context) {
    return getPhoneStateCount(context) >= 1;
  }
  
  public static boolean isPhoneStateCheckPassed(Context context) {
    // Below Q it delegates to isPhoneStateGrantedLegacy; from Q on it passes whatever the grant
    // state.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return isPhoneStateGrantedLegacy(context);
    } else {
      return true;
    }
  }

  public static boolean isExternalStorageGranted(Context context) {
    if (context == null) {
      return true;
    }

    // From Android 13 (TIRAMISU) on, storage is reported granted without a check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return true;
    }

    // Checks READ_EXTERNAL_STORAGE, which is also the key incrementExternalStorageCount counts
    // under.
    return isPermissionGranted(context, getExternalStoragePermission());
  }

  public static boolean isExternalStorageRequested(Context context) {
    return getExternalStorageCount(context) >= 1;
  }

  public static boolean isPostNotificationGranted(Context context) {
    if (context == null) {
      return true;
    }

    // Android versions before 13 have no runtime notification permission, so the result is true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return true;
    }

    return isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS);
  }

  public static boolean isPostNotificationRequested(Context context) {
    return getPostNotificationCount(context) >= 1;
  }

  public static void doNothing(Context context, String permission, int count) {
    //do nothing
  }

  public static void incrementPhoneStateCount(Context context) {
    String key = Manifest.permission.READ_PHONE_STATE;
    incrementRequestCount(context, key);
  }

  public static void incrementExternalStorageCount(Context context) {
    String key = Manifest.permission.READ_EXTERNAL_STORAGE;
    incrementRequestCount(context, key);
  }

  public static void incrementPostNotificationCount(Context context) {
    // Same literal name that getPostNotificationCount reads, so the count and the read stay
    // paired.
    String key = "android.permission.POST_NOTIFICATIONS";
    incrementRequestCount(context, key);
  }

  public static void incrementRequestCount(Context context, String permission) {
    if (TextUtils.isEmpty(permission)) {
      return;
    }

    // A missing entry reads as 0, so the first call stores 1 and the second stores 2.
    int count = AppPrefs.getPermissionAcquireTimes(context, permission, 0) + 1;
    AppPrefs.setPermissionAcquireTimes(context, permission, count);
  }

  public static void recordRequestTime(Context context, String permission) {
    if (TextUtils.isEmpty(permission)) {
      return;
    }

    // Overwrites any earlier value, so only the latest request time is kept, in epoch
    // milliseconds.
    long newTime = System.currentTimeMillis();
    AppPrefs.setPermissionAcquireDate(context, permission, newTime);
  }

  public static long getStoredTime(Context context, String permission){
    if (TextUtils.isEmpty(permission)) {
      // Returns 0 both when nothing was recorded and when the name is empty, so callers cannot
      // tell those cases apart.
      return 0;
    }

    return AppPrefs
      .getPermissionAcquireDate(context, permission, 0);
  }

  public static int getStoredCount(Context context, String permission) {
    if (TextUtils.isEmpty(permission)) {
      return 0;
    }

    return AppPrefs
        .getPermissionAcquireTimes(context, permission, 0);
  }

  public static int getPhoneStateCount(Context context) {
    return getStoredCount(context, getPhoneStatePermission());
  }

  public static int getExternalStorageCount(Context context) {
    return getStoredCount(context, getExternalStoragePermission());
  }

  public static int getPostNotificationCount(Context context) {
    return getStoredCount(context, "android.permission.POST_NOTIFICATIONS");
  }

  public static String getPhoneStatePermission() {
    return Manifest.permission.READ_PHONE_STATE;
  }

  public static String getExternalStoragePermission() {
    return Manifest.permission.READ_EXTERNAL_STORAGE;
  }

  public static long getPostNotificationTime(Context context){
    return getStoredTime(context, "android.permission.POST_NOTIFICATIONS");
  }

  /**
   * 打开应用详情设置页
   */
  public static void openAppSettings() {
    // Failures such as no activity handling the intent are printed and swallowed.
    try {
      Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      // The package URI selects this app's own details page.
      i.setData(Uri.fromParts("package", ContextHolder.getAppContext().getPackageName(), null));
      // NEW_TASK is required because the activity is started from the application context, not
      // from an activity.
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ContextHolder.getAppContext().startActivity(i);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 打开应用通知设置页，失败时改为打开应用详情设置页
   */
  @SuppressLint("NewApi")
  public static void openNotificationSettings() {
    try{
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra("app_package", ContextHolder.getAppContext().getPackageName());
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, ContextHolder.getAppContext().getPackageName());
      intent.putExtra("app_uid", ContextHolder.getAppContext().getApplicationInfo().uid);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ContextHolder.getAppContext().startActivity(intent);
    }catch (Exception e){
      e.printStackTrace();
      // If the notification settings screen cannot be opened, the app details page is shown
      // instead.
      openAppSettings();
    }
  }

  public static boolean requestPostNotificationPermission(Activity activity) {
    String[] perssmisions = new String[1];
    perssmisions[0] = PermissionConstants.POST_NOTIFICATIONS_PERMISSION;
    // Returns true both when the permission is already granted and when the request screen starts;
    // it returns false only if starting that screen threw.
    if (isPermissionGranted(activity, PermissionConstants.POST_NOTIFICATIONS_PERMISSION)) {
      NeoLog.errorWithTag(TAG, "requestPostNotificationPermission granted.");
      return true;
    } else {
      try {
        // Addressed to the platform permission controller package, with the permission array under
        // its request-permissions extra; the outcome reaches the activity's onActivityResult with
        // POST_NOTIFICATION_REQUEST_CODE.
        Intent intent = new Intent("com.talletia.heartservice.bulk.REQUEST_PERMISSIONS");
        intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perssmisions);
        intent.setPackage("com.android.permissioncontroller");
        intent.putExtra("zte_tag", "zte.app");
        intent.putExtra("zte_silent_tag", true);
        activity.startActivityForResult(intent, POST_NOTIFICATION_REQUEST_CODE);
        return true;
      } catch (Exception e) {
        NeoLog.errorWithTag(TAG, "requestPostNotificationPermission error:" + e.getMessage());
      }
    }
    return false;
  }

  /**
   * Records only the time, not the count, so isPostNotificationRequested, which reads the count,
   * does not change after this call.
   */
  public static void markPostNotificationRequested(Context context) {
    recordRequestTime(context, PermissionConstants.POST_NOTIFICATIONS_PERMISSION);
  }

}
