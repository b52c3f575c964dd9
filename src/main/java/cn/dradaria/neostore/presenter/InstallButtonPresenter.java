/*
 * Drives an install and download button for one app. It keeps an InstallationPackage, either built
 * from a version description or passed in directly, and combines two inputs into an
 * AppDisplayStatus held in displayStatus: the app's installed state from CommonUtils2.getAppStatus
 * and the package's download state. updateButton pushes that status to the attached views, and a
 * click uses it to choose what happens next: DownloadFacade starts, pauses or resumes the
 * download, IllegalUpdateActivity opens, or the app is launched. Changes only arrive after
 * register(), which subscribes a local broadcast receiver and a DownloadFacade status listener;
 * both hold the presenter weakly, and each recomputes displayStatus and redraws. clear() undoes
 * both subscriptions and detaches the views.
 */
package cn.dradaria.neostore.presenter;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.dradaria.baseres.utils.AppExecutors;
import cn.dradaria.baseres.utils.PermissionCallback;
import cn.dradaria.baseres.utils.PermissionDialogHelper;
import cn.dradaria.device.R;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.model.AppStatus;
import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.downloadlib.model.InstallationPackageStatus;
import cn.dradaria.downloadlib.model.StatusListener;
import cn.dradaria.downloadlib.utils.DownloadConstants2;
import cn.dradaria.downloadlib.utils.NetWorkType;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.IllegalUpdateActivity;
import cn.dradaria.neostore.adapterinterface.OnBooleanChangeListener;
import cn.dradaria.neostore.adapterinterface.OnStatusChangeListener;
import cn.dradaria.neostore.adapterinterface.OnUpdateCheckListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.Version;
import cn.dradaria.neostore.service.CheckUpdateManager;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.AppUtils;
import cn.dradaria.neostore.utils.CommonUtils2;
import cn.dradaria.neostore.view.ToastUtil;
import cn.dradaria.neostore.view.HookTarget;

import java.lang.ref.WeakReference;

public class InstallButtonPresenter extends BasePresenter implements InstallPresenter {
   private static final String TAG = "InstallButtonPresenter";
   /**
    * Only the AppInfoBean constructors assign it, and only when their app info passes the
    * package-name check; otherwise it stays true.
    */
   private boolean autoStart = true;
   /**
    * When true, installPackage does nothing, so tapping the button for an up-to-date app does not
    * open it.
    */
   private boolean suppressed;
   protected AppInfoBean appInfo;
   private OnStatusChangeListener callback;
   /**
    * Central state: null until a version is bound or a package is passed in, and several methods
    * read it without a null check, so they assume it is set.
    */
   protected InstallationPackage installationPackage;
   private boolean hidden;
   private Hook hook;
   private int index;
   protected OnUpdateCheckListener iconView;
   protected HookTarget installView;
   protected OnBooleanChangeListener buttonView;
   /**
    * Last computed display state. toDisplayStatus writes it as a side effect, as do bindVersion,
    * register, updateStatusForPackage and the status listener; updateButton and handleClick read
    * it.
    */
   protected AppDisplayStatus displayStatus;
   private Version version;
   /**
    * Created once per presenter, so clear() unregisters the same receiver instance that register()
    * added.
    */
   private final LocalBroadcastReceiver statusReceiver = new LocalBroadcastReceiver(this);
   /**
    * Matches local broadcasts with this action; the receiver then reads their packageName extra to
    * decide whether they concern this package.
    */
   private final IntentFilter filter = new IntentFilter("app_install_update");
   /**
    * The same object is added in register() and removed in clear(), so removal only works while
    * this field keeps the same instance.
    */
   private InstallButtonPresenter.PackageStatusListener packageListener = new InstallButtonPresenter.PackageStatusListener(this);

   // Used by the nested listener to reach the private status computation.
   static AppDisplayStatus resolveDisplayStatus(InstallButtonPresenter presenter, AppStatus appStatus, InstallationPackageStatus installStatus) {
      return presenter.computeDisplayStatus(appStatus, installStatus);
   }

   // Used by the nested receiver to refresh the status of a package.
   static void dispatchPackageUpdate(InstallButtonPresenter presenter, String packageName) {
      presenter.updateStatusForPackage(packageName);
   }

   /**
    * Leaves every field at its default, so subclasses must supply a package or a version before
    * the status methods are used.
    */
   protected InstallButtonPresenter() {
   }

