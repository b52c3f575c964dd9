/*
 * Holds process-wide constants: the US locale exposed as the default, package-name strings built
 * from AppInfo.ApiLevel's name, a mutable module selector, and a holder for a misc key.
 */
package accel.data;

import java.util.Locale;

public class BaseJoystickBinding {

    /**
     * Not final and starts null until some code assigns it.
     */
    public static Module environment;

    private static final Locale usLocale = Locale.US;

    public static final Locale defaultLocale = usLocale;

    /**
     * Built once when the class loads by appending ".script" to that name.
     */
    public static final String scriptPackage = AppInfo.ApiLevel.getName() + ".script";

    public static final String serviceConfigPackage = AppInfo.ApiLevel.getName() + ".service.config";

    public enum Module {
        SDK("SDK"),
        UI("UI"),
        SERVICE("SERVICE"),
        ROM("ROM"),
        LEAK_CANARY("LEAK_CANARY"),
        EGUAN("EGUAN");

        public final String label;

        Module(final String label) {
            this.label = label;
        }
    }

    public static class MiscKeys {
        public static String miscKey = "key_portal_misc";
    }

}
