/*
 * Receives the outcome of a JsonHttpRequest: the body text on success, or a code and message on
 * failure.
 */
package cn.dradaria.upgrade.abroad.http.common;

public abstract class HttpCallback {
    public abstract void onFailure(int responseCode, String errorMessage);

    public abstract void onSuccess(String response);
}
