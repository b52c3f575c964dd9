/*
 * Captures one gamepad motion sample. The MotionEvent constructor reads both sticks, the hat and
 * the two triggers. It also records the device id, the event time and a model code taken from the
 * device name, and keeps the source event. The copy constructor copies another AxisEvent field by
 * field and shares its MotionEvent reference. getAbsoluteL2 and getAbsoluteR2 turn the raw trigger
 * floats into integers from 0 to 255, while equals and hashCode look only at the eight axis
 * values.
 */
package com.zenverex.gtouch.device.bluetooth.model;

import android.view.MotionEvent;

public class AxisEvent {


    private  float Left3DX ;//LeftX轴
    private  float Left3DY;//LeftY轴
    private  float Right3DZ ; //RightZ轴
    private  float Right3DRZ ;//RightRZ轴
    private  float hatX;
    private  float hatY;
    private  float l2;//L2值 没归一化
    private  float r2;//R2值 没归一化

    /**
     * Holds the model code from setHandleModel(String): 2 to 6 or 11 for recognised names, 4 for
     * names without the vendor substring, and 0 when it is never set.
     */
    private int handleModel; //类型
    /**
     * Set from MotionEvent.getDeviceId(), so it holds the input device id.
     */
    private  int gamepadIndex;//手柄索引

    /**
     * Copied from MotionEvent.getEventTime(), in milliseconds on the uptime clock.
     */
    private long eventTime;//事件发生的时间

    private MotionEvent montionEvent;

    public int getAbsoluteL2() {
        // Assumes a trigger range of 0..1, and the cast truncates: 0.5 gives 127 (127.5 becomes
        // 127), 1.2 gives 306 and is clamped to 255, and any negative value gives 0.
        int tmp = (int)(l2 *255f);//转换
        if (tmp < 0) {
            tmp = 0;
        }
        if (tmp > 255) {
            tmp = 255;
        }
        return tmp;
    }

