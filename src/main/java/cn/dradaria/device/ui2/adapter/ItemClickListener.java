/*
 * Callback for a tapped list item, given its view and position.
 */
package cn.dradaria.device.ui2.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ItemClickListener {
    void onItemClick(@NotNull View plainView, int position);
}
