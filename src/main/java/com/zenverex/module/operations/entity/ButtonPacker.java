/*
 * Collects one snapshot of gamepad input: left and right stick axes, cross-key axes, two triggers,
 * an event time, and a list of key code/action pairs. Callers set the axis values and append key
 * entries, then read them back through the getters. Calling clear returns every value to zero so
 * the same instance can be reused. The object holds no lock, so filling it on one thread and
 * reading it on another needs outside coordination.
 */
package com.zenverex.module.operations.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按键数据包，打包摇杆、扳机轴值和按键数据。
 */


public class ButtonPacker {
    /**
     * Axis values start at 0f and clear resets them to 0f; no range is enforced, so any float
     * passed to a setter is stored as is.
     */
    private float leftStickAxisX = 0f;
    private float leftStickAxisY = 0f;
    private float rightStickAxisX = 0f;
    private float rightStickAxisY = 0f;
    private float crossKeyX = 0f;
    private float crossKeyY = 0f;
    private float leftTrigger = 0f;
    private float rightTrigger = 0f;

    /**
     * Event time is not filled in automatically; it only changes through setEventTime or clear.
     */
    private long eventTime = 0;
    private List<ButtonData> buttonDataArray = new ArrayList<>();

    /**
     * Appends to the current list, so pressing the same key twice yields two entries; if
     * setButtonDataArray stored null, this throws NullPointerException.
     */
    public void addButtonData(ButtonData buttonData) {
        buttonDataArray.add(buttonData);
    }

    public void clear() {
        leftStickAxisX = 0f;
        leftStickAxisY = 0f;
        rightStickAxisX = 0f;
        rightStickAxisY = 0f;
        crossKeyX = 0f;
        crossKeyY = 0f;
        leftTrigger = 0f;
        rightTrigger = 0f;
        eventTime = 0;
        // A fresh list is assigned instead of emptying the old one, so a list obtained earlier
        // from getButtonDataArray keeps its entries after clear.
        buttonDataArray = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this packer.
     */
    public List<ButtonData> getButtonDataArray() {
        return buttonDataArray;
    }

    public float getCrossKeyX() {
        return crossKeyX;
    }

    public float getCrossKeyY() {
        return crossKeyY;
    }

    public long getEventTime() {
        return eventTime;
    }

    public float getLeftStickAxisX() {
        return leftStickAxisX;
    }

    public float getLeftStickAxisY() {
        return leftStickAxisY;
    }

    public float getLeftTrigger() {
        return leftTrigger;
    }

    public float getRightStickAxisX() {
        return rightStickAxisX;
    }

    public float getRightStickAxisY() {
        return rightStickAxisY;
    }

    public float getRightTrigger() {
        return rightTrigger;
    }

    /**
     * Stores the given reference directly, so later changes the caller makes to that list show up
     * here.
     */
    public void setButtonDataArray(List<ButtonData> buttonDataArray) {
        this.buttonDataArray = buttonDataArray;
    }

    public void setCrossKeyX(float crossKeyX) {
        this.crossKeyX = crossKeyX;
    }

    public void setCrossKeyY(float crossKeyY) {
        this.crossKeyY = crossKeyY;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setLeftStickAxisX(float leftStickAxisX) {
        this.leftStickAxisX = leftStickAxisX;
    }

    public void setLeftStickAxisY(float leftStickAxisY) {
        this.leftStickAxisY = leftStickAxisY;
    }

    public void setLeftTrigger(float leftTrigger) {
        this.leftTrigger = leftTrigger;
    }

    public void setRightStickAxisX(float rightStickAxisX) {
        this.rightStickAxisX = rightStickAxisX;
    }

    public void setRightStickAxisY(float rightStickAxisY) {
        this.rightStickAxisY = rightStickAxisY;
    }

    public void setRightTrigger(float rightTrigger) {
        this.rightTrigger = rightTrigger;
    }

    @Override
    public String toString() {
        return "ButtonPacker{" +
                "leftStickAxisX=" + leftStickAxisX +
                ", leftStickAxisY=" + leftStickAxisY +
                ", rightStickAxisX=" + rightStickAxisX +
                ", rightStickAxisY=" + rightStickAxisY +
                ", crossKeyX=" + crossKeyX +
                ", crossKeyY=" + crossKeyY +
                ", leftTrigger=" + leftTrigger +
                ", rightTrigger=" + rightTrigger +
                ", eventTime=" + eventTime +
                ", buttonDataArray=" + buttonDataArray +
                '}';
    }

    /**
     * One key entry holding a key code and its action value, both 0 until set; the meaning of the
     * action number is left to the code that fills it.
     */
    public static class ButtonData {
        private int keyCode;
        private int action;

        public int getAction() {
            return action;
        }

        public int getKeyCode() {
            return keyCode;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setKeyCode(int keyCode) {
            this.keyCode = keyCode;
        }

        @Override
        public String toString() {
            return "ButtonData{" +
                    "keyCode=" + keyCode +
                    ", action=" + action +
                    '}';
        }
    }
}
