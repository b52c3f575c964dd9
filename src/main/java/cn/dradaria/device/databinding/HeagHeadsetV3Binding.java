/*
 * Binds the fragment_heag_headset_v3 headset screen: action bar, connect and disconnect buttons, a
 * battery view with its containers, an included 3D mode layout wrapped in its own binding, an auto
 * dialog switch with its hint, a subscribe view and a scroll view. bind requires twelve views and
 * throws a NullPointerException naming the first one missing. ll_roots, gl_end and gl_start are
 * looked up without a check and may be null. The root is kept as a plain View, so bind accepts any
 * root type.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.BatteryHorizontalView4;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

public final class HeagHeadsetV3Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView connectButton;

  @NonNull
  public final ShapeTextView disconnectButton;

  @NonNull
  public final BatteryHorizontalView4 batteryView;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final LinearLayout autoLayout;

  @NonNull
  public final LinearLayout batteryInfoLayout;

  @NonNull
  public final Layout3dModeBinding mode3dBinding;

  @NonNull
  public final NubiaSwitch autoDialogSwitch;

  @NonNull
  public final SubscribeView subscribeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView hintText;

  /**
   * Filled without a presence check, so it is null whenever the inflated layout has no ll_roots.
   * Callers must test it before use.
   */
  @Nullable
  public final LinearLayout rootsLayout;

  /**
   * Like rootsLayout, this and guidelineStart come straight from the lookup and are null when
   * gl_end or gl_start is absent from the inflated layout.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  private HeagHeadsetV3Binding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView connectButton, @NonNull ShapeTextView disconnectButton,
      @NonNull BatteryHorizontalView4 batteryView, @NonNull LinearLayout batteryLayout,
      @NonNull LinearLayout autoLayout, @NonNull LinearLayout batteryInfoLayout,
      @NonNull Layout3dModeBinding mode3dBinding, @NonNull NubiaSwitch autoDialogSwitch,
      @NonNull SubscribeView subscribeView, @NonNull ScrollView scrollView,
      @NonNull TextView hintText, @Nullable LinearLayout rootsLayout,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.connectButton = connectButton;
    this.disconnectButton = disconnectButton;
    this.batteryView = batteryView;
    this.batteryLayout = batteryLayout;
    this.autoLayout = autoLayout;
    this.batteryInfoLayout = batteryInfoLayout;
    this.mode3dBinding = mode3dBinding;
    this.autoDialogSwitch = autoDialogSwitch;
    this.subscribeView = subscribeView;
    this.scrollView = scrollView;
    this.hintText = hintText;
    this.rootsLayout = rootsLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeagHeadsetV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeagHeadsetV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_heag_headset_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeagHeadsetV3Binding bind(@NonNull View rootView) {
    // id records the required lookup in progress. The optional lookups never assign it, so they
    // can never be named in the thrown message.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ShapeTextView connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      ShapeTextView disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.bv_left;
      BatteryHorizontalView4 batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.cl_battery;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout autoLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLayout == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout batteryInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryInfoLayout == null) {
        break missingId;
      }

      // Looked up without setting id and without a null test, so a missing ll_roots neither stops
      // bind nor shows up in the error message.
      LinearLayout rootsLayout = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.mode3d;
      // The included layout is found as a plain View and then wrapped by its own binding, so
      // mode3d must exist before Layout3dModeBinding.bind runs.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // Layout3dModeBinding.bind resolves the views inside the included layout, and any failure it
      // raises leaves this bind before the remaining lookups.
      Layout3dModeBinding mode3dBinding = Layout3dModeBinding.bind(mode3d);

      id = R.id.ns_auto_dialog;
      NubiaSwitch autoDialogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoDialogSwitch == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_auto_show_dialog_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      // The guidelines are searched only after every required view was found. A null result simply
      // passes through to the constructor.
      Guideline gl_end = ViewBindings.findChildViewById(rootView, R.id.gl_end);
      Guideline gl_start = ViewBindings.findChildViewById(rootView, R.id.gl_start);

      // rootView is passed without a cast, and getRoot returns it unchanged.
      return new HeagHeadsetV3Binding(rootView, actionBar, connectButton, disconnectButton,
          batteryView, batteryLayout, autoLayout, batteryInfoLayout, mode3dBinding,
          autoDialogSwitch, subscribeView, scrollView, hintText, rootsLayout, gl_end, gl_start);
    }
    // For example, if sv is missing, every earlier lookup succeeds, id is left at sv, and the
    // message ends with sv's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
