/*
 * Wraps the item_jacket8pro_view layout, a FrameLayout root with one required Jacket8ProView
 * child, in a typed binding. inflate builds the view tree and passes it to bind, which finds the
 * child by ID or throws a NullPointerException naming it.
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
import cn.dradaria.device.ui2.view.Jacket8ProView;

public final class ItemJacket8proViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Jacket8ProView deviceView;

  private ItemJacket8proViewBinding(@NonNull FrameLayout rootView,
      @NonNull Jacket8ProView deviceView) {
    this.rootView = rootView;
    this.deviceView = deviceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket8proViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket8proViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. The addView below attaches when asked, so a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_jacket8pro_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket8proViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the label still gives one exit path: a miss leaves id at R.id.device
    // and falls through to the exception below.
    missingId: {
      id = R.id.device;
      Jacket8ProView deviceView = ViewBindings.findChildViewById(rootView, id);
      if (deviceView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new ItemJacket8proViewBinding((FrameLayout) rootView, deviceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
