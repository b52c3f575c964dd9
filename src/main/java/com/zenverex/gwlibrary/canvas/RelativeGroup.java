package com.zenverex.gwlibrary.canvas;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shapes placed by rules against an anchor shape (which may be the group itself): a shape with no
 * rule sits at the group's top-left corner. Rules: CENTER_HORIZONTAL (9) and CENTER_VERTICAL (10)
 * center the shape on the anchor along that axis. asRoot(canvas) draws the group onto a canvas.
 */
public class RelativeGroup extends Shape {
    public static final int CENTER_HORIZONTAL = 9;
    public static final int CENTER_VERTICAL = 10;

    private final List<Shape> shapes = new ArrayList<>();
    private final Map<Shape, List<Object[]>> rules = new HashMap<>();

    public void addShape(Shape shape) {
        shapes.add(shape);
    }

    public void addRule(Shape shape, Shape anchor, int verb) {
        List<Object[]> list = rules.get(shape);
        if (list == null) {
            list = new ArrayList<>();
            rules.put(shape, list);
        }
        list.add(new Object[]{anchor, verb});
    }

    @Override
    protected int contentWidth() {
        int w = 0;
        for (Shape shape : shapes) {
            w = Math.max(w, shape.getWidth());
        }
        return w;
    }

    @Override
    protected int contentHeight() {
        int h = 0;
        for (Shape shape : shapes) {
            h = Math.max(h, shape.getHeight());
        }
        return h;
    }

    public void asRoot(Canvas canvas) {
        draw(canvas, 0, 0);
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        Map<Shape, float[]> placed = new HashMap<>();
        placed.put(this, new float[]{left, top});
        for (Shape shape : shapes) {
            placed.put(shape, place(shape, placed, left, top));
        }
        for (Shape shape : shapes) {
            float[] p = placed.get(shape);
            shape.draw(canvas, p[0], p[1]);
        }
    }

    private float[] place(Shape shape, Map<Shape, float[]> placed, float left, float top) {
        float x = left;
        float y = top;
        List<Object[]> list = rules.get(shape);
        if (list != null) {
            for (Object[] rule : list) {
                Shape anchor = (Shape) rule[0];
                float[] a = placed.containsKey(anchor) ? placed.get(anchor) : place(anchor, placed, left, top);
                int verb = (Integer) rule[1];
                if (verb == CENTER_HORIZONTAL) {
                    x = a[0] + (anchor.getWidth() - shape.getWidth()) / 2f;
                } else if (verb == CENTER_VERTICAL) {
                    y = a[1] + (anchor.getHeight() - shape.getHeight()) / 2f;
                }
            }
        }
        return new float[]{x, y};
    }
}
