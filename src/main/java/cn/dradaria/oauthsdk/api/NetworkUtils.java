package cn.dradaria.oauthsdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Network state and query strings for the OAuth SDK's requests.
 */
public class NetworkUtils {

    /**
     * True when there is an active network that reports itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * "k1=v1&k2=v2" in map order, values URL-encoded (UTF-8) when urlEncode is set; "" for no
     * parameters.
     */
    public static String buildQuery(boolean urlEncode, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(entry.getKey()).append('=').append(urlEncode ? URLEncoder.encode(value, "UTF-8") : value);
            }
        }
        return query.toString();
    }
}