   /**
    * Rebuilds installationPackage from version on every call, replacing the earlier package
    * object, and reapplies the ad item's URL, MD5 and size. When version is null, as with the
    * package-based constructor, the existing package is kept.
    */
   private void initInstallationPackage() {
      if (this.version != null) {
         this.installationPackage = this.version.createInstallationPackage();
         if (this.appInfo != null && this.appInfo.getAppAdItem() != null) {
            this.installationPackage.updateUrlInfo(this.appInfo.getAppAdItem().getApkUrl(), this.appInfo.getAppAdItem().getApkMD5(), this.appInfo.getAppAdItem().getFileSize(), DownloadConstants2.codeNine, "");
         }
      }

   }

   private void ignore(String value) {
   }

   /**
    * Maps the installed state alone to a display state and also stores it in displayStatus, so
    * calling it overwrites the field even when the caller only wanted the value. States not listed
    * fall back to UNINSTALL.
    */
   private AppDisplayStatus toDisplayStatus(AppStatus appStatus) {
      switch(appStatus) {
         case STATUS_NO_INSTALLED:
            this.displayStatus = AppDisplayStatus.UNINSTALL;
            break;
         case STATUS_NEWEST:
            this.displayStatus = AppDisplayStatus.INSTALL_NEWEST;
            break;
         case STATUS_NEED_UPDATE:
            this.displayStatus = AppDisplayStatus.INSTALL_UPDATE;
            break;
         case STATUS_ILLEGAL_APPLICATION:
            this.displayStatus = AppDisplayStatus.INSTALL_UPDATE_ILLEGAL;
            break;
         default:
            this.displayStatus = AppDisplayStatus.UNINSTALL;
      }

      return this.displayStatus;
   }

   /**
    * The download state decides first; the installed state only matters when no download is active
    * or the download has ended. Any download state not matched below keeps the initial
    * DOWNLOAD_IDL. installationPackage must be non-null.
    */
   private AppDisplayStatus computeDisplayStatus(AppStatus appStatus, InstallationPackageStatus installStatus) {
      AppDisplayStatus result = AppDisplayStatus.DOWNLOAD_IDL;
      switch(installStatus) {
         case STATUS_IDL:
            // A partial file counts as a stopped download. For example, IDL with 2048 bytes gives
            // DOWNLOAD_IDL, while IDL with 0 bytes and STATUS_NEED_UPDATE gives INSTALL_UPDATE.
            if (this.installationPackage.getCurrentSize() > 0L) {
               result = AppDisplayStatus.DOWNLOAD_IDL;
            } else {
               result = this.toDisplayStatus(appStatus);
            }
            break;
         case STATUS_WAITING:
            result = AppDisplayStatus.DOWNLOAD_WAIT;
            break;
         case STATUS_CONNECT:
            result = AppDisplayStatus.DOWNLOAD_CONNECT;
            break;
         case STATUS_DOWNLOADING:
            result = AppDisplayStatus.DOWNLOADING;
            break;
         case STATUS_PAUSE:
            result = AppDisplayStatus.DOWNLOAD_PAUSE;
            break;
         case STATUS_SUCCESS:
            // A finished download gives INSTALL_NEWEST if the app is already current,
            // DOWNLOAD_COMPLETE if the file is still on disk, or the installed-state mapping if
            // the file is gone.
            if (appStatus == AppStatus.STATUS_NEWEST) {
               result = AppDisplayStatus.INSTALL_NEWEST;
            } else if (this.installationPackage.hasLocalFile()) {
               result = AppDisplayStatus.DOWNLOAD_COMPLETE;
            } else {
               result = this.toDisplayStatus(appStatus);
            }
            break;
         case STATUS_DISCARD:
            result = this.toDisplayStatus(appStatus);
            break;
         case STATUS_IN_INSTALLTION:
            result = AppDisplayStatus.INSTALLING;
            break;
         case STATUS_APPOINT:
            result = AppDisplayStatus.DOWNLOAD_APPOINT;
            break;
         case STATUS_INSTALL_FINISH:
            // Ignores the appStatus argument and asks again, because an install has just finished
            // and the installed state may have changed since it was read.
            AppStatus installedStatus = CommonUtils2.getAppStatus(this.installationPackage);
            result = this.toDisplayStatus(installedStatus);
      }

      return result;
   }

