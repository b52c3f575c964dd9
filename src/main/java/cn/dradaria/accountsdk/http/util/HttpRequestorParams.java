/*
 * Holds the connection settings handed to HttpRequestor: connect and read timeouts, which are
 * taken in seconds but stored in milliseconds, and a retry count. SecureHttpClient reads the retry
 * count after an empty response. The defaults are 10 seconds for each timeout and no retries.
 */
package cn.dradaria.accountsdk.http.util;

import java.util.concurrent.TimeUnit;

public class HttpRequestorParams {
    private int mConnectTimeout;
    private int mReadTimeout;
    private int mRetryTimes;

    public HttpRequestorParams() {
        this.mConnectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
        this.mReadTimeout = (int) TimeUnit.SECONDS.toMillis(10);
        this.mRetryTimes = 0;
    }

    public HttpRequestorParams(int i, int i2, int i3) {
        this.mConnectTimeout = (int) TimeUnit.SECONDS.toMillis(10);
        this.mReadTimeout = (int) TimeUnit.SECONDS.toMillis(10);
        this.mRetryTimes = 0;
        // Seconds are converted to milliseconds and cast to int, so 5 becomes 5000. These
        // assignments overwrite the defaults set just above.
        this.mConnectTimeout = (int) TimeUnit.SECONDS.toMillis((long) i);
        this.mReadTimeout = (int) TimeUnit.SECONDS.toMillis((long) i2);
        this.mRetryTimes = i3;
    }

    public int getConnectTimeout() {
        return this.mConnectTimeout;
    }

    public int getReadTimeout() {
        return this.mReadTimeout;
    }

    public int getRetryTimes() {
        return this.mRetryTimes;
    }

    public void setConnectTimeout(int i) {
        this.mConnectTimeout = (int) TimeUnit.SECONDS.toMillis((long) i);
    }

    public void setReadTimeout(int i) {
        this.mReadTimeout = (int) TimeUnit.SECONDS.toMillis((long) i);
    }

    /**
     * Counts extra attempts after the first one, so 0 means a single attempt and 2 allows up to
     * three.
     */
    public void setRetryTimes(int i) {
        this.mRetryTimes = i;
    }

    public String toString() {
        return "connectTimeout:" + this.mConnectTimeout + " | readTimeout:" + this.mReadTimeout + " | retryTimes:" + this.mRetryTimes;
    }
}
