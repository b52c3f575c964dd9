/*
 * PreferenceConfig subclass with its own lazily created singleton. ConfigProvider serves it, and
 * it forces score access on and direct access off whatever the preferences hold.
 */
package cn.dradaria.config;

public class ReleaseConfig extends PreferenceConfig {
    private static ReleaseConfig instance2;

    public static ReleaseConfig getInstance2() {
        if (instance2 == null) {
            instance2 = new ReleaseConfig();
        }
        return instance2;
    }

    @Override
    public boolean isScoreAccess() {
        return true;
    }

    @Override
    public boolean isSupportDirectAccess() {
        return false;
    }
}
