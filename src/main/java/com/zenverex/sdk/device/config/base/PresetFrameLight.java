/*
 * Lists six preset light effects and exposes them through a Kotlin EnumEntries list, built once
 * from values() when the class loads.
 */
package com.zenverex.sdk.device.config.base;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PresetFrameLight {
    FLOW,
    RAINBOW,
    PULSE,
    STANDOFF,
    ALARM,
    DISABLE;
    /**
     * Built from values(), so its order follows the declaration order above, and reordering the
     * constants also changes their ordinals.
     */
    @NotNull
    private static final EnumEntries<PresetFrameLight> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PresetFrameLight> getEntries() {
        return entries;
    }
}
