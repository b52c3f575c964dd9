/*
 * Creates the report sink for a tracker, always a ReYunReporter.
 */
package com.dradaria.reyun.sdk;

public class SinkFactory {
    public static ReportSink create(EventTracker tracker) {
        return new ReYunReporter(tracker);
    }
}
