/*
 * Binds the fragment_auto_bots_headset_v2 layout, whose root must be a LinearLayout, to typed
 * fields. The fields cover its action bar, connect controls, three battery views, four images,
 * auto-dialog switch and hint. inflate creates the tree and passes it to bind. bind looks up each
 * view by id, stops at the first required one missing and throws with its resource name; otherwise
 * it hands them all to the private constructor, which only stores them. tvDeviceName is the only
 * view allowed to be absent, and it is then null.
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

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.BatteryView2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAutoBotsHeadsetV2Binding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns it without a cast; bind performs the single cast
   * when it builds the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final BatteryView2 batteryBox;

  @NonNull
  public final BatteryView2 batteryLeft;

  @NonNull
  public final BatteryView2 batteryRight;

  @NonNull
  public final LinearLayout clBattery;

  @NonNull
  public final ImageView iv3d;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llAuto;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final NubiaSwitch nsAutoDialog;

  @NonNull
  public final TextView tvAutoShowDialogHint;

  /**
   * Null when the layout has no tv_device_name; callers must check before use.
   */
  @Nullable
  public final TextView tvDeviceName;

  /**
   * Stores the views as found; all checking is done in bind, its only caller.
   */
  private FragmentAutoBotsHeadsetV2Binding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull MarqueeRadioButton btnConnect,
      @NonNull TextView btnDisconnect, @NonNull BatteryView2 batteryBox,
      @NonNull BatteryView2 batteryLeft, @NonNull BatteryView2 batteryRight,
      @NonNull LinearLayout clBattery, @NonNull ImageView iv3d, @NonNull ImageView ivBox,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llAuto,
      @NonNull LinearLayout llConnect, @NonNull NubiaSwitch nsAutoDialog,
      @NonNull TextView tvAutoShowDialogHint, @Nullable TextView tvDeviceName) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.batteryBox = batteryBox;
    this.batteryLeft = batteryLeft;
    this.batteryRight = batteryRight;
    this.clBattery = clBattery;
    this.iv3d = iv3d;
    this.ivBox = ivBox;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llAuto = llAuto;
    this.llConnect = llConnect;
    this.nsAutoDialog = nsAutoDialog;
    this.tvAutoShowDialogHint = tvAutoShowDialogHint;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoBotsHeadsetV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the tree is detached, and the root's layout_ attributes
    // have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoBotsHeadsetV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is not attached here. The addView below does
    // the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auto_bots_headset_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoBotsHeadsetV2Binding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set, for the error below.
    int id;
    // Each required lookup first stores its id, so a break leaves id naming the view that was not
    // found. Checks run in field order and report only the first missing view.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      MarqueeRadioButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      // Battery fields come from the bv_ ids: bv_box fills batteryBox, bv_left fills batteryLeft
      // and bv_right fills batteryRight.
      id = R.id.bv_box;
      BatteryView2 batteryBox = ViewBindings.findChildViewById(rootView, id);
      if (batteryBox == null) {
        break missingId;
      }

      id = R.id.bv_left;
      BatteryView2 batteryLeft = ViewBindings.findChildViewById(rootView, id);
      if (batteryLeft == null) {
        break missingId;
      }

      id = R.id.bv_right;
      BatteryView2 batteryRight = ViewBindings.findChildViewById(rootView, id);
      if (batteryRight == null) {
        break missingId;
      }

      id = R.id.cl_battery;
      LinearLayout clBattery = ViewBindings.findChildViewById(rootView, id);
      if (clBattery == null) {
        break missingId;
      }

      id = R.id.iv_3d;
      ImageView iv3d = ViewBindings.findChildViewById(rootView, id);
      if (iv3d == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout llAuto = ViewBindings.findChildViewById(rootView, id);
      if (llAuto == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ns_auto_dialog;
      NubiaSwitch nsAutoDialog = ViewBindings.findChildViewById(rootView, id);
      if (nsAutoDialog == null) {
        break missingId;
      }

      id = R.id.tv_auto_show_dialog_hint;
      TextView tvAutoShowDialogHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoShowDialogHint == null) {
        break missingId;
      }

      // Looked up without a null check or an id update, so its absence never causes the exception.
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tv_device_name);

      // The cast throws ClassCastException if the given root is not a LinearLayout, even after
      // every view was found.
      return new FragmentAutoBotsHeadsetV2Binding((LinearLayout) rootView, actionBar, btnConnect,
          btnDisconnect, batteryBox, batteryLeft, batteryRight, clBattery, iv3d, ivBox, ivLeft,
          ivRight, llAuto, llConnect, nsAutoDialog, tvAutoShowDialogHint, tvDeviceName);
    }
    // getResourceName gives the full resource name, so the message reads like package:id/iv_box
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout lacking a required view fails here rather than
    // later at field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
