/*
 * Holds one app's store details: identity, developer, version, download data, package and SDK
 * info, signature, an optional link resource, extra info and whether it is installed. Fields are
 * filled through setters and read back through getters, with no checks on the values. Two getters
 * derive output: getUrl chooses between the link resource and a fallback address, and getProperty
 * packs the id and name into a JSON string. SectionItem starts from an empty instance, so any
 * field may still be null or zero when read.
 */
package cn.dradaria.neostore.data;

import cn.dradaria.neostore.utils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetail implements DataModel {
    private String appId;
    private String appName;
    private String developer;
    private ResourceBean linkInfo;
    private int versionCode;
    private String downloadUrl;
    private int downloadCount;
    private String description;
    private String packageName;
    private String language;
    private String sdkVersion;
    private String updateTime;
    private String fallbackUrl;
    private String signature;
    private ExtraInfo extraInfo;
    /**
     * Starts false and changes only through setInstalled; nothing in this class looks at the
     * device.
     */
    private boolean installed = false;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public ResourceBean getLinkInfo() {
        return linkInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguage() {
        return language;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Builds a fresh JSON object on each call; org.json's putOpt skips null values, so with appId
     * "42" and a null appName the result is {"appID":"42"}, and with both null it is {}.
     */
    public String getProperty(){
        JSONObject obj = new JSONObject();
        try {
           obj.putOpt("appID",appId);
           obj.putOpt("appName",appName);
        } catch (JSONException e) {
            // On a JSON error the message is logged and whatever was already put is still
            // returned, so callers always get a string.
            e.printStackTrace();
            NeoLog.error("getProperty error " + e.getMessage());
        }
        return obj.toString();
    }
    public String getUrl(){
        // A set linkInfo always wins, even when its own url is null; fallbackUrl is used only when
        // no link resource is set.
        return linkInfo != null ? linkInfo.getUrl() : fallbackUrl;
    }

    public String getSignature() {
        return signature;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setLinkInfo(ResourceBean linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
