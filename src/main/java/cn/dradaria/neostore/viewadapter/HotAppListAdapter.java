package cn.dradaria.neostore.viewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dradaria.device.R;
import cn.dradaria.neostore.viewadapter.main.BaseAppListAdapter;
import cn.dradaria.neostore.viewadapter.main.BaseAppViewHolder;

public class HotAppListAdapter extends BaseAppListAdapter {
    @Override
    protected BaseAppViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the inflated root have no parent to apply
        // to and are ignored.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_app, null);
        return new HotSearchViewHolder(layoutView);
    }
}
