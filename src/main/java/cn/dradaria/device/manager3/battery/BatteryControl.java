/*
 * Declares add and remove methods for BatteryLevelsListener and a no-argument
 * requestBatteryLevels; the listener's set is marked @Nullable, so implementations must handle a
 * null set as well as an empty one.
 */
package cn.dradaria.device.manager3.battery;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BatteryControl {
    void addBatteryListener(@NotNull BatteryLevelsListener listener);

    void removeBatteryListener(@NotNull BatteryLevelsListener listener);

    void requestBatteryLevels();

    interface BatteryLevelsListener {
        void onBatteryLevels(@Nullable Set<BatteryLevel> set);
    }
}
