/*
 * Maps each processing PresetType to the short string used as an analytics property value. Two
 * property-name constants are kept next to the mapper.
 */
package io.mimi.sdk.profile.processing.analytics;

import io.mimi.sdk.profile.processing.PresetType;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class ProcessingTrackUseCasesKt {

    @NotNull
    private static final String PRESET_TYPE_PROPERTY_NAME = "preset_type";
    @NotNull
    private static final String VALUE_PROPERTY_NAME = "value";

    static final String toAnalyticsPropertyValue(PresetType type) {
        String s;
        // Each of the three cases sets its own code; for example, RICHER gives "rich". Any other
        // value reaches default and throws NoWhenBranchMatchedException, and a null type fails at
        // the switch itself.
        switch (type) {
            case SOFTER:
                s = "soft";
                break;
            case RECOMMENDED:
                s = "rec";
                break;
            case RICHER:
                s = "rich";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return s;
    }
}
