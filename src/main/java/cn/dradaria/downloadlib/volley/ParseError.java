/*
 * VolleyError subtype built empty, from a NetworkResponse, or from a causing Throwable.
 */
package cn.dradaria.downloadlib.volley;

import com.android.volley.NetworkResponse;

@SuppressWarnings("serial")
public class ParseError extends VolleyError {
    public ParseError() { }

    public ParseError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
