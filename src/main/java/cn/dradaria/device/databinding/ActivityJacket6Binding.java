/*
 * Wraps the view tree of R.layout.activity_jacket6 in an object with one final field per looked-up
 * view, so callers reach each widget without repeating ID lookups. Both inflate overloads build
 * the tree and hand its root to bind. bind resolves every field by ID beneath that root and wraps
 * the included mode3d view in its own binding. It calls the private constructor only after all
 * required views are found. glEnd, glStart and llRoots may be null; any other missing ID ends
 * binding with a NullPointerException naming that ID.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.widget.CustomSwitchView;
import cn.dradaria.device.widget.LimitedSeekBar;
import cn.dradaria.device.widget.TickDividerView;

import com.hjq.shape.view.ShapeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so instances come only from the static inflate and bind methods.
 */
public final class ActivityJacket6Binding implements ViewBinding {
  /**
   * Root of the bound tree, kept as a plain View with no cast so bind accepts any root type;
   * getRoot returns this same object.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  @NonNull
  public final ConstraintLayout clAutoTemp;

  @NonNull
  public final ConstraintLayout clHallSwitch;

  @NonNull
  public final ConstraintLayout clLight;

  @NonNull
  public final ConstraintLayout clVersion;

  /**
   * bind looks this up with no null check, as it does glStart, so it is null whenever the given
   * tree has no view with R.id.gl_end; callers must test it before use.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

  @NonNull
  public final ImageView ivAutoTemp;

  @NonNull
  public final ImageView ivHall;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivVersion;

  @NonNull
  public final LinearLayout llFan;

  @NonNull
  public final LinearLayout llFanLevel;

  @NonNull
  public final ConstraintLayout llFanLevelSeekbar;

  @NonNull
  public final ConstraintLayout llFanSeekbar;

  @NonNull
  public final LinearLayout llJacketTemp;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llOperationRoot;

  @NonNull
  public final LinearLayout llOtaNew;

  @NonNull
  public final ConstraintLayout llProtectMechanism;

  /**
   * May be null for the same reason as the guidelines: its lookup in bind passes R.id.ll_roots
   * directly and is never checked.
   */
  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llSuperMode;

  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final ImageView protectMechanismMore;

  @NonNull
  public final MarqueeTextView rdLampMode;

