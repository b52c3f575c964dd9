/*
 * Wraps the item layout whose FrameLayout root holds one required PA3138HandleView, giving callers
 * a typed reference to it. inflate passes the fresh root to bind, which throws naming
 * R.id.pa3138Handle when that child is absent.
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
import cn.dradaria.device.ui2.view.PA3138HandleView;

public final class ItemPa3138HandleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PA3138HandleView pa3138Handle;

  private ItemPa3138HandleViewBinding(@NonNull FrameLayout rootView,
      @NonNull PA3138HandleView pa3138Handle) {
    this.rootView = rootView;
    this.pa3138Handle = pa3138Handle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPa3138HandleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPa3138HandleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the item root; addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pa3138_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPa3138HandleViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.pa3138Handle;
      PA3138HandleView pa3138Handle = (PA3138HandleView) ViewBindings.findChildViewById(rootView, id);
      if (pa3138Handle == null) {
        break missingId;
      }

      // Both casts are checked at runtime: a root other than FrameLayout, or a pa3138Handle child
      // of another type, throws ClassCastException.
      return new ItemPa3138HandleViewBinding((FrameLayout) rootView, pa3138Handle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
