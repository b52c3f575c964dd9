/*
 * Holds an int id and a long last-time value with plain accessors; setRedId accepts any int, and
 * the four public constants are not used inside the class.
 */
package cn.dradaria.neostore.model;

public class RedDot {
    public static final int NECESSARY = 1;

    public static final int CAMPAIGN = 3;
    public static final int APPOINT = 4;
    public static final int NEW = 5;

    private int mRedId;
    private long mLastTime;

    public long getLastTime() {
        return mLastTime;
    }

    public int getRedId() {
        return mRedId;
    }

    public void setLastTime(long lastTime) {
        this.mLastTime = lastTime;
    }

    public void setRedId(int redId) {
        this.mRedId = redId;
    }
}
