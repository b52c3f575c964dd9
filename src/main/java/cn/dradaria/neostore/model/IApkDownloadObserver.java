/*
 * A callback for watching a package download. It is told of each status change and of progress
 * along with the current amount.
 */
package cn.dradaria.neostore.model;

public interface IApkDownloadObserver {
    public void onPackageDownloadStatusChange(InstallationPackageStatus status);

    public void onPackageDownloadProgressChange(int progress, long current);
}
