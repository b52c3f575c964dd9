package cn.dradaria.downloadlib.volley.toolbox;

import cn.dradaria.downloadlib.volley.Cache;
import cn.dradaria.downloadlib.volley.NetworkResponse;

public class CacheTtlHeaderParser extends BaseHeaderParser{
	/**
	 * Parses the cache headers of a response and applies the given ttl.
	 * @param response
	 * @param ttl
	 * @return
	 */
	public static Cache.Entry applyCacheTtl(NetworkResponse response,long ttl) {
		// A null entry from parseCacheHeaders is returned unchanged.
		Cache.Entry entry  = parseCacheHeaders(response);
		if (entry != null) {
		    // A ttl of -1 sets both ttl and softTtl to -1.
		    if ( ttl == -1) {
                entry.ttl = entry.softTtl = -1;
            } else if (entry.softTtl == 0) {
                long now = System.currentTimeMillis();
                entry.softTtl = now;
                entry.ttl += ttl + now;
            } else {
                // server side ttl exists, extend it by the local ttl
                entry.ttl += ttl;
            }
        }
		return entry;
	}

}
