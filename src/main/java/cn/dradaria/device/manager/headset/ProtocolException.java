/*
 * Unchecked exception for malformed headset packets. Overriding fillInStackTrace to return this
 * skips capturing a stack trace.
 */
package cn.dradaria.device.manager.headset;

public class ProtocolException extends RuntimeException {

    public ProtocolException(String message) {
        super(message);
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
