/*
 * Holds the views of a device box item under a ConstraintLayout root. bind looks up five children
 * by ID. cl_top and space are optional and may be null in the holder. iv_device, tv_device_name
 * and tv_status are required, and the first of those that is missing causes a NullPointerException
 * naming its ID.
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

public final class ItemDeviceBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no cl_top, so check it before use.
   */
  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView deviceImage;

  @Nullable
  public final Space space;

  /**
   * Typed as a plain View, so a caller needs a cast before using any TextView methods.
   */
  @NonNull
  public final View deviceNameView;

  @NonNull
  public final ConnectStateView statusView;

  private ItemDeviceBoxBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout topLayout, @NonNull ImageView deviceImage, @Nullable Space space,
      @NonNull View deviceNameView, @NonNull ConnectStateView statusView) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.deviceImage = deviceImage;
    this.space = space;
    this.deviceNameView = deviceNameView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view to parent only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_device_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_top;
      // Optional and never checked, so the id reassignment just below means a missing cl_top is
      // never reported.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      id = R.id.iv_device;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.space;
      // Optional like cl_top; a null result is stored as is.
      Space space = ViewBindings.findChildViewById(rootView, id);
      id = R.id.tv_device_name;
      View deviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Example: a layout lacking cl_top and space still binds, and the holder gets both fields
      // null.
      return new ItemDeviceBoxBinding((ConstraintLayout) rootView, topLayout, deviceImage, space,
          deviceNameView, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
