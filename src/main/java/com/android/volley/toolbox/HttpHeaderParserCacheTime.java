package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

/**
 * Utility methods for parsing HTTP headers.
 */
public class HttpHeaderParserCacheTime extends HttpHeaderParser{

    /**
     * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}.
     *
     * @param response The network response to parse headers from
     * @param cacheTime Extra cache time of the entry, in milliseconds; -1 sets both ttl values to -1.
     * @return a cache entry for the given response, or null.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response, long cacheTime) {

        // A null entry from the base parser is returned unchanged.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders( response);
        if(entry != null){
            if (cacheTime == -1){
                entry.ttl = -1;
                entry.softTtl = -1;
            }else if (entry.ttl != 0) {
                entry.softTtl += cacheTime;
            }else {
                // With no ttl, ttl becomes now and softTtl moves cacheTime past now. For example,
                // softTtl 0 and cacheTime 60000 give now + 60000.
                long now = System.currentTimeMillis();
                entry.ttl = now;
                entry.softTtl += cacheTime + now;
            }
        }

        return entry;
    }


}
