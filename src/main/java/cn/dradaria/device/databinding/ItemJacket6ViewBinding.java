/*
 * Wraps a single-child item layout: `inflate` inflates it detached, optionally adds it to
 * `parent`, and `bind` finds the `Jacket6View` with ID `device`. If that view is absent, `bind`
 * throws a `NullPointerException` naming the ID's resource name. The root is cast to
 * `FrameLayout`, so the layout's root must be one.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.Jacket6View;

public final class ItemJacket6ViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Jacket6View jacket6View;

  private ItemJacket6ViewBinding(@NonNull FrameLayout rootView,
      @NonNull Jacket6View jacket6View) {
    this.rootView = rootView;
    this.jacket6View = jacket6View;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket6ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket6ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; `parent` only supplies layout params. Attaching is done by hand below,
    // and it needs a non-null `parent` when `attachToParent` is true.
    View root = inflater.inflate(R.layout.item_jacket6_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket6ViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the return and fall through to the throw that
    // reports `id`.
    missingId: {
      id = R.id.device;
      Jacket6View jacket6View = (Jacket6View) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (jacket6View == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded, so `jacket6View` is never null in a constructed
      // binding.
      return new ItemJacket6ViewBinding((FrameLayout) rootView, jacket6View);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
