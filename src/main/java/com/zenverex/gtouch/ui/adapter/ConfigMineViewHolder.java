/*
 * Holds the four child views of one saved-configuration row, looked up by ID once when the row is
 * inflated, so ConfigMineAdapter can set text and click handlers on every bind without searching
 * the layout again.
 */
package com.zenverex.gtouch.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverex.gtouch.sdk.R;

class ConfigMineViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    ImageView deleteView;
    TextView useView;
    ImageView shareView;

    public ConfigMineViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tv_config_mine_item_title);
        this.deleteView = itemView.findViewById(R.id.iv_config_mine_item_del);
        this.useView = itemView.findViewById(R.id.btn_config_mine_item_use);
        this.shareView = itemView.findViewById(R.id.iv_config_mine_item_share);
    }
}
