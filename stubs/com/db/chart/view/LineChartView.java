// Stand-in for WilliamChart (com.db.chart, not served): draws each LineSet as a straight or smooth
// line through its points, with its gradient fill down to the bottom of the chart area.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;

import java.util.ArrayList;

public class LineChartView extends ChartView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDrawChart(Canvas canvas, ArrayList<ChartSet> data) {
        for (ChartSet set : data) {
            if (!(set instanceof LineSet) || set.size() == 0) {
                continue;
            }
            LineSet line = (LineSet) set;
            Path path = linePath(line);
            if (line.getGradientColors() != null) {
                Path fill = new Path(path);
                fill.lineTo(xOf(line.size() - 1, line.size()), innerBottom());
                fill.lineTo(xOf(0, line.size()), innerBottom());
                fill.close();
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setShader(new LinearGradient(0, innerTop(), 0, innerBottom(), line.getGradientColors(),
                        line.getGradientPositions(), Shader.TileMode.CLAMP));
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(line.getThickness());
            linePaint.setColor(line.getColor());
            canvas.drawPath(path, linePaint);
        }
    }

    private Path linePath(LineSet line) {
        int n = line.size();
        Path path = new Path();
        path.moveTo(xOf(0, n), yOf(line.getValue(0)));
        for (int i = 1; i < n; i++) {
            float x = xOf(i, n);
            float y = yOf(line.getValue(i));
            if (line.isSmooth()) {
                // Cubic through the midpoint x of the two points keeps the curve monotone between them.
                float px = xOf(i - 1, n);
                float py = yOf(line.getValue(i - 1));
                float mx = (px + x) / 2f;
                path.cubicTo(mx, py, mx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }
}
