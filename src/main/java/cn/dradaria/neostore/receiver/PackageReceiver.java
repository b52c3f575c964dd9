/*
 * Reacts to the system broadcasts for package installs, removals and replacements by updating the
 * store's matching download record. A fresh install or replacement marks the record as
 * install-finished and starts a reporting service with the package name. A removal pauses the
 * record. Update broadcasts flagged as replacing are skipped for add and remove, and the replace
 * branch handles them instead.
 */
package cn.dradaria.neostore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dradaria.ReportInstallSuccessService;
import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.utils.NeoLog;

public class PackageReceiver extends BroadcastReceiver {

    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    public static final String ACTION_ADD_APK = "add_apk";
    /**
     * EventBus tag that DownloadPresenter subscribes to in order to react to an app removal.
     */
    public static final String ACTION_REMOVE_APK = "remove_apk";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        NeoLog.info("PackageReceiver - " + action);
        // Assumes the intent carries a package: data URI; the scheme-specific part is the bare
        // package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // An update also sends ACTION_PACKAGE_REPLACED, so skipping here keeps each update
            // from being handled twice.
            if (replacing) {
                return;
            }
            NeoLog.info("package add:" + packageName);
            InstallationPackage pkg = DownloadFacade.getInstance().getPackageByName(packageName);
            // Packages installed outside this store have no record and are ignored.
            if (pkg != null) {
                DownloadFacade.getInstance().markInstallFinished(pkg);
                Intent serviceIntent = new Intent();
                serviceIntent.setClass(ContextHolder.getAppContext(), ReportInstallSuccessService.class);
                serviceIntent.putExtra("package_name", packageName);
                try {
                    // Any exception from starting the service, for example when the app may not
                    // start a service from the background, is swallowed so the receiver never
                    // crashes.
                    ContextHolder.getAppContext().startService(serviceIntent);
                } catch (Exception e) {
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (replacing) {
                return;
            }
            NeoLog.info("package remove:" + packageName);
            String pkg_name = intent.getPackage();
            InstallationPackage pkg = DownloadFacade.getInstance().getPackageByName(packageName);
            if (pkg != null) {
                // The record is paused rather than deleted when the app is removed.
                DownloadFacade.getInstance().pausePackage(pkg);
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            String pkg_name = intent.getPackage();
            // Only broadcasts with no explicit target package are handled, which is the normal
            // case for system replace broadcasts.
            if (pkg_name == null) {
                InstallationPackage pkg = DownloadFacade.getInstance().getPackageByName(packageName);
                if (pkg != null) {
                    DownloadFacade.getInstance().markInstallFinished(pkg);
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClass(ContextHolder.getAppContext(), ReportInstallSuccessService.class);
                    serviceIntent.putExtra("package_name", packageName);
                    try {
                        ContextHolder.getAppContext().startService(serviceIntent);
                    } catch (Exception e) {
                    }
                }
            }
            NeoLog.info("package replace:" + packageName);
        }
    }
}
