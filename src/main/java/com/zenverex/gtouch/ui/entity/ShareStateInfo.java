/*
 * Carries the details of one shared saved state: an int id, title and description, device brand,
 * model and resolution, game name and package, digg and download counts, the sharer's nickname and
 * avatar, and a creation time. Apart from the int overload of setDigg_count, it only stores and
 * returns values, and it is Serializable.
 */
package com.zenverex.gtouch.ui.entity;

import java.io.Serializable;

public class ShareStateInfo implements Serializable {

    /**
     * vss_id is an int here, while StateAllInfo keeps its vssid as a String, so copying between
     * the two needs a conversion.
     */
    private int vss_id;
    private String title;
    private String description;
    private String brand;
    private String mobile_model;
    private String resolution;
    private String gamename;
    private String pkg;
    /**
     * Kept as text; the int overload of setDigg_count below also writes into this same field.
     */
    private String digg_count;
    /**
     * isdigg is an int with no range check; any value set is returned unchanged by getIsdigg.
     */
    private int isdigg;
    private String download_count;//游戏下载量
    private String nickname;
    private String avatar;
    private String create_time;


    public String getAvatar() {
        return avatar;
    }

    public String getBrand() {
        return brand;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getDigg_count() {
        return digg_count;
    }

    public String getDownload_count() {
        return download_count;
    }

    public String getGamename() {
        return gamename;
    }

    public int getIsdigg() {
        return isdigg;
    }

    public String getMobile_model() {
        return mobile_model;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPkg() {
        return pkg;
    }

    public String getResolution() {
        return resolution;
    }

    public String getTitle() {
        return title;
    }

    public int getVss_id() {
        return vss_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDigg_count(String digg_count) {
        this.digg_count = digg_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setIsdigg(int isdigg) {
        this.isdigg = isdigg;
    }

    public void setMobile_model(String mobile_model) {
        this.mobile_model = mobile_model;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVss_id(int vss_id) {
        this.vss_id = vss_id;
    }

    /**
     * Stores the decimal form, so setDigg_count(12) leaves getDigg_count() returning "12"; a
     * caller passing an int picks this overload rather than the String one.
     */
    public void setDigg_count(int digg_count) {
        this.digg_count = String.valueOf(digg_count);
    }
}
