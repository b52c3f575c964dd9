/*
 * Mutable holder for one rpk item's download URL, size, display name, icon, summary, version data,
 * origin package names and item id, with one getter and one setter per field.
 */
package cn.dradaria.neostore.model.rpk;

public class RpkItem {

    private String rpkUrl;
    /**
     * The size is kept as a String, and nothing here parses it as a number.
     */
    private String rpkSize;
    private String itemName;
    private String icon;
    private String summary;
    /**
     * The version code is a String, so any ordering of it is textual unless the caller parses it.
     */
    private String versionCode;
    private String versionName;
    private String[] originPackageNameList;
    /**
     * Reads as 0 until setRpkItemId is called.
     */
    private long rpkItemId;

    public String getRpkUrl() {
        return rpkUrl;
    }

    public void setRpkUrl(String rpkUrl) {
        this.rpkUrl = rpkUrl;
    }

    public String getRpkSize() {
        return rpkSize;
    }

    public void setRpkSize(String rpkSize) {
        this.rpkSize = rpkSize;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The array reference is returned as it is stored, so a caller that changes its elements
     * changes this object too.
     */
    public String[] getOriginPackageNameList() {
        return originPackageNameList;
    }

    public void setOriginPackageNameList(String[] originPackageNameList) {
        this.originPackageNameList = originPackageNameList;
    }

    public long getRpkItemId() {
        return rpkItemId;
    }

    public void setRpkItemId(long rpkItemId) {
        this.rpkItemId = rpkItemId;
    }

}
