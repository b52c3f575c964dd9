/*
 * Gives typed access to the item_wiki_category_land layout: a ConstraintLayout root holding a
 * required ImageView and MarqueeTextView. inflate() builds the layout unattached, optionally adds
 * it to the parent, and then calls bind(). bind() checks the two children in order and, on the
 * first one absent, throws NullPointerException naming its id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWikiCategoryLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final MarqueeTextView tvDeviceName;

  private ItemWikiCategoryLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDevice, @NonNull MarqueeTextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWikiCategoryLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWikiCategoryLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does that below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_wiki_category_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWikiCategoryLandBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups must succeed. id is updated before each lookup so that a break carries the id
    // of the view that failed.
    missingId: {
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      MarqueeTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ItemWikiCategoryLandBinding((ConstraintLayout) rootView, ivDevice, tvDeviceName);
    }
    // For example, if tv_device_name is missing, the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
