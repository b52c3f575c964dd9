/*
 * Maps every Banner item to a BannerViewHolder. isForViewType accepts any Banner,
 * onCreateViewHolder inflates the fixed-holder layout, and onBindViewHolder passes the item to the
 * holder's bind.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.view.adapterdelegates.rv.AdapterDelegate;

import java.util.List;

public class BannerAdapterDelegate extends AdapterDelegate<Banner> {

  @Override
  public boolean isForViewType(@NonNull Banner data, int position) {
    return true;
  }

  @Override
  @NonNull
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    // With a null root, the layout params declared on the layout's root view are not applied.
    View itemView = View.inflate(parent.getContext(), R.layout.item_fix_holder_view_recycler, null);
    return new BannerViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(
      @NonNull Banner entity,
      int position,
      @NonNull RecyclerView.ViewHolder holder,
      @NonNull List payloads) {
    // 强制类型转换
    BannerViewHolder h = (BannerViewHolder) holder;
    h.bind(entity); // 封装绑定逻辑到 ViewHolder
  }
}