  /**
   * sbFan is declared as LimitedSeekBar while sbFanLevel is a plain SeekBar; if the view under
   * either ID is of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LimitedSeekBar sbFan;

  @NonNull
  public final SeekBar sbFanLevel;

  @NonNull
  public final SubscribeView subscribeView;

  /**
   * bind fills both sv and scrollView from R.id.sv, so they refer to the same ScrollView object;
   * editing only one of those lookups would make them differ.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final CustomSwitchView swHallNew;

  @NonNull
  public final CustomSwitchView swSuperMode;

  @NonNull
  public final CustomSwitchView swTempControl;

  @NonNull
  public final TickDividerView tickDivider;

  @NonNull
  public final TickDividerView tickDivider2;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final MarqueeTextView tvAutoTempControlStatus;

  @NonNull
  public final MarqueeTextView tvAutoTempControlTitle;

  @NonNull
  public final MarqueeTextView tvFanSpeed2;

  @NonNull
  public final MarqueeTextView tvHallStatus;

  @NonNull
  public final MarqueeTextView tvHallTitle;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final MarqueeTextView tvTemp;

  @NonNull
  public final ImageView versionTipMain;

  @NonNull
  public final View vOverclock;

  /**
   * The same object as sv; the second R.id.sv lookup near the end of bind fills it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView ivFanIcon;

  private ActivityJacket6Binding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @NonNull ConstraintLayout clAutoTemp, @NonNull ConstraintLayout clHallSwitch,
      @NonNull ConstraintLayout clLight, @NonNull ConstraintLayout clVersion,
      @Nullable Guideline glEnd, @Nullable Guideline glStart, @NonNull ImageView ivAutoTemp,
      @NonNull ImageView ivHall, @NonNull ImageView ivLight, @NonNull ImageView ivVersion,
      @NonNull LinearLayout llFan, @NonNull LinearLayout llFanLevel,
      @NonNull ConstraintLayout llFanLevelSeekbar, @NonNull ConstraintLayout llFanSeekbar,
      @NonNull LinearLayout llJacketTemp, @NonNull LinearLayout llLight,
      @NonNull LinearLayout llOperationRoot, @NonNull LinearLayout llOtaNew,
      @NonNull ConstraintLayout llProtectMechanism, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llSuperMode, @NonNull Layout3dModeBinding mode3d,
      @NonNull ImageView protectMechanismMore, @NonNull MarqueeTextView rdLampMode,
      @NonNull LimitedSeekBar sbFan, @NonNull SeekBar sbFanLevel,
      @NonNull SubscribeView subscribeView, @NonNull ScrollView sv,
      @NonNull CustomSwitchView swHallNew, @NonNull CustomSwitchView swSuperMode,
      @NonNull CustomSwitchView swTempControl, @NonNull TickDividerView tickDivider,
      @NonNull TickDividerView tickDivider2, @NonNull TextView tvAddress,
      @NonNull MarqueeTextView tvAutoTempControlStatus,
      @NonNull MarqueeTextView tvAutoTempControlTitle, @NonNull MarqueeTextView tvFanSpeed2,
      @NonNull MarqueeTextView tvHallStatus, @NonNull MarqueeTextView tvHallTitle,
      @NonNull MarqueeTextView tvOtaVersion, @NonNull MarqueeTextView tvTemp,
      @NonNull ImageView versionTipMain, @NonNull View vOverclock, @NonNull ScrollView scrollView, @NonNull ImageView ivFanIcon) {
    // Plain assignments with no checks; all nullability rules are enforced in bind.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.clAutoTemp = clAutoTemp;
    this.clHallSwitch = clHallSwitch;
    this.clLight = clLight;
    this.clVersion = clVersion;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivAutoTemp = ivAutoTemp;
    this.ivHall = ivHall;
    this.ivLight = ivLight;
    this.ivVersion = ivVersion;
    this.llFan = llFan;
    this.llFanLevel = llFanLevel;
    this.llFanLevelSeekbar = llFanLevelSeekbar;
    this.llFanSeekbar = llFanSeekbar;
    this.llJacketTemp = llJacketTemp;
    this.llLight = llLight;
    this.llOperationRoot = llOperationRoot;
    this.llOtaNew = llOtaNew;
    this.llProtectMechanism = llProtectMechanism;
    this.llRoots = llRoots;
    this.llSuperMode = llSuperMode;
    this.mode3d = mode3d;
    this.protectMechanismMore = protectMechanismMore;
    this.rdLampMode = rdLampMode;
    this.sbFan = sbFan;
    this.sbFanLevel = sbFanLevel;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.swHallNew = swHallNew;
    this.swSuperMode = swSuperMode;
    this.swTempControl = swTempControl;
    this.tickDivider = tickDivider;
    this.tickDivider2 = tickDivider2;
    this.tvAddress = tvAddress;
    this.tvAutoTempControlStatus = tvAutoTempControlStatus;
    this.tvAutoTempControlTitle = tvAutoTempControlTitle;
    this.tvFanSpeed2 = tvFanSpeed2;
    this.tvHallStatus = tvHallStatus;
    this.tvHallTitle = tvHallTitle;
    this.tvOtaVersion = tvOtaVersion;
    this.tvTemp = tvTemp;
    this.versionTipMain = versionTipMain;
    this.vOverclock = vOverclock;
    this.scrollView = scrollView;
    this.ivFanIcon = ivFanIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns exactly the view given to bind, which after inflate is the inflated layout root,
    // never the parent.
    return rootView;
  }

  @NonNull
  public static ActivityJacket6Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJacket6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams for the root. attachToRoot
    // is always false, so the call returns the layout root itself, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_jacket6, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException. The root is attached before binding, so a missing required view still
    // leaves it added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJacket6Binding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a required view is missing, the
    // code after the labeled block can report which one.
    int id;
    // Labeled block used as a forward jump: each break falls through to the exception below, while
    // a complete run returns from inside. Checks run in field order, so only the first missing ID
    // is reported; if both btn_connect and tv_temp are absent, the message names btn_connect.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches beneath rootView and returns null when nothing has the ID. Its
      // generic result is cast by the assignment, so a view of the wrong class throws
      // ClassCastException here instead of taking the missing-ID path.
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Every required step has the same three parts: set id, look up, break on null. A new
      // required view must set id first, or the error would name the previous view.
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

      id = R.id.cl_auto_temp;
      ConstraintLayout clAutoTemp = ViewBindings.findChildViewById(rootView, id);
      if (clAutoTemp == null) {
        break missingId;
      }

      id = R.id.cl_hall_switch;
      ConstraintLayout clHallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clHallSwitch == null) {
        break missingId;
      }

      id = R.id.cl_light;
      ConstraintLayout clLight = ViewBindings.findChildViewById(rootView, id);
      if (clLight == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      // The two guideline lookups have no null check, so an absent guideline leaves its local null
      // and binding continues. id is still set, but the next required step overwrites it before
      // any break can use it.
      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_auto_temp;
      ImageView ivAutoTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoTemp == null) {
        break missingId;
      }

      id = R.id.iv_hall;
      ImageView ivHall = ViewBindings.findChildViewById(rootView, id);
      if (ivHall == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_version;
      ImageView ivVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivVersion == null) {
        break missingId;
      }

      id = R.id.ll_fan;
      LinearLayout llFan = ViewBindings.findChildViewById(rootView, id);
      if (llFan == null) {
        break missingId;
      }

      id = R.id.ll_fan_level;
      LinearLayout llFanLevel = ViewBindings.findChildViewById(rootView, id);
      if (llFanLevel == null) {
        break missingId;
      }

      id = R.id.ll_fan_level_seekbar;
      ConstraintLayout llFanLevelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llFanLevelSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_fan_seekbar;
      ConstraintLayout llFanSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llFanSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_jacket_temp;
      LinearLayout llJacketTemp = ViewBindings.findChildViewById(rootView, id);
      if (llJacketTemp == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.llOperationRoot;
      LinearLayout llOperationRoot = ViewBindings.findChildViewById(rootView, id);
      if (llOperationRoot == null) {
        break missingId;
      }

      id = R.id.ll_ota_new;
      LinearLayout llOtaNew = ViewBindings.findChildViewById(rootView, id);
      if (llOtaNew == null) {
        break missingId;
      }

      id = R.id.ll_protect_mechanism;
      ConstraintLayout llProtectMechanism = ViewBindings.findChildViewById(rootView, id);
      if (llProtectMechanism == null) {
        break missingId;
      }

      // Also optional; it skips setting id, which is harmless because the next step assigns id
      // before its own check.
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.ll_super_mode;
      LinearLayout llSuperMode = ViewBindings.findChildViewById(rootView, id);
      if (llSuperMode == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // The included layout is found as a plain View and then wrapped, so the field type is
      // Layout3dModeBinding rather than a view type.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // Runs only after the null check, so Layout3dModeBinding.bind always receives a real view;
      // anything it throws propagates out of this bind unchanged.
      Layout3dModeBinding binding_mode3d = Layout3dModeBinding.bind(mode3d);

      id = R.id.protect_mechanism_more;
      ImageView protectMechanismMore = ViewBindings.findChildViewById(rootView, id);
      if (protectMechanismMore == null) {
        break missingId;
      }

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      id = R.id.sb_fan;
      LimitedSeekBar sbFan = ViewBindings.findChildViewById(rootView, id);
      if (sbFan == null) {
        break missingId;
      }

      id = R.id.sb_fan_level;
      SeekBar sbFanLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbFanLevel == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      // First of two lookups of R.id.sv; together with the later one it makes sv and scrollView
      // the same object.
      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.sw_hall_new;
      CustomSwitchView swHallNew = ViewBindings.findChildViewById(rootView, id);
      if (swHallNew == null) {
        break missingId;
      }

      id = R.id.sw_super_mode;
      CustomSwitchView swSuperMode = ViewBindings.findChildViewById(rootView, id);
      if (swSuperMode == null) {
        break missingId;
      }

      id = R.id.sw_temp_control;
      CustomSwitchView swTempControl = ViewBindings.findChildViewById(rootView, id);
      if (swTempControl == null) {
        break missingId;
      }

      id = R.id.tickDivider;
      TickDividerView tickDivider = ViewBindings.findChildViewById(rootView, id);
      if (tickDivider == null) {
        break missingId;
      }

      id = R.id.tickDivider2;
      TickDividerView tickDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (tickDivider2 == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_auto_temp_control_status;
      MarqueeTextView tvAutoTempControlStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTempControlStatus == null) {
        break missingId;
      }

      id = R.id.tv_auto_temp_control_title;
      MarqueeTextView tvAutoTempControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTempControlTitle == null) {
        break missingId;
      }

      id = R.id.tv_fan_speed_2;
      MarqueeTextView tvFanSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFanSpeed2 == null) {
        break missingId;
      }

      id = R.id.tv_hall_status;
      MarqueeTextView tvHallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHallStatus == null) {
        break missingId;
      }

      id = R.id.tv_hall_title;
      MarqueeTextView tvHallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHallTitle == null) {
        break missingId;
      }

      id = R.id.tv_ota_version;
      MarqueeTextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaVersion == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      MarqueeTextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.version_tip_main;
      ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      id = R.id.v_overclock;
      View vOverclock = ViewBindings.findChildViewById(rootView, id);
      if (vOverclock == null) {
        break missingId;
      }

      // Repeats the R.id.sv search on the same root, so it returns the view already found for sv
      // and this check passes whenever that one did.
      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Last required view; once it is found, every required local is non-null and the constructor
      // call can run.
      id = R.id.iv_fan_icon;
      ImageView ivFanIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFanIcon == null) {
        break missingId;
      }

      // binding_mode3d, not the raw mode3d view, fills the mode3d slot. The arguments follow the
      // constructor's order, and glEnd, glStart and llRoots may be null.
      return new ActivityJacket6Binding(rootView, actionBar, btnConnect, btnDisconnect, clAutoTemp,
          clHallSwitch, clLight, clVersion, glEnd, glStart, ivAutoTemp, ivHall, ivLight, ivVersion,
          llFan, llFanLevel, llFanLevelSeekbar, llFanSeekbar, llJacketTemp, llLight,
          llOperationRoot, llOtaNew, llProtectMechanism, llRoots, llSuperMode, binding_mode3d,
          protectMechanismMore, rdLampMode, sbFan, sbFanLevel, subscribeView, sv, swHallNew,
          swSuperMode, swTempControl, tickDivider, tickDivider2, tvAddress,
          tvAutoTempControlStatus, tvAutoTempControlTitle, tvFanSpeed2, tvHallStatus, tvHallTitle,
          tvOtaVersion, tvTemp, versionTipMain, vOverclock, scrollView, ivFanIcon);
    }
    // Reached only through a break. getResourceName turns the stored int into its
    // package:type/name form and can itself throw Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException with the resource name appended; a tree
    // lacking btn_connect yields a message ending in id/btn_connect.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
