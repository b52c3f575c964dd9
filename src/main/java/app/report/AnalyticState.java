/*
 * Holds the module name and a process-wide enabled flag that any caller may set.
 */
package app.report;

public class AnalyticState {

    public static final String MODULE_NAME = "analytic";
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
