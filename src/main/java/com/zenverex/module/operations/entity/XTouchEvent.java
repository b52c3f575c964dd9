/*
 * Public-field touch record of an action, a slot number and integer x and y coordinates, set by
 * the constructor but writable afterwards.
 */
package com.zenverex.module.operations.entity;

/**
 * 模仿MotionEvent的触屏事件
 */
public class XTouchEvent {

    public int action;
    public int slot;
    public int x;
    public int y;

    public XTouchEvent(int action, int slot, int x, int y) {
        this.action = action;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }
}
