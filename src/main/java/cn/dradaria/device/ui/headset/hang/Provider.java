/*
 * Zero-argument function that returns the hang headset presenter from AppModule; its shared
 * instance backs the lazy presenter in HangHeadsetActivity.
 */
package cn.dradaria.device.ui.headset.hang;

import presenter.HeadsetPresenter;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import hangheadset.AppModule;

final class Provider extends Lambda<HeadsetPresenter> implements Function0<HeadsetPresenter> {

    public static final Provider instance = new Provider();

    Provider() {
        super(0);
    }

    @Override
    @NotNull
    public final HeadsetPresenter invoke() {
        return AppModule.INSTANCE.getHangPresenter();
    }
}
