/*
 * Wraps the item_jacket5_view layout, whose FrameLayout root holds one required Jacket5View.
 * inflate builds the layout and hands the root to bind, which looks up that child and throws a
 * NullPointerException naming the id when it is absent.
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
import cn.dradaria.device.ui2.view.Jacket5View;

public final class ItemJacket5ViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with the id device; the field name does not follow from that id, so check
   * this mapping when renaming either one.
   */
  @NonNull
  public final Jacket5View jacket5View;

  private ItemJacket5ViewBinding(@NonNull FrameLayout rootView,
      @NonNull Jacket5View jacket5View) {
    this.rootView = rootView;
    this.jacket5View = jacket5View;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket5ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket5ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jacket5_view, parent, false);
    // Inflation above never attaches, so this addView is the only attach and needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket5ViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device;
      Jacket5View jacket5View = ViewBindings.findChildViewById(rootView, id);
      if (jacket5View == null) {
        break missingId;
      }
      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ItemJacket5ViewBinding((FrameLayout) rootView, jacket5View);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
