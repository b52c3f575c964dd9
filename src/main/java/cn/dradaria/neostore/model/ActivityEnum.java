/*
 * Maps each activity kind to a fixed int code; valueOf(int) turns a code back into its kind.
 */
package cn.dradaria.neostore.model;

public enum ActivityEnum {
    /**
     * 普通活动
     */
    NOTICE(1),
    /**
     * 外链活动
     */
    LINK(2),
    /**
     * 大转盘活动
     */
    TURNTABLE(3),
    /**
     * 跑马灯活动
     */
    MARQUEE(4),
    UC_LUCK(5),
    UC_FREQUENCY_AWARD(6),
    UC_NOTICE(7);

    private int mType;

    ActivityEnum(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Not static, so it is called on any constant; any code outside 1 to 7 gives null.
     */
    public ActivityEnum valueOf(int type) {
        for (ActivityEnum activityEnum : ActivityEnum.values()) {
            if (activityEnum.getType() == type) {
                return activityEnum;
            }
        }
        return null;
    }
}
