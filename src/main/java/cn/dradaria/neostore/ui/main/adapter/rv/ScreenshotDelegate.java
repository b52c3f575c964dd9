/*
 * Shows every String item as a screenshot card. Each card is inflated into a ScreenshotViewHolder,
 * and binding hands the string to the holder, which loads it as an image.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.adapterdelegates.rv.AdapterDelegate;

import java.util.List;

public class ScreenshotDelegate extends AdapterDelegate<String> {


    @Override
    protected @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        int layoutId = R.layout.item_screenshot_view_recycler;
        // A null root drops the layout root's own layout params, so the item gets RecyclerView's
        // default ones.
        View view = View.inflate(parent.getContext(), layoutId, null);
        return new ScreenshotViewHolder(view);
    }

    @Override
    public boolean isForViewType(@NonNull String item, int position) {
        return true;
    }

    @Override
    protected void onBindViewHolder(@NonNull String item, int position, @NonNull ViewHolder holder, @NonNull List payloads) {

        ((ScreenshotViewHolder)holder).bind(item);
    }
}
