/*
 * Download and install states a package moves through, from idle to install finish or failure.
 */
package cn.dradaria.downloadlib.model;

public enum InstallationPackageStatus {
    STATUS_IDL,
    STATUS_APPOINT,
    STATUS_WAITING,
    STATUS_CONNECT,
    STATUS_DOWNLOADING,
    STATUS_PAUSE,
    STATUS_SUCCESS,
    STATUS_DISCARD,
    STATUS_IN_INSTALLTION,
    STATUS_INSTALL_FINISH,
    STATUS_FAILURE
}
