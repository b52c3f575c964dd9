/*
 * Holds a parsed firmware-update response: a status code plus a list of DataBean entries. Each
 * DataBean carries a package version, path, MD5 file, message and time, plus a manifest of
 * FirmwareDataBean entries. Each manifest entry names one firmware part by type, with its version
 * and bin file name. CyberOtaUpgrader joins bin_file onto the unzipped package directory and
 * compares ver with the device's reported version. All three classes are plain mutable holders, so
 * every field stays null or zero until a setter or parser fills it.
 */
package com.zenverex.gtouch.sdk.ota.entity;

import java.util.List;

public class GameSirersionsState {
    private List<DataBean> data;

    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private int l_decode;
        /**
         * Per-part entries of this package; nothing here checks that types are unique, so a lookup
         * by type depends on how the caller searches this list.
         */
        private List<FirmwareDataBean> manifest;
        private String md5file;
        private String path;
        private int r_decode;
        private String upgrade_msg;
        private String upgrade_time;
        private String ver;

        public int getL_decode() {
            return l_decode;
        }

        public List<FirmwareDataBean> getManifest() {
            return manifest;
        }

        public String getMd5file() {
            return md5file;
        }

        public String getPath() {
            return path;
        }

        public int getR_decode() {
            return r_decode;
        }

        public String getUpgrade_msg() {
            return upgrade_msg;
        }

        public String getUpgrade_time() {
            return upgrade_time;
        }

        public String getVer() {
            return ver;
        }

        public void setL_decode(int l_decode) {
            this.l_decode = l_decode;
        }

        public void setManifest(List<FirmwareDataBean> manifest) {
            this.manifest = manifest;
        }

        public void setMd5file(String md5file) {
            this.md5file = md5file;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setR_decode(int r_decode) {
            this.r_decode = r_decode;
        }

        public void setUpgrade_msg(String upgrade_msg) {
            this.upgrade_msg = upgrade_msg;
        }

        public void setUpgrade_time(String upgrade_time) {
            this.upgrade_time = upgrade_time;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

    }

    public static class FirmwareDataBean {
        private String type;
        private String ver;
        /**
         * File name relative to the unzipped package directory, so "fw.bin" resolves to
         * <updatePath>/fw.bin; the upgrader accepts it only when it ends in .bin.
         */
        private String bin_file;
        public FirmwareDataBean( String type, String ver,String bin_file) {
            this.type = type;
            this.ver = ver;
            this.bin_file = bin_file;
        }

        /**
         * Leaves all three fields null, for setters or a parser to fill.
         */
        public FirmwareDataBean() {

        }

        public String getBin_file() {
            return bin_file;
        }

        public String getType() {
            return type;
        }

        public String getVer() {
            return ver;
        }

        public void setBin_file(String bin_file) {
            this.bin_file = bin_file;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }


    }
}
