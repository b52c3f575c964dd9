// Stand-in for WilliamChart (com.db.chart, not served): the entries one chart line draws.
package com.db.chart.model;

import java.util.ArrayList;

public abstract class ChartSet {
    private final ArrayList<ChartEntry> entries = new ArrayList<>();

    public ArrayList<ChartEntry> getEntries() {
        return entries;
    }

    public void addEntry(ChartEntry entry) {
        entries.add(entry);
    }

    public int size() {
        return entries.size();
    }

    public float getValue(int index) {
        return entries.get(index).getValue();
    }

    public String getLabel(int index) {
        return entries.get(index).getLabel();
    }

    /** Replaces the values of the entries, in order; the count must match. */
    public ChartSet updateValues(float[] newValues) {
        if (newValues.length != size()) {
            throw new IllegalArgumentException("New set values given doesn't match previous number of entries.");
        }
        for (int i = 0; i < newValues.length; i++) {
            entries.get(i).setValue(newValues[i]);
        }
        return this;
    }
}
