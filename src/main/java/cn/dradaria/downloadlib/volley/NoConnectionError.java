/*
 * NetworkError variant, built empty or with an underlying cause.
 */
package cn.dradaria.downloadlib.volley;

public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
