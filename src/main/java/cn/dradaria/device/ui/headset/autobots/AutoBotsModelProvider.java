/*
 * Supplies the initializer for AutoBotsHeadsetActivity's lazy presenter: one shared static
 * instance whose invoke returns whatever AutoBotsHeadsetFragment.Companion.newInstance gives,
 * called by the activity's lazy holder on its first access.
 */
package cn.dradaria.device.ui.headset.autobots;

import autobotsui.AutoBotsHeadsetFragment;

import headset.HeadsetPresenter;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;

final class AutoBotsModelProvider extends Lambda<HeadsetPresenter> implements Function0<HeadsetPresenter> {
    public static final AutoBotsModelProvider instance;

    static {
        AutoBotsModelProvider provider = new AutoBotsModelProvider();
        instance = provider;
    }

    AutoBotsModelProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final HeadsetPresenter invoke() {
        return AutoBotsHeadsetFragment.Companion.newInstance();
    }
}
