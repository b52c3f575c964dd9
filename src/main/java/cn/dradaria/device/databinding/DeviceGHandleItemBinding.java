/*
 * View-binding holder for item_device_g_handle with a ConstraintLayout root. bind treats cl_top
 * and space as optional: their lookups are not checked, so those fields may be null. The device
 * image, the name view and the ConnectStateView are required, and a missing one throws
 * NullPointerException with its resource name. The name view is kept only as a plain View.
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

import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceGHandleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no cl_top view, so callers must check it before use; space
   * below follows the same rule.
   */
  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView ivDevice;

  @Nullable
  public final Space space;

  /**
   * Typed as View, so callers must cast it before using any text-specific methods.
   */
  @NonNull
  public final View tvDeviceName;

  @NonNull
  public final ConnectStateView tvStatus;

  private DeviceGHandleItemBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout topLayout, @NonNull ImageView ivDevice, @Nullable Space space,
      @NonNull View tvDeviceName, @NonNull ConnectStateView tvStatus) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.ivDevice = ivDevice;
    this.space = space;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceGHandleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceGHandleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_g_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceGHandleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No null check follows, so a missing cl_top does not stop binding. id is overwritten by the
      // next lookup anyway.
      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);

      // This is a required view again: a missing name view breaks out with id set to
      // R.id.tv_device_name.
      id = R.id.tv_device_name;
      View tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // topLayout and space are passed through as found, possibly null, while the other three are
      // known to be non-null here.
      return new DeviceGHandleItemBinding((ConstraintLayout) rootView, topLayout, ivDevice, space,
          tvDeviceName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
