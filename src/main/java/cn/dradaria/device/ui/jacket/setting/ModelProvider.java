/*
 * A singleton no-argument function that builds a new JacketSettingViewModel through its
 * companion's create. The setting activity's lazy delegate calls it at most once per activity
 * instance.
 */
package cn.dradaria.device.ui.jacket.setting;

import jacketsetting.JacketSettingViewModel;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Lambda;

// Supplies the setting page instance for the lazy delegate
final class ModelProvider extends Lambda<JacketSettingViewModel> implements Function0<JacketSettingViewModel> {

    public static final ModelProvider INSTANCE = new ModelProvider();

    ModelProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    @NotNull
    public final JacketSettingViewModel invoke() {
        return JacketSettingViewModel.Companion.create();
    }
}