   /**
    * Only writes a log line; no dialog is shown here.
    */
   private static void logAuthFailDialog() {
      NeoLog.infoWithTag("InstallButtonPresenter", "showAuthFailConfirmDialog");
   }

   /**
    * Queues the package with DownloadFacade only when checkNetwork passes; with no network the
    * user sees a toast and nothing is queued.
    */
   private void startDownloadTask(boolean skipAdCheck) {
      if (this.checkNetwork()) {
         DownloadFacade.getInstance().updatePackage(this.installationPackage, true);
      }

      NeoLog.infoWithTag("InstallButtonPresenter", "startDownloadTask mHook=" + this.hook);
      // The ad check runs only for sources other than ad_source and only when a hook was stored.
      // The hook's params must hold Integer values under dx, dy, ux and uy, or the unboxing
      // throws.
      if (!skipAdCheck && !this.installationPackage.getSourceOrDefault().equals("ad_source") && this.hook != null) {
         int downX = ((Integer)this.hook.getParams().get("dx")).intValue();
         int downY = ((Integer)this.hook.getParams().get("dy")).intValue();
         int upX = ((Integer)this.hook.getParams().get("ux")).intValue();
         int upY = ((Integer)this.hook.getParams().get("uy")).intValue();
         NeoLog.infoWithTag("InstallButtonPresenter", "startDownloadTask onAdWashDownloadClick");
      }

   }

   /**
    * Acts only when the broadcast names this presenter's package; a missing extra gives null,
    * which never matches because equals(null) is false. It recomputes both states and redraws as a
    * non-progress update.
    */
   private void updateStatusForPackage(String packageName) {
      if (this.installationPackage != null && this.installationPackage.getPackageName().equals(packageName)) {
         AppStatus appStatus = CommonUtils2.getAppStatus(this.installationPackage);
         this.displayStatus = this.computeDisplayStatus(appStatus, this.installationPackage.getStatus());
         this.updateButton(false);
      }

   }

   private void retryDownload(boolean skipAdCheck) {
      if (this.installationPackage.isAutoInstall()) {
         this.startDownloadTask(skipAdCheck);
      } else {
         this.startDownloadTask(skipAdCheck);
      }

   }

   /**
    * A null bean leaves version and installationPackage unset. Otherwise the initial display state
    * is computed at once, so updateButton can draw before register() is called.
    */
   private void bindVersion(VersionBean versionBean) {
      if (versionBean != null) {
         this.version = new Version(versionBean);
         InstallationPackage packageBuilder = this.version.createInstallationPackage();
         this.installationPackage = packageBuilder;
         if (this.appInfo != null && this.appInfo.getAppAdItem() != null) {
            packageBuilder.updateUrlInfo(this.appInfo.getAppAdItem().getApkUrl(), this.appInfo.getAppAdItem().getApkMD5(), this.appInfo.getAppAdItem().getFileSize(), DownloadConstants2.codeEight, "");
         }

         AppStatus appStatus = CommonUtils2.getAppStatus(this.installationPackage);
         this.displayStatus = this.computeDisplayStatus(appStatus, this.installationPackage.getStatus());
         if (this.autoStart) {
            AppStatus currentStatus = CommonUtils2.getAppStatus(this.installationPackage);
            AppStatus notInstalled = AppStatus.STATUS_NO_INSTALLED;
         }
      }

   }

   /**
    * Opens the already installed app with the package's extras; the suppressed flag blocks this.
    */
   protected void installPackage(String packageName) {
      if (!this.suppressed) {
         AppUtils.launchAppWithBundle(packageName, this.installationPackage.getExtras());
      }

   }

   public void setSuppressed(boolean suppressed) {
      this.suppressed = suppressed;
   }

   public void setButtonView(OnBooleanChangeListener listener) {
      this.buttonView = listener;
   }

   @Override
   public void register() {
      // Registered through the application context, so the receiver stays active until clear()
      // unregisters it.
      LocalBroadcastManager.getInstance(ContextHolder.getAppContext()).registerReceiver(this.statusReceiver, this.filter);
      // Recomputes the status before subscribing, so the view reflects changes made while
      // unsubscribed. Without a package, only the broadcast receiver is active.
      if (this.installationPackage != null) {
         AppStatus appStatus = CommonUtils2.getAppStatus(this.installationPackage);
         this.displayStatus = this.computeDisplayStatus(appStatus, this.installationPackage.getStatus());
         DownloadFacade.getInstance().addStatusListener(this.installationPackage, this.packageListener);
      }

   }

