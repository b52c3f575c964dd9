/*
 * Holds six mutable byte values, first through sixth, each with its own getter and setter and no
 * range checks; all start at zero.
 */
package com.zenverex.gtouch.sdk.keycustom;

public class SixByteState {
    private byte first;
    private byte second;
    private byte third;
    private byte fourth;
    private byte fifth;
    private byte sixth;

    public byte getFirst() {
        return first;
    }

    public byte getSecond() {
        return second;
    }

    public byte getThird() {
        return third;
    }

    public byte getFourth() {
        return fourth;
    }

    public byte getFifth() {
        return fifth;
    }

    public byte getSixth() {
        return sixth;
    }

    /**
     * Setters take a byte, so a caller holding an int must cast it, which keeps only the low eight
     * bits; for example, (byte) 0x1FF stores -1.
     */
    public void setFirst(byte first) {
        this.first = first;
    }

    public void setSecond(byte second) {
        this.second = second;
    }

    public void setThird(byte third) {
        this.third = third;
    }

    public void setFourth(byte fourth) {
        this.fourth = fourth;
    }

    public void setFifth(byte fifth) {
        this.fifth = fifth;
    }

    public void setSixth(byte sixth) {
        this.sixth = sixth;
    }
}
