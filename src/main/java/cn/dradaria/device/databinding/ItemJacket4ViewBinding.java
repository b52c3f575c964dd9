/*
 * View binding for item_jacket4_view. inflate builds the tree from the layout, and bind fills two
 * Jacket4View fields by id lookup under a FrameLayout root. bind throws if a lookup finds nothing.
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
import cn.dradaria.device.ui2.view.Jacket4View;

public final class ItemJacket4ViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Jacket4View device;

  @NonNull
  public final Jacket4View jacket4View;

  private ItemJacket4ViewBinding(@NonNull FrameLayout rootView, @NonNull Jacket4View device, @NonNull Jacket4View jacket4View) {
    this.rootView = rootView;
    this.device = device;
    this.jacket4View = jacket4View;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJacket4ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJacket4ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params; addView attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_jacket4_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJacket4ViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id set to the id that was searched, and the
    // exception after the block reports it.
    missingId: {
      id = R.id.device;
      Jacket4View device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.device;
      Jacket4View jacket4View = ViewBindings.findChildViewById(rootView, id);
      if (jacket4View == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a FrameLayout throws ClassCastException
      // here.
      return new ItemJacket4ViewBinding((FrameLayout) rootView, device, jacket4View);
    }
    // getResourceName turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
