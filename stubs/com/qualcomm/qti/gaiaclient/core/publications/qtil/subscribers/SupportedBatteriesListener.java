// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): told which batteries the device has and of their levels.
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel;

import java.util.Set;

public interface SupportedBatteriesListener {
    void onSupportedBatteries(Set<Battery> batteries);

    void onBatteryLevels(Set<BatteryLevel> levels);
}
