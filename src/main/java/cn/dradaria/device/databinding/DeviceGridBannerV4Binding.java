/*
 * Binds R.layout.device_grid_banner_v4 to an object holding a close button and two optional banner
 * views. bind looks up banner and banner2 without checks, so either field may be null. Only
 * iv_close_banner is required; if it is absent, bind throws NullPointerException naming its ID.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;

import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceGridBannerV4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Banner banner;

  /**
   * Filled from R.id.banner2, an ID that differs from the field's name.
   */
  @Nullable
  public final RecyclerView bannerList;

  @NonNull
  public final ImageView ivCloseBanner;

  private DeviceGridBannerV4Binding(@NonNull ConstraintLayout rootView, @Nullable Banner banner,
      @Nullable RecyclerView bannerList, @NonNull ImageView ivCloseBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerList = bannerList;
    this.ivCloseBanner = ivCloseBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceGridBannerV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceGridBannerV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_grid_banner_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceGridBannerV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Neither optional lookup writes id, because only the close-button check can break to the
      // error path.
      Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);

      RecyclerView bannerList = ViewBindings.findChildViewById(rootView, R.id.banner2);

      id = R.id.iv_close_banner;
      ImageView ivCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBanner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails with
      // ClassCastException after the lookups have run.
      return new DeviceGridBannerV4Binding((ConstraintLayout) rootView, banner, bannerList,
          ivCloseBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
