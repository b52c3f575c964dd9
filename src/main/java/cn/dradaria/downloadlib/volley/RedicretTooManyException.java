/*
 * Checked exception with no fields and only the default constructor.
 */
package cn.dradaria.downloadlib.volley;

public class RedicretTooManyException extends Exception {
}
