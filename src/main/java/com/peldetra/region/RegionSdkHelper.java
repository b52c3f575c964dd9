/*
 * Declares an empty final class with no members or behavior.
 */
package com.peldetra.region;

public final class RegionSdkHelper {
}
