package com.zenverex.gtouch.ui.util;

/**
 * This runtime exception wraps any reflection-based exception, such as {@link SecurityException},
 * {@link IllegalArgumentException} or {@link java.lang.reflect.InvocationTargetException}.
 */
public class ReflectException extends RuntimeException {
	/**
	 * Unchecked, so reflective helpers can throw it without declaring the checked reflection
	 * exceptions.
	 */
	public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
