/*
 * Binds the activity_keyboard_v3 layout to typed fields, so callers reach each view without their
 * own lookups. inflate builds the view tree and hands it to bind. bind looks up every view by id,
 * wraps the mode3d view in its own nested binding, and passes them all to the private constructor,
 * which only stores them. Eighteen views are required, and bind throws naming the first one
 * missing; the two guidelines and llRoots may be absent and are then null.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityKeyboardV3Binding implements ViewBinding {
  /**
   * Held as a plain View with no cast, so bind accepts a root of any type for this layout and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  /**
   * Null when the layout has no gl_end; bind does not treat that as an error, so callers must
   * null-check before use.
   */
  @Nullable
  public final Guideline guidelineEnd;

  /**
   * Same rule as guidelineEnd, for gl_start.
   */
  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llLampCard;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  /**
   * Optional like the guidelines: null when the layout has no ll_roots.
   */
  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llVersionCard;

  /**
   * Holds the nested binding built from the mode3d view, not the view itself; reach that layout's
   * children through it.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final SubscribeView subscribeView;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Switch2 swLightHall;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  /**
   * Only assigns; every lookup and null check happens in bind, the sole caller, so no field is
   * validated here.
   */
  private ActivityKeyboardV3Binding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @NonNull LinearLayout llLamp, @NonNull LinearLayout llLampCard, @NonNull LinearLayout llLight,
      @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llTemp, @NonNull LinearLayout llVersion,
      @NonNull LinearLayout llVersionCard, @NonNull Layout3dModeBinding mode3d,
      @NonNull MarqueeTextView rdLampMode, @NonNull SubscribeView subscribeView,
      @NonNull ScrollView sv, @NonNull Switch2 swLightHall, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull ImageView versionTipMain) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.llLamp = llLamp;
    this.llLampCard = llLampCard;
    this.llLight = llLight;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llRoots = llRoots;
    this.llTemp = llTemp;
    this.llVersion = llVersion;
    this.llVersionCard = llVersionCard;
    this.mode3d = mode3d;
    this.rdLampMode = rdLampMode;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.swLightHall = swLightHall;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is built detached, and the root's layout_ attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params. The addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_keyboard_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardV3Binding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in field order, so when several required views are absent the error names only
    // the first one reached.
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

      // No id assignment and no null check, so a missing gl_end yields null instead of the
      // exception.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
        break missingId;
      }

      id = R.id.ll_lamp_card;
      LinearLayout llLampCard = ViewBindings.findChildViewById(rootView, id);
      if (llLampCard == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_ota;
      LinearLayout llOta = ViewBindings.findChildViewById(rootView, id);
      if (llOta == null) {
        break missingId;
      }

      id = R.id.ll_ota_new;
      LinearLayout llOtaNew = ViewBindings.findChildViewById(rootView, id);
      if (llOtaNew == null) {
        break missingId;
      }

      // Optional like the guidelines. Each later required lookup sets id again before it checks,
      // so skipping the assignment here cannot mislabel an error.
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.ll_temp;
      LinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_version_card;
      LinearLayout llVersionCard = ViewBindings.findChildViewById(rootView, id);
      if (llVersionCard == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // Found as a plain View, then wrapped in its own binding by Layout3dModeBinding.bind before it is
      // stored.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      Layout3dModeBinding binding_mode3d = Layout3dModeBinding.bind(mode3d);

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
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

      id = R.id.sw_light_hall;
      Switch2 swLightHall = ViewBindings.findChildViewById(rootView, id);
      if (swLightHall == null) {
        break missingId;
      }

      id = R.id.tv_ota_version;
      MarqueeTextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaVersion == null) {
        break missingId;
      }

      id = R.id.version_tip_main;
      ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the three optional views are passed as
      // found, possibly null.
      return new ActivityKeyboardV3Binding(rootView, actionBar, btnConnect, btnDisconnect,
          guidelineEnd, guidelineStart, llLamp, llLampCard, llLight, llOta, llOtaNew, llRoots,
          llTemp, llVersion, llVersionCard, binding_mode3d, rdLampMode, subscribeView, sv,
          swLightHall, tvOtaVersion, versionTipMain);
    }
    // getResourceName turns the int id into a full resource name of the form package:id/ll_temp,
    // so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout lacking a required view fails at bind time
    // rather than at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
