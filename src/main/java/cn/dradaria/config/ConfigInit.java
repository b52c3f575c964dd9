/*
 * On build, installs the ConfigProvider singleton into ConfigHolder; destroy leaves it installed.
 */
package cn.dradaria.config;

import app.core.ComponentLifecycle;
import config.ConfigHolder;

public class ConfigInit implements ComponentLifecycle {
    @Override
    public void build() {
        ConfigHolder.setProvider(ConfigProvider.getInstance());
    }

    @Override
    public void destroy() {
    }
}
