/*
 * Inflates item_pa3142_handle_view and wraps its FrameLayout root together with the one
 * PA3142HandleView child, found under id pa3142Handle. Both inflate overloads inflate detached,
 * add the root to the parent when asked, and then call bind. bind throws NullPointerException
 * naming the id if the child is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PA3142HandleView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PA3142HandleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PA3142HandleView handleView;

  private PA3142HandleItemBinding(@NonNull FrameLayout rootView,
      @NonNull PA3142HandleView handleView) {
    this.rootView = rootView;
    this.handleView = handleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PA3142HandleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PA3142HandleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_pa3142_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PA3142HandleItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.pa3142Handle;
      PA3142HandleView handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new PA3142HandleItemBinding((FrameLayout) rootView, handleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
