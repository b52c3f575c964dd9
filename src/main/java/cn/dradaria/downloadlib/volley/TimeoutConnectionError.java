/*
 * TimeoutError that also records a retry count given at construction, read back through
 * getRetryCount.
 */
package cn.dradaria.downloadlib.volley;

public class TimeoutConnectionError extends TimeoutError {
    private int mRetryCount;

    public TimeoutConnectionError(String message, int retryCount) {
        super(message);

        mRetryCount = retryCount;
    }

    public int getRetryCount() {
        return mRetryCount;
    }
}
