/*
 * Gson-mapped record describing one app: names, developer and ICP registration text, icon and file
 * URLs, privacy policy, version strings, and integer ratings, counts and status. Each field is
 * bound to a PascalCase JSON key by its annotation. Java field names can change freely, but the
 * annotation strings must match the incoming keys exactly. Objects come either from Gson through
 * the empty constructor or from the long constructor in code.
 */
package app.update;

import com.google.gson.annotations.SerializedName;

public class AppInfo2 {
    /**
     * A key missing from the JSON leaves its field at the Java default: 0 for the int fields and
     * null for the String ones.
     */
    @SerializedName("AgeGrade")
    private int ageGrade;
    @SerializedName("AppType")
    private int appType;
    @SerializedName("DeveloperName")
    private String developerName;
    @SerializedName("DownloadNumber")
    private int downloadNumber;
    @SerializedName("Extend")
    private String extend;
    /**
     * In code, only the setter fills this field; the long constructor has no parameter for it or
     * for extend, so both stay null there.
     */
    @SerializedName("FileUrl")
    private String fileUrl;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("IcpEntity")
    private String icpEntity;
    @SerializedName("IcpNumber")
    private String icpNumber;
    @SerializedName("PackageName")
    private String packageName;
    @SerializedName("PrivacyPolicy")
    private String privacyPolicy;
    @SerializedName("SoftName")
    private String softName;
    @SerializedName("Stars")
    private int stars;
    @SerializedName("Status")
    private int status;
    @SerializedName("Summary")
    private String summary;
    /**
     * Held as text, so callers comparing versions must parse it; compared as strings, "10" sorts
     * before "9".
     */
    @SerializedName("VersionCode")
    private String versionCode;
    @SerializedName("VersionName")
    private String versionName;

    /**
     * Gson builds through this constructor and then writes the fields reflectively, without
     * calling the setters.
     */
    public AppInfo2() {

    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getAgeGrade() {
        return this.ageGrade;
    }

    public int getAppType() {
        return this.appType;
    }

    public String getDeveloperName() {
        return this.developerName;
    }

    public int getDownloadNumber() {
        return this.downloadNumber;
    }

    public String getExtend() {
        return this.extend;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIcpEntity() {
        return this.icpEntity;
    }

    public String getIcpNumber() {
        return this.icpNumber;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPrivacyPolicy() {
        return this.privacyPolicy;
    }

    public String getSoftName() {
        return this.softName;
    }

    public int getStars() {
        return this.stars;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setAgeGrade(int ageGrade) {
        this.ageGrade = ageGrade;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setDownloadNumber(int downloadNumber) {
        this.downloadNumber = downloadNumber;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcpEntity(String icpEntity) {
        this.icpEntity = icpEntity;
    }

    public void setIcpNumber(String icpNumber) {
        this.icpNumber = icpNumber;
    }

    /**
     * Parameter order differs from field order, with summary third after appType. Ten String
     * parameters are mixed with five ints, so swapping two Strings still compiles without
     * complaint.
     */
    public AppInfo2(int ageGrade, int appType, String summary, String developerName, int downloadNumber, String icon, String icpEntity, String icpNumber, String packageName, String privacyPolicy, String softName, int stars, int status, String versionCode, String versionName) {
        this.ageGrade = ageGrade;
        this.appType = appType;
        this.summary = summary;
        this.developerName = developerName;
        this.downloadNumber = downloadNumber;
        this.icon = icon;
        this.icpEntity = icpEntity;
        this.icpNumber = icpNumber;
        this.packageName = packageName;
        this.privacyPolicy = privacyPolicy;
        this.softName = softName;
        this.stars = stars;
        this.status = status;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
