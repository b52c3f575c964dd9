/*
 * Binds the device handle item layout, a ConstraintLayout holding a device image, a name view and
 * a connection state view. bind treats the top layout and the space as optional and leaves those
 * fields null when they are absent. A missing image, name or status view aborts binding with an
 * exception. inflate creates the layout and defers to bind.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class DeviceHandleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no cl_top view, so callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView ivDevice;

  /**
   * Also optional: null when the layout has no space view.
   */
  @Nullable
  public final Space space;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView statusView;

  private DeviceHandleItemBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout topLayout, @NonNull ImageView ivDevice, @Nullable Space space,
      @NonNull View tvDeviceName, @NonNull ConnectStateView statusView) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.ivDevice = ivDevice;
    this.space = space;
    this.tvDeviceName = tvDeviceName;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceHandleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceHandleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item root; any attaching is
    // done afterwards by addView.
    View root = inflater.inflate(R.layout.item_device_g8_handle, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceHandleItemBinding bind(@NonNull View rootView) {
    // The top layout and the space are optional; the other views are required.
    int id;
    missingId: {
      // Optional lookup: its id is not stored in id and a null result does not break out, so a
      // layout without cl_top still binds.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      // Handled like cl_top: if the view is absent, space is left null and binding continues.
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.tv_device_name;
      View tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The generic lookup's result is assigned to ConnectStateView, so a tv_status of another
      // view type fails with ClassCastException.
      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new DeviceHandleItemBinding((ConstraintLayout) rootView, topLayout, ivDevice, space,
          tvDeviceName, statusView);
    }
    // id here always names a required view, because the optional lookups never break out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
