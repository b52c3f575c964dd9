package com.zenverex.gtouch.device.bluetooth.entity;

/**
 * One right-stick sample recorded while a nail (quick-tap) touch point is held: stick x and y and
 * the SystemClock.uptimeMillis time it was taken.
 */
public class TouchData {
    public float x;
    public float y;
    public long time;

    public TouchData(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
