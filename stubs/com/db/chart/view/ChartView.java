// Stand-in for WilliamChart (com.db.chart, not served): a chart view that maps its sets' values
// between the axis border values onto its area, draws the grid, axes and labels it is set to,
// and lets a subclass draw the data (onDrawChart).
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.ChartSet;

import java.util.ArrayList;

public abstract class ChartView extends View {
    public enum GridType {
        FULL, VERTICAL, HORIZONTAL, NONE
    }

    protected final ArrayList<ChartSet> data = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasXAxis = true;
    private boolean hasYAxis = true;
    private AxisController.LabelPosition xLabels = AxisController.LabelPosition.OUTSIDE;
    private AxisController.LabelPosition yLabels = AxisController.LabelPosition.OUTSIDE;
    private GridType gridType = GridType.NONE;
    private int gridRows;
    private int gridColumns;
    private Paint gridPaint;
    private float minValue;
    private float maxValue;
    private boolean bordersSet;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        axisPaint.setColor(Color.BLACK);
    }

    public void addData(ChartSet set) {
        if (!data.isEmpty() && set.size() != data.get(0).size()) {
            throw new IllegalArgumentException("The number of entries between sets doesn't match.");
        }
        data.add(set);
    }

    public ArrayList<ChartSet> getData() {
        return data;
    }

    public void show() {
        invalidate();
    }

    /** Redraws after the sets' values changed. */
    public void notifyDataUpdate() {
        invalidate();
    }

    public ChartView setXAxis(boolean hasAxis) {
        hasXAxis = hasAxis;
        return this;
    }

    public ChartView setYAxis(boolean hasAxis) {
        hasYAxis = hasAxis;
        return this;
    }

    public ChartView setXLabels(AxisController.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisController.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    public ChartView setFontSize(int size) {
        labelPaint.setTextSize(size);
        return this;
    }

    public ChartView setAxisColor(int color) {
        axisPaint.setColor(color);
        return this;
    }

    public ChartView setGrid(GridType type, int rows, int columns, Paint paint) {
        if (rows < 0 || columns < 0) {
            throw new IllegalArgumentException("Number of rows/columns can't be smaller than 0.");
        }
        gridType = type;
        gridRows = rows;
        gridColumns = columns;
        gridPaint = paint;
        return this;
    }

    /** The values at the bottom and the top of the chart area. */
    public ChartView setAxisBorderValues(int minValue, int maxValue) {
        if (minValue >= maxValue) {
            throw new IllegalArgumentException("Minimum border value must be smaller than maximum values");
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        bordersSet = true;
        return this;
    }

    protected float innerLeft() {
        return getPaddingLeft();
    }

    protected float innerRight() {
        return getWidth() - getPaddingRight();
    }

    protected float innerTop() {
        return getPaddingTop();
    }

    protected float innerBottom() {
        float bottom = getHeight() - getPaddingBottom();
        return xLabels == AxisController.LabelPosition.OUTSIDE ? bottom - labelPaint.getTextSize() * 1.5f : bottom;
    }

    /** The x of entry index of count entries, spread over the chart area. */
    protected float xOf(int index, int count) {
        if (count <= 1) {
            return (innerLeft() + innerRight()) / 2f;
        }
        return innerLeft() + (innerRight() - innerLeft()) * index / (count - 1);
    }

    protected float yOf(float value) {
        float min = minValue;
        float max = maxValue;
        if (!bordersSet) {
            min = Float.MAX_VALUE;
            max = -Float.MAX_VALUE;
            for (ChartSet set : data) {
                for (int i = 0; i < set.size(); i++) {
                    min = Math.min(min, set.getValue(i));
                    max = Math.max(max, set.getValue(i));
                }
            }
            if (min >= max) {
                max = min + 1;
            }
        }
        return innerBottom() - (innerBottom() - innerTop()) * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gridPaint != null && gridType != GridType.NONE) {
            if (gridType != GridType.VERTICAL) {
                for (int r = 0; r <= gridRows; r++) {
                    float y = innerTop() + (innerBottom() - innerTop()) * r / Math.max(1, gridRows);
                    canvas.drawLine(innerLeft(), y, innerRight(), y, gridPaint);
                }
            }
            if (gridType != GridType.HORIZONTAL) {
                for (int c = 0; c <= gridColumns; c++) {
                    float x = innerLeft() + (innerRight() - innerLeft()) * c / Math.max(1, gridColumns);
                    canvas.drawLine(x, innerTop(), x, innerBottom(), gridPaint);
                }
            }
        }
        if (hasXAxis) {
            canvas.drawLine(innerLeft(), innerBottom(), innerRight(), innerBottom(), axisPaint);
        }
        if (hasYAxis) {
            canvas.drawLine(innerLeft(), innerTop(), innerLeft(), innerBottom(), axisPaint);
        }
        if (!data.isEmpty() && xLabels != AxisController.LabelPosition.NONE) {
            ChartSet set = data.get(0);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.size(); i++) {
                String label = set.getLabel(i);
                if (label != null) {
                    float y = xLabels == AxisController.LabelPosition.OUTSIDE
                            ? innerBottom() + labelPaint.getTextSize() * 1.2f : innerBottom() - 4;
                    canvas.drawText(label, xOf(i, set.size()), y, labelPaint);
                }
            }
        }
        if (yLabels != AxisController.LabelPosition.NONE && bordersSet) {
            labelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf((int) maxValue), innerLeft() + 4, innerTop() + labelPaint.getTextSize(), labelPaint);
            canvas.drawText(String.valueOf((int) minValue), innerLeft() + 4, innerBottom() - 4, labelPaint);
        }
        onDrawChart(canvas, data);
    }

    protected abstract void onDrawChart(Canvas canvas, ArrayList<ChartSet> data);
}
