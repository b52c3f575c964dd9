package cn.dradaria.upgrade.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's upgrade download service that ServiceLauncher starts (action
 * cn.dradaria.upgrade.action.DOWNLOAD): hands each command to a DownloadInstallWorker, which
 * downloads, checks and installs the package, and stops once the worker is done.
 */
public class UpgradeDownloadService extends Service {
    private DownloadInstallWorker worker;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new DownloadInstallWorker();
        worker.init(this, "upgrade");
        worker.setCallback(this::stopSelf);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        worker.handleIntent(intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