    public int getAbsoluteR2() {
        // Same scaling and clamping as getAbsoluteL2, applied to r2.
        int rR2 = (int)(r2*255f);

        if (rR2 < 0) {
            rR2 = 0;
        }

        if (rR2 > 255) {
            rR2 = 255;
        }
        return rR2;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getGamepadIndex() {
        return gamepadIndex;
    }

    public int getHandleModel() {
        return handleModel;
    }

    public float getHatX() {
        return hatX;
    }

    public float getHatY() {
        return hatY;
    }

    public float getL2() {
        return l2;
    }

    public float getLeft3DX() {
        return Left3DX;
    }

    public float getLeft3DY() {
        return Left3DY;
    }

    public MotionEvent getMontionEvent() {
        return montionEvent;
    }

    public float getR2() {
        return r2;
    }

    public float getRight3DRZ() {
        return Right3DRZ;
    }

    public float getRight3DZ() {
        return Right3DZ;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setGamepadIndex(int gamepadIndex) {
        this.gamepadIndex = gamepadIndex;
    }

    public void setHandleModel(int handleModel) {
        this.handleModel = handleModel;
    }

    public void setHatX(float hatX) {
        this.hatX = hatX;
    }

    public void setHatY(float hatY) {
        this.hatY = hatY;
    }

    public void setL2(float l2) {
        this.l2 = l2;
    }

    public void setLeft3DX(float left3DX) {
        Left3DX = left3DX;
    }

    public void setLeft3DY(float left3DY) {
        Left3DY = left3DY;
    }

    public void setMontionEvent(MotionEvent montionEvent) {
        this.montionEvent = montionEvent;
    }

    public void setR2(float r2) {
        this.r2 = r2;
    }

    public void setRight3DRZ(float right3DRZ) {
        Right3DRZ = right3DRZ;
    }

    public void setRight3DZ(float right3DZ) {
        Right3DZ = right3DZ;
    }

    public AxisEvent(){

    }
    public AxisEvent(MotionEvent motionEvent){
        float hatX = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hatY = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);
        float Left3DX = motionEvent.getAxisValue(MotionEvent.AXIS_X);
        float Left3DY = motionEvent.getAxisValue(MotionEvent.AXIS_Y);
        // When Z reads exactly 0, the right-stick X is read from AXIS_RX instead, which covers
        // controllers that report the right stick on RX/RY. A Z that is really at rest also falls
        // through to RX.
        float Right3DZ= motionEvent.getAxisValue(MotionEvent.AXIS_Z);
        if (Right3DZ == 0) {
            Right3DZ = motionEvent.getAxisValue(MotionEvent.AXIS_RX);
        }
        float Right3DRZ = motionEvent.getAxisValue(MotionEvent.AXIS_RZ);
        // Same fallback for the right-stick Y: RZ first, then RY when RZ reads 0.
        if (Right3DRZ == 0) {
            Right3DRZ = motionEvent.getAxisValue(MotionEvent.AXIS_RY);
        }
        // The triggers come from the brake and gas axes and are stored unscaled.
        float l2 = motionEvent.getAxisValue(MotionEvent.AXIS_BRAKE);
        float r2 = motionEvent.getAxisValue(MotionEvent.AXIS_GAS);
        this.setLeft3DX(Left3DX);
        this.setLeft3DY(Left3DY);
        this.setRight3DZ(Right3DZ);
        this.setRight3DRZ(Right3DRZ);
        this.setHatX(hatX);
        this.setHatY(hatY);
        this.setL2(l2);
        this.setR2(r2);

        this.setGamepadIndex(motionEvent.getDeviceId());
        this.setEventTime(motionEvent.getEventTime());
        // getDevice() can return null, or the name lookup can throw. Any exception is caught, and
        // handleModel keeps its default of 0.
        try{
            this.setHandleModel(motionEvent.getDevice().getName());
        }catch (Exception e){

        }


        this.setMontionEvent(motionEvent);
    }

    /**
     * Copies every field, including handleModel and gamepadIndex. The MotionEvent is the same
     * reference, not a new event.
     */
    public AxisEvent(AxisEvent motionEvent){
        this.setLeft3DX(motionEvent.getLeft3DX());
        this.setLeft3DY(motionEvent.getLeft3DY());
        this.setRight3DZ(motionEvent.getRight3DZ());
        this.setRight3DRZ(motionEvent.getRight3DRZ());
        this.setHatX(motionEvent.getHatX());
        this.setHatY(motionEvent.getHatY());
        this.setL2(motionEvent.getL2());
        this.setR2(motionEvent.getR2());
        this.setHandleModel(motionEvent.getHandleModel());

        this.setGamepadIndex(motionEvent.getGamepadIndex());
        this.setEventTime(motionEvent.getEventTime());
        this.setMontionEvent(motionEvent.getMontionEvent());
    }

    //根据设备名称识别手柄型号
    public void setHandleModel(String phoneModel){
        // Matches on the lowercased name. Without the vendor substring the code is 4. With it, the
        // model substrings are tested in order and the first match wins, so a name carrying both
        // the third and fifth model tags gets 3. A vendor name with no model tag leaves
        // handleModel unchanged, and a null name throws NullPointerException.
        if(phoneModel.toLowerCase().contains("gamesir")){
            if(phoneModel.toLowerCase().contains("g2")){
                setHandleModel(2);
            }else if(phoneModel.toLowerCase().contains("g3")){
                setHandleModel(3);
            }else if(phoneModel.toLowerCase().contains("g4")){
                setHandleModel(4);
            }else if(phoneModel.toLowerCase().contains("g5")){
                setHandleModel(5);
            }else if(phoneModel.toLowerCase().contains("g6")){
                setHandleModel(6);
            }else if(phoneModel.toLowerCase().contains("p1") || phoneModel.toLowerCase().contains("c1")){
                setHandleModel(11);
            }


        }else{
            setHandleModel(4);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check rejects subclasses. The Float.compare calls below treat NaN as equal
        // to NaN and 0.0f as different from -0.0f, unlike ==.
        if (o == null || getClass() != o.getClass()) return false;

        AxisEvent angleAndPower = (AxisEvent) o;

        if (Float.compare(angleAndPower.Left3DX, Left3DX) != 0) return false;
        if (Float.compare(angleAndPower.Left3DY, Left3DY) != 0) return false;
        if (Float.compare(angleAndPower.Right3DZ, Right3DZ) != 0) return false;
        if (Float.compare(angleAndPower.Right3DRZ, Right3DRZ) != 0) return false;
        if (Float.compare(angleAndPower.hatX, hatX) != 0) return false;
        if (Float.compare(angleAndPower.hatY, hatY) != 0) return false;
        if (Float.compare(angleAndPower.l2, l2) != 0) return false;
        return Float.compare(angleAndPower.r2, r2) == 0;
    }

    @Override
    public int hashCode() {
        // The comparison -0.0f != +0.0f is false, so -0.0f hashes to 0 just like +0.0f, while
        // equals still tells them apart. Unequal objects may share a hash, so the two stay
        // consistent.
        int result = (Left3DX != +0.0f ? Float.floatToIntBits(Left3DX) : 0);
        result = 31 * result + (Left3DY != +0.0f ? Float.floatToIntBits(Left3DY) : 0);
        result = 31 * result + (Right3DZ != +0.0f ? Float.floatToIntBits(Right3DZ) : 0);
        result = 31 * result + (Right3DRZ != +0.0f ? Float.floatToIntBits(Right3DRZ) : 0);
        result = 31 * result + (hatX != +0.0f ? Float.floatToIntBits(hatX) : 0);
        result = 31 * result + (hatY != +0.0f ? Float.floatToIntBits(hatY) : 0);
        result = 31 * result + (l2 != +0.0f ? Float.floatToIntBits(l2) : 0);
        result = 31 * result + (r2 != +0.0f ? Float.floatToIntBits(r2) : 0);
        return result;
    }
}
