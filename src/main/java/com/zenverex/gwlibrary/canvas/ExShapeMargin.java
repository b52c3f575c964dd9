package com.zenverex.gwlibrary.canvas;

/** The space kept around a shape inside a LinearGroup. */
public class ExShapeMargin {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ExShapeMargin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
