/*
 * Mirrors a JSON reply holding a numeric status and a list of shooting-plan entries. Each entry
 * keeps its name, interval, offet, package, id, preheat and agreement as strings. The Gson
 * annotation on the package field shows the entries are read by Gson, which matches JSON keys to
 * field names.
 */
package com.zenverex.gtouch.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShootPlans {

    private int status;
    /**
     * Null until it is set or filled by the parser, so callers iterating it must handle null.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so instances can be created without an enclosing ShootPlans; every value
     * stays a String and is not parsed or checked here.
     */
    public static class ListBean {

        private String name;
        private String interval;
        private String offet;
        /**
         * The JSON key is "package", a Java reserved word, so the field is named packageX and this
         * annotation maps the key onto it in both directions.
         */
        @SerializedName("package")
        private String packageX;
        private String id;
        private String preheat;
        private String agreement;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public String getOffet() {
            return offet;
        }

        public void setOffet(String offet) {
            this.offet = offet;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPreheat() {
            return preheat;
        }

        public void setPreheat(String preheat) {
            this.preheat = preheat;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }
    }
}
