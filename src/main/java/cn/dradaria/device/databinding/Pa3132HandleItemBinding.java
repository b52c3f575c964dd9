/*
 * View binding for the item_pa3132_handle_view layout: a FrameLayout root wrapping a
 * PA3132HandleView. inflate creates the layout detached, adds it to the parent when asked and
 * passes it to bind. bind either builds the holder or throws a NullPointerException naming the
 * missing id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PA3132HandleView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Pa3132HandleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PA3132HandleView pa3132Handle;

  @NonNull
  public final PA3132HandleView handleView;

  private Pa3132HandleItemBinding(@NonNull FrameLayout rootView,
      @NonNull PA3132HandleView pa3132Handle, @NonNull PA3132HandleView handleView) {
    this.rootView = rootView;
    this.pa3132Handle = pa3132Handle;
    this.handleView = handleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pa3132HandleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static Pa3132HandleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pa3132_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast of the root to FrameLayout throws ClassCastException if the bound view is of
   * another type.
   */
  @NonNull
  public static Pa3132HandleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pa3132Handle;
      PA3132HandleView pa3132Handle = (PA3132HandleView) ViewBindings.findChildViewById(rootView, id);
      if (pa3132Handle == null) {
        break missingId;
      }

      // The same pa3132Handle id is looked up again, so both fields reference one view.
      id = R.id.pa3132Handle;
      PA3132HandleView handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      return new Pa3132HandleItemBinding((FrameLayout) rootView, pa3132Handle, handleView);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
