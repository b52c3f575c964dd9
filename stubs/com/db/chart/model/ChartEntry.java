// Stand-in for WilliamChart (com.db.chart, not served): one labelled value of a chart set.
package com.db.chart.model;

public class ChartEntry {
    private final String label;
    private float value;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
