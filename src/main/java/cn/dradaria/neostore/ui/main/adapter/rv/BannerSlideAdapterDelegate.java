/*
 * Maps every AppInfo item to an AppCardViewHolder built from the banner-slide layout. The context
 * given to the constructor is used both to inflate rows and to bind them. A single
 * InstallPresenterFactory, created once here, serves every bind.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.adapterdelegates.rv.AdapterDelegate;

import java.util.List;

public class BannerSlideAdapterDelegate extends AdapterDelegate<AppInfo> {
  private Context context;
  /**
   * This factory is shared by all rows this delegate binds.
   */
  private final InstallPresenterFactory presenterFactory ;
  public BannerSlideAdapterDelegate(Context context) {
      this.context = context;
      presenterFactory = new InstallPresenterFactory();
  }

  @Override
  public boolean isForViewType(@NonNull AppInfo data, int position) {
    return true;
  }

  @Override
  @NonNull
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    // The stored context is used rather than parent's, and with a null root the root view's
    // declared layout params are not applied.
    View itemView = View.inflate(context, R.layout.item_banner_slide_view_recycler, null);
    return new AppCardViewHolder(itemView);
  }

  @Override
  protected void onBindViewHolder(
      @NonNull AppInfo entity,
      int position,
      @NonNull RecyclerView.ViewHolder holder,
      @NonNull List payloads) {
    // 强制类型转换
    AppCardViewHolder h = (AppCardViewHolder) holder;
    // The holder must be an AppCardViewHolder, which onCreateViewHolder always returns.
    h.bind(context,entity, position, presenterFactory); // 封装绑定逻辑到 ViewHolder
  }
}
