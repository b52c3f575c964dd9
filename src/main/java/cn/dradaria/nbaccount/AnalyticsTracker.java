/*
 * Abstraction over an analytics backend. init takes a context, an OAuth app id and a channel, and
 * onEvent reports a named event with a parameter map.
 */
package cn.dradaria.nbaccount;

import android.content.Context;

import java.util.HashMap;

public interface AnalyticsTracker {
    void init(Context context, String oauthAppId, String channel);

    void onEvent(String eventId, HashMap<String, Object> params);

    void setCommonParams(HashMap<String, Object> params);
}
