package com.zenverex.gtouch.sdk.abs.gamepad;

/**
 * @TypeName DEResponse
 * @Description: Response callback.
 */
public interface DEResponse<D, E extends Exception> {
    /**
     * Request successful.
     *
     * @param d Data.
     */
    void onSuccessful(D d);

    /**
     * Request failed.
     *
     * @param e exception.
     */
    void onFailed(E e);
}
