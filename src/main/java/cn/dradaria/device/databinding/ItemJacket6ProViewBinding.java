/*
 * Wraps the item_jacket6pro_view layout, whose FrameLayout root holds one Jacket6ProView found by
 * the id device. inflate inflates detached, adds the root to the parent only on request, and
 * always finishes through bind. bind throws a NullPointerException naming the id when that child
 * is missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.Jacket6ProView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemJacket6ProViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Jacket6ProView device;

  private ItemJacket6ProViewBinding(@NonNull FrameLayout rootView,
      @NonNull Jacket6ProView device) {
    this.rootView = rootView;
    this.device = device;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket6ProViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ItemJacket6ProViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jacket6pro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket6ProViewBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and reaches the throw with id still set to R.id.device.
    missingId: {
      id = R.id.device;
      Jacket6ProView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ItemJacket6ProViewBinding((FrameLayout) rootView, device);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
