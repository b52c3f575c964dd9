package cn.dradaria.upgrade.http;

/**
 * Progress of an upgrade download, as NubiaUpgradeManager forwards it from the download service.
 */
public interface IDownLoadListener {
    void onStartDownload();

    void onDownloadProgress(int progress);

    void onDownloadPause();

    void onResumeDownload();

    void onDownloadError(int error_code);

    void onDownloadComplete(String path);
}
