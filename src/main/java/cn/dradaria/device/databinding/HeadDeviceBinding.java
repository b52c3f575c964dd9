/*
 * Provides a view binding for head_device, whose root is also its only bound view: bindView casts
 * the root to BannerView and stores that same object as both the root and the bannerView field,
 * with no child lookup.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradaria.baseres.view.BannerView;
import cn.dradaria.device.R;

public final class HeadDeviceBinding implements ViewBinding {
  @NonNull
  private final BannerView rootView;

  @NonNull
  public final BannerView bannerView;

  private HeadDeviceBinding(@NonNull BannerView rootView, @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public BannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.head_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static HeadDeviceBinding bindView(@NonNull View rootView) {
    // The explicit null check throws a NullPointerException carrying "rootView"; a non-null view
    // that is not a BannerView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BannerView bannerView = (BannerView) rootView;

    return new HeadDeviceBinding((BannerView) rootView, bannerView);
  }
}
