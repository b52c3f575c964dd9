package app.upgrade2;

import android.text.TextUtils;

import cn.dradaria.upgrade.model.VersionData;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.Logger;

public abstract class VersionDataParser {
    private static final String TAG = "VersionDataParser";

    /**
     * Returns null for null or empty input, for JSON that fails before data is built, and for any
     * code except 0 and 2004. Code 2004 yields update=false.
     */
    public static VersionData parse(String json) {
        if (json == null || TextUtils.isEmpty(json)) {
            Logger.error(TAG, "Json Null or Empty!!!");
            return null;
        }
        VersionData versionData = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                versionData = new VersionData();
                // A missing "update" counts as false, and then none of the other fields are read.
                boolean isUpdate = false;
                if (dataObject.has("update")) {
                    isUpdate = dataObject.getBoolean("update");
                }
                versionData.setUpdate(isUpdate);
                if (isUpdate) {
                    // Each optional field is set only when present, so absent ones keep the
                    // VersionData defaults.
                    if (dataObject.has("upgrade_time")) {
                        String upgradeTime = dataObject.getString("upgrade_time");
                        versionData.setUpgradeTime(upgradeTime);
                    }
                    if (dataObject.has("upgrade_content")) {
                        String upgradeContent = dataObject.getString("upgrade_content");
                        versionData.setUpgradeContent(upgradeContent);
                    }
                    // A missing or empty apk_url is only logged, and parsing continues.
                    if (dataObject.has("apk_url")) {
                        String apkUrl = dataObject.getString("apk_url");
                        versionData.setApkUrl(apkUrl);
                        if (apkUrl == null || TextUtils.isEmpty(apkUrl)) {
                            Logger.error(TAG, "versionData no apk_url empty");
                        }
                    } else {
                        Logger.error(TAG, "versionData no apk_url error!");
                    }
                    if (dataObject.has("version")) {
                        versionData.setVersion(dataObject.getString("version"));
                    }
                    if (dataObject.has("check_sum_new")) {
                        String checkSumNew = dataObject.getString("check_sum_new");
                        versionData.setCheckSumNew(checkSumNew);
                    }
                    if (dataObject.has("from_version_code")) {
                        String fromVersionCode = dataObject.getString("from_version_code");
                        versionData.setFromVersionCode(fromVersionCode);
                    }
                    if (dataObject.has("to_version_code")) {
                        String toVersionCode = dataObject.getString("to_version_code");
                        versionData.setToVersionCode(toVersionCode);
                    }
                    if (dataObject.has("is_force")) {
                        boolean isForce = dataObject.getBoolean("is_force");
                        versionData.setIsForce(isForce);
                    }
                    if (dataObject.has("check_sum_patch")) {
                        String checkSumPatch = dataObject.getString("check_sum_patch");
                        versionData.setCheckSumPatch(checkSumPatch);
                    }
                    if (dataObject.has("file_size")) {
                        long fileSize = dataObject.getLong("file_size");
                        versionData.setFileSize(fileSize);
                    }
                    if (dataObject.has("package_name")) {
                        String packageName = dataObject.getString("package_name");
                        versionData.setPackageName(packageName);
                    }
                    if (dataObject.has("silent_flag")) {
                        int silentFlag = dataObject.getInt("silent_flag");
                        versionData.setSilentFlag(silentFlag);
                    }
                }
            } else if (code == 2004) {
                versionData = new VersionData();
                versionData.setUpdate(false);
            } else {
                // getString throws when "message" is absent, which is caught below and still
                // yields null.
                String msg = jsonObject.getString("message");
                Logger.error(TAG, "code is " + code + "," + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error(TAG, "ParseJson Error!!!");
        }
        return versionData;
    }
}
