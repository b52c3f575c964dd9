package cn.dradaria.downloadlib.volley;

import com.android.volley.NetworkResponse;

/**
 * The download engine's error base, on the served Volley error: it adds the message-with-response
 * form and whether the failure may be retried.
 */
@SuppressWarnings("serial")
public class VolleyError extends com.android.volley.VolleyError {
    private final String detail;
    private final boolean mayBeRetry;

    public VolleyError() {
        detail = null;
        mayBeRetry = false;
    }

    public VolleyError(String message) {
        super(message);
        detail = null;
        mayBeRetry = false;
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
        detail = null;
        mayBeRetry = false;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        detail = null;
        mayBeRetry = false;
    }

    public VolleyError(NetworkResponse response) {
        super(response);
        detail = null;
        mayBeRetry = false;
    }

    public VolleyError(String message, NetworkResponse response, boolean mayBeRetry) {
        super(response);
        this.detail = message;
        this.mayBeRetry = mayBeRetry;
    }

    @Override
    public String getMessage() {
        return detail != null ? detail : super.getMessage();
    }

    public boolean mayBeRetry() {
        return mayBeRetry;
    }
}
