/*
 * Carries the controller's current and target firmware version strings and a flag saying whether
 * an update is needed. The fields are public and also reachable through getters and setters, none
 * of which compares the versions.
 */
package com.zenverex.gtouch.sdk.entity;

public class FirmwareUpdateInfo {

    // 手柄当前固件版本
    public String currentVer;

    // 目标固件版本
    public String targetVer;

    // 需要升级的FLAG
    public boolean isNeedUpdate;

    public String getCurrentVer() {
        return currentVer;
    }

    public String getTargetVer() {
        return targetVer;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setCurrentVer(String currentVer) {
        this.currentVer = currentVer;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public void setTargetVer(String targetVer) {
        this.targetVer = targetVer;
    }

    @Override
    public String toString() {
        // Wraps each version in quotes, so a null version prints as 'null'.
        return "FirmwareUpdateInfo{" +
                "currentVer='" + currentVer + '\'' +
                ", targetVer='" + targetVer + '\'' +
                ", isNeedUpdate=" + isNeedUpdate +
                '}';
    }
}
