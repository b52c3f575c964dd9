/*
 * Holds the result of an appointment query: two status codes, an appointment id, a count and a
 * message, all zero or null until set.
 */
package cn.dradaria.neostore.model;

/**
 * 预约控制
 */
public class AppointInfo {
    private int mStatus;
    private int mAppointId;
    private int mAppointNum;
    private int mAppointStatus;
    private String mMsg;

    public int getAppointId() {
        return mAppointId;
    }

    public int getAppointNum() {
        return mAppointNum;
    }

    public int getAppointStatus() {
        return mAppointStatus;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * The getter and setter names differ here: getmMsg reads what setMsg stores.
     */
    public String getmMsg() {
        return mMsg;
    }

    public void setAppointId(int appointId) {
        mAppointId = appointId;
    }

    public void setAppointNum(int appointNum) {
        mAppointNum = appointNum;
    }

    public void setAppointStatus(int appointStatus) {
        mAppointStatus = appointStatus;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
