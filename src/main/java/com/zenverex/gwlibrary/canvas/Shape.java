package com.zenverex.gwlibrary.canvas;

import android.graphics.Canvas;

/**
 * A figure drawn straight onto a Canvas: it has a size (a value of WRAP_CONTENT takes the size of
 * its content) and is drawn with its top-left corner at a given point.
 */
public abstract class Shape {
    public static final int WRAP_CONTENT = -2;

    protected int width = WRAP_CONTENT;
    protected int height = WRAP_CONTENT;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected abstract int contentWidth();

    protected abstract int contentHeight();

    public int getWidth() {
        return width == WRAP_CONTENT ? contentWidth() : width;
    }

    public int getHeight() {
        return height == WRAP_CONTENT ? contentHeight() : height;
    }

    public abstract void draw(Canvas canvas, float left, float top);
}
