package cn.dradaria.device.ui.jacket2;

import jacket2setting.Jacket2SettingViewModel;

import o9.a_2;

import org.jetbrains.annotations.NotNull;

import p9.n_2;

// Supplies the setting page instance for the lazy delegate
final class ModelProvider extends n_2<Jacket2SettingViewModel> implements a_2<Jacket2SettingViewModel> {

    /**
     * One shared instance serves every activity in this package; the class itself holds no fields.
     */
    public static final ModelProvider INSTANCE = new ModelProvider();

    ModelProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final Jacket2SettingViewModel c() {
        return Jacket2SettingViewModel.Companion.create();
    }
}
