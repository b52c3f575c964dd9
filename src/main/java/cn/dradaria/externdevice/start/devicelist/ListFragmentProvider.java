package cn.dradaria.externdevice.start.devicelist;

import cn.dradaria.device.ui2.land.LandDeviceListFragmentV2;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;

/**
 * One shared instance; each invoke() makes a new LandDeviceListFragmentV2, so callers cache the result.
 */
final class ListFragmentProvider extends Lambda<LandDeviceListFragmentV2> implements Function0<LandDeviceListFragmentV2> {
    public static final ListFragmentProvider instance = new ListFragmentProvider();

    ListFragmentProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final LandDeviceListFragmentV2 invoke() {
        return LandDeviceListFragmentV2.Companion.newInstance();
    }
}
