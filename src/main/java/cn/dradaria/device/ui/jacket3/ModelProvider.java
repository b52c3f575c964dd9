package cn.dradaria.device.ui.jacket3;

import jacket3setting.Jacket3SettingViewModel;

import o9.a_2;

import org.jetbrains.annotations.NotNull;

import p9.n_2;

// Supplies the setting page instance for the lazy delegate
final class ModelProvider extends n_2<Jacket3SettingViewModel> implements a_2<Jacket3SettingViewModel> {

    /**
     * One shared instance serves every activity in this package; the class itself holds no fields.
     */
    public static final ModelProvider INSTANCE = new ModelProvider();

    ModelProvider() {
        super(0);
    }

    @Override
    @NotNull
    public final Jacket3SettingViewModel c() {
        return Jacket3SettingViewModel.Companion.create();
    }
}
