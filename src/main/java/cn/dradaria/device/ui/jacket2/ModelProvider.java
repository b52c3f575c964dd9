/*
 * A singleton no-argument function that builds a new Jacket2SettingViewModel through its
 * companion's create. The setting activity's lazy delegate calls it at most once per activity
 * instance.
 */
package cn.dradaria.device.ui.jacket2;

import jacket2setting.Jacket2SettingViewModel;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;

// Supplies the setting page instance for the lazy delegate
final class ModelProvider extends Lambda<Jacket2SettingViewModel> implements Function0<Jacket2SettingViewModel> {

    public static final ModelProvider INSTANCE = new ModelProvider();

    ModelProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    @NotNull
    public final Jacket2SettingViewModel invoke() {
        return Jacket2SettingViewModel.Companion.create();
    }
}
