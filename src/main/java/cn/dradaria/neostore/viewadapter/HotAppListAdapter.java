/*
 * Specialises the main app list adapter so each row uses the hot-app layout wrapped in a
 * HotSearchViewHolder.
 */
package cn.dradaria.neostore.viewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dradaria.device.R;
import cn.dradaria.neostore.viewadapter.main.AppListAdapter;
import cn.dradaria.neostore.viewadapter.main.AppViewHolder;

public class HotAppListAdapter extends AppListAdapter {
    @Override
    protected AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the row's XML root are not
        // applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_app, null);
        return new HotSearchViewHolder(layoutView);
    }
}
