/*
 * Binds the views of the activity_jacket8 layout to typed final fields, so screen code reaches
 * each one without repeated lookups. Control enters through either inflate overload, which
 * inflates the layout and passes its root to bind. bind then resolves every id under that root in
 * a fixed order and builds an instance only if every required view is found. guidelineEnd,
 * guidelineStart and llRoots are looked up without a check and may be null. The mode3d child is
 * wrapped in its own nested binding, and the first missing required view ends the scan with a
 * NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.widget.CustomSwitchView;
import cn.dradaria.device.widget.LimitedSeekBar;
import cn.dradaria.device.widget.TickDividerView;

import com.hjq.shape.view.ShapeTextView;

public final class ActivityJacket8Binding implements ViewBinding {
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
   * Nullable because bind stores whatever the gl_end lookup returns without checking it. Callers
   * must test for null before using it.
   */
  @Nullable
  public final Guideline guidelineEnd;

  /**
   * Same rule as guidelineEnd: the gl_start lookup is stored unchecked and may be null.
   */
  @Nullable
  public final Guideline guidelineStart;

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
  public final ConstraintLayout llJacketFanPower;

  @NonNull
  public final ConstraintLayout llJacketFanspeed;

  @NonNull
  public final ConstraintLayout llJacketTemp;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llOperationRoot;

  @NonNull
  public final LinearLayout llOtaNew;

  @NonNull
  public final ConstraintLayout llProtectMechanism;

  /**
   * The third optional field. bind stores the ll_roots lookup without a null check, so code using
   * it must guard against null.
   */
  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llSuperMode;

  /**
   * A nested binding rather than a view. Views inside the mode3d subtree are reached through this
   * object, whose root is the view found under the mode3d id.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final ImageView protectMechanismMore;

  @NonNull
  public final MarqueeTextView rdLampMode;

  /**
   * Declared as LimitedSeekBar while sbFanLevel is a plain SeekBar. findChildViewById is generic
   * and its result is cast to the declared local type, so a view of another class under sb_fan
   * fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final LimitedSeekBar sbFan;

  @NonNull
  public final SeekBar sbFanLevel;

  @NonNull
  public final SubscribeView subscribeView;

  /**
   * The field name differs from its id: bind fills it from R.id.sv, so a search for the id will
   * not find the field by name.
   */
  @NonNull
  public final ScrollView scrollView;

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
  public final MarqueeTextView tvFanPower;

  @NonNull
  public final MarqueeTextView tvFanPowerLabel;

  @NonNull
  public final MarqueeTextView tvFanSpeed;

  @NonNull
  public final MarqueeTextView tvFanSpeed2;

  @NonNull
  public final MarqueeTextView tvFanSpeedLabel;

  @NonNull
  public final MarqueeTextView tvHallStatus;

  @NonNull
  public final MarqueeTextView tvHallTitle;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final MarqueeTextView tvTemp;

  @NonNull
  public final MarqueeTextView tvTempLabel;

  @NonNull
  public final ImageView versionTipMain;

  /**
   * Parameters are positional and follow field order. Many neighbours share a type, such as the
   * MarqueeTextView run near the end, so swapping two of them still compiles and silently
   * cross-wires the fields. Keep this list and the call in bind in the same order.
   */
  private ActivityJacket8Binding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @NonNull ConstraintLayout clAutoTemp, @NonNull ConstraintLayout clHallSwitch,
      @NonNull ConstraintLayout clLight, @NonNull ConstraintLayout clVersion,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @NonNull ImageView ivAutoTemp, @NonNull ImageView ivHall, @NonNull ImageView ivLight,
      @NonNull ImageView ivVersion, @NonNull LinearLayout llFan, @NonNull LinearLayout llFanLevel,
      @NonNull ConstraintLayout llFanLevelSeekbar, @NonNull ConstraintLayout llFanSeekbar,
      @NonNull ConstraintLayout llJacketFanPower, @NonNull ConstraintLayout llJacketFanspeed,
      @NonNull ConstraintLayout llJacketTemp, @NonNull LinearLayout llLight,
      @NonNull LinearLayout llOperationRoot, @NonNull LinearLayout llOtaNew,
      @NonNull ConstraintLayout llProtectMechanism, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llSuperMode, @NonNull Layout3dModeBinding mode3d,
      @NonNull ImageView protectMechanismMore, @NonNull MarqueeTextView rdLampMode,
      @NonNull LimitedSeekBar sbFan, @NonNull SeekBar sbFanLevel,
      @NonNull SubscribeView subscribeView, @NonNull ScrollView scrollView,
      @NonNull CustomSwitchView swHallNew, @NonNull CustomSwitchView swSuperMode,
      @NonNull CustomSwitchView swTempControl, @NonNull TickDividerView tickDivider,
      @NonNull TickDividerView tickDivider2, @NonNull TextView tvAddress,
      @NonNull MarqueeTextView tvAutoTempControlStatus,
      @NonNull MarqueeTextView tvAutoTempControlTitle, @NonNull MarqueeTextView tvFanPower,
      @NonNull MarqueeTextView tvFanPowerLabel, @NonNull MarqueeTextView tvFanSpeed,
      @NonNull MarqueeTextView tvFanSpeed2, @NonNull MarqueeTextView tvFanSpeedLabel,
      @NonNull MarqueeTextView tvHallStatus, @NonNull MarqueeTextView tvHallTitle,
      @NonNull MarqueeTextView tvOtaVersion, @NonNull MarqueeTextView tvTemp,
      @NonNull MarqueeTextView tvTempLabel, @NonNull ImageView versionTipMain) {
    // Nothing is validated here. Non-null values for the @NonNull fields are guaranteed only
    // because bind breaks out before calling this constructor whenever a required lookup returns
    // null.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.clAutoTemp = clAutoTemp;
    this.clHallSwitch = clHallSwitch;
    this.clLight = clLight;
    this.clVersion = clVersion;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivAutoTemp = ivAutoTemp;
    this.ivHall = ivHall;
    this.ivLight = ivLight;
    this.ivVersion = ivVersion;
    this.llFan = llFan;
    this.llFanLevel = llFanLevel;
    this.llFanLevelSeekbar = llFanLevelSeekbar;
    this.llFanSeekbar = llFanSeekbar;
    this.llJacketFanPower = llJacketFanPower;
    this.llJacketFanspeed = llJacketFanspeed;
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
    this.scrollView = scrollView;
    this.swHallNew = swHallNew;
    this.swSuperMode = swSuperMode;
    this.swTempControl = swTempControl;
    this.tickDivider = tickDivider;
    this.tickDivider2 = tickDivider2;
    this.tvAddress = tvAddress;
    this.tvAutoTempControlStatus = tvAutoTempControlStatus;
    this.tvAutoTempControlTitle = tvAutoTempControlTitle;
    this.tvFanPower = tvFanPower;
    this.tvFanPowerLabel = tvFanPowerLabel;
    this.tvFanSpeed = tvFanSpeed;
    this.tvFanSpeed2 = tvFanSpeed2;
    this.tvFanSpeedLabel = tvFanSpeedLabel;
    this.tvHallStatus = tvHallStatus;
    this.tvHallTitle = tvHallTitle;
    this.tvOtaVersion = tvOtaVersion;
    this.tvTemp = tvTemp;
    this.tvTempLabel = tvTempLabel;
    this.versionTipMain = versionTipMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root. It is never the parent from inflate, even when attachToParent was
    // true.
    return rootView;
  }

  @NonNull
  public static ActivityJacket8Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the XML root's
    // layout_* attributes are not applied. The caller supplies params when it adds the root to a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJacket8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so the inflater returns the layout root itself rather
    // than the parent. bind needs that root. The parent, when given, is still used to create
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_jacket8, parent, false);
    // When attachToParent is true, parent must be non-null. With a null parent, this call throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach. If a required view is missing, the exception is thrown while
    // the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityJacket8Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before every lookup, including the
    // unchecked ones, so on failure it names the view that was not found.
    int id;
    // Labeled block: each failed required lookup breaks out and skips the return at its end. The
    // lines after the block therefore run only on failure, and the success path returns from
    // inside it.
    missingId: {
      id = R.id.action_bar;
      // Lookups run in the order written, and the first null stops the scan. If action_bar and
      // btn_connect were both absent, only action_bar would be reported.
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Example: if btn_connect is absent, id is still R.id.btn_connect at the break. The message
      // then reads "Missing required view with ID: " followed by that id's full resource name.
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

      // No null check follows this lookup or the next one. A missing guideline is stored as null
      // and scanning continues.
      id = R.id.gl_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.gl_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);

      // Required checks resume here. Each lookup from this point to the end of the block breaks
      // out on null, except ll_roots.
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

      id = R.id.ll_jacket_fan_power;
      ConstraintLayout llJacketFanPower = ViewBindings.findChildViewById(rootView, id);
      if (llJacketFanPower == null) {
        break missingId;
      }

      id = R.id.ll_jacket_fanspeed;
      ConstraintLayout llJacketFanspeed = ViewBindings.findChildViewById(rootView, id);
      if (llJacketFanspeed == null) {
        break missingId;
      }

      id = R.id.ll_jacket_temp;
      ConstraintLayout llJacketTemp = ViewBindings.findChildViewById(rootView, id);
      if (llJacketTemp == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      // This id is camel-case, unlike its snake-case neighbours. Renaming it in the layout
      // requires changing this reference too.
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

      // Unchecked like the guidelines: a null result is passed through to the nullable llRoots
      // field.
      id = R.id.ll_roots;
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_super_mode;
      LinearLayout llSuperMode = ViewBindings.findChildViewById(rootView, id);
      if (llSuperMode == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // Looked up as a plain View because only the nested binding built from it is stored. The
      // null check comes first, so a missing include is reported under the mode3d id.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // Delegates the inner views to Layout3dModeBinding.bind. Anything that call throws reaches
      // the caller directly, not through the missingId path below.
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

      // The result is cast to LimitedSeekBar at this assignment, so the layout must place that
      // class under sb_fan.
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

      // subscribeView is both the id and the field name, and the result is cast to SubscribeView
      // here.
      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      // The short id sv feeds the scrollView field, as noted at the field.
      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The only lookup typed as a plain TextView. The text lookups that follow are all cast to
      // MarqueeTextView.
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

      id = R.id.tv_fan_power;
      MarqueeTextView tvFanPower = ViewBindings.findChildViewById(rootView, id);
      if (tvFanPower == null) {
        break missingId;
      }

      id = R.id.tv_fan_power_label;
      MarqueeTextView tvFanPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFanPowerLabel == null) {
        break missingId;
      }

      id = R.id.tv_fan_speed;
      MarqueeTextView tvFanSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFanSpeed == null) {
        break missingId;
      }

      id = R.id.tv_fan_speed_2;
      MarqueeTextView tvFanSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFanSpeed2 == null) {
        break missingId;
      }

      id = R.id.tv_fan_speed_label;
      MarqueeTextView tvFanSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFanSpeedLabel == null) {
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

      id = R.id.tv_temp_label;
      MarqueeTextView tvTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTempLabel == null) {
        break missingId;
      }

      // The last required lookup. Reaching the constructor call below means every checked id
      // resolved.
      id = R.id.version_tip_main;
      ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameter order. binding_mode3d goes in
      // where the mode3d field expects its nested binding, not the raw view.
      return new ActivityJacket8Binding(rootView, actionBar, btnConnect, btnDisconnect,
          clAutoTemp, clHallSwitch, clLight, clVersion, guidelineEnd, guidelineStart, ivAutoTemp,
          ivHall, ivLight, ivVersion, llFan, llFanLevel, llFanLevelSeekbar, llFanSeekbar,
          llJacketFanPower, llJacketFanspeed, llJacketTemp, llLight, llOperationRoot, llOtaNew,
          llProtectMechanism, llRoots, llSuperMode, binding_mode3d, protectMechanismMore,
          rdLampMode, sbFan, sbFanLevel, subscribeView, scrollView, swHallNew, swSuperMode,
          swTempControl, tickDivider, tickDivider2, tvAddress, tvAutoTempControlStatus,
          tvAutoTempControlTitle, tvFanPower, tvFanPowerLabel, tvFanSpeed, tvFanSpeed2,
          tvFanSpeedLabel, tvHallStatus, tvHallTitle, tvOtaVersion, tvTemp, tvTempLabel,
          versionTipMain);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its
    // package-qualified name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so callers cannot tell this layout mismatch
    // apart from other null errors by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
