/*
 * Holds typed references to the layout_recommend_banner_one layout, rooted in a RelativeLayout: a
 * banner image, a card-type label and an included app-info layout. bind checks each required child
 * in order and wraps the included one in its own ItemListApp11Binding. On the first missing view
 * it throws a NullPointerException carrying that view's resource name.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class LayoutRecommendBannerOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  /**
   * A nested binding rather than a view; its root is the child with id id_app_info, and the
   * included layout's views are reached through it.
   */
  @NonNull
  public final ItemListApp11Binding appInfo;

  @NonNull
  public final TextView tvCardType;

  private LayoutRecommendBannerOneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull ItemListApp11Binding appInfo,
      @NonNull TextView tvCardType) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.appInfo = appInfo;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendBannerOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendBannerOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recommend_banner_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendBannerOneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // Only the included layout's root is checked here; which of its children must exist is left
      // to ItemListApp11Binding.bind.
      id = R.id.id_app_info;
      View appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }
      // The nested binding is built before tv_card_type is checked, so it is created even when
      // bind then throws for that view.
      ItemListApp11Binding binding_appInfo = ItemListApp11Binding.bind(appInfo);

      id = R.id.tv_card_type;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      return new LayoutRecommendBannerOneBinding((RelativeLayout) rootView, bannerImage,
          binding_appInfo, tvCardType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
