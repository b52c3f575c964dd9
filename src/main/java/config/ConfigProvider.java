/*
 * Supplies the AppConfig that ConfigHolder.getConfig asks for once and then caches.
 */
package config;

public interface ConfigProvider {

    AppConfig getConfig();
}
