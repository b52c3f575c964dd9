/*
 * Wraps the item_jacket6pro_plus_view layout, whose FrameLayout root holds one required
 * Jacket6ProPlusView. inflate() creates the layout unattached, adds it to the parent only on
 * request, and passes it to bind(). bind() throws NullPointerException naming the id if that child
 * is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.Jacket6ProPlusView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemJacket6proPlusViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Jacket6ProPlusView jacketView;

  private ItemJacket6proPlusViewBinding(@NonNull FrameLayout rootView,
      @NonNull Jacket6ProPlusView jacketView) {
    this.rootView = rootView;
    this.jacketView = jacketView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket6proPlusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket6proPlusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a null parent is only allowed while attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_jacket6pro_plus_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket6proPlusViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child is looked up by the id device, not by an id matching the field name jacketView.
      id = R.id.device;
      Jacket6ProPlusView jacketView = ViewBindings.findChildViewById(rootView, id);
      if (jacketView == null) {
        break missingId;
      }

      // Reached only when the child exists; the cast requires the root to be a FrameLayout.
      return new ItemJacket6proPlusViewBinding((FrameLayout) rootView, jacketView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
