/*
 * Runs one firmware upgrade on whatever thread calls run. The local package path is
 * otaInfo.getChangelog() and the download source is the getDeviceName value. With update state 0,
 * a missing package or one failing its MD5 is downloaded and checked again. The package is then
 * unzipped by default into the app's update directory and the result handed to the subclass's
 * upgradeFirmware. Failures before that step report onError(7), except a missing zip during unzip,
 * which reports 3. The download wait and subclass waits share one ConditionVariable, so any
 * unblock call releases whichever of them is waiting.
 */
package com.zenverex.gtouch.sdk.ota.ota;

import android.content.Context;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.utils.EncryptUtils;
import com.zenverex.gtouch.sdk.ota.utils.FileUtils2;
import com.zenverex.gtouch.sdk.ota.utils.UpdatePathUtils;
import com.zenverex.gtouch.sdk.ota.utils.ZipUtils;
import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.io.IOException;

import cn.dradaria.device.utils.FileDownloader;

public abstract class BaseOtaUpgrader implements Runnable {

    /**
     * Each wait closes it again after block returns, so the next wait starts blocked instead of
     * passing straight through.
     */
    private ConditionVariable taskCondition = new ConditionVariable();
    private final String logTag = BaseOtaUpgrader.class.getSimpleName();

    protected FirmwareUpdateInfo2 otaInfo;
    protected OtaCallback callback;
    protected Context context;

    public BaseOtaUpgrader(@NonNull Context context, FirmwareUpdateInfo2 otaInfo, OtaCallback callback) {
        this.otaInfo = otaInfo;
        this.callback = callback;
        this.context = context;
    }

    /**
     * 验证固件文件的完整性和有效性
     */
    private boolean isFirmwareValid(String firmwarePath) {
        // the MD5 is only checked when the update state is 0
        if (otaInfo.getUpdateState() != 0) {
            // Any other update state skips the MD5 check, and a missing file then fails the
            // upgrade with no download attempt.
            return new File(firmwarePath).exists();
        }

        File firmwareFile = new File(firmwarePath);
        if (!firmwareFile.exists()) {
            return false;
        }

        try {
            String fileMd5 = EncryptUtils.md5File(firmwarePath);
            // A null expected MD5 counts as invalid; the compare ignores case, so upper- and
            // lower-case hex digests of the same file match.
            return otaInfo.getMd5() != null && otaInfo.getMd5().equalsIgnoreCase(fileMd5);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载固件文件
     */
    private boolean downloadFirmware() {
        // One-element array because the lambdas can only capture effectively final locals; the
        // success callback sets it before opening the condition.
        final Boolean[] result = {false};
        String downloadUrl = otaInfo.getDeviceName();
        FileUtils2.deleteDir(otaInfo.getChangelog());
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // Closed before the download starts: a download that ends first has opened it already.
        taskCondition.close();
        new FileDownloader().download(
                otaInfo.getDeviceName(),
                otaInfo.getChangelog(),
                progress -> kotlin.Unit.INSTANCE,
                error -> {
                    unblock();
                    return kotlin.Unit.INSTANCE;
                },
                path -> {
                    result[0] = true;
                    unblock();
                    return kotlin.Unit.INSTANCE;
                }
        );

        // Waits with no timeout until the error or success callback calls unblock; the close
        // afterwards re-arms the condition for later waits.
        taskCondition.block();
        taskCondition.close();
        return result[0];
    }

    /**
     * 获取固件路径
     */
    private String getFirmwarePath() {

        if (otaInfo != null) {
            return otaInfo.getChangelog();
        }
        return null;
    }

    /**
     * 执行升级流程
     */
    private void performUpgrade() {
        if (otaInfo == null) {
            LogUtil.w(logTag, "Upgrade failed,otaInfor is null");
            if (callback != null) {
                callback.onError(7);
            }
            return;
        }
        
        // 检查固件文件是否有效
        String firmwarePath = otaInfo.getChangelog();
        if (!isFirmwareValid(firmwarePath)) {
            if (otaInfo.getUpdateState() != 0) {
                LogUtil.w(logTag, "Upgrade failed, firmware does not exist");
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }

            // 下载固件
            if (!downloadFirmware()) {
                LogUtil.w(logTag, "Upgrade failed, failed to download firmware");
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }

            // 再次验证固件
            if (!isFirmwareValid(otaInfo.getChangelog())) {
                LogUtil.w(logTag, "Upgrade failed, failed to verify firmware");
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }
        }

        // 处理解压缩
        if (!needsUnzip()) {
            // 不需要解压，直接升级
            upgradeFirmware(otaInfo.getChangelog());
        } else {
            // 需要解压
            String unzippedPath = unzipFirmware(otaInfo.getChangelog());
            // A null path means unzipFirmware already reported error 3, so nothing more is sent
            // here.
            if (unzippedPath != null) {
                upgradeFirmware(unzippedPath);
            }
        }
    }

    public void unblock() {
        taskCondition.open();
    }

    @Override
    public void run() {
        // The download, MD5 hashing, unzip and any subclass waits all block this thread.
        performUpgrade();
    }

    private long unzipFile(String filePath, String path) {
        return ZipUtils.extractZip(filePath, path);
    }

    protected void waitForCompletion() {
        taskCondition.block();
        taskCondition.close();
    }

    private String unzipFirmware(String firmwareFilePath) {
        String firmwareFilePath1=otaInfo.getChangelog();
        File zipFile = new File(firmwareFilePath1);
        if (!zipFile.exists()) {
            LogUtil.e(logTag, "Up fail:not find up file");
            if (callback != null) {
                callback.onError(3);
            }
            return null;
        }
        LogUtil.i(logTag, "start unZip");
        // Builds the output directory from the zip name: update path "/u" and package
        // "/d/fw_1.zip" give "/u/fw_1". The name must contain ".zip" after its last slash,
        // otherwise substring throws StringIndexOutOfBoundsException.
        String newUpdatePath = UpdatePathUtils.getUpdatePath(context) + firmwareFilePath1.substring(firmwareFilePath1.lastIndexOf("/"), firmwareFilePath1.lastIndexOf(".zip"));

        // The value returned by extraction is not checked; the directory path is returned either
        // way.
        unzipFile(firmwareFilePath1, newUpdatePath);
        return newUpdatePath;
    }


    protected void waitForCompletion(long timeout) {
        // Returns after the timeout even if unblock never came, and closes the condition in both
        // cases.
        taskCondition.block(timeout);
        taskCondition.close();
    }

    protected abstract void upgradeFirmware(String firmwarePath);

    /**
     * Subclasses return false to pass the downloaded file itself to upgradeFirmware.
     */
    protected boolean needsUnzip() {
        return true;
    }
}
