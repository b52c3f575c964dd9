package cn.dradaria.device.ui2.ghandle.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import cn.dradaria.device.ui2.ghandle.model.AppInfo;

/**
 * The games the user added to the gamepad screens, kept in a small database (package name, name,
 * start flag). Icons and current names are read from the package manager when the list is loaded.
 */
public class GameInfoStore extends SQLiteOpenHelper {
   private static final String DB_NAME = "handle_games.db";
   private static final int VERSION = 1;
   private static final String TABLE = "games";

   private final Context context;

   public GameInfoStore(Context context) {
      super(context.getApplicationContext(), DB_NAME, null, VERSION);
      this.context = context.getApplicationContext();
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, app_name TEXT, has_start INTEGER)");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * The stored games in the order they were added.
    */
   public ArrayList<AppInfo> getGames() {
      ArrayList<AppInfo> games = new ArrayList<>();
      PackageManager pm = context.getPackageManager();
      try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"package_name", "app_name", "has_start"},
            null, null, null, null, "rowid")) {
         while (c.moveToNext()) {
            AppInfo info = new AppInfo(null, c.getString(1), c.getString(0), c.getInt(2));
            try {
               ApplicationInfo ai = pm.getApplicationInfo(info.getPackageName(), 0);
               info.setIcon(ai.loadIcon(pm));
               info.setAppName(String.valueOf(ai.loadLabel(pm)));
            } catch (PackageManager.NameNotFoundException ignored) {
               // no longer installed: the callers drop such entries
            }
            games.add(info);
         }
      }
      return games;
   }

   public void insertGame(AppInfo info) {
      ContentValues values = new ContentValues();
      values.put("package_name", info.getPackageName());
      values.put("app_name", info.getAppName());
      values.put("has_start", info.getHasStart());
      getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   public void deleteGame(String packageName) {
      if (packageName == null) {
         return;
      }
      getWritableDatabase().delete(TABLE, "package_name = ?", new String[]{packageName});
   }
}
