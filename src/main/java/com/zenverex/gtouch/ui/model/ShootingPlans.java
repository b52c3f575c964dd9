/*
 * Holds the shooting-plan settings: an enable flag, three button codes and a list of Plan entries.
 * Each Plan carries a hotkey, interval, name, offset, preheat and uid. PlanConfig reads the
 * hotkey, preheat, interval and offset of each Plan into its byte records.
 */
package com.zenverex.gtouch.ui.model;

import java.util.List;

public class ShootingPlans {

    private boolean enable;
    private int switchBtnCode;
    private int onoffBtnCode;
    private int fireBtnCode;
    private List<Plan> plansList;

    public int getFireBtnCode() {
        return fireBtnCode;
    }

    public int getOnoffBtnCode() {
        return onoffBtnCode;
    }

    /**
     * Returns the stored reference, which is null until setPlansList is called.
     */
    public List<Plan> getPlansList() {
        return plansList;
    }

    public int getSwitchBtnCode() {
        return switchBtnCode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFireBtnCode(int fireBtnCode) {
        this.fireBtnCode = fireBtnCode;
    }

    public void setOnoffBtnCode(int onoffBtnCode) {
        this.onoffBtnCode = onoffBtnCode;
    }

    /**
     * Keeps the caller's list rather than copying it.
     */
    public void setPlansList(List<Plan> plansList) {
        this.plansList = plansList;
    }

    public void setSwitchBtnCode(int switchBtnCode) {
        this.switchBtnCode = switchBtnCode;
    }

    /**
     * Values are held as ints, but PlanConfig narrows preheat and interval to 16 bits and offset
     * to 8 bits, so an offset of 130 is written as -126.
     */
    public static class Plan {

        private int hotkey;
        private int interval;
        private String name;
        private int offset;
        private int preheat;
        private String uid;

        public int getHotkey() {
            return hotkey;
        }

        public int getInterval() {
            return interval;
        }

        public String getName() {
            return name;
        }

        public int getOffset() {
            return offset;
        }

        public int getPreheat() {
            return preheat;
        }

        public String getUid() {
            return uid;
        }

        public void setHotkey(int hotkey) {
            this.hotkey = hotkey;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setPreheat(int preheat) {
            this.preheat = preheat;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
