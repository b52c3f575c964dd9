/*
 * Shows one banner as a title and an image. bind stores the banner, sets the title and loads the
 * icon through Glide. A tap opens a topic app list only when the banner's product is a Topic; for
 * any other product the tap does nothing.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.device.utils.DeviceNavigationKt;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.model.Topic;

import com.bumptech.glide.Glide;

public class BannerViewHolder extends RecyclerView.ViewHolder {
  private Banner banner;
  private TextView titleText;
  private ImageView iconView;

    public BannerViewHolder(View inflate) {
    super(inflate);
    titleText = inflate.findViewById(R.id.tv_fix_holder_title);
    iconView = inflate.findViewById(R.id.iv_fix_holder);
  }

  public void bind(Banner entity) {
    // 设置数据到 ViewHolder
    this.banner = entity;
    this.titleText.setText(banner.getBannerName());
    // Glide ties the request to the view's host. Loading into the same view again replaces an
    // earlier request for it.
    Glide.with(iconView).load(banner.getIcon()).into(iconView);

    itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The product is read at tap time from the banner field, which the latest bind set.
            if (banner.getProduct() instanceof Topic) {
                DeviceNavigationKt.openTopicAppList(v.getContext(), (Topic) banner.getProduct());
            }
          }
        });
  }
}
