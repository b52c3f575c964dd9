/*
 * Wraps the banner grid layout. inflate loads the layout and passes its root to bind, which looks
 * up the Banner and the RecyclerView by ID and keeps them with the root in final fields. Neither
 * child is checked, so callers must null-check banner and bannerList before use.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

import com.youth.banner.Banner;

public final class BannerGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Banner banner;

  @Nullable
  public final RecyclerView bannerList;

  private BannerGridBinding(@NonNull ConstraintLayout rootView, @Nullable Banner banner,
      @Nullable RecyclerView bannerList) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerList = bannerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.device_grid_neostore_banner_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerGridBinding bind(@NonNull View rootView) {
    // Both views are optional in this layout.
    int id;
    id = R.id.banner;
    Banner banner = ViewBindings.findChildViewById(rootView, id);

    id = R.id.banner2;
    RecyclerView bannerList = ViewBindings.findChildViewById(rootView, id);

    // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new BannerGridBinding((ConstraintLayout) rootView, banner, bannerList);
  }
}
