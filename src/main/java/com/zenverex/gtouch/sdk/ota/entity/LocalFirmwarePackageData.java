/*
 * Pairs a firmware version and a local file path with an optional list of
 * GameSirersionsState.FirmwareDataBean manifest entries, exposed through getters and setters; the
 * fields are protected so subclasses can read them directly.
 */
package com.zenverex.gtouch.sdk.ota.entity;

import java.util.List;

public class LocalFirmwarePackageData {
    protected String firmwareVer;
    protected List<GameSirersionsState.FirmwareDataBean> targetFirmwareDataBeans;
    protected String firmwareLocalPath;

    public LocalFirmwarePackageData(String firmwareVer, List<GameSirersionsState.FirmwareDataBean> targetFirmwareDataBeans,
                                    String firmwareLocalPath) {
        this.firmwareVer = firmwareVer;
        // Stores the caller's list reference as given, so later changes to that list show through
        // the getter.
        this.targetFirmwareDataBeans = targetFirmwareDataBeans;
        this.firmwareLocalPath = firmwareLocalPath;
    }

    public String getFirmwareLocalPath() {
        return firmwareLocalPath;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public List<GameSirersionsState.FirmwareDataBean> getTargetFirmwareDataBeans() {
        return targetFirmwareDataBeans;
    }

    public void setFirmwareLocalPath(String firmwareLocalPath) {
        this.firmwareLocalPath = firmwareLocalPath;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setTargetFirmwareDataBeans(List<GameSirersionsState.FirmwareDataBean> targetFirmwareDataBeans) {
        this.targetFirmwareDataBeans = targetFirmwareDataBeans;
    }

    /**
     * Leaves targetFirmwareDataBeans null, so callers of getTargetFirmwareDataBeans must handle
     * null when this constructor was used.
     */
    public LocalFirmwarePackageData(String firmwareVer, String firmwareLocalPath) {
        this.firmwareVer = firmwareVer;
        this.firmwareLocalPath = firmwareLocalPath;
    }
}
