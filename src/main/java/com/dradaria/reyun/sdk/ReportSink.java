/*
 * Contract for sending reports: post JSON to a URL, track an action, release.
 */
package com.dradaria.reyun.sdk;

import org.json.JSONObject;

public interface ReportSink {
    public void report(String url, JSONObject data, boolean isEncrypt);

    public void trackEventQuiet(String action, JSONObject extraJSON);

    void release();
}
