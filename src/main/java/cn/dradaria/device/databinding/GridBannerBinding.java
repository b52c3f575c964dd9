/*
 * Binds the grid banner layout to fields: a banner carousel, a recycler view and a close icon.
 * Only the close icon is required; banner and recyclerView are looked up without a check and stay
 * null when the layout lacks them, so callers must test them before use.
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

public final class GridBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Banner banner;

  @Nullable
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView closeBanner;

  private GridBannerBinding(@NonNull ConstraintLayout rootView, @Nullable Banner banner,
      @Nullable RecyclerView recyclerView, @NonNull ImageView closeBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.closeBanner = closeBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);

            id = R.id.banner2;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.iv_close_banner;
            ImageView closeBanner = ViewBindings.findChildViewById(rootView, id);
            if (closeBanner == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new GridBannerBinding((ConstraintLayout) rootView, banner, recyclerView,
                    closeBanner);
        }
        // Reached only through the break, with id holding the close icon's id, because that is the
        // sole checked lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  public static GridBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  @NonNull
  public static GridBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater build layout params from the
        // parent without adding the view; it is added separately only when attachToParent is true.
        View root = inflater.inflate(R.layout.pcgamelist_grid_banner_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
