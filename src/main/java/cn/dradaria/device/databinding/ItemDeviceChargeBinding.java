/*
 * Holds references to the views of the item_device_charge layout and builds them from either a
 * freshly inflated root or an existing one. bind looks up each child by id. iv_device,
 * tv_device_name and tv_status are required, and a missing one ends in a NullPointerException that
 * names that id. Every other view stays null when it is absent. Both inflate overloads create the
 * root and then delegate to bind.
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

public final class ItemDeviceChargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the layout has no btn_connect, so callers must check before use. The same holds for
   * every field marked Nullable here.
   */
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

  /**
   * One of the three fields bind guarantees to be non-null.
   */
  @NonNull
  public final ImageView deviceImage;

  @Nullable
  public final ImageView leftImage;

  @Nullable
  public final ImageView rightImage;

  @Nullable
  public final Space space;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final ConnectStateView statusView;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private ItemDeviceChargeBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView connectButton, @Nullable BatteryView2 boxBattery,
      @Nullable BatteryView2 leftBattery, @Nullable BatteryView2 rightBattery,
      @Nullable LinearLayout batteryLayout, @Nullable ConstraintLayout topLayout,
      @Nullable ImageView boxImage, @NonNull ImageView deviceImage, @Nullable ImageView leftImage,
      @Nullable ImageView rightImage, @Nullable Space space, @NonNull TextView deviceNameText,
      @NonNull ConnectStateView statusView) {
    this.rootView = rootView;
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
    this.space = space;
    this.deviceNameText = deviceNameText;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemDeviceChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A non-null parent still supplies layout params,
    // and addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.item_device_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceChargeBinding bind(@NonNull View rootView) {
    // Optional views may be absent in some layout variants; only required ones are checked.
    int id;
    // Each required lookup stores its id in id first. A break then leaves the id of the missing
    // view there for the exception message.
    missingId: {
      TextView connectButton = ViewBindings.findChildViewById(rootView, R.id.btn_connect);

      BatteryView2 boxBattery = ViewBindings.findChildViewById(rootView, R.id.bv_box);

      BatteryView2 leftBattery = ViewBindings.findChildViewById(rootView, R.id.bv_left);

      BatteryView2 rightBattery = ViewBindings.findChildViewById(rootView, R.id.bv_right);

      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, R.id.cl_battery);

      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.cl_top);

      ImageView boxImage = ViewBindings.findChildViewById(rootView, R.id.iv_box);

      // Optional lookups above skip the id assignment because their absence never triggers the
      // break.
      id = R.id.iv_device;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      ImageView leftImage = ViewBindings.findChildViewById(rootView, R.id.iv_left);

      ImageView rightImage = ViewBindings.findChildViewById(rootView, R.id.iv_right);

      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      ConnectStateView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type fails here with a
      // ClassCastException.
      return new ItemDeviceChargeBinding((ConstraintLayout) rootView, connectButton, boxBattery,
          leftBattery, rightBattery, batteryLayout, topLayout, boxImage, deviceImage, leftImage,
          rightImage, space, deviceNameText, statusView);
    }
    // Reached only through a break, with id holding the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
