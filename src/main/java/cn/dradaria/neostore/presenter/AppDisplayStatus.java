/*
 * Lists the display states an app entry can move through, from not installed through downloading
 * to installing, and marks which of them count as waiting.
 */
package cn.dradaria.neostore.presenter;

public enum AppDisplayStatus {
    UNINSTALL,
    INSTALL_UPDATE_ILLEGAL,
    INSTALL_UPDATE,
    INSTALL_NEWEST,
    DOWNLOAD_IDL,
    DOWNLOAD_APPOINT,
    DOWNLOAD_WAIT,
    DOWNLOAD_CONNECT,
    DOWNLOADING,
    DOWNLOAD_PAUSE,
    DOWNLOAD_COMPLETE,
    INSTALLING,
    DOWNLOAD_DELETE;

    /**
     * Only waiting, connecting and installing return true; downloading, paused, complete and a
     * null status all return false.
     */
    public static final boolean isAppWaitStatus(AppDisplayStatus status) {
        return status == DOWNLOAD_WAIT
                || status == DOWNLOAD_CONNECT
                || status == INSTALLING;
    }
}
