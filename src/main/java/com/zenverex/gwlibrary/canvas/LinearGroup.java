package com.zenverex.gwlibrary.canvas;

import android.graphics.Canvas;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shapes laid out one after another: in a row (HORIZONTAL, 1) or in a column (VERTICAL, 2), each
 * with its margin. The gravity places the shapes across the line (Gravity.LEFT/TOP: start,
 * CENTER: middle, RIGHT/BOTTOM: end).
 */
public class LinearGroup extends Shape {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private static final ExShapeMargin NO_MARGIN = new ExShapeMargin(0, 0, 0, 0);

    private final List<Shape> shapes = new ArrayList<>();
    private final List<ExShapeMargin> margins = new ArrayList<>();
    private int orientation = HORIZONTAL;
    private int gravity = Gravity.LEFT;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void addShape(Shape shape) {
        addShape(shape, NO_MARGIN);
    }

    public void addShape(Shape shape, ExShapeMargin margin) {
        shapes.add(shape);
        margins.add(margin);
    }

    @Override
    protected int contentWidth() {
        int w = 0;
        for (int i = 0; i < shapes.size(); i++) {
            ExShapeMargin m = margins.get(i);
            int sw = m.left + shapes.get(i).getWidth() + m.right;
            w = orientation == VERTICAL ? Math.max(w, sw) : w + sw;
        }
        return w;
    }

    @Override
    protected int contentHeight() {
        int h = 0;
        for (int i = 0; i < shapes.size(); i++) {
            ExShapeMargin m = margins.get(i);
            int sh = m.top + shapes.get(i).getHeight() + m.bottom;
            h = orientation == VERTICAL ? h + sh : Math.max(h, sh);
        }
        return h;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        float x = left;
        float y = top;
        for (int i = 0; i < shapes.size(); i++) {
            Shape shape = shapes.get(i);
            ExShapeMargin m = margins.get(i);
            if (orientation == VERTICAL) {
                float free = getWidth() - m.left - shape.getWidth() - m.right;
                shape.draw(canvas, left + m.left + offset(free, Gravity.HORIZONTAL_GRAVITY_MASK), y + m.top);
                y += m.top + shape.getHeight() + m.bottom;
            } else {
                float free = getHeight() - m.top - shape.getHeight() - m.bottom;
                shape.draw(canvas, x + m.left, top + m.top + offset(free, Gravity.VERTICAL_GRAVITY_MASK));
                x += m.left + shape.getWidth() + m.right;
            }
        }
    }

    private float offset(float free, int mask) {
        int g = gravity & mask;
        if (g == Gravity.CENTER_HORIZONTAL || g == Gravity.CENTER_VERTICAL) {
            return free / 2f;
        }
        if (g == Gravity.RIGHT || g == Gravity.BOTTOM) {
            return free;
        }
        return 0f;
    }
}
