/*
 * A final class with a private constructor, so it is never instantiated or subclassed.
 */
package analytics.params;

public final class StatUtils {

    private StatUtils() {
    }
}
