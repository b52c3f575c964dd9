/*
 * Holds one key event: an action, a key code, a device id, timing, meta, scan, flag and source
 * values, plus an optional text naming a two-key combination. The many constructors fill different
 * subsets of these fields and leave the rest at 0. Most forms that take no device id set it to -1,
 * while the combination constructor uses 0. A combination event is built from two positive key
 * codes and is recognised later through isMixEvent and the combination text or its hash.
 */
package com.zenverex.module.operations.entity;

/**
 * 模仿KeyEvent的按键事件类
 */

public class XKeyEvent {
    /**
     * Action values are stored as plain ints; no constructor checks that a passed action is one of
     * these three.
     */
    public final static int ACTION_DOWN = 0;
    public final static int ACTION_UP = 1;
    public final static int ACTION_MULTIPLE = 2;

    static final String TAG = "KeyEvent";

    private int mAction;
    private int mDeviceId;
    private long mDownTime;
    private long mEventTime;
    private int mFlags;
    private int mKeyCode;
    private int mMetaState;
    private int mScanCode;
    private int mSource;

    //如果出现组合按键之前的按键编号字符串
    private String mixstr = "";


    public XKeyEvent() {
        this.mAction = ACTION_DOWN;
        this.mKeyCode = 0;
        this.mDeviceId = -1;
    }

    /**
     * Overloads rather than overrides Object.equals, so hash-based collections and List.contains
     * still compare by identity. It compares only action and key code, ignoring device, times and
     * combination text, and throws NullPointerException on null.
     */
    public boolean equals(XKeyEvent event) {
        return (this.mAction == event.getAction() && this.mKeyCode == event.getKeyCode());
    }

    public int getAction() {
        return this.mAction;
    }

    public int getId() {
        return this.mDeviceId;
    }

    public int getKeyCode() {
        return this.mKeyCode;
    }

    public String getMixstr() {
        return this.mixstr;
    }

    /**
     * Two events built from the same key pair in either order share this value, because setMixstr
     * always puts the larger code first.
     */
    public int getMixstrHashCode() {
        return this.mixstr.hashCode();
    }

    /**
     * 判断：
     * 如果有值说明某键是作为组合键的一部分，当前事件是多键组合
     * 如果无值说明某键为单键事件
     */
    public boolean isMixEvent() {
        return (this.mixstr.length() > 0);
    }


