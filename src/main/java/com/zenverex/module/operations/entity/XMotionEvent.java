package com.zenverex.module.operations.entity;

public class XMotionEvent {

    public static final int ACTION_DOWN = 0;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_UP = 1;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_OUTSIDE = 4;
    public static final int ACTION_POINTER_DOWN = 5;
    public static final int ACTION_POINTER_UP = 6;
    public static final int ACTION_HOVER_MOVE = 7;
    public static final int ACTION_SCROLL = 8;
    public static final int ACTION_HOVER_ENTER = 9;
    public static final int ACTION_HOVER_EXIT = 10;
    /**
     * Bit mask of the parts of the action code that are the action itself.
     */
    public static final int ACTION_MASK = 0xff;

    /**
     * Constant for {@link #ACTION_POINTER_DOWN} and {@link #ACTION_POINTER_UP}:
     * this is the bit mask of the parts of the action code that hold a pointer index.
     * Currently it is assumed that there will never be more than 256 pointers in
     * the snapshot of data delivered to applications.
     */
    public static final int ACTION_POINTER_INDEX_MASK  = 0xff00;

    /**
     * Constant for {@link #ACTION_POINTER_DOWN} and {@link #ACTION_POINTER_UP}:
     * this is the bit mask of the parts of the action code that hold a pointer id.
     */
    public static final int ACTION_POINTER_ID_MASK  = 0xff00;

    /**
     * Constant for {@link #ACTION_POINTER_DOWN} and {@link #ACTION_POINTER_UP}:
     * this is the bit shift amount for the action value that holds a pointer index.
     */
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;
    /**
     * The ID and INDEX masks and shifts have identical values, so either pair decodes the same
     * byte.
     */
    public static final int ACTION_POINTER_ID_SHIFT = 8;

    /**
     * Pointer down/up actions with the pointer index packed into the high byte,
     * starting at index 0.
     */
    public static final int ACTION_POINTER_1_DOWN = ACTION_POINTER_DOWN
            | (0 << ACTION_POINTER_ID_SHIFT);

    public static final int ACTION_POINTER_1_UP = ACTION_POINTER_UP
            | (0 << ACTION_POINTER_ID_SHIFT);

    /**
     * Example: 5 | (1 << 8) = 261. (261 & ACTION_POINTER_INDEX_MASK) >> 8 = 1 gives the pointer
     * index, and 261 & ACTION_MASK = 5 gives the action.
     */
    public static final int ACTION_POINTER_2_DOWN = ACTION_POINTER_DOWN
            | (1 << ACTION_POINTER_ID_SHIFT);


    public static final int ACTION_POINTER_2_UP   = ACTION_POINTER_UP
            | (1 << ACTION_POINTER_ID_SHIFT);

    public static final int ACTION_POINTER_3_DOWN = ACTION_POINTER_DOWN
            | (2 << ACTION_POINTER_ID_SHIFT);


    public static final int ACTION_POINTER_3_UP   = ACTION_POINTER_UP
            | (2 << ACTION_POINTER_ID_SHIFT);





    /**
     * 移动事件的轴数据
     */
    private float xaxis;
    private float yaxis;

    private float xaxis2;
    private float yaxis2;
    private float xaxis3;
    private float yaxis3;

    private float rxaxis;
    private float ryaxis;

    /**
     * Axis constants for direct move.
     */
    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;
    public static final int AXIS_Z = 11;
    public static final int AXIS_RX = 12;
    public static final int AXIS_RY = 13;
    public static final int AXIS_RZ = 14;
    public static final int AXIS_HAT_X = 15;
    public static final int AXIS_HAT_Y = 16;
    public static final int AXIS_SIZE = 3;

    private int mAction;
    private long mDownTime;
    private long mEventTime;

    /**
     * Default 4, the same default as HIDDeviceInfo's model.
     */
    private int handleModel = 4;
    /**
     * Stays null until setName is called, so getDevice() can return null.
     */
    private XInputDevice2 minput = null;

    /**
     * Constructor.
     *
     * @param action    Action code: either {@link #ACTION_DOWN} or
     *                  {@link #ACTION_UP}
     * @param downTime  Time at press in milliseconds
     * @param eventTime Time of the event in milliseconds
     */
    public XMotionEvent(int action
            , long downTime
            , long eventTime) {
        this.mAction = action;
        this.mDownTime = downTime;
        this.mEventTime = eventTime;

        this.xaxis = (float) 0.0;
        this.yaxis = (float) 0.0;
        this.xaxis2 = (float) 0.0;
        this.yaxis2 = (float) 0.0;
        this.xaxis3 = (float) 0.0;
        this.yaxis3 = (float) 0.0;

        this.rxaxis = (float) 0.0;
        this.ryaxis = (float) 0.0;
    }

