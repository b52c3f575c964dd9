/*
 * Binds the gamelibrary_grid_banner_v4 layout, whose root is a ConstraintLayout. bind requires
 * only iv_close_banner; the Banner and RecyclerView lookups are optional, so their fields may be
 * null when the layout lacks those ids. The inflate paths work as in the other bindings: inflate
 * never attaches, then adds the root to parent only on request.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

import com.youth.banner.Banner;

public final class GamelibraryGridBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when no banner id is present in the bound layout, so callers must check before use.
   */
  @Nullable
  public final Banner banner;

  /**
   * Filled from the banner2 id, not from an id matching the field's name, and may be null.
   */
  @Nullable
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivCloseBanner;

  private GamelibraryGridBannerBinding(@NonNull ConstraintLayout rootView, @Nullable Banner banner,
      @Nullable RecyclerView recyclerView, @NonNull ImageView ivCloseBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.ivCloseBanner = ivCloseBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamelibraryGridBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamelibraryGridBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamelibrary_grid_banner_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamelibraryGridBannerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing required view.
    int id;
    missingId: {
      // Optional lookups do not touch id, so a missing banner never causes a break or an
      // exception.
      Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);

      // The view under banner2 must still be a RecyclerView if present; a view of another class
      // there throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.banner2);

      // The only required lookup, so it is the only id that can reach the exception below.
      id = R.id.iv_close_banner;
      ImageView ivCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBanner == null) {
        break missingId;
      }

      return new GamelibraryGridBannerBinding((ConstraintLayout) rootView, banner, recyclerView,
          ivCloseBanner);
    }
    // Reached only when iv_close_banner is missing; the message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