   @Override
   public void setCallback(OnStatusChangeListener listener) {
      this.callback = listener;
   }

   @Override
   public void clear() {
      LocalBroadcastManager.getInstance(ContextHolder.getAppContext()).unregisterReceiver(this.statusReceiver);
      if (this.installationPackage != null) {
         DownloadFacade.getInstance().removeStatusListener(this.installationPackage, this.packageListener);
      }

      // With installView null, later updateButton calls return without drawing, so callbacks that
      // arrive after clear() have no visible effect.
      this.iconView = null;
      this.installView = null;
   }

   @Override
   public void setIndex(int index) {
      this.index = index;
   }

   @Override
   public void onClick(Hook hook) {
      // Clicks during a monkey test are only logged; this log line reads installationPackage, so
      // it must be set.
      if (ActivityManager.isUserAMonkey()) {
         NeoLog.infoWithTag("InstallButtonPresenter", "%s do nothing in onClick when MonkeyTest is going", new Object[]{this.installationPackage.getPackageName()});
      } else {
         this.onInstallClick(hook);
      }

   }

   @Override
   public void setAppInfo(AppInfoBean appInfo) {
      this.appInfo = appInfo;
   }

   @Override
   public HookTarget getInstallView() {
      return this.installView;
   }

   @Override
   public void setInstallView(HookTarget view) {
      this.installView = view;
   }

   @Override
   public void updateButton(boolean fromProgress) {
      // Nothing is drawn until a view is attached and a status has been computed.
      if (this.installView != null && this.displayStatus != null) {
         // awardFlag is false when no app info was set.
         boolean awardFlag = this.appInfo == null ? false : this.appInfo.isAwardFlag();
         // The update-check icon refreshes only in debug mode and never for progress ticks. It
         // prefers the package, then the bound version bean, then the app info's newest version.
         if (ContextHolder.isDebugMode() && this.iconView != null && !fromProgress) {
            if (this.installationPackage != null) {
               this.iconView.onUpdateChecked(CheckUpdateManager.getInstance().checkUpdateByDownloadInfo(this.installationPackage));
            } else if (this.version != null && this.version.getVersionBean() != null) {
               this.iconView.onUpdateChecked(CheckUpdateManager.getInstance().checkUpdateByBean(this.version.getVersionBean()));
            } else if (this.appInfo != null && this.appInfo.getNewestVersion() != null) {
               this.iconView.onUpdateChecked(CheckUpdateManager.getInstance().checkUpdateByBean(this.appInfo.getNewestVersion()));
            }
         }

         this.installView.updateStatus(this, this.displayStatus, this.installationPackage, awardFlag, fromProgress);
         if (this.buttonView != null) {
            // Sends true for UNINSTALL, DOWNLOAD_COMPLETE, INSTALLING, INSTALL_NEWEST and both
            // update states. Sends false while waiting, connecting, downloading, paused or on
            // appointment.
            switch(this.displayStatus) {
               case UNINSTALL:
                  this.buttonView.onChanged(true);
                  break;
               case DOWNLOAD_COMPLETE:
                  this.buttonView.onChanged(true);
                  break;
               case DOWNLOAD_IDL:
                  // DOWNLOAD_IDL gives true only when a package exists with zero downloaded bytes.
                  // For example, 0 bytes gives true, while 4096 bytes or no package gives false.
                  if (this.installationPackage != null && this.installationPackage.getCurrentSize() == 0L) {
                     this.buttonView.onChanged(true);
                  } else {
                     this.buttonView.onChanged(false);
                  }
                  break;
               case DOWNLOAD_WAIT:
                  this.buttonView.onChanged(false);
                  break;
               case DOWNLOAD_CONNECT:
                  this.buttonView.onChanged(false);
                  break;
               case DOWNLOADING:
                  this.buttonView.onChanged(false);
                  break;
               case DOWNLOAD_PAUSE:
                  this.buttonView.onChanged(false);
                  break;
               case INSTALLING:
                  this.buttonView.onChanged(true);
                  break;
               case INSTALL_NEWEST:
                  this.buttonView.onChanged(true);
                  break;
               case INSTALL_UPDATE:
               case INSTALL_UPDATE_ILLEGAL:
                  this.buttonView.onChanged(true);
                  break;
               case DOWNLOAD_APPOINT:
                  this.buttonView.onChanged(false);
            }
         }
      }

   }

