/*
 * Single-method listener that each AccountApi2 task calls with its parsed result.
 */
package cn.dradaria.oauthsdk.api;

public interface Callback<T> {
    void onResult(T result);
}
