// Stand-in for WilliamChart (com.db.chart, not served): a line's points and its look (colour,
// thickness, smooth curve, gradient fill below it).
package com.db.chart.model;

import android.graphics.Color;

public class LineSet extends ChartSet {
    private int color = Color.BLACK;
    private float thickness = 4f;
    private boolean smooth;
    private int[] gradientColors;
    private float[] gradientPositions;

    public LineSet() {
    }

    public void addPoint(String label, float value) {
        addEntry(new ChartEntry(label, value));
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        if (thickness < 0) {
            throw new IllegalArgumentException("Line thickness can't be <= 0.");
        }
        this.thickness = thickness;
        return this;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineSet setGradientFill(int[] colors, float[] positions) {
        gradientColors = colors;
        gradientPositions = positions;
        return this;
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }
}
