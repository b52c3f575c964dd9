/*
 * Wraps a single feedback id as an int that is 0 until set.
 */
package cn.dradaria.neostore.model;

/**
 * 应用反馈
 */
public class AppFeedbackInfo {
    private int mAppFeedbackId;

    public int getAppFeedbackId() {
        return mAppFeedbackId;
    }

    public void setAppFeedbackId(int appFeedbackId) {
        mAppFeedbackId = appFeedbackId;
    }
}