    /**
     * This overloads Object.equals and does not override it. Only the eight axis values are
     * compared; action, times, handleModel and device are ignored. Float == treats NaN as unequal
     * to itself and 0.0 as equal to -0.0.
     */
    public boolean equals(XMotionEvent event) {
        return (this.rxaxis == event.rxaxis && this.ryaxis == event.ryaxis
                && this.xaxis == event.xaxis && this.yaxis == event.yaxis
                && this.xaxis2 == event.xaxis2 && this.yaxis2 == event.yaxis2
                && this.xaxis3 == event.xaxis3 && this.yaxis3 == event.yaxis3);
    }

    public int getAction() {
        return this.mAction;
    }

    /**
     * The axis-to-field mapping is not one-to-one with setAllAxis order. AXIS_X and AXIS_Y read
     * the second pair, AXIS_Z and AXIS_RZ read the third pair, AXIS_HAT_X and AXIS_HAT_Y read the
     * first pair, and RX and RY read the r pair. Any other axis returns 0.
     */
    public float getAxisValue(int axis) {
        float result = 0;
        switch (axis) {
            case 0:
                result = this.xaxis2;
                break;
            case 1:
                result = this.yaxis2;
                break;
            case 11:
                result = this.xaxis3;
                break;
            case 14:
                result = this.yaxis3;
                break;
            case 15:
                result = this.xaxis;
                break;
            case 16:
                result = this.yaxis;
                break;
            case 12:
                result = this.rxaxis;
                break;
            case 13:
                result = this.ryaxis;
                break;
            default:
                break;
        }
        return result;
    }

    public XInputDevice2 getDevice() {
        return minput;
    }

    public long getDownTime() {
        return this.mDownTime;
    }

    public long getEventTime() {
        return this.mEventTime;
    }

    /**
     * 手柄模式，初始值为4
     */
    public int getHandleModel() {
        return handleModel;
    }


    /**
     * Set all axis values from strings.
     */
    public void setAllAxis(String x, String y, String x2, String y2, String x3, String y3, String rx, String ry) {
        // A bad or null string throws, but fields assigned before the failing one are already
        // updated.
        this.xaxis = Float.valueOf(x);
        this.yaxis = Float.valueOf(y);
        this.xaxis2 = Float.valueOf(x2);
        this.yaxis2 = Float.valueOf(y2);
        this.xaxis3 = Float.valueOf(x3);
        this.yaxis3 = Float.valueOf(y3);
        this.rxaxis = Float.valueOf(rx);
        this.ryaxis = Float.valueOf(ry);
    }

    /**
     * Non-integer text throws NumberFormatException and leaves handleModel unchanged.
     */
    public void setHandleModel(String str) {
        this.handleModel = Integer.valueOf(str);
    }


    /**
     * Only the first call creates the device; later calls are ignored. Rename through
     * getDevice().setName instead.
     */
    public void setName(String name) {
        if (this.minput == null) {
            this.minput = new XInputDevice2(name);
        }
    }

    public void setAllAxis(float x, float y, float x2, float y2, float x3, float y3, float rx, float ry) {
        this.xaxis = x;
        this.yaxis = y;
        this.xaxis2 = x2;
        this.yaxis2 = y2;
        this.xaxis3 = x3;
        this.yaxis3 = y3;
        this.rxaxis = rx;
        this.ryaxis = ry;
    }

    public XMotionEvent(String action
            , String downTime
            , String eventTime) {
        this.mAction = Integer.valueOf(action);
        // Times are parsed as double and then truncated, so "1500.9" becomes 1500 and exponent
        // text such as "1e3" is accepted.
        this.mDownTime = Double.valueOf(downTime).longValue();
        this.mEventTime = Double.valueOf(eventTime).longValue();

        this.xaxis = (float) 0.0;
        this.yaxis = (float) 0.0;
        this.xaxis2 = (float) 0.0;
        this.yaxis2 = (float) 0.0;
        this.xaxis3 = (float) 0.0;
        this.yaxis3 = (float) 0.0;
        this.rxaxis = (float) 0.0;
        this.ryaxis = (float) 0.0;
    }

    public XMotionEvent() {
        this.mAction = 0;
        this.mDownTime = 0;
        this.mEventTime = 0;

        this.xaxis = (float) 0.0;
        this.yaxis = (float) 0.0;
        this.xaxis2 = (float) 0.0;
        this.yaxis2 = (float) 0.0;
        this.xaxis3 = (float) 0.0;
        this.yaxis3 = (float) 0.0;

        this.rxaxis = (float) 0.0;
        this.ryaxis = (float) 0.0;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * XMotionEvent.
     */
    public class XInputDevice2 {
        String mName;

        public XInputDevice2(String name) {
            this.mName = name;
        }

        public String getName() {
            return this.mName;
        }

        public void setName(String name) {
            this.mName = name;
        }
    }

}
