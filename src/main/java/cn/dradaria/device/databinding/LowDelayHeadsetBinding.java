/*
 * Binds the fragment_low_delay_headset_v3 layout to typed fields: inflate builds the view tree and
 * bind walks it once, looking up each child by ID in a fixed order. Most lookups are required and
 * abort with a NullPointerException naming the first absent ID; glEnd, glStart and llRoots are
 * optional and may be null. The mode3d child is not stored as a view but as a
 * Layout3dModeHeadsetBinding built from it. The root is kept as a plain View, so no cast limits
 * its type.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.BatteryView4;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

public final class LowDelayHeadsetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  @NonNull
  public final BatteryView4 bvBox;

  @NonNull
  public final BatteryView4 bvLeft;

  @NonNull
  public final BatteryView4 bvRight;

  @NonNull
  public final LinearLayout clBattery;

  @NonNull
  public final ConstraintLayout clBatteryBox;

  /**
   * Nullable: bind looks up gl_end without a null check, so this field is null whenever the
   * inflated tree has no such view; callers must check it, as with glStart and llRoots.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llAuto;

  @NonNull
  public final LinearLayout llBattery;

  @Nullable
  public final LinearLayout llRoots;

  /**
   * Holds the binding built from the view with ID mode3d rather than that view itself; this class
   * keeps no direct reference to the included view.
   */
  @NonNull
  public final Layout3dModeHeadsetBinding mode3d;

  @NonNull
  public final NubiaSwitch nsAutoDialog;

  @NonNull
  public final SubscribeView subscribeView;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvAutoShowDialogHint;

  /**
   * Private, so instances come only from bind, which passes a found view for every parameter
   * marked NonNull.
   */
  private LowDelayHeadsetBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @NonNull BatteryView4 bvBox, @NonNull BatteryView4 bvLeft, @NonNull BatteryView4 bvRight,
      @NonNull LinearLayout clBattery, @NonNull ConstraintLayout clBatteryBox,
      @Nullable Guideline glEnd, @Nullable Guideline glStart, @NonNull ImageView ivBox,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout llAuto,
      @NonNull LinearLayout llBattery, @Nullable LinearLayout llRoots,
      @NonNull Layout3dModeHeadsetBinding mode3d, @NonNull NubiaSwitch nsAutoDialog,
      @NonNull SubscribeView subscribeView, @NonNull ScrollView sv,
      @NonNull TextView tvAutoShowDialogHint) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.bvBox = bvBox;
    this.bvLeft = bvLeft;
    this.bvRight = bvRight;
    this.clBattery = clBattery;
    this.clBatteryBox = clBatteryBox;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivBox = ivBox;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llAuto = llAuto;
    this.llBattery = llBattery;
    this.llRoots = llRoots;
    this.mode3d = mode3d;
    this.nsAutoDialog = nsAutoDialog;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.tvAutoShowDialogHint = tvAutoShowDialogHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LowDelayHeadsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowDelayHeadsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_low_delay_headset_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowDelayHeadsetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each required lookup and left alone by optional ones, so a break reports
    // the required view that was just looked up. Lookups run in the order written, so when several
    // views are absent only the first in this order is named.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ShapeTextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      ShapeTextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.bv_box;
      BatteryView4 bvBox = ViewBindings.findChildViewById(rootView, id);
      if (bvBox == null) {
        break missingId;
      }

      id = R.id.bv_left;
      BatteryView4 bvLeft = ViewBindings.findChildViewById(rootView, id);
      if (bvLeft == null) {
        break missingId;
      }

      id = R.id.bv_right;
      BatteryView4 bvRight = ViewBindings.findChildViewById(rootView, id);
      if (bvRight == null) {
        break missingId;
      }

      id = R.id.cl_battery;
      LinearLayout clBattery = ViewBindings.findChildViewById(rootView, id);
      if (clBattery == null) {
        break missingId;
      }

      id = R.id.cl_battery_box;
      ConstraintLayout clBatteryBox = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryBox == null) {
        break missingId;
      }

      // No id assignment and no null check, so an absent gl_end just yields null. Example: if
      // gl_end and iv_box are both absent, glEnd becomes null silently and the exception names
      // iv_box, because id is set to iv_box before that lookup.
      Guideline glEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline glStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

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

      id = R.id.ll_battery;
      LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      // Optional like the guidelines: an absent ll_roots leaves llRoots null and never ends the
      // bind.
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.mode3d;
      // Required: the included view must exist under this ID before a binding is made from it; it
      // is fetched as a plain View because its contents are resolved by the nested binding, not by
      // this method.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // id still holds mode3d here, but this call builds the nested binding from the found view;
      // the views inside it are looked up by Layout3dModeHeadsetBinding.bind, not by this method.
      Layout3dModeHeadsetBinding binding_mode3d = Layout3dModeHeadsetBinding.bind(mode3d);

      id = R.id.ns_auto_dialog;
      NubiaSwitch nsAutoDialog = ViewBindings.findChildViewById(rootView, id);
      if (nsAutoDialog == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_auto_show_dialog_hint;
      TextView tvAutoShowDialogHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoShowDialogHint == null) {
        break missingId;
      }

      // Reached only when every required lookup above succeeded; arguments must stay in
      // constructor order, and several share a type (three ShapeTextView-free BatteryView4 values,
      // three ImageView values), so a swap would still compile but bind the wrong views.
      return new LowDelayHeadsetBinding(rootView, actionBar, btnConnect,
          btnDisconnect, bvBox, bvLeft, bvRight, clBattery, clBatteryBox, glEnd, glStart, ivBox,
          ivLeft, ivRight, llAuto, llBattery, llRoots, binding_mode3d, nsAutoDialog, subscribeView,
          sv, tvAutoShowDialogHint);
    }
    // getResourceName turns the stored numeric ID into its resource name, so the message shows,
    // for example, tv_auto_show_dialog_hint instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
