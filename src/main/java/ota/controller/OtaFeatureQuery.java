/*
 * Single-method contract for reporting whether a new OTA build exists, plus a static helper that
 * applies bitmask-chosen defaults before dispatching to hasNewOta.
 */
package ota.controller;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OtaFeatureQuery {

    // Fills in the arguments flagged in mask with their defaults, then calls hasNewOta.
    static void callHasNewOtaWithDefaults(OtaFeatureQuery query, boolean hasNew, String antiCode, String version, int bugsNum, String detailUrl, int mask, Object superMarker) {
        // Any non-null marker throws, so callers must pass null.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hasNewOta");
        } else {
            // Bits 4, 8 and 16 select version, bugsNum and detailUrl; bits 1 and 2 are never
            // tested, so hasNew and antiCode always pass through. For example, mask 12 blanks
            // version and zeroes bugsNum but keeps detailUrl.
            if ((mask & 4) != 0) {
                version = "";
            }

            if ((mask & 8) != 0) {
                bugsNum = 0;
            }

            if ((mask & 16) != 0) {
                detailUrl = "";
            }

            query.hasNewOta(hasNew, antiCode, version, bugsNum, detailUrl);
        }
    }

    void hasNewOta(boolean hasNew, @NotNull String antiCode, @NotNull String version, int bugsNum, @Nullable String detailUrl);

    final class OtaFeatureQueryImpls {

        public static void hasNewOtaWithDefaults(OtaFeatureQuery query, boolean hasNew, String antiCode, String version, int bugsNum, String detailUrl, int mask, Object superMarker) {
            OtaFeatureQuery.callHasNewOtaWithDefaults(query, hasNew, antiCode, version, bugsNum, detailUrl, mask, superMarker);
        }

    }
}
