/*
 * Binds the jacket item layout and exposes one Jacket3View found under a FrameLayout root. Both
 * inflate overloads end in bind, which either returns an instance with that view set or throws.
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
import cn.dradaria.device.ui2.view.Jacket3View;

public final class ItemJacket3ViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Jacket3View jacketView;

  private ItemJacket3ViewBinding(@NonNull FrameLayout rootView, @NonNull Jacket3View jacketView) {
    this.rootView = rootView;
    this.jacketView = jacketView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket3ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket3ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, supplies layout parameters only; attaching happens below when requested
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_jacket3_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket3ViewBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.jacket;
      // The found view is assigned as a Jacket3View, so a view of another class with this ID
      // throws ClassCastException instead of reaching the error path.
      Jacket3View jacketView = ViewBindings.findChildViewById(rootView, id);
      if (jacketView == null) {
        break missingId;
      }

      return new ItemJacket3ViewBinding((FrameLayout) rootView, jacketView);
    }
    // Reports the jacket ID by its resource name, so the message shows the name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
