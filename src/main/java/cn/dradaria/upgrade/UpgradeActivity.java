package cn.dradaria.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dradaria.externdevice.upgrade.UpgradeController;
import cn.dradaria.upgrade.api.NubiaUpgradeManager;
import cn.dradaria.upgrade.http.IDownLoadListener;
import cn.dradaria.upgrade.http.IGetVersionListener;
import cn.dradaria.upgrade.model.VersionData;

/**
 * The upgrade screen (action cn.dradaria.externdevice.upgrade, extra "state"; Settings -> Check
 * upgrade starts it with 0): checks for a new version of the app through UpgradeController, shows
 * it or that the app is up to date, and on confirm has NubiaUpgradeManager download it (the
 * upgrade download service checks its MD5) and then install it.
 */
public class UpgradeActivity extends Activity implements IGetVersionListener, IDownLoadListener {
    private TextView title;
    private TextView content;
    private ProgressBar progress;
    private TextView ok;
    private VersionData version;
    private NubiaUpgradeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_layout);
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        progress = findViewById(R.id.dialog_progress);
        ok = findViewById(R.id.dialog_button_ok);
        findViewById(R.id.dialog_button_cancel).setOnClickListener(v -> finish());
        ok.setOnClickListener(v -> download());
        title.setText(R.string.upgrade_checkversion);
        UpgradeController.getInstance().onStart(this, this);
    }

    @Override
    protected void onDestroy() {
        if (manager != null) {
            manager.removeDownloadListener(this);
        }
        super.onDestroy();
    }

    private void download() {
        // The manager is the one UpgradeController made with the app's keys.
        manager = NubiaUpgradeManager.getInstance(this, null, null);
        manager.addDownLoadListener(this);
        ok.setEnabled(false);
        title.setText(R.string.upgrade_downloading);
        progress.setVisibility(View.VISIBLE);
        manager.install(this, version);
    }

    @Override
    public void onError(int errorCode) {
        title.setText(R.string.upgrade_no_network);
    }

    @Override
    public void onGetNoVersion() {
        title.setText(R.string.upgrade_is_latest);
    }

    @Override
    public void onGetNewVersion(VersionData versionData) {
        version = versionData;
        title.setText(getString(R.string.upgrade_found_new_version) + " " + versionData.getVersion());
        content.setText(versionData.getUpgradeContent());
        ok.setText(R.string.upgrade_immediately);
        ok.setVisibility(View.VISIBLE);
    }

    // The download callbacks come from the download's threads.
    @Override
    public void onStartDownload() {
    }

    @Override
    public void onDownloadProgress(int percent) {
        runOnUiThread(() -> progress.setProgress(percent));
    }

    @Override
    public void onDownloadPause() {
    }

    @Override
    public void onResumeDownload() {
    }

    @Override
    public void onDownloadError(int errorCode) {
        runOnUiThread(() -> {
            title.setText(errorCode == 1007 ? R.string.upgrade_no_space : R.string.upgrade_download_error);
            ok.setEnabled(true);
        });
    }

    @Override
    public void onDownloadComplete(String path) {
        runOnUiThread(() -> {
            title.setText(R.string.upgrade_download_complete);
            progress.setProgress(100);
            // The file is there and checked: the service now hands it to the installer.
            manager.install(this, version);
        });
    }
}
