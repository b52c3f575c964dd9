// Stand-in for WilliamChart (com.db.chart, not served): where an axis draws its labels.
package com.db.chart.view;

public class AxisController {
    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }

    private AxisController() {
    }
}
