/*
 * Shared string keys for storing a device code and a scenario position, so writer and reader use
 * the same value.
 */
package cn.dradaria.device.scenario.content;

import org.jetbrains.annotations.NotNull;

public final class ScenarioExtraKeys {
    @NotNull
    public static final String DEVICE_CODE_EXTRA = "KEY_DEVICE_CODE";

    @NotNull
    public static final String SCENARIO_POS_EXTRA = "KEY_SCENARIO_POS";
}
