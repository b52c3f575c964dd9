/*
 * Binds the item_device_hang layout: inflate creates the tree under a ConstraintLayout root, and
 * bind finds each child view by id and then builds an instance whose fields are final. Only
 * deviceImage, deviceNameView and statusView are required; btnConnect, batteryView, topLayout and
 * space are stored even when null. A missing required view makes bind throw a NullPointerException
 * naming that view's resource.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.BatteryView2;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.ConnectStateView;

public final class ItemDeviceHangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from btn_connect; it is optional, so it is null when root has no such view. batteryView
   * (bv_left), topLayout (cl_top) and space (space) below behave the same way.
   */
  @Nullable
  public final TextView btnConnect;

  @Nullable
  public final BatteryView2 batteryView;

  @Nullable
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView deviceImage;

  @Nullable
  public final Space space;

  /**
   * Bound from tv_device_name but typed as plain View, so only View methods are available without
   * a cast by the caller.
   */
  @NonNull
  public final View deviceNameView;

  @NonNull
  public final ConnectStateView statusView;

  private ItemDeviceHangBinding(@NonNull ConstraintLayout rootView, @Nullable TextView btnConnect,
      @Nullable BatteryView2 batteryView, @Nullable ConstraintLayout topLayout,
      @NonNull ImageView deviceImage, @Nullable Space space, @NonNull View deviceNameView,
      @NonNull ConnectStateView statusView) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.batteryView = batteryView;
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

  /**
   * Sets id before each lookup and breaks only on the three required ones. The reported resource
   * is therefore iv_device, tv_device_name or tv_status, whichever is missing first in that order.
   */
  @NonNull
  public static ItemDeviceHangBinding bind(@NonNull View root) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_connect;
      TextView btnConnect = ViewBindings.findChildViewById(root, id);
      id = R.id.bv_left;
      BatteryView2 batteryView = ViewBindings.findChildViewById(root, id);
      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(root, id);
      id = R.id.iv_device;
      ImageView deviceImage = ViewBindings.findChildViewById(root, id);
      if (deviceImage == null) {
        break missingId;
      }
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(root, id);
      id = R.id.tv_device_name;
      View deviceNameView = ViewBindings.findChildViewById(root, id);
      if (deviceNameView == null) {
        break missingId;
      }
      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(root, id);
      if (statusView == null) {
        break missingId;
      }
      // The cast requires root to be a ConstraintLayout; any other type throws ClassCastException
      // instead of the missing-id error.
      return new ItemDeviceHangBinding((ConstraintLayout) root, btnConnect, batteryView, topLayout,
          deviceImage, space, deviceNameView, statusView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDeviceHangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceHangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params, then attaches by hand;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_hang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
