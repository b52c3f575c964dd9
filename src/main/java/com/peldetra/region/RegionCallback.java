/*
 * Receives the outcome of a region lookup as a success or a failure, and supplies a region code.
 */
package com.peldetra.region;

import com.peldetra.region.model.RegionData;

public interface RegionCallback {
    void onSuccess(int code, String region, RegionData data);

    void onFailure(int code, String msg);

    String getRegionCode();
}
