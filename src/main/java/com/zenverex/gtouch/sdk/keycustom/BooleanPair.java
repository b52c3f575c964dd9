/*
 * Holds two mutable boolean values, first and second, read and written through plain accessors;
 * both start as false.
 */
package com.zenverex.gtouch.sdk.keycustom;

public class BooleanPair {
    private boolean first;
    private boolean second;

    public boolean isFirst() {
        return first;
    }

    public boolean isSecond() {
        return second;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setSecond(boolean second) {
        this.second = second;
    }
}
