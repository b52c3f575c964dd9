/*
 * Mutable holder for one firmware update: names, changelog, MD5, file and URL strings, progress, a
 * state code, and two lists that the find methods search by type. Several accessors store into a
 * field with a different name. For example, the display name goes into type and the URL into path.
 * Go by the accessor pairs, not the field names, when reading or changing this class.
 */
package com.zenverex.gtouch.sdk.ota;

import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;

import java.util.List;

public class FirmwareUpdateInfo2 {

    /**
     * These are the values for the field read by getUpdateState. A new object starts at 0, which
     * is STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    public static final int MODE_IDLE = 0;
    public static final int MODE_ACTIVE = 1;

    private String name;
    private String version;
    private String fileName;
    private int state;
    private String md5;
    private String changelog;
    private String path;
    private String type;
    private int progress;
    private int totalSize;
    private List<GameSirersionsState.FirmwareDataBean> firmwareData;
    private List<FirmwareInfo> firmwareInfos;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Stored in totalSize; getRetryCount reads that same field back.
     */
    public void setRetryCount(int retryCount) {
        this.totalSize = retryCount;
    }

    /**
     * The display name lives in the field named type. findFirmwareInfo and findFirmwareData ignore
     * this field and match the type of each list entry instead.
     */
    public String getDisplayName() {
        return this.type;
    }

    public void setDisplayName(String displayName) {
        this.type = displayName;
    }

    public void setDeviceName(String deviceName) {
        this.name = deviceName;
    }

    public String getChangelog() {
        return this.changelog;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * The hardware version is stored in fileName.
     */
    public void setHardwareVersion(String hardwareVersion) {
        this.fileName = hardwareVersion;
    }

    /**
     * The URL is stored in path.
     */
    public void setUrl(String url) {
        this.path = url;
    }

    public String getHardwareVersion() {
        return this.fileName;
    }

    public String getUrl() {
        return this.path;
    }

    public int getUpdateState() {
        return this.state;
    }

    public List<FirmwareInfo> getFirmwareInfoList() {
        return this.firmwareInfos;
    }

    public void setFirmwareInfoList(List<FirmwareInfo> firmwareInfoList) {
        this.firmwareInfos = firmwareInfoList;
    }

    /**
     * The file path is stored in version, and setFilePath writes that same field.
     */
    public String getFilePath() {
        return this.version;
    }

    public void setFirmwareDataList(List<GameSirersionsState.FirmwareDataBean> fiDataList){
        this.firmwareData = fiDataList;
    }

    public void setFilePath(String filePath) {
        this.version = filePath;
    }

    public String getDeviceName() {
        return this.name;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<GameSirersionsState.FirmwareDataBean> getFirmwareDataList(){
        return this.firmwareData;
    }

    public int getRetryCount() {
        return this.totalSize;
    }

    public void setUpdateState(int updateState) {
        this.state = updateState;
    }

    /**
     * Returns the first FirmwareInfo whose getType equals type, ignoring case. Returns null when
     * the list is null, empty or has no match. type must be non-null, or equalsIgnoreCase throws a
     * NullPointerException; an entry with a null type simply does not match.
     */
    public FirmwareInfo findFirmwareInfo(String type) {
        List<FirmwareInfo> infos = getFirmwareInfoList();
        if (infos != null) {
            for (FirmwareInfo info : infos) {
                if (type.equalsIgnoreCase(info.getType())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Performs the same first-match, case-insensitive search over the server's firmware data list.
     * A null list gives null, and a null type throws a NullPointerException.
     */
    public GameSirersionsState.FirmwareDataBean findFirmwareData(String type){
        List<GameSirersionsState.FirmwareDataBean> dataList = getFirmwareDataList();
        if(dataList != null){
            for(GameSirersionsState.FirmwareDataBean firmwareData : dataList){
                if(type.equalsIgnoreCase(firmwareData.getType())){
                    return firmwareData;
                }
            }
        }
        return null;
    }

}
