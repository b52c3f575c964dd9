/*
 * Single-method callback through which each FirmwareChecker reports its verdict; on failure the
 * package data passed is null.
 */
package com.zenverex.gtouch.sdk.ota.check.firmware;

import com.zenverex.gtouch.sdk.ota.entity.LocalFirmwarePackageData;

public interface FirmwareCheckCallback {

    /**
     * @param isSuccess true:检查成功，false：检查出错
     * @param localFirmwarePackageData 如果检查成功，是固件数据包
     */
    void onResult(boolean isSuccess, LocalFirmwarePackageData localFirmwarePackageData);

}
