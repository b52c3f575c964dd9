/*
 * Holds the single count text view of a compatible-apps section row, found by ID under a
 * LinearLayout root.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAppCompatibleSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView compatibleCountText;

  private ItemAppCompatibleSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView compatibleCountText) {
    this.rootView = rootView;
    this.compatibleCountText = compatibleCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppCompatibleSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppCompatibleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_app_compatible_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppCompatibleSectionBinding bind(@NonNull View rootView) {
    int id;
    // If tv_compatible_count is absent, id still names it and the thrown NullPointerException
    // message includes its resource name. The root cast fails unless the root is a LinearLayout.
    missingId: {
      id = R.id.tv_compatible_count;
      TextView compatibleCountText = ViewBindings.findChildViewById(rootView, id);
      if (compatibleCountText == null) {
        break missingId;
      }

      return new ItemAppCompatibleSectionBinding((LinearLayout) rootView, compatibleCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
