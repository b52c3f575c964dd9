/*
 * Binds the item_horizontal_banner_more layout: inflate builds the tree and bind looks up its
 * seven child views, one of which is wrapped in a nested LayoutTopicStyleListTitleBinding. All
 * seven are required, so bind either returns a complete binding or throws naming the first missing
 * ID.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class HorizontalBannerMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Typed as plain View, so any view class with ID bg_view satisfies bind.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View bgViewTop;

  @NonNull
  public final RecyclerView recyclerBannerMore;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view with ID title_layout,
   * and that view's own children are reached through this object.
   */
  @NonNull
  public final LayoutTopicStyleListTitleBinding titleLayout;

  @NonNull
  public final TextView tvCardType;

  private HorizontalBannerMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backgroundLayout, @NonNull ImageView bannerImage,
      @NonNull View bgView, @NonNull View bgViewTop, @NonNull RecyclerView recyclerBannerMore,
      @NonNull LayoutTopicStyleListTitleBinding titleLayout, @NonNull TextView tvCardType) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerImage = bannerImage;
    this.bgView = bgView;
    this.bgViewTop = bgViewTop;
    this.recyclerBannerMore = recyclerBannerMore;
    this.titleLayout = titleLayout;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalBannerMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalBannerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never lets the inflater attach, so the inflated root
    // itself reaches bind; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_horizontal_banner_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalBannerMoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID.
    int id;
    missingId: {
      id = R.id.background_layout;
      RelativeLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bg_view_top;
      View bgViewTop = ViewBindings.findChildViewById(rootView, id);
      if (bgViewTop == null) {
        break missingId;
      }

      id = R.id.recycler_banner_more;
      RecyclerView recyclerBannerMore = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBannerMore == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Found as a plain View first, so the null check can break with title_layout's ID before any
      // nested binding is built.
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // Wraps the found view in its own binding; no null check follows this call, so its result is
      // stored as returned.
      LayoutTopicStyleListTitleBinding titleLayout = LayoutTopicStyleListTitleBinding.bindView(titleView);

      id = R.id.tv_card_type;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new HorizontalBannerMoreBinding((LinearLayout) rootView, backgroundLayout, bannerImage,
          bgView, bgViewTop, recyclerBannerMore, titleLayout, tvCardType);
    }
    // Only reached through a break; for example, a layout lacking tv_card_type yields a message
    // ending in :id/tv_card_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
