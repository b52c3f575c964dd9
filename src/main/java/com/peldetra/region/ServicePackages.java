package com.peldetra.region;

/** Apps that host com.peldetra.region.service.RegionService, tried in this order. */
public final class ServicePackages {
    public static final String[] PACKAGES = {"com.talletia.dbneopush"};
    public static final String[] packages = PACKAGES;

    private ServicePackages() {
    }
}
