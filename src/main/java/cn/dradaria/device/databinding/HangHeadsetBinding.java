package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Binding for fragment_heag_headset_v2 (the ids of HeadsetBinding) under the names
 * HangHeadsetFragmentV2 reads.
 */
public final class HangHeadsetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar2 actionBar;
  @NonNull public final MarqueeRadioButton connectButton;
  @NonNull public final TextView disconnectButton;
  @NonNull public final LinearLayout disconnectedLayout;
  @NonNull public final LinearLayout extraLayout;
  @NonNull public final NubiaSwitch autoSwitch;
  @NonNull public final TextView autoShowHint;
  @NonNull public final BatteryView2 batteryView;

  private HangHeadsetBinding(@NonNull View rootView, ActionBar2 actionBar,
      MarqueeRadioButton connectButton, TextView disconnectButton, LinearLayout disconnectedLayout,
      LinearLayout extraLayout, NubiaSwitch autoSwitch, TextView autoShowHint,
      BatteryView2 batteryView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.connectButton = connectButton;
    this.disconnectButton = disconnectButton;
    this.disconnectedLayout = disconnectedLayout;
    this.extraLayout = extraLayout;
    this.autoSwitch = autoSwitch;
    this.autoShowHint = autoShowHint;
    this.batteryView = batteryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HangHeadsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HangHeadsetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_heag_headset_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HangHeadsetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) break missingId;
      id = R.id.btn_connect;
      MarqueeRadioButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) break missingId;
      id = R.id.btn_disconnect;
      TextView disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) break missingId;
      id = R.id.ll_connect;
      LinearLayout disconnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedLayout == null) break missingId;
      id = R.id.cl_battery;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) break missingId;
      id = R.id.ns_auto_dialog;
      NubiaSwitch autoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSwitch == null) break missingId;
      id = R.id.tv_auto_show_dialog_hint;
      TextView autoShowHint = ViewBindings.findChildViewById(rootView, id);
      if (autoShowHint == null) break missingId;
      id = R.id.bv_left;
      BatteryView2 batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) break missingId;
      return new HangHeadsetBinding(rootView, actionBar, connectButton, disconnectButton,
          disconnectedLayout, extraLayout, autoSwitch, autoShowHint, batteryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
