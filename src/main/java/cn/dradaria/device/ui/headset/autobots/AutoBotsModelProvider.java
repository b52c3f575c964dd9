package cn.dradaria.device.ui.headset.autobots;

import autobotsui.AutoBotsHeadsetFragment;

import headset.HeadsetPresenter;

import o9.a_2;

import org.jetbrains.annotations.NotNull;

import p9.n_2;

/**
 * Stateless provider shared through instance. Each call to c() asks
 * AutoBotsHeadsetFragment.Companion.newInstance() for a presenter.
 */
final class AutoBotsModelProvider extends n_2<HeadsetPresenter> implements a_2<HeadsetPresenter> {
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
    public final HeadsetPresenter c() {
        return AutoBotsHeadsetFragment.Companion.newInstance();
    }
}
