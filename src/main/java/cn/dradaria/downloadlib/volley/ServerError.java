/*
 * VolleyError subtype built empty, from a cause, from a message, or from a message with a
 * NetworkResponse and a retry flag.
 */
package cn.dradaria.downloadlib.volley;

import com.android.volley.NetworkResponse;

@SuppressWarnings("serial")
public class ServerError extends VolleyError {
    public ServerError(String message, NetworkResponse response, boolean mayBeRetry) {
        super(message, response, mayBeRetry);
    }

    public ServerError(String detailMessage, Throwable throwable) {
        super(detailMessage);
    }

    public ServerError() {
        super();
    }

    public ServerError(Throwable reason) {
        super(reason);
    }
}
