/*
 * Holds ad-reporting extras for one item: a request id, a source string, a developer flag, a
 * version code and a replace-source code. The replace-source code is one of four private
 * constants. It is set either through the named setReplaceSrcAs methods or as a raw int via
 * setReplaceSrc, and read back through getReplaceSrc or the two isReplacedByAd checks.
 */
package cn.dradaria.neostore.model;

public class AdReportExtendInfo {
    private static final int REPLACE_SRC_SERVER = 0;
    private static final int REPLACE_SRC_AD = 1;
    private static final int REPLACE_SRC_YYB = 2;
    private static final int REPLACE_SRC_AD_RES = 3;
    /**
     * Both start at -1 rather than 0, while the two strings start empty rather than null.
     */
    private int if64Byte = -1;
    private long versionCode = -1;
    private String adRequestId = "";
    private String adSoftSrc = "";
    private int adFromDeveloper = 0;

    private int replaceSrc = REPLACE_SRC_SERVER;

    /**
     * True only for code 1. Code 3, set by setReplaceSrcAsAdSource, gives false here, as does any
     * value outside the four constants.
     */
    public static boolean isReplacedByAd(int replaceSrc) {
        return replaceSrc == REPLACE_SRC_AD;
    }

    public int getAdFromDeveloper() {
        return adFromDeveloper;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getAdSoftSrc() {
        return adSoftSrc;
    }

    public int getIf64Byte() {
        return if64Byte;
    }

    public int getReplaceSrc() {
        return replaceSrc;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setAdFromDeveloper(int adFromDeveloper) {
        this.adFromDeveloper = adFromDeveloper;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public void setAdSoftSrc(String adSoftSrc) {
        this.adSoftSrc = adSoftSrc;
    }

    public void setIf64Byte(int if64Byte) {
        this.if64Byte = if64Byte;
    }

    /**
     * Takes any int unchecked, so values outside 0 to 3 are stored as they are.
     */
    public void setReplaceSrc(int replaceSrc) {
        this.replaceSrc = replaceSrc;
    }

    public void setReplaceSrcAsAdSource() {
        replaceSrc = REPLACE_SRC_AD_RES;
    }

    public void setReplaceSrcAsFromAd() {
        replaceSrc = REPLACE_SRC_AD;
    }

    public void setReplaceSrcAsFromYYB() {
        replaceSrc = REPLACE_SRC_YYB;
    }

    public void setReplaceSrcAsServer() {
        replaceSrc = REPLACE_SRC_SERVER;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isReplacedByAd() {
        return replaceSrc == REPLACE_SRC_AD;
    }
}
