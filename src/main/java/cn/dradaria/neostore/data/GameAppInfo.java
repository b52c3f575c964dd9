/*
 * Describes one mini-game entry as mutable fields with getters and setters, plus toJsonString,
 * which serialises only the id and the name. The game type is a fixed public constant, not a
 * settable field. No setter cross-checks another field, so ranks, priorities and timestamps hold
 * whatever the caller stores.
 */
package cn.dradaria.neostore.data;

import cn.dradaria.neostore.utils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameAppInfo implements DataModel{
    private String appName;
    private String appId;
    private String appIcon;
    private String appTag;
    private String appSource;

    private int downloadStatus;
    private String appUrl;
    private String appFileUrl;
    private String appSignature;
    private int appRank;
    private long installTime;
    private int appSubType;
    private long lastUpdateTime;
    private int appPriority;
    /**
     * Set to false explicitly, so a freshly built instance reports isEnabled() false until
     * setEnabled(true) is called.
     */
    private boolean enabled = false;

    /**
     * Final and set inline, so every instance carries the same value and getGameType always
     * returns it; no setter exists for it.
     */
    public final String gameType = "QQMiniGame";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setAppSubType(int appSubType) {
        this.appSubType = appSubType;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setAppPriority(int appPriority) {
        this.appPriority = appPriority;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppTag() {
        return appTag;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppFileUrl() {
        return appFileUrl;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public int getAppRank() {
        return appRank;
    }

    public long getInstallTime() {
        return installTime;
    }

    public int getAppSubType() {
        return appSubType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getGameType() {
        return gameType;
    }

    public int getAppPriority() {
        return appPriority;
    }

    /**
     * Builds a JSON object with only two keys, "appID" (with a capital ID) and "appName". putOpt
     * skips a pair whose value is null, so with appId "g1" and a null appName the result is
     * {"appID":"g1"}. If putOpt throws, the error is printed and logged and whatever was added
     * before the failure is still returned; the result is never null.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("appID", appId);
            jsonObject.putOpt("appName", appName);
        } catch (JSONException e) {
            e.printStackTrace();
            NeoLog.error("getProperty error " + e.getMessage());
        }
        return jsonObject.toString();
    }

    public String getAppSource() {
        return appSource;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppFileUrl(String appFileUrl) {
        this.appFileUrl = appFileUrl;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setAppRank(int appRank) {
        this.appRank = appRank;
    }

}
