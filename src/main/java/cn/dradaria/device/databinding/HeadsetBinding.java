/*
 * Wraps the headset screen layout. inflate loads the layout and bind looks up its children by ID,
 * returning a HeadsetBinding that keeps each view in a public final field. Ten children are
 * required and checked in a fixed order; the first one missing stops binding with an exception.
 * The device name text is looked up but may be null.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.BatteryView2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class HeadsetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton connectRadio;

  @NonNull
  public final TextView disconnectText;

  @NonNull
  public final BatteryView2 leftBattery;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final ImageView threeDImage;

  @NonNull
  public final LinearLayout autoLayout;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final NubiaSwitch autoDialogSwitch;

  @NonNull
  public final TextView autoDialogHintText;

  /**
   * This is the only view field that may be null; check it before use.
   */
  @Nullable
  public final TextView deviceNameText;

  /**
   * Stores the views as given; bind has already checked every argument that is marked non-null.
   */
  private HeadsetBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton connectRadio, @NonNull TextView disconnectText,
      @NonNull BatteryView2 leftBattery, @NonNull LinearLayout batteryLayout,
      @NonNull ImageView threeDImage, @NonNull LinearLayout autoLayout,
      @NonNull LinearLayout connectLayout, @NonNull NubiaSwitch autoDialogSwitch,
      @NonNull TextView autoDialogHintText, @Nullable TextView deviceNameText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.connectRadio = connectRadio;
    this.disconnectText = disconnectText;
    this.leftBattery = leftBattery;
    this.batteryLayout = batteryLayout;
    this.threeDImage = threeDImage;
    this.autoLayout = autoLayout;
    this.connectLayout = connectLayout;
    this.autoDialogSwitch = autoDialogSwitch;
    this.autoDialogHintText = autoDialogHintText;
    this.deviceNameText = deviceNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadsetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so parent only informs layout params. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_heag_headset_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadsetBinding bind(@NonNull View rootView) {
    // A missing required view ends in a NullPointerException that names its ID;
    // tv_device_name is optional.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the shared error path,
    // with id still naming the view that was not found.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest, for example action_bar before btn_connect.
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      MarqueeRadioButton connectRadio = ViewBindings.findChildViewById(rootView, id);
      if (connectRadio == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView disconnectText = ViewBindings.findChildViewById(rootView, id);
      if (disconnectText == null) {
        break missingId;
      }

      id = R.id.bv_left;
      BatteryView2 leftBattery = ViewBindings.findChildViewById(rootView, id);
      if (leftBattery == null) {
        break missingId;
      }

      id = R.id.cl_battery;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.iv_3d;
      ImageView threeDImage = ViewBindings.findChildViewById(rootView, id);
      if (threeDImage == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout autoLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLayout == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.ns_auto_dialog;
      NubiaSwitch autoDialogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoDialogSwitch == null) {
        break missingId;
      }

      id = R.id.tv_auto_show_dialog_hint;
      TextView autoDialogHintText = ViewBindings.findChildViewById(rootView, id);
      if (autoDialogHintText == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      // There is no null check here: a layout without tv_device_name still binds, leaving
      // deviceNameText null.
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);

      // The root cast requires the layout's root to be a LinearLayout. Otherwise a
      // ClassCastException is thrown rather than the missing-view error.
      return new HeadsetBinding((LinearLayout) rootView, actionBar, connectRadio, disconnectText,
          leftBattery, batteryLayout, threeDImage, autoLayout, connectLayout, autoDialogSwitch,
          autoDialogHintText, deviceNameText);
    }
    // This point is reached only through a break, so id is always a required view's ID.
    // getResourceName expands it to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
