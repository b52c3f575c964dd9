package cn.dradaria.neopush.protocol;

/**
 * A fault of the push protocol: a bad server reply, a message that can't be built or sent.
 */
public class NeoPushException extends Exception {

    public NeoPushException(String message) {
        super(message);
    }

    public NeoPushException(String message, Throwable cause) {
        super(message, cause);
    }
}
