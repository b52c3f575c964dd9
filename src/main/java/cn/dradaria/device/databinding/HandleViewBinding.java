/*
 * Binds the item_handle_view layout, whose root must be a FrameLayout, to one required HandleView
 * found by the id handle. inflate creates the layout, optionally adds it to the parent, and passes
 * the root to bind.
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
import cn.dradaria.device.ui2.view.HandleView;

public final class HandleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HandleView handle;

  private HandleViewBinding(@NonNull FrameLayout rootView, @NonNull HandleView handle) {
    this.rootView = rootView;
    this.handle = handle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. With attachToParent true, the parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.handle;
      HandleView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after the handle lookup succeeds, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new HandleViewBinding((FrameLayout) rootView, handle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
