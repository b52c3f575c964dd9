/*
 * Callback for a package's status changes and its downloaded versus total size.
 */
package cn.dradaria.downloadlib.model;

public interface StatusListener {

    void onStatusChanged(InstallationPackageStatus status);

    void onProgress(int downlodedSize, long totalSize);

}
