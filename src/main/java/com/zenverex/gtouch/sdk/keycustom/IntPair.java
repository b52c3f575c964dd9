/*
 * Holds two mutable int values, first and second, with plain getters and setters; both start at
 * zero.
 */
package com.zenverex.gtouch.sdk.keycustom;

public class IntPair {
    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
