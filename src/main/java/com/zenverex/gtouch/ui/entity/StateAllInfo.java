/*
 * Describes one saved state: its XML content, image path, description, device brand, model and
 * resolution, game package, state file size, MD5, a String id, a download flag and a date. Several
 * fields are public as well as having getters and setters, so they can also be read or changed
 * directly. StateAllInfoList.remove looks up entries by this description.
 */
package com.zenverex.gtouch.ui.entity;

import java.io.Serializable;

/**
 * 玩家手动保存的状态信息
 */
public class StateAllInfo implements Serializable {

    /**
     * Defaults to "" rather than null; getContent and setContent read and write this field under a
     * different name.
     */
    public String xmlContent = "";
    public String pngPath;//图片路径
    /**
     * StateAllInfoList.remove uses this value as the map key to delete, so it must match the key
     * the entry was stored under.
     */
    private String description = "";//详情
    public String brand;//设备品牌
    public String resolution;//分辨率
    public String mobile_model;//设备类型
    public String gamePkg;//游戏包名
    /**
     * Held as an int, so a size above Integer.MAX_VALUE bytes cannot be represented.
     */
    private int stateFileSize;//描述文件大小
    private String md5 = "";
    public String vssid;
    /**
     * Read through isDownload() and written through setDownload(), the bean-style names for a
     * boolean.
     */
    private boolean isDownload;
    public String date = "";
    public String getBrand() {
        return brand;
    }

    public String getContent() {
        return xmlContent;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getGamePkg() {
        return gamePkg;
    }

    public String getMd5() {
        return md5;
    }

    public String getMobile_model() {
        return mobile_model;
    }

    public String getPngPath() {
        return pngPath;
    }

    public String getResolution() {
        return resolution;
    }

    public int getStateFileSize() {
        return stateFileSize;
    }

    public String getVssid() {
        return vssid;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setContent(String content) {
        this.xmlContent = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setGamePkg(String gamePkg) {
        this.gamePkg = gamePkg;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMobile_model(String mobile_model) {
        this.mobile_model = mobile_model;
    }

    public void setPngPath(String pngPath) {
        this.pngPath = pngPath;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setStateFileSize(int stateFileSize) {
        this.stateFileSize = stateFileSize;
    }

    public void setVssid(String vssid) {
        this.vssid = vssid;
    }
}
