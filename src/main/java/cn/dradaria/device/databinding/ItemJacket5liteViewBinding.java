/*
 * Wraps the item_jacket5lite_view layout, whose only required child is the view under id device.
 * bind fails with that id's resource name if it is missing, and otherwise casts the root to
 * FrameLayout.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.Jacket5LiteView;

public final class ItemJacket5liteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Jacket5LiteView device;

  private ItemJacket5liteViewBinding(@NonNull FrameLayout root, @NonNull Jacket5LiteView device) {
    this.root = root;
    this.device = device;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemJacket5liteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket5liteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jacket5lite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket5liteViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.device;
      // findChildViewById searches below rootView, so the root itself cannot serve as the device
      // view.
      Jacket5LiteView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      // Needs a FrameLayout root, or the cast throws ClassCastException.
      return new ItemJacket5liteViewBinding((FrameLayout) rootView, device);
    }
    // Only device can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
