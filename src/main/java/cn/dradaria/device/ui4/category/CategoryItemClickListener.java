/*
 * Callback for a category list tap, receiving the clicked view and its Device.
 */
package cn.dradaria.device.ui4.category;

import android.view.View;

import cn.dradaria.device.bluetooth.Device;

import org.jetbrains.annotations.NotNull;

public interface CategoryItemClickListener {
    void onItemClickTop(@NotNull View view, @NotNull Device type);
}
