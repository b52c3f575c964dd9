/*
 * Describes a lighting setup as two colours, a brightness, a speed and an effect number. It can be
 * built from defaults, from explicit values or by parsing a device reply. The byte constructor
 * reads the same positions that X4aGcmOperation writes in its 19-byte packet, so the two layouts
 * must change together.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import android.graphics.Color;

import com.zenverex.gtouch.sdk.util.LightingColorConverter;

import java.util.Arrays;

public class LightingEffectInfo {
    public final static int DEFAULT_LEFT_COLOR = Color.GREEN;
    public final static int DEFAULT_RIGHT_COLOR = Color.GREEN;
    public final static int DEFAULT_COLOR_3 = Color.GREEN;
    public final static int DEFAULT_COLOR_4 = Color.GREEN;
    public final static int DEFAULT_SPEED   = 200;
    public final static int MAX_SPEED       = 150;
    public final static int DEFAULT_BRIGHTNESS   = 100;
    public final static int MAX_BRIGHTNESS    = 100;
    public final static int DEFAULT_EFFECT  = 3;

    private int leftColor;
    private int rightColor;
    private int brightness;
    private int speed;
    private int lightingEffect;

    /**
     * This constructor does not set brightness, so it stays 0 until setBrightness is called.
     */
    public LightingEffectInfo(int leftColor, int rightColor, int speed, int effect) {
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.speed = speed;
        this.lightingEffect = effect;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getLightingEffect() {
        return lightingEffect;
    }

    public void setLightingEffect(int lightingEffect) {
        this.lightingEffect = lightingEffect;
    }

    /**
     * Uses literal values equal to the DEFAULT_ constants, so changing a constant does not change
     * what this method sets.
     */
    public void resetToDefault() {
        leftColor = Color.GREEN;
        rightColor = Color.GREEN;
        speed = 200;
        brightness = 100;
        lightingEffect = 3;
    }

    @Override
    public String toString() {
        return "X4aLightingEffectInfo{" +
                "leftColor=" + LightingColorConverter.toHexString(leftColor) +
                ", rightColor=" + LightingColorConverter.toHexString(rightColor) +
                ", brightness=" + brightness +
                ", speed=" + speed +
                ", lightingEffect=" + lightingEffect +
                '}';
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getBrightness() {
        return brightness;
    }

    public LightingEffectInfo() {
        leftColor = DEFAULT_LEFT_COLOR;
        rightColor = DEFAULT_RIGHT_COLOR;
        speed = DEFAULT_SPEED;
        this.brightness = DEFAULT_BRIGHTNESS;
        lightingEffect = DEFAULT_EFFECT;
    }

    /**
     * Reads left RGB from bytes 4 to 6, brightness from byte 9, right RGB from 10 to 12, speed
     * from 16 and effect from 17; the hue and saturation bytes at 7, 8, 13 and 14 and the second
     * brightness at 15 are skipped. The array needs at least 18 bytes or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public LightingEffectInfo(byte[] data) {
        byte[] leftColorBuffer = Arrays.copyOfRange(data, 4, 7);
        // Masking with 0xFF turns signed bytes back into 0 to 255, so a stored 0xFF reads as 255,
        // not -1.
        leftColor = Color.rgb(leftColorBuffer[0] & 0xFF,
                leftColorBuffer[1] & 0xFF, leftColorBuffer[2] & 0xFF);
        brightness = data[9] & 0xFF;

        byte[] rightColorBuffer = Arrays.copyOfRange(data, 10, 13);
        rightColor = Color.rgb(rightColorBuffer[0] & 0xFF,
                rightColorBuffer[1] & 0xFF, rightColorBuffer[2] & 0xFF);
        speed = data[16] & 0xFF;
        // 灯光效果
        lightingEffect = data[17] & 0xFF;
    }
}
