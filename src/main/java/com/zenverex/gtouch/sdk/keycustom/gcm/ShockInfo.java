/*
 * Plain holder for vibration settings on the left and right sides. For each side it keeps a motor
 * strength for the trigger and the grip, a flag for vibrating on a trigger press, and a
 * synchronous-motor flag for the trigger. It is read and written through getShockInfo and
 * setShockInfo in GcmApi. Setters store values as given, without range checks.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

public class ShockInfo {
    public int getLeftGripMotorStrength() {
        return leftGripMotorStrength;
    }

    public int getLeftTriggerMotorStrength() {
        return leftTriggerMotorStrength;
    }

    public int getRightGripMotorStrength() {
        return rightGripMotorStrength;
    }

    public int getRightTriggerMotorStrength() {
        return rightTriggerMotorStrength;
    }

    public boolean isLeftTriggerSynchronousMotor() {
        return leftTriggerSynchronousMotor;
    }

    public boolean isPressLeftTriggerToVibrate() {
        return pressLeftTriggerToVibrate;
    }

    public boolean isPressRightTriggerToVibrate() {
        return pressRightTriggerToVibrate;
    }

    public boolean isRightTriggerSynchronousMotor() {
        return rightTriggerSynchronousMotor;
    }

    /**
     * A freshly built instance starts with every strength at 0 and every flag false; this method
     * sets all four strengths to 75 and clears all four flags.
     */
    public void resetToDefault() {
        this.leftTriggerMotorStrength = 75;
        this.leftGripMotorStrength = 75;
        this.pressLeftTriggerToVibrate = false;
        this.leftTriggerSynchronousMotor = false;
        this.rightTriggerMotorStrength = 75;
        this.rightGripMotorStrength = 75;
        this.pressRightTriggerToVibrate = false;
        this.rightTriggerSynchronousMotor = false;
    }

    /**
     * Lists all eight fields, left side first, in the same order as the field declarations.
     */
    @Override
    public String toString() {
        return "ShockInfo{" +
                "leftTriggerMotorStrength=" + leftTriggerMotorStrength +
                ", leftGripMotorStrength=" + leftGripMotorStrength +
                ", pressLeftTriggerToVibrate=" + pressLeftTriggerToVibrate +
                ", leftTriggerSynchronousMotor=" + leftTriggerSynchronousMotor +
                ", rightTriggerMotorStrength=" + rightTriggerMotorStrength +
                ", rightGripMotorStrength=" + rightGripMotorStrength +
                ", pressRightTriggerToVibrate=" + pressRightTriggerToVibrate +
                ", rightTriggerSynchronousMotor=" + rightTriggerSynchronousMotor +
                '}';
    }

    /**
     * Strength setters accept any int, negatives included; nothing in this class clamps them.
     */
    public void setLeftGripMotorStrength(int leftGripMotorStrength) {
        this.leftGripMotorStrength = leftGripMotorStrength;
    }

    public void setLeftTriggerMotorStrength(int leftTriggerMotorStrength) {
        this.leftTriggerMotorStrength = leftTriggerMotorStrength;
    }

    public void setRightGripMotorStrength(int rightGripMotorStrength) {
        this.rightGripMotorStrength = rightGripMotorStrength;
    }

    public void setRightTriggerMotorStrength(int rightTriggerMotorStrength) {
        this.rightTriggerMotorStrength = rightTriggerMotorStrength;
    }

    public void setLeftTriggerSynchronousMotor(boolean leftTriggerSynchronousMotor) {
        this.leftTriggerSynchronousMotor = leftTriggerSynchronousMotor;
    }

    public void setPressLeftTriggerToVibrate(boolean pressLeftTriggerToVibrate) {
        this.pressLeftTriggerToVibrate = pressLeftTriggerToVibrate;
    }

    public void setPressRightTriggerToVibrate(boolean pressRightTriggerToVibrate) {
        this.pressRightTriggerToVibrate = pressRightTriggerToVibrate;
    }

    public void setRightTriggerSynchronousMotor(boolean rightTriggerSynchronousMotor) {
        this.rightTriggerSynchronousMotor = rightTriggerSynchronousMotor;
    }

    /**
     * Left-side fields come first, then the same four for the right side.
     */
    private int leftTriggerMotorStrength;
    private int leftGripMotorStrength;
    private boolean pressLeftTriggerToVibrate;
    private boolean leftTriggerSynchronousMotor;
    private int rightTriggerMotorStrength;
    private int rightGripMotorStrength;
    private boolean pressRightTriggerToVibrate;
    private boolean rightTriggerSynchronousMotor;
}
