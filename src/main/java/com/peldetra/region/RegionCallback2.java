package com.peldetra.region;

import com.peldetra.region.model.RegionData;

/** Result of a region query made through the region service or the region server. */
public interface RegionCallback2 {
    void onSuccess(int code, String message, RegionData data);

    void onFailure(int code, String message);
}
