/*
 * Binds the device_adddevice_v4 layout, whose root is a ConstraintLayout, to a required ImageView
 * and TextView. inflate builds the layout and hands its root to bind. bind finds iv_device and
 * then tv_device_name among the root's descendants and throws NullPointerException naming the
 * first one it cannot find.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class DeviceAdddeviceV4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvDeviceName;

  private DeviceAdddeviceV4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDevice, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAdddeviceV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAdddeviceV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-typed LayoutParams while still
    // returning the root itself for bind. Attaching, if asked for, is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_adddevice_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAdddeviceV4Binding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.iv_device;
      // findChildViewById searches beneath rootView, so an iv_device ID on the root view itself
      // would not be found.
      ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DeviceAdddeviceV4Binding((ConstraintLayout) rootView, ivDevice, tvDeviceName);
    }
    // id still holds the ID of the check that broke, so the message names that view's resource,
    // for example the entry tv_device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
