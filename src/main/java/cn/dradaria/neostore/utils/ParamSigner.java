/*
 * Prepares request parameters for signing. Parameters are flattened into key=value text ordered by
 * key, and a string is hashed through CommonUtils3.computeMd5 with a fixed key argument. The two
 * flattening methods differ only in the comma after single-value entries.
 */
package cn.dradaria.neostore.utils;

import cn.dradaria.neostore.controler.ApiParams;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ParamSigner {

    public static String getSignKey() {
        return CommonUtils3.getCurrentTimeSeconds();
    }

    /**
     * signWithAppKey delegates here, so both methods give the same hash for the same input.
     */
    public static String sign(String param) {
        return CommonUtils3.computeMd5(param,
                "YOUR_SIGN_SECRET");
    }

    public static String signWithAppKey(String param) {
        return sign(param);
    }

    public static String buildQueryString(ApiParams params) {
        // The TreeMap orders the keys ascending, so the output does not depend on the order of
        // ApiParams. A null key would make putAll throw.
        Map<String, Object> tmp = new TreeMap<>();
        tmp.putAll(params);

        Set<String> keys = tmp.keySet();
        StringBuffer totalUrlBuilder = new StringBuffer();
        for (String k : keys) {
            Object v = tmp.get(k);
            if (v instanceof List) {
                List list = (List) v;
                // The list held in params is sorted in place. Its elements must be mutually
                // Comparable, or the sort throws ClassCastException.
                Collections.sort(list);
                for (Object o : list) {
                    // Pairs are joined with no separator, for example {b=2, a=[3,1]} gives
                    // "a=1a=3b=2".
                    totalUrlBuilder.append(k).append("=")
                            .append(String.valueOf(o));
                }
            } else {
                totalUrlBuilder.append(k).append("=").append(tmp.get(k));
            }
        }
        return totalUrlBuilder.toString();
    }

    public static String buildSignString(ApiParams params) {
        Map<String, Object> tmp = new TreeMap<>();
        tmp.putAll(params);

        Set<String> keys = tmp.keySet();
        StringBuffer totalUrlBuilder = new StringBuffer();
        for (String k : keys) {
            Object v = tmp.get(k);
            if (v instanceof List) {
                List list = (List) v;
                Collections.sort(list);
                for (Object o : list) {
                    totalUrlBuilder.append(k).append("=")
                            .append(String.valueOf(o));
                }
            } else {
                // Only single-value entries get a trailing comma; list elements do not. For
                // example, {a=[2,1], b=x} gives "a=1a=2b=x,".
                totalUrlBuilder.append(k).append("=").append(tmp.get(k))
                        .append(",");
            }
        }

        return totalUrlBuilder.toString();
    }
}
