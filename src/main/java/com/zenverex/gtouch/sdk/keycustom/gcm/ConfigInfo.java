/*
 * Carries a list of configuration entries, each pairing an integer type with an enabled flag,
 * passed to and returned from setConfig and syncConfig in GcmApi.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import java.util.List;

public class ConfigInfo {
    /**
     * Null until supplied through the list constructor or setItems; the list reference is stored
     * as given, not copied.
     */
    private List<ConfigItem> items;

    public ConfigInfo() {

    }

    public static class ConfigItem {
        public ConfigItem() {
        }

        public int getType() {
            return type;
        }

        public boolean getEnabled() {
            return enabled;
        }

        public ConfigItem(int type, boolean enabled) {
            this.type = type;
            this.enabled = enabled;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        private int type;
        private boolean enabled;
    }

    public List<ConfigItem> getItems() {
        return items;
    }

    public ConfigInfo(List<ConfigItem> items) {
        this.items = items;
    }

    public void setItems(List<ConfigItem> items) {
        this.items = items;
    }
}
