/*
 * Socket-timeout counterpart of the connection-timeout error, carrying the retry count given to
 * its constructor.
 */
package com.android.volley;

/**
 * Socket超时的Exception, 为了记录的需要
 *
 */
public class TimeoutSocketError extends TimeoutError {
    private int mRetryCount = 0;

    public TimeoutSocketError(String exceptionMsg, int retryCount) {
        super(exceptionMsg);
        mRetryCount = retryCount;
    }

    public int getRetryCount() {
        return mRetryCount;
    }
}
