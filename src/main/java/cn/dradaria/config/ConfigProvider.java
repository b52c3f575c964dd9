/*
 * Lazily created singleton implementing config.ConfigProvider. Every getConfig call returns the
 * same ReleaseConfig singleton.
 */
package cn.dradaria.config;

import config.AppConfig;

public class ConfigProvider implements config.ConfigProvider {
    private static volatile ConfigProvider instance;

    private ConfigProvider() {
    }

    static public config.ConfigProvider getInstance() {
        // Double-checked locking on a volatile field, so concurrent first calls create only one
        // instance.
        if (instance == null) {
            synchronized (ConfigProvider.class) {
                if (instance == null) {
                    instance = new ConfigProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public AppConfig getConfig() {
        return ReleaseConfig.getInstance2();
    }
}
