/*
 * Decides whether a device firmware update should be offered. checkUpgrade compares component by
 * component when both the device's firmware list and the server's list are present; otherwise it
 * compares one packaged version with the device version. Both paths use
 * VersionUtils.compareVersion. Without downgrade permission only a positive result counts, while
 * with it any nonzero result counts. A NumberFormatException never yields an update.
 */
package update.firmware;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.List;

/**
 * 作用：默认版本更新检测实现
 */
public class DefaultUpdateCheck implements UpdateCheck {
    private static final String TAG = "DefaultUpdateCheck";

    /**
     * 判断是否可以升级
     *
     * @param upFirmwareVer   打包的固件版本
     * @param deviceVer       当前设备固件版本
     * @param isCanDowngrade  是否允许降级
     * @return 是否可以升级
     */
    private boolean isCanUpgrade(String upFirmwareVer, String deviceVer, boolean isCanDowngrade) {
        LogUtil.i(TAG, "isCanUpgrade upFirmwareVer:" + upFirmwareVer + " deviceVer:" + deviceVer);
        // If either version is missing, no comparison is possible, so no upgrade is reported.
        if (TextUtils.isEmpty(upFirmwareVer) || TextUtils.isEmpty(deviceVer)) {
            return false;
        }
        boolean hasUpdate = false;
        try {
            // With downgrade allowed, a negative result counts as well as a positive one, so equal
            // versions are the only case that yields false.
            if (isCanDowngrade) {
                int result = VersionUtils.compareVersion(upFirmwareVer, deviceVer);
                if (result != 0) {
                    hasUpdate = true;
                }
            } else {
                int result = VersionUtils.compareVersion(upFirmwareVer, deviceVer);
                if (result > 0) {
                    hasUpdate = true;
                }
            }
        } catch (NumberFormatException e) {
            // A version string that compareVersion cannot parse ends this check as no upgrade.
            e.printStackTrace();
            return false;
        }
        return hasUpdate;
    }

    /**
     * 判断是否需要更新固件
     *
     * @param deviceFirmwareList 设备当前的固件版本数据
     * @param firmwareDataList   将要更新的固件版本数据
     * @param isCanDowngrade     是否允许降级
     * @return 是否需要更新固件
     */
    private boolean isNeedUpgradeFirmware(@NonNull List<FirmwareInfo> deviceFirmwareList, @NonNull List<GameSirersionsState.FirmwareDataBean> firmwareDataList, boolean isCanDowngrade) {
        // Every device component is scanned against every server entry, and the method returns on
        // the first matching pair that qualifies.
        for (FirmwareInfo currentDeviceFirmwareDataBean : deviceFirmwareList) {
            if (null == currentDeviceFirmwareDataBean) {
                LogUtil.i(TAG, "isCanUpgrade abort judge deviceFirmwareDataBean == null");
                continue;
            }
            // Components that cannot be updated over the air are skipped whatever their versions.
            if (!currentDeviceFirmwareDataBean.isSupportOta()) {
                LogUtil.i(TAG, "isCanUpgrade abort judge isSupportOta false,firmware type:" + currentDeviceFirmwareDataBean.getType());
                continue;
            }
            String firmwareType = currentDeviceFirmwareDataBean.getType();
            for (GameSirersionsState.FirmwareDataBean targetFirmwareDataBean : firmwareDataList) {
                // Pairs match only on equal type strings, so a component with a null type never
                // matches.
                if (null != firmwareType
                        && firmwareType.equals(targetFirmwareDataBean.getType())) {
                    String currentFirmwareVer = currentDeviceFirmwareDataBean.getVer();
                    String targetFirmwareVer = targetFirmwareDataBean.getVer();
                    LogUtil.i(TAG, "isNeedUpgradeFirmware type：" + firmwareType + ",currentVer:" + currentFirmwareVer + ",targetVer:" + targetFirmwareVer);
                    try {
                        if (isCanDowngrade) {
                            // The server version goes first, mirroring isCanUpgrade, where the
                            // packaged version leads.
                            int result = VersionUtils.compareVersion(targetFirmwareVer, currentFirmwareVer);
                            if (result != 0) {
                                LogUtil.i(TAG, "isNeedUpgradeFirmware type:" + firmwareType + ",currentVer:" + currentFirmwareVer + ",targetVer:" + targetFirmwareVer);
                                return true;
                            }
                        } else {
                            int result = VersionUtils.compareVersion(targetFirmwareVer, currentFirmwareVer);
                            if (result > 0) {
                                LogUtil.i(TAG, "isNeedUpgradeFirmware type:" + firmwareType + ",currentVer:" + currentFirmwareVer + ",targetVer:" + targetFirmwareVer);
                                return true;
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Unlike isCanUpgrade, a parse failure here skips only this pair, and the
                        // scan goes on to the remaining entries.
                        e.printStackTrace();
                    }
                }
            }
        }
        LogUtil.i(TAG, "isNeedUpgradeFirmware false");
        return false;
    }


    @Override
    public boolean checkUpgrade(String deviceModel, String deviceVer, String upFirmwareVer, boolean isCanDowngrade, List<FirmwareInfo> deviceFirmwareList, List<GameSirersionsState.FirmwareDataBean> firmwareDataList) {
        // The lists take priority: when both are non-null, the single-version arguments are
        // ignored, and empty lists produce false.
        if (null != deviceFirmwareList && null != firmwareDataList) {
            return isNeedUpgradeFirmware(deviceFirmwareList, firmwareDataList, isCanDowngrade);
        }

        return isCanUpgrade(upFirmwareVer, deviceVer, isCanDowngrade);
    }

}
