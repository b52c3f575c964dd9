/*
 * VolleyError subtype for network failures. Each constructor passes its arguments to the matching
 * VolleyError constructor: none, a cause, a message with response and retry flag, or a message
 * with cause.
 */
package cn.dradaria.downloadlib.volley;

import com.android.volley.NetworkResponse;

@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(String message, NetworkResponse response, boolean mayBeRetry) {
        super(message, response, mayBeRetry);
    }

    public NetworkError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
