package cn.dradaria.device.ui2.ghandle.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.dradaria.device.ui2.ghandle.model.AppInfo;

/**
 * Package-manager look-ups for the gamepad screens: whether a game is installed, and the apps the
 * user can pick as games.
 */
public final class AppUtils {

   private AppUtils() {
   }

   public static boolean isPackageInstalled(Context context, String packageName) {
      if (packageName == null || packageName.isEmpty()) {
         return false;
      }
      try {
         context.getPackageManager().getPackageInfo(packageName, 0);
         return true;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }

   /**
    * Every app with a launcher entry, one entry per package, with its icon and label.
    */
   public static ArrayList<AppInfo> getInstalledApps(Context context) {
      PackageManager pm = context.getPackageManager();
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
      List<ResolveInfo> entries = pm.queryIntentActivities(launcher, 0);
      ArrayList<AppInfo> apps = new ArrayList<>();
      Set<String> seen = new HashSet<>();
      for (ResolveInfo entry : entries) {
         String packageName = entry.activityInfo.packageName;
         if (!seen.add(packageName)) {
            continue;
         }
         apps.add(new AppInfo(entry.loadIcon(pm), String.valueOf(entry.loadLabel(pm)), packageName, 0));
      }
      return apps;
   }

   /**
    * Where the app-list permission is denied, the system shows this app only its own package:
    * no other launchable app is then visible.
    */
   public static boolean hasFewInstalledApps(Context context) {
      String own = context.getPackageName();
      for (AppInfo app : getInstalledApps(context)) {
         if (!own.equals(app.getPackageName())) {
            return false;
         }
      }
      return true;
   }
}
