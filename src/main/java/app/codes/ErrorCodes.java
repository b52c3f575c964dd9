/*
 * Three integer error constants: one negative code and two in the thousands.
 */
package app.codes;

public class ErrorCodes {
    public static final int errorCodeUnknown = -3;
    public static final int errorCode1001 = 1001;
    public static final int errorCode1002 = 1002;
}
