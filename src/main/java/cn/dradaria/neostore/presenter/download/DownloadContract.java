/*
 * Declares the actions a download-list screen can ask of its presenter: requery, pause or resume
 * every download, and delete downloading, failed or finished packages.
 */
package cn.dradaria.neostore.presenter.download;

import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.presenter.Presenter;

public interface DownloadContract extends Presenter {
    void removeDownloading(InstallationPackage installationPackage);

    void refresh();

    void pauseOrContinueAll();

    void deleteAllDownloaded();

    void removeFailed(InstallationPackage installationPackage);
}
