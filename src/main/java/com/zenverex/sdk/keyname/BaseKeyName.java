/*
 * Supplies a display label for each input control, one method per control, which subclasses
 * override to match a particular device. Only a, b, x and y have default labels, their own
 * letters. @NotNull means no override may return null, so callers can test a label for emptiness
 * instead of null.
 */
package com.zenverex.sdk.keyname;

import org.jetbrains.annotations.NotNull;

public abstract class BaseKeyName {

    @NotNull
    public String a() {
        return "A";
    }

    @NotNull
    public String b() {
        return "B";
    }

    @NotNull
    public String x() {
        return "X";
    }

    @NotNull
    public String y() {
        return "Y";
    }

    /**
     * From here to the end every control defaults to an empty label. A subclass must override the
     * method to give that control a visible name.
     */
    @NotNull
    public String dpadUp() {
        return "";
    }

    @NotNull
    public String dpadDown() {
        return "";
    }

    @NotNull
    public String dpadLeft() {
        return "";
    }

    @NotNull
    public String dpadRight() {
        return "";
    }

    @NotNull
    public String jsLeft() {
        return "";
    }

    @NotNull
    public String jsRight() {
        return "";
    }

    @NotNull
    public String lt() {
        return "";
    }

    @NotNull
    public String rt() {
        return "";
    }

    @NotNull
    public String lb() {
        return "";
    }

    @NotNull
    public String rb() {
        return "";
    }

    @NotNull
    public String backL1() {
        return "";
    }

    @NotNull
    public String backR1() {
        return "";
    }

    @NotNull
    public String backL2() {
        return "";
    }

    @NotNull
    public String backR2() {
        return "";
    }

    @NotNull
    public String start() {
        return "";
    }

    @NotNull
    public String select() {
        return "";
    }
}
