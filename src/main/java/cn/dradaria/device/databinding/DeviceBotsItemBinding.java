/*
 * Holds typed references to the views of a device list item and fills them by looking each one up
 * by id under an inflated root. inflate inflates the item layout without attaching it, adds it to
 * the parent only when asked, and then hands the root to bind. bind looks the children up in turn.
 * Three of them are required: the device image, the name view and the status view. The other
 * eleven may be null, and callers must check those before use. The root itself is cast to
 * ConstraintLayout.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class DeviceBotsItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its exact
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  public final TextView connectButton;

  @Nullable
  public final BatteryView2 boxBattery;

  @Nullable
  public final BatteryView2 leftBattery;

  @Nullable
  public final BatteryView2 rightBattery;

  @Nullable
  public final LinearLayout batteryLayout;

  @Nullable
  public final ConstraintLayout topLayout;

  @Nullable
  public final ImageView boxImage;

  @NonNull
  public final ImageView deviceImage;

  @Nullable
  public final ImageView leftImage;

  @Nullable
  public final ImageView rightImage;

  @Nullable
  public final Space spacer;

  /**
   * Held as a plain View rather than a TextView, so any text access needs a cast by the caller.
   */
  @NonNull
  public final View deviceNameView;

  @NonNull
  public final ConnectStateView statusView;

  private DeviceBotsItemBinding(@NonNull ConstraintLayout rootLayout, @Nullable TextView connectButton,
      @Nullable BatteryView2 boxBattery, @Nullable BatteryView2 leftBattery,
      @Nullable BatteryView2 rightBattery, @Nullable LinearLayout batteryLayout,
      @Nullable ConstraintLayout topLayout, @Nullable ImageView boxImage,
      @NonNull ImageView deviceImage, @Nullable ImageView leftImage, @Nullable ImageView rightImage,
      @Nullable Space spacer, @NonNull View deviceNameView, @NonNull ConnectStateView statusView) {
    this.rootLayout = rootLayout;
    this.connectButton = connectButton;
    this.boxBattery = boxBattery;
    this.leftBattery = leftBattery;
    this.rightBattery = rightBattery;
    this.batteryLayout = batteryLayout;
    this.topLayout = topLayout;
    this.boxImage = boxImage;
    this.deviceImage = deviceImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.spacer = spacer;
    this.deviceNameView = deviceNameView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DeviceBotsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceBotsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the item root itself is returned rather than
    // the parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_device_bots, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBotsItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the message below names the
    // exact view that was missing.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the
    // exception. Finishing the block returns instead.
    missingId: {
      id = R.id.btn_connect;
      // Optional view: a null result is not checked and is passed to the constructor as it is.
      TextView connectButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bv_box;
      BatteryView2 boxBattery = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bv_left;
      BatteryView2 leftBattery = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bv_right;
      BatteryView2 rightBattery = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cl_battery;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_box;
      ImageView boxImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_device;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      // First required view. If it is absent, the block is left with id still equal to
      // R.id.iv_device, and the later views are never searched.
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_right;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_device_name;
      View deviceNameView = ViewBindings.findChildViewById(rootView, id);
      // Second required view. It is checked only after every earlier lookup succeeded.
      if (deviceNameView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Reached only when all three required views were found. rootView is cast here, so it must
      // itself be a ConstraintLayout.
      return new DeviceBotsItemBinding((ConstraintLayout) rootView, connectButton, boxBattery,
          leftBattery, rightBattery, batteryLayout, topLayout, boxImage, deviceImage, leftImage,
          rightImage, spacer, deviceNameView, statusView);
    }
    // Example: with no tv_status child, id is R.id.tv_status here. getResourceName then gives that
    // view's full resource name for the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
