/*
 * Result codes: zero means success; the 1000-range codes mark failure, cancellation, pause and
 * timeout.
 */
package cn.dradaria.neostore.utils;

public interface StatusCodes {
  public static final int CODE_SUCCESS = 0;
  public static final int CODE_FAILED = 1000;
  public static final int CODE_CANCELLED = 1001;
  public static final int CODE_PAUSED = 1002;
  public static final int CODE_TIMEOUT = 1004;
}
