/*
 * Lets the user pick installed apps to add to a stored game list. On each resume it calls
 * AppUtils.hasFewInstalledApps. If that returns true, it drops any loaded list and asks the user
 * to open app settings. Otherwise it loads once: the installed apps minus those already in the
 * GameInfoStore and minus this app, shown through GameListAdapter. The adapter's cells write
 * chosen package names into posList, and confirm inserts each matching AppInfo into the store,
 * then finishes.
 */
package cn.dradaria.device.ui2.ghandle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.dradaria.baseres.basenew.BaseActivity;
import cn.dradaria.device.R;
import cn.dradaria.device.databinding.GameViewNewBinding;
import cn.dradaria.device.ui2.ghandle.model.AppInfo;
import cn.dradaria.neostore.utils.AppUtils;
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class InstalledGameActivity extends BaseActivity {
   private GameInfoStore gameStore;
   private GameListAdapter gameListAdapter;
   private ArrayList<AppInfo> installedApps = new ArrayList<>();
   private GameViewNewBinding binding;
   /**
    * Package names picked in the grid; it is public because GameListAdapter cells add to it and
    * remove from it directly.
    */
   public ArrayList<String> posList = new ArrayList<>();
   /**
    * Set once the list has loaded, so later resumes neither reload the list nor wipe the current
    * picks.
    */
   private boolean loaded = false ;

   @Override
   protected int getLayoutResId() {
      return R.layout.activity_game_view_new;
   }

   @Override
   public void onCreated() {
      View contentView = this.getContentRoot();
      Objects.requireNonNull(contentView);
      this.binding = GameViewNewBinding.bind(contentView);
      this.gameStore = new GameInfoStore(this);
      this.initView();
   }
   /**
    * Linear search of the shown list by package name; returns null when the package is not in it.
    */
   public  AppInfo searchGameList2AppInfo(String packageName) {
      Iterator appInfo = installedApps.iterator();
      while (appInfo.hasNext()) {
         // 获取集合中的下一个元素
         AppInfo a = (AppInfo) appInfo.next();
         if (a.getPackageName().equals(packageName)){
            return a;
         }
      }
      return null;
   }


   @Override
   protected void onResume(){
      super.onResume();
      checkPermissionAndLoad();

   }


   private void clearAppList(){
      installedApps.clear();
      if(gameListAdapter != null){
         gameListAdapter.updateApps(installedApps);
      }
      posList.clear();
   }
   private void checkPermissionAndLoad() {
      if (AppUtils.hasFewInstalledApps(InstalledGameActivity.this)) {
         // Dropping a loaded list and clearing the flag lets the next resume that passes the check
         // load afresh.
         if (loaded) {
            clearAppList();
            loaded = false;
         }
         showPermissionDialog();
      } else{
         // 权限已授予，加载应用
         if (!loaded ){
            loadInstalledApps();
            setupAdapter();
            loaded = true;
         }
      }
   }
   private void showPermissionDialog() {
      (new cn.dradaria.commonui.app.NubiaAlertDialog.NubiaAlertDialogBuilder(this)).setTitle(R.string.alert_title).setMessage(R.string.app_list_permission_msg).setPositiveButton(cn.dradaria.baseres.R.string.permission_go, (dialog, which) -> {
       this.onPermissionGrantClick(dialog,which);
      }).setNegativeButton(R.string.cancel, ((dialog, which) -> {
          this.onPermissionCancelClick(dialog,which);
      })).setCancelable(false).show();
   }

   private void openAppSettings(){
      // Opens the system details screen for this package; when the user returns, onResume runs the
      // check again.
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", this.getPackageName(), null));
      this.startActivity(intent);

   }
   private void onPermissionGrantClick(@Nullable DialogInterface dialog, int which) {
      openAppSettings();
   }

   private void onPermissionCancelClick(@Nullable DialogInterface dialog, int which) {
      this.finish();
   }

   private void loadInstalledApps() {
      posList.clear();
      ArrayList<AppInfo> list = AppUtils.getInstalledApps(this);
      ArrayList<AppInfo> gs = gameStore.getGames();
      // For each stored game, the first installed entry with the same package name is removed and
      // the inner scan stops, so each stored game removes at most one entry.
      if (gs.size() != 0 && list.size() != 0){
         for (int j = 0;j <gs.size();j++){
            for (int i = 0;i <list.size(); i++){
               if(list.get(i).getPackageName().equals(gs.get(j).getPackageName())){
                  list.remove(i);
                  break;
               }
            }
         }
      }
      this.installedApps = list;
      // Removes this app's own entry, if present, so it cannot be picked.
      for (int i = 0;i <installedApps.size(); i++){
         if (getApplicationContext().getPackageName().equals(installedApps.get(i).getPackageName())){
            installedApps.remove(i);
            break;
         }
      }
   }

   private void setupAdapter() {

      this.gameListAdapter = new GameListAdapter(this.installedApps, InstalledGameActivity.this);
      this.binding.gvInstallApp.setAdapter(gameListAdapter);
   }

   private void onBackClick(@Nullable View view) {
      this.finish();
   }

   private void onConfirmClick(@Nullable View view) {
      Iterator<String> iterator = InstalledGameActivity.this.posList.iterator();
      while(iterator.hasNext()) {
         String packageName = iterator.next();
         AppInfo info = InstalledGameActivity.this.searchGameList2AppInfo(packageName);
         // Picks whose package is not found in installedApps are skipped.
         if (info != null) {
            InstalledGameActivity.this.gameStore.insertGame(info);
         }
      }
      // The activity finishes right after this refresh either way.
      gameListAdapter.updateApps(installedApps);
      binding.gvInstallApp.setAdapter(gameListAdapter);
      this.finish();
   }

   private void initView() {
      String title = this.getString(R.string.activity_installedgame_head);
      this.binding.actionBar.setTitleAndBack(title, (view) -> {
         this.onBackClick(view);
      });
      this.binding.btnAddGame.setOnClickListener((v) -> {
         this.onConfirmClick(v );
      });

   }


}
