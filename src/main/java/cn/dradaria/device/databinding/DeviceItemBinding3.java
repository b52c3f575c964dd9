/*
 * Gives typed access to the views of a single item layout whose root is a FrameLayout. inflate
 * creates the layout and hands it to bind, which requires the view with id device. If that view is
 * absent, bind throws a NullPointerException naming it.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.BH4028View;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceItemBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BH4028View device;

  @NonNull
  public final BH4028View deviceView;

  private DeviceItemBinding3(@NonNull FrameLayout rootView, @NonNull BH4028View device, @NonNull BH4028View deviceView) {
    this.rootView = rootView;
    this.device = device;
    this.deviceView = deviceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached from the parent and added explicitly only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bh4028_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding3 bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the throw, with id still holding the id that was not
    // found.
    missingId: {
      id = R.id.device;
      BH4028View device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.device;
      BH4028View deviceView = ViewBindings.findChildViewById(rootView, id);
      if (deviceView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new DeviceItemBinding3((FrameLayout) rootView, device, deviceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
