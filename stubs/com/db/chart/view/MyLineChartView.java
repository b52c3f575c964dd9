// Stand-in for the EQ curve view MyLineChartView of the app's WilliamChart copy (com.db.chart, not served):
// a LineChartView the equalizer screens draw their band gains with.
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyLineChartView extends LineChartView {
    public MyLineChartView(Context context) {
        super(context);
    }

    public MyLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
