/*
 * Binds the item_mouse_view layout, whose root must be a FrameLayout, to one required MouseView.
 * inflate creates the layout, optionally adds it to the parent, and passes the root to bind.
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
import cn.dradaria.device.ui2.view.MouseView;

public final class MouseViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MouseView mouse;

  private MouseViewBinding(@NonNull FrameLayout rootView, @NonNull MouseView mouse) {
    this.rootView = rootView;
    this.mouse = mouse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MouseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MouseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. With attachToParent true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_mouse_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MouseViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The mouse field is looked up by the id device, not by an id named mouse. If device is
      // missing, the error message names device.
      id = R.id.device;
      MouseView mouse = ViewBindings.findChildViewById(rootView, id);
      if (mouse == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the lookup succeeds, so a root of any other type
      // throws ClassCastException.
      return new MouseViewBinding((FrameLayout) rootView, mouse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
