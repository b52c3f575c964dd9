package cn.dradaria.neostore.ui.main.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear twin of WarpContentGridLayoutManager for nested rows: lays out item changes without the
 * predictive pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
