/*
 * Lets an implementing type expose the Throwable that caused it.
 */
package errors;

public interface CausedThrowable {
    Throwable getCause();
}
