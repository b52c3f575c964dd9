/*
 * Binds the views of the activity_jacket3_v2 layout to typed final fields, so callers can reach
 * them without doing their own ID lookups. A binding comes from inflate, which builds
 * R.layout.activity_jacket3_v2 and passes its root to bind, or from bind called on a root that is
 * already inflated. bind looks up each child ID in a fixed order and stops at the first required
 * view it cannot find, throwing NullPointerException with that view's resource name. Views marked
 * @Nullable are stored as found, possibly null, so callers must check them before use. Every field
 * is final and, when non-null, points into the single view tree under root.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import cn.dradaria.device.widget.LimitedSeekBar;
import cn.dradaria.device.widget.TickDividerView;

public final class ActivityJacket3V2Binding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. bind casts whatever view it is given to
   * LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final ConstraintLayout clWeak;

  @NonNull
  public final FrameLayout fanContainer;

  @NonNull
  public final ImageView iv3d;

  @NonNull
  public final TextView ivStrong;

  @NonNull
  public final TextView ivStrong2;

  @NonNull
  public final TextView ivWeak;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llFan;

  @NonNull
  public final LinearLayout llFanBtn;

  @NonNull
  public final LinearLayout llFanSeekbar;

  @Nullable
  public final ConstraintLayout llFanSeekbar8pro;

  @NonNull
  public final LinearLayout llHall;

  @Nullable
  public final LinearLayout llJacketFanPower;

  @Nullable
  public final LinearLayout llJacketFanSpeed;

  @Nullable
  public final LinearLayout llJacketTemp;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  @Nullable
  public final LinearLayout llProtectMechanism;

  @Nullable
  public final LinearLayout llSuperMode;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final MarqueeRadioButton rdFanStrong;

  @NonNull
  public final MarqueeRadioButton rdFanStrong2;

  @NonNull
  public final MarqueeRadioButton rdFanWeak;

  @NonNull
  public final MarqueeRadioButton rdHallAuto;

  @NonNull
  public final MarqueeRadioButton rdHallOff;

  @NonNull
  public final MarqueeRadioButton rdHallOn;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final LinearLayout rgHall;

  @NonNull
  public final ColorSeekBar sbFan;

  /**
   * sbFan above is required but sbFan2 is optional. bind fails on a missing sb_fan but accepts a
   * missing sb_fan2 and stores null.
   */
  @Nullable
  public final LimitedSeekBar sbFan2;

  @Nullable
  public final NubiaSwitch swSuperMode;

  @NonNull
  public final NubiaSwitch swTempControl;

  @Nullable
  public final TickDividerView tickDivider;

  @Nullable
  public final TextView tvDeviceName;

  @Nullable
  public final MarqueeTextView tvFanPower;

  @Nullable
  public final MarqueeTextView tvFanSpeed;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @Nullable
  public final MarqueeTextView tvPowerLevelLabel;

  @Nullable
  public final MarqueeTextView tvSuperModeTips;

  @Nullable
  public final MarqueeTextView tvSuperModeTitle;

  @Nullable
  public final MarqueeTextView tvTemp;

  @NonNull
  public final ImageView versionTipMain;

  /**
   * This is the last lookup in bind and, like the other optional views, it is never checked, so a
   * layout without subscribeView still binds.
   */
  @Nullable
  public final SubscribeView subscribeView;

  private ActivityJacket3V2Binding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton btnConnect, @NonNull TextView btnDisconnect,
      @NonNull ConstraintLayout clWeak, @NonNull FrameLayout fanContainer,
      @NonNull ImageView iv3d, @NonNull TextView ivStrong, @NonNull TextView ivStrong2,
      @NonNull TextView ivWeak, @NonNull LinearLayout llConnect, @NonNull LinearLayout llFan,
      @NonNull LinearLayout llFanBtn, @NonNull LinearLayout llFanSeekbar,
      @Nullable ConstraintLayout llFanSeekbar8pro, @NonNull LinearLayout llHall,
      @Nullable LinearLayout llJacketFanPower, @Nullable LinearLayout llJacketFanSpeed,
      @Nullable LinearLayout llJacketTemp, @NonNull LinearLayout llLamp,
      @NonNull LinearLayout llLight, @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew,
      @Nullable LinearLayout llProtectMechanism, @Nullable LinearLayout llSuperMode,
      @NonNull LinearLayout llTemp, @NonNull LinearLayout llVersion,
      @NonNull MarqueeRadioButton rdFanStrong, @NonNull MarqueeRadioButton rdFanStrong2,
      @NonNull MarqueeRadioButton rdFanWeak, @NonNull MarqueeRadioButton rdHallAuto,
      @NonNull MarqueeRadioButton rdHallOff, @NonNull MarqueeRadioButton rdHallOn,
      @NonNull MarqueeTextView rdLampMode, @NonNull LinearLayout rgHall,
      @NonNull ColorSeekBar sbFan, @Nullable LimitedSeekBar sbFan2,
      @Nullable NubiaSwitch swSuperMode, @NonNull NubiaSwitch swTempControl,
      @Nullable TickDividerView tickDivider, @Nullable TextView tvDeviceName,
      @Nullable MarqueeTextView tvFanPower, @Nullable MarqueeTextView tvFanSpeed,
      @NonNull MarqueeTextView tvOtaVersion, @Nullable MarqueeTextView tvPowerLevelLabel,
      @Nullable MarqueeTextView tvSuperModeTips, @Nullable MarqueeTextView tvSuperModeTitle,
      @Nullable MarqueeTextView tvTemp, @NonNull ImageView versionTipMain,
      @Nullable SubscribeView subscribeView) {
    // These are plain assignments with no checks of their own; non-null guarantees for the
    // @NonNull fields come entirely from bind.
    this.root = root;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.clWeak = clWeak;
    this.fanContainer = fanContainer;
    this.iv3d = iv3d;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
    this.ivWeak = ivWeak;
    this.llConnect = llConnect;
    this.llFan = llFan;
    this.llFanBtn = llFanBtn;
    this.llFanSeekbar = llFanSeekbar;
    this.llFanSeekbar8pro = llFanSeekbar8pro;
    this.llHall = llHall;
    this.llJacketFanPower = llJacketFanPower;
    this.llJacketFanSpeed = llJacketFanSpeed;
    this.llJacketTemp = llJacketTemp;
    this.llLamp = llLamp;
    this.llLight = llLight;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llProtectMechanism = llProtectMechanism;
    this.llSuperMode = llSuperMode;
    this.llTemp = llTemp;
    this.llVersion = llVersion;
    this.rdFanStrong = rdFanStrong;
    this.rdFanStrong2 = rdFanStrong2;
    this.rdFanWeak = rdFanWeak;
    this.rdHallAuto = rdHallAuto;
    this.rdHallOff = rdHallOff;
    this.rdHallOn = rdHallOn;
    this.rdLampMode = rdLampMode;
    this.rgHall = rgHall;
    this.sbFan = sbFan;
    this.sbFan2 = sbFan2;
    this.swSuperMode = swSuperMode;
    this.swTempControl = swTempControl;
    this.tickDivider = tickDivider;
    this.tvDeviceName = tvDeviceName;
    this.tvFanPower = tvFanPower;
    this.tvFanSpeed = tvFanSpeed;
    this.tvOtaVersion = tvOtaVersion;
    this.tvPowerLevelLabel = tvPowerLevelLabel;
    this.tvSuperModeTips = tvSuperModeTips;
    this.tvSuperModeTitle = tvSuperModeTitle;
    this.tvTemp = tvTemp;
    this.versionTipMain = versionTipMain;
    this.subscribeView = subscribeView;
  }

  /**
   * Returns the same LinearLayout that bind received. Its return type is narrower than View, the
   * type declared by ViewBinding, so callers can use it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attach. The root therefore has no parent to generate
   * LayoutParams from, and the caller must place it in a container itself.
   */
  @NonNull
  public static ActivityJacket3V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly with no check.
   */
  @NonNull
  public static ActivityJacket3V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the new layout root, and bind needs the layout root. parent is still
    // passed so that its LayoutParams type is applied to the root.
    View root = inflater.inflate(R.layout.activity_jacket3_v2, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before bind. If bind then throws for a missing view,
      // the root has already been added to parent.
      parent.addView(root);
    }
    // With inflate(inflater) the trace is inflate(inflater, null, false), then
    // inflater.inflate(layout, null, false), addView skipped, then bind on the new root.
    return bind(root);
  }

  /**
   * Builds a binding from a view already inflated from this layout. Lookups run in field order,
   * and id is set before each lookup so that a break leaves it naming the view just missed.
   * Example: if every view before ll_hall is found but ll_hall is not, the optional
   * ll_fan_seekbar_8pro lookup still runs, then the ll_hall check breaks with id equal to
   * R.id.ll_hall.
   */
  @NonNull
  public static ActivityJacket3V2Binding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its ID below;
    // optional views may be null.
    int id;
    // The labeled block exists only so that a failed required check can jump to the error code
    // after it. The normal path leaves through the return inside the block.
    missingId: {
      id = R.id.action_bar;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, so the root's own ID never matches. The cast throws
      // ClassCastException if the ID belongs to a view of another type.
      ActionBar2 actionBar = (ActionBar2) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      MarqueeRadioButton btnConnect = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.cl_weak;
      ConstraintLayout clWeak = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWeak == null) {
        break missingId;
      }

      id = R.id.fan_container;
      FrameLayout fanContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fanContainer == null) {
        break missingId;
      }

      id = R.id.iv_3d;
      ImageView iv3d = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv3d == null) {
        break missingId;
      }

      id = R.id.iv_strong;
      TextView ivStrong = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivStrong == null) {
        break missingId;
      }

      id = R.id.iv_strong2;
      TextView ivStrong2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivStrong2 == null) {
        break missingId;
      }

      id = R.id.iv_weak;
      TextView ivWeak = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivWeak == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_fan;
      LinearLayout llFan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFan == null) {
        break missingId;
      }

      id = R.id.ll_fan_btn;
      LinearLayout llFanBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFanBtn == null) {
        break missingId;
      }

      id = R.id.ll_fan_seekbar;
      LinearLayout llFanSeekbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFanSeekbar == null) {
        break missingId;
      }

      // This is an optional lookup with no null check. id is overwritten here but read only after
      // a break, and every required check sets id first, so an optional ID never appears in the
      // error.
      id = R.id.ll_fan_seekbar_8pro;
      ConstraintLayout llFanSeekbar8pro = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

      // Required again. If this check breaks, id holds R.id.ll_hall, not the optional ID assigned
      // just above.
      id = R.id.ll_hall;
      LinearLayout llHall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHall == null) {
        break missingId;
      }

      id = R.id.ll_jacket_fan_power;
      LinearLayout llJacketFanPower = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_jacket_fan_speed;
      LinearLayout llJacketFanSpeed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_jacket_temp;
      LinearLayout llJacketTemp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_lamp;
      LinearLayout llLamp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_ota;
      LinearLayout llOta = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOta == null) {
        break missingId;
      }

      id = R.id.ll_ota_new;
      LinearLayout llOtaNew = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOtaNew == null) {
        break missingId;
      }

      id = R.id.ll_protect_mechanism;
      // Found or null, the result goes straight to the constructor. A layout without
      // ll_protect_mechanism or ll_super_mode still binds, leaving those fields null.
      LinearLayout llProtectMechanism = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_super_mode;
      LinearLayout llSuperMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_temp;
      LinearLayout llTemp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.rd_fan_strong;
      MarqueeRadioButton rdFanStrong = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong == null) {
        break missingId;
      }

      id = R.id.rd_fan_strong2;
      MarqueeRadioButton rdFanStrong2 = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong2 == null) {
        break missingId;
      }

      id = R.id.rd_fan_weak;
      MarqueeRadioButton rdFanWeak = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdFanWeak == null) {
        break missingId;
      }

      id = R.id.rd_hall_auto;
      MarqueeRadioButton rdHallAuto = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdHallAuto == null) {
        break missingId;
      }

      id = R.id.rd_hall_off;
      MarqueeRadioButton rdHallOff = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdHallOff == null) {
        break missingId;
      }

      id = R.id.rd_hall_on;
      MarqueeRadioButton rdHallOn = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rdHallOn == null) {
        break missingId;
      }

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      id = R.id.rg_hall;
      LinearLayout rgHall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rgHall == null) {
        break missingId;
      }

      id = R.id.sb_fan;
      ColorSeekBar sbFan = (ColorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbFan == null) {
        break missingId;
      }

      id = R.id.sb_fan2;
      LimitedSeekBar sbFan2 = (LimitedSeekBar) ViewBindings.findChildViewById(rootView, id);

      id = R.id.sw_super_mode;
      NubiaSwitch swSuperMode = (NubiaSwitch) ViewBindings.findChildViewById(rootView, id);

      id = R.id.sw_temp_control;
      // swTempControl is required while swSuperMode just above, of the same type, is optional. The
      // two switches differ only in whether a missing ID aborts the bind.
      NubiaSwitch swTempControl = (NubiaSwitch) ViewBindings.findChildViewById(rootView, id);
      if (swTempControl == null) {
        break missingId;
      }

      id = R.id.tickDivider;
      TickDividerView tickDivider = (TickDividerView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_fan_power;
      MarqueeTextView tvFanPower = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_fan_speed;
      MarqueeTextView tvFanSpeed = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_ota_version;
      MarqueeTextView tvOtaVersion = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtaVersion == null) {
        break missingId;
      }

      id = R.id.tv_power_level_label;
      MarqueeTextView tvPowerLevelLabel = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_super_mode_tips;
      MarqueeTextView tvSuperModeTips = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_super_mode_title;
      MarqueeTextView tvSuperModeTitle = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_temp;
      MarqueeTextView tvTemp = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.version_tip_main;
      ImageView versionTipMain = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      // No cast is written because findChildViewById is generic and infers SubscribeView from the
      // assignment. A view of another type still fails with ClassCastException at this assignment.
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required lookup succeeded. Casting rootView to LinearLayout throws
      // ClassCastException if the root passed in is another kind of view.
      return new ActivityJacket3V2Binding((LinearLayout) rootView, actionBar, btnConnect,
          btnDisconnect, clWeak, fanContainer, iv3d, ivStrong, ivStrong2, ivWeak, llConnect, llFan,
          llFanBtn, llFanSeekbar, llFanSeekbar8pro, llHall, llJacketFanPower, llJacketFanSpeed,
          llJacketTemp, llLamp, llLight, llOta, llOtaNew, llProtectMechanism, llSuperMode, llTemp,
          llVersion, rdFanStrong, rdFanStrong2, rdFanWeak, rdHallAuto, rdHallOff, rdHallOn,
          rdLampMode, rgHall, sbFan, sbFan2, swSuperMode, swTempControl, tickDivider, tvDeviceName,
          tvFanPower, tvFanSpeed, tvOtaVersion, tvPowerLevelLabel, tvSuperModeTips,
          tvSuperModeTitle, tvTemp, versionTipMain, subscribeView);
    }
    // Reached only through a break. getResourceName turns the int ID into package:type/entry form,
    // for a missing ll_hall something like <package>:id/ll_hall, and it throws
    // Resources.NotFoundException if the ID is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing required view is reported, even when several are absent, because the
    // block is left at the first failed check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