   @Override
   public void setHidden(boolean hidden) {
      this.hidden = hidden;
   }

   /**
    * Returns false and shows the no-network toast only when the download library reports
    * TYPE_NONE; any other type counts as connected.
    */
   protected boolean checkNetwork() {
      cn.dradaria.downloadlib.utils.NetWorkType networkType = cn.dradaria.downloadlib.utils.CommonUtils2.getNetWorkType(ContextHolder.getAppContext());
      if (networkType == NetWorkType.TYPE_NONE) {
         ToastUtil.showToast(R.string.no_net_download, 1);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Rebuilds the package first, then acts only when the package exists and reports complete info;
    * otherwise the click is dropped without feedback.
    */
   public void onInstallClick(Hook hook) {
      this.initInstallationPackage();
      if (this.installationPackage != null && this.installationPackage.isInfoComplete()) {
         AppDisplayStatus currentStatus = this.displayStatus;
         this.handleClick(hook);
      }

   }

   /**
    * Stores the hook for startDownloadTask's ad check. installationPackage must be non-null.
    */
   public void handleClick(Hook hook) {
      this.hook = hook;
      NeoLog.infoWithTag("InstallButtonPresenter", "installButton click appName = %s appStatus = %s thisObject = %s", this.installationPackage.getAppName(), this.displayStatus, this);
      AppDisplayStatus currentStatus = this.displayStatus;
      if (currentStatus != AppDisplayStatus.UNINSTALL && currentStatus != AppDisplayStatus.DOWNLOAD_IDL
            && currentStatus != AppDisplayStatus.INSTALL_UPDATE && currentStatus != AppDisplayStatus.INSTALL_UPDATE_ILLEGAL
            && currentStatus != AppDisplayStatus.DOWNLOAD_APPOINT) {
         AppDisplayStatus pauseStatus = AppDisplayStatus.DOWNLOAD_PAUSE;
      }

      // The callback receives the status from before the click is handled, and only when a version
      // was bound, so presenters built from a package alone never notify it.
      if (this.callback != null && this.version != null) {
         VersionBean versionBean = this.version.getVersionBean();
         this.callback.onStatusChanged(currentStatus, versionBean);
      }

      // Each branch acts on the stored status and does not change displayStatus; the new status
      // arrives later through the status listener or the broadcast. INSTALLING, DOWNLOAD_WAIT and
      // DOWNLOAD_CONNECT fall to default and do nothing.
      switch(this.displayStatus) {
         case UNINSTALL:
         case DOWNLOAD_IDL:
            // Only onGranted acts; if the notification permission is denied or the request is
            // cancelled, nothing is queued. This path queues without checking the network.
            PermissionCallback grantDownload = new PermissionCallback() {
               @Override
               public void onCancel() {
               }
               @Override
               public void onDenied(@NonNull String[] permissions) {
               }
               @Override
               public void onGranted() {
                  DownloadFacade.getInstance().updatePackage(InstallButtonPresenter.this.installationPackage, true);
               }
            };
            PermissionDialogHelper.INSTANCE.requestNotificationPermission(ContextHolder.getCurrentActivity(), grantDownload);
            break;
         case DOWNLOAD_COMPLETE:
            // A finished file for an app reported as illegal opens IllegalUpdateActivity instead
            // of being queued.
            AppStatus appStatus = CommonUtils2.getAppStatus(this.installationPackage);
            if (appStatus == AppStatus.STATUS_ILLEGAL_APPLICATION) {
               IllegalUpdateActivity.startIllegalUpdateActivity(ContextHolder.getAppContext(), this.installationPackage.getAppId(), this.installationPackage.getVersionCode(), this.installationPackage.getPackageName(), this.installationPackage.getSourceOrDefault());
            } else {
               DownloadFacade.getInstance().updatePackage(this.installationPackage, true);
            }
            break;
         case DOWNLOADING:
            DownloadFacade.getInstance().pausePackage(this.installationPackage);
            break;
         case DOWNLOAD_PAUSE:
            PermissionCallback grantResume = new PermissionCallback() {
               @Override
               public void onCancel() {
               }
               @Override
               public void onDenied(@NonNull String[] permissions) {
               }
               @Override
               public void onGranted() {
                  // Resuming with startPackage happens only once permission is granted and a
                  // network is present.
                  if (InstallButtonPresenter.this.checkNetwork()) {
                     DownloadFacade.getInstance().startPackage(InstallButtonPresenter.this.installationPackage);
                  }
               }
            };
            PermissionDialogHelper.INSTANCE.requestNotificationPermission(ContextHolder.getCurrentActivity(), grantResume);
            break;
         case INSTALL_NEWEST:
            this.installPackage(this.installationPackage.getPackageName());
            break;
         case INSTALL_UPDATE:
            PermissionCallback grantUpdate = new PermissionCallback() {
               @Override
               public void onCancel() {
               }
               @Override
               public void onDenied(@NonNull String[] permissions) {
               }
               @Override
               public void onGranted() {
                  // Marks the package with InstallationPackage.sharedCounter as its update flag
                  // before queuing it.
                  InstallButtonPresenter.this.installationPackage.setUpdateFlag(InstallationPackage.sharedCounter);
                  DownloadFacade.getInstance().updatePackage(InstallButtonPresenter.this.installationPackage, true);
               }
            };
            PermissionDialogHelper.INSTANCE.requestNotificationPermission(ContextHolder.getCurrentActivity(), grantUpdate);
            break;
         case INSTALL_UPDATE_ILLEGAL:
            PermissionCallback grantIllegalUpdate = new PermissionCallback() {
               @Override
               public void onCancel() {
               }
               @Override
               public void onDenied(@NonNull String[] permissions) {
               }
               @Override
               public void onGranted() {
                  // Opens the same illegal-update screen as DOWNLOAD_COMPLETE, but here it needs
                  // both the permission and a network.
                  if (InstallButtonPresenter.this.checkNetwork()) {
                     IllegalUpdateActivity.startIllegalUpdateActivity(ContextHolder.getAppContext(), InstallButtonPresenter.this.installationPackage.getAppId(), InstallButtonPresenter.this.installationPackage.getVersionCode(), InstallButtonPresenter.this.installationPackage.getPackageName(), InstallButtonPresenter.this.installationPackage.getSourceOrDefault());
                  }

               }
            };
            PermissionDialogHelper.INSTANCE.requestNotificationPermission(ContextHolder.getCurrentActivity(), grantIllegalUpdate);
            break;
         case DOWNLOAD_APPOINT:
            PermissionCallback grantAppoint = new PermissionCallback() {
               @Override
               public void onCancel() {
               }
               @Override
               public void onDenied(@NonNull String[] permissions) {
               }
               @Override
               public void onGranted() {
                  // Starts an appointment directly with startPackage once the permission is
                  // granted and a network is present.
                  if (InstallButtonPresenter.this.checkNetwork()) {
                     DownloadFacade.getInstance().startPackage(InstallButtonPresenter.this.installationPackage);
                  }

               }
            };
            PermissionDialogHelper.INSTANCE.requestNotificationPermission(ContextHolder.getCurrentActivity(), grantAppoint);
            break;
         default:
            break;
      }

   }

   /**
    * Binds the version immediately; with a null bean the presenter has no package.
    */
   public InstallButtonPresenter(VersionBean bean) {
      this.bindVersion(bean);
   }

   /**
    * The callback is assigned after binding, so it plays no part in bindVersion.
    */
   public InstallButtonPresenter(VersionBean bean, OnStatusChangeListener listener) {
      this.bindVersion(bean);
      this.callback = listener;
   }

   /**
    * Uses true for autoStart.
    */
   public InstallButtonPresenter(AppInfoBean bean) {
      this(bean, true);
   }

   /**
    * Binds only when the newest version has a non-empty package name; otherwise appInfo and
    * autoStart keep their defaults. getNewestVersion() is dereferenced unchecked, so a non-null
    * appInfo must carry a newest version.
    */
   public InstallButtonPresenter(AppInfoBean appInfo, boolean autoStart) {
      if (appInfo != null && !TextUtils.isEmpty(appInfo.getNewestVersion().getPackageName())) {
         this.autoStart = autoStart;
         this.appInfo = appInfo;
         this.bindVersion(appInfo.getNewestVersion());
      }
   }

   /**
    * Stores the hook before the check, so the hook is kept even when the app info is rejected.
    */
   public InstallButtonPresenter(AppInfoBean appInfo, Hook hook) {
      this.hook = hook;
      if (appInfo != null && !TextUtils.isEmpty(appInfo.getNewestVersion().getPackageName())) {
         this.autoStart = true;
         this.appInfo = appInfo;
         this.bindVersion(appInfo.getNewestVersion());
      }
   }

   /**
    * Uses the given package as is, with no version. The package must be non-null because its
    * status is read immediately.
    */
   public InstallButtonPresenter(InstallationPackage packageBuilder) {
      this.installationPackage = packageBuilder;
      AppStatus appStatus = CommonUtils2.getAppStatus(packageBuilder);
      this.displayStatus = this.computeDisplayStatus(appStatus, this.installationPackage.getStatus());
   }

   /**
    * Holds the presenter weakly, so the receiver registered with LocalBroadcastManager does not
    * keep a discarded presenter reachable. If the reference is gone, a broadcast only produces a
    * log line.
    */
   private static class LocalBroadcastReceiver extends BroadcastReceiver {
      private WeakReference<InstallButtonPresenter> presenterRef;
      public LocalBroadcastReceiver(InstallButtonPresenter presenter) {
         this.presenterRef = new WeakReference<>(presenter);
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent != null) {
            String packageName = intent.getStringExtra("packageName");
            if (this.presenterRef == null) {
               NeoLog.infoWithTag("InstallButtonPresenter", "receive local broadcast but weak reference not init");
            } else if (this.presenterRef.get() == null) {
               NeoLog.infoWithTag("InstallButtonPresenter", "receive local broadcast but presenter not init");
            } else {
               InstallButtonPresenter.dispatchPackageUpdate(this.presenterRef.get(), packageName);
            }
         }

      }
   }

   /**
    * Also holds the presenter weakly, because DownloadFacade keeps this listener until it is
    * removed in clear().
    */
   private static class PackageStatusListener implements StatusListener {
      private WeakReference<InstallButtonPresenter> presenterRef;

      public PackageStatusListener(final InstallButtonPresenter presenter) {
         this.presenterRef = new WeakReference<>(presenter);
      }

      @Override
      public void onStatusChanged(InstallationPackageStatus status) {
         // Recomputes displayStatus on the calling thread, then hands the redraw to the
         // main-thread executor with zero delay.
         if (this.presenterRef != null && this.presenterRef.get() != null) {
            final InstallButtonPresenter presenter = this.presenterRef.get();
            if (presenter.installationPackage != null) {
               if (status != InstallationPackageStatus.STATUS_DISCARD && status != InstallationPackageStatus.STATUS_INSTALL_FINISH) {
                  AppStatus appStatus = CommonUtils2.getAppStatus(presenter.installationPackage);
                  presenter.displayStatus = InstallButtonPresenter.resolveDisplayStatus(presenter, appStatus, status);
               } else {
                  AppStatus appStatus = CommonUtils2.getAppStatus(presenter.installationPackage);
                  presenter.displayStatus = InstallButtonPresenter.resolveDisplayStatus(presenter, appStatus, status);
               }
            }

            // The redraw is flagged as a progress update, so updateButton skips the debug icon
            // check.
            AppExecutors.INSTANCE.getMainThreadExecutor().postDelayed(0L, new Runnable() {
                  @Override
                  public void run() {
                     presenter.updateButton(true);
                  }
               });
            NeoLog.debugWithTag("InstallButtonPresenter", "onPackageDownloadStatusChange: appName=%s,packageName=%s,status=%s", new Object[]{presenter.installationPackage.getAppName(), presenter.installationPackage.getPackageName(), status});
         } else {
            NeoLog.infoWithTag("InstallButtonPresenter", "onPackageDownloadStatusChange InstallButtonPresenter has been recycled");
         }

      }

      @Override
      public void onProgress(int progress, long currentSize) {
         if (this.presenterRef != null && this.presenterRef.get() != null) {
            InstallButtonPresenter presenter = this.presenterRef.get();
            presenter.updateButton(true);
            Object[] args = new Object[]{progress, presenter.installationPackage.getAppName(), presenter.installationPackage.getPackageName()};
            NeoLog.debugWithTag("InstallButtonPresenter", "onPackageDownloadProgressChange: =%s, appName=%s, packageName=%s", args);
         } else {
            NeoLog.infoWithTag("InstallButtonPresenter", "onPackageDownloadProgressChange InstallButtonPresenter has been recycled");
         }

      }
   }
}
