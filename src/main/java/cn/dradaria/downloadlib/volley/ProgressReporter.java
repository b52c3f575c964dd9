package cn.dradaria.downloadlib.volley;

/**
 * Handed to Request.handleResponse; each report reaches the request's onProgress on the main thread
 * with the two counts in the order given.
 */
public interface ProgressReporter {
    void report(Request<?> request, long first, long second);
}
