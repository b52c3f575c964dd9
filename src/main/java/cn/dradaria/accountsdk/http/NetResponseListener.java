package cn.dradaria.accountsdk.http;

/**
 * Receives the parsed result of an AsyncNetRequest, on the looper of the thread that made it.
 */
public interface NetResponseListener<T> {
    void onResult(T result);
}
