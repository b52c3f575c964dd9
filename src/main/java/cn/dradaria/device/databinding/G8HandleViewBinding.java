/*
 * View-binding holder for item_g8_handle_view: a FrameLayout root wrapping one required
 * G8HandleView, which bind finds and stores as g8HandleView. If the g8handle id is absent, bind
 * throws a NullPointerException naming it instead of returning a holder.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.G8HandleView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class G8HandleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final G8HandleView g8HandleView;

  private G8HandleViewBinding(@NonNull FrameLayout rootView, @NonNull G8HandleView g8HandleView) {
    this.rootView = rootView;
    this.g8HandleView = g8HandleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G8HandleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G8HandleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent can supply layout parameters. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_g8_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G8HandleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.g8handle;
      G8HandleView g8HandleView = ViewBindings.findChildViewById(rootView, id);
      if (g8HandleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout.
      return new G8HandleViewBinding((FrameLayout) rootView, g8HandleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
