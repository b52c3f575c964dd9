// Stand-in for the EQ curve view MyLineChartViewV4 of the app's WilliamChart copy (com.db.chart, not served):
// a LineChartView the equalizer screens draw their band gains with.
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyLineChartViewV4 extends LineChartView {
    public MyLineChartViewV4(Context context) {
        super(context);
    }

    public MyLineChartViewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
