// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the level of one battery of a device.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery;

import java.util.Objects;

public class BatteryLevel {
    private final Battery battery;
    private final int level;

    public BatteryLevel(Battery battery, int level) {
        this.battery = battery;
        this.level = level;
    }

    public Battery getBattery() {
        return battery;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryLevel)) return false;
        BatteryLevel that = (BatteryLevel) o;
        return level == that.level && battery == that.battery;
    }

    @Override
    public int hashCode() {
        return Objects.hash(battery, level);
    }

    @Override
    public String toString() {
        return "BatteryLevel{battery=" + battery + ", level=" + level + '}';
    }
}