    public void setId(int deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * Builds the text larger|smaller, so keys 3 and 7 in either order both give "7|3". If either
     * code is zero or negative, the existing text is left as it was.
     */
    public void setMixstr(long key1, long key2) {
        if (key1 > 0 && key2 > 0) {
            this.mixstr = Math.max(key1, key2) + "|" + Math.min(key1, key2);
        }
    }

    @Override
    public String toString() {
        return "XKeyEvent{" +
                "mAction=" + mAction +
                ", mDeviceId=" + mDeviceId +
                ", mDownTime=" + mDownTime +
                ", mEventTime=" + mEventTime +
                ", mFlags=" + mFlags +
                ", mKeyCode=" + mKeyCode +
                ", mMetaState=" + mMetaState +
                ", mScanCode=" + mScanCode +
                ", mSource=" + mSource +
                ", mixstr='" + mixstr + '\'' +
                '}';
    }

    /**
     * Constructor.
     *
     * @param action Action code: either {@link #ACTION_DOWN} or
     *               {@link #ACTION_UP}
     * @param code   The key code.
     */
    public XKeyEvent(int action, int code) {
        this.mAction = action;
        this.mKeyCode = code;
        this.mDeviceId = -1;
    }

    /**
     * 单个按键事件，带deviceId属性
     */
    public XKeyEvent(int action, int code, int device_Id) {
        this.mAction = action;
        this.mKeyCode = code;
        this.mDeviceId = device_Id;
    }

    /**
     * 混合模式下把组合键的多个按键代码都保存进来。
     */
    public XKeyEvent(int action, long key1, long key2) {
        // Key code and device id are both set to 0 here. With int arguments Java picks the
        // int-based three-argument constructor instead, so callers need long arguments such as 3L
        // and 7L to reach this one.
        this.mAction = action;
        this.mKeyCode = 0;
        this.mDeviceId = 0;
        setMixstr(key1, key2);
    }

    /**
     * 从字符串解析按键代码、动作和设备 ID
     */
    public XKeyEvent(String code, String action, String deviceId) {
        // Integer.valueOf throws NumberFormatException on text that is not a whole number,
        // including null, so one bad field aborts construction; mixstr stays empty.
        this.mAction = Integer.valueOf(action);
        this.mKeyCode = Integer.valueOf(code);
        this.mDeviceId = Integer.valueOf(deviceId);
    }

    public XKeyEvent(long downTime, long eventTime, int action, int code) {
        this.mDownTime = downTime;
        this.mEventTime = eventTime;
        this.mAction = action;
        this.mKeyCode = code;
        this.mDeviceId = -1;
    }

    public XKeyEvent(long downTime, long eventTime, int action,
                     int code, int metaState) {
        this.mDownTime = downTime;
        this.mEventTime = eventTime;
        this.mAction = action;
        this.mKeyCode = code;
        this.mMetaState = metaState;
        this.mDeviceId = -1;
    }

    public XKeyEvent(long downTime, long eventTime, int action,
                     int code, int metaState, int device_id, int scancode) {
        this.mDownTime = downTime;
        this.mEventTime = eventTime;
        this.mAction = action;
        this.mKeyCode = code;
        this.mMetaState = metaState;
        this.mDeviceId = device_id;
        this.mScanCode = scancode;
    }

    public XKeyEvent(long downTime, long eventTime, int action,
                     int code, int repeat, int metaState,
                     int device_id, int scancode, int flags) {
        this.mDownTime = downTime;
        this.mEventTime = eventTime;
        this.mAction = action;
        this.mKeyCode = code;
        this.mMetaState = metaState;
        this.mDeviceId = device_id;
        this.mScanCode = scancode;
        this.mFlags = flags;
    }

    public XKeyEvent(long downTime, long eventTime, int action,
                     int code, int repeat, int metaState,
                     int device_id, int scanCode, int flags, int source) {
        this.mDownTime = downTime;
        this.mEventTime = eventTime;
        this.mAction = action;
        this.mKeyCode = code;
        this.mMetaState = metaState;
        this.mDeviceId = device_id;
        this.mScanCode = scanCode;
        this.mFlags = flags;
        this.mSource = source;
    }

    public XKeyEvent(long time, int deviceId, int flags) {
        // Down time and event time both take the single time value, the action is ACTION_MULTIPLE,
        // the key code is 0 and the source is set to 257.
        this.mDownTime = time;
        this.mEventTime = time;
        this.mAction = ACTION_MULTIPLE;
        this.mKeyCode = 0;
        this.mDeviceId = deviceId;
        this.mFlags = flags;
        this.mSource = 257;
    }

    public XKeyEvent(XKeyEvent origEvent) {
        // Copies every field except the combination text, so a copy of a combination event has an
        // empty mixstr and isMixEvent returns false.
        this.mDownTime = origEvent.mDownTime;
        this.mEventTime = origEvent.mEventTime;
        this.mAction = origEvent.mAction;
        this.mKeyCode = origEvent.mKeyCode;
        this.mMetaState = origEvent.mMetaState;
        this.mDeviceId = origEvent.mDeviceId;
        this.mSource = origEvent.mSource;
        this.mScanCode = origEvent.mScanCode;
        this.mFlags = origEvent.mFlags;
    }

    /**
     * Same copy as the public form but with the action replaced, for example turning a down event
     * into an up event with everything else kept.
     */
    private XKeyEvent(XKeyEvent origEvent, int action) {
        this.mDownTime = origEvent.mDownTime;
        this.mEventTime = origEvent.mEventTime;
        this.mAction = action;
        this.mKeyCode = origEvent.mKeyCode;
        this.mMetaState = origEvent.mMetaState;
        this.mDeviceId = origEvent.mDeviceId;
        this.mSource = origEvent.mSource;
        this.mScanCode = origEvent.mScanCode;
        this.mFlags = origEvent.mFlags;
    }

    public XKeyEvent(XKeyEvent origEvent, long eventTime) {
        // Same copy but with a new event time, while the down time is kept from the original.
        this.mDownTime = origEvent.mDownTime;
        this.mEventTime = eventTime;
        this.mAction = origEvent.mAction;
        this.mKeyCode = origEvent.mKeyCode;
        this.mMetaState = origEvent.mMetaState;
        this.mDeviceId = origEvent.mDeviceId;
        this.mSource = origEvent.mSource;
        this.mScanCode = origEvent.mScanCode;
        this.mFlags = origEvent.mFlags;
    }
}
