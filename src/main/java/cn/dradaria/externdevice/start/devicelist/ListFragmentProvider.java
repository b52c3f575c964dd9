package cn.dradaria.externdevice.start.devicelist;

import devicepage.ListFragment;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;

/**
 * One shared instance; each invoke() makes a new ListFragment, so callers cache the result.
 */
final class ListFragmentProvider extends Lambda<ListFragment> implements Function0<ListFragment> {
    public static final ListFragmentProvider instance = new ListFragmentProvider();

    ListFragmentProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final ListFragment invoke() {
        return ListFragment.Companion.create();
    }
}
