/*
 * Binds the jacket control screen into one object holding typed references to 41 views found by id
 * under a plain View root, plus a nested binding for the 3D-mode section. inflate builds the
 * layout and calls bind. bind looks up each child in a fixed order and rejects a missing required
 * one with a NullPointerException that names it. It lets seven optional views stay null, so
 * callers may use the @NonNull fields directly but must null-check glEnd, glStart,
 * llJacketFanPower, llJacketFanspeed, llRoots, tvFanPower and tvFanSpeed.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.ColorSeekBar;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

public final class JacketV3Binding implements ViewBinding {
  /**
   * Typed as a plain View rather than a layout class, so bind stores rootView without a cast and
   * accepts any root type.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  /**
   * bind stores whatever the lookup for gl_end returns, so this is null when the inflated layout
   * has no such view.
   */
  @Nullable
  public final Guideline glEnd;

  /**
   * Same rule as glEnd: null when gl_start is absent, and bind never rejects that.
   */
  @Nullable
  public final Guideline glStart;

  /**
   * Declared as a TextView, so the view with id iv_strong must be a TextView or subclass;
   * assigning the generic lookup result would otherwise throw ClassCastException.
   */
  @NonNull
  public final TextView ivStrong;

  @NonNull
  public final TextView ivStrong2;

  @NonNull
  public final TextView ivWeak;

  @NonNull
  public final LinearLayout llFanSeekbar;

  @NonNull
  public final LinearLayout llHall;

  /**
   * Optional: null when ll_jacket_fan_power is missing from the inflated layout.
   */
  @Nullable
  public final LinearLayout llJacketFanPower;

  /**
   * Optional: null when ll_jacket_fanspeed is missing, because bind does not check it.
   */
  @Nullable
  public final LinearLayout llJacketFanspeed;

  @NonNull
  public final LinearLayout llJacketTemp;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llLight;

  /**
   * Filled from the view with id llOperationRoot; the field name and the id differ.
   */
  @NonNull
  public final LinearLayout operationRoot;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  /**
   * Optional: null when ll_roots is absent.
   */
  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llSuperMode;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Not a View but the binding that Layout3dModeBinding.bind built over the view with id mode3d,
   * so that section's children are reached through this object.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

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
  public final LinearLayout rgFan;

  @NonNull
  public final LinearLayout rgHall;

  @NonNull
  public final ColorSeekBar sbFan;

  @NonNull
  public final SubscribeView subscribeView;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Switch2 swSuperMode;

  @NonNull
  public final Switch2 swTempControl;

  /**
   * Optional: null when tv_fan_power is absent.
   */
  @Nullable
  public final MarqueeTextView tvFanPower;

  /**
   * Optional: null when tv_fan_speed is absent.
   */
  @Nullable
  public final MarqueeTextView tvFanSpeed;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final MarqueeTextView tvTemp;

  @NonNull
  public final ImageView versionTipMain;

  private JacketV3Binding(@NonNull View root, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @Nullable Guideline glEnd, @Nullable Guideline glStart, @NonNull TextView ivStrong,
      @NonNull TextView ivStrong2, @NonNull TextView ivWeak, @NonNull LinearLayout llFanSeekbar,
      @NonNull LinearLayout llHall, @Nullable LinearLayout llJacketFanPower,
      @Nullable LinearLayout llJacketFanspeed, @NonNull LinearLayout llJacketTemp,
      @NonNull LinearLayout llLamp, @NonNull LinearLayout llLight,
      @NonNull LinearLayout operationRoot, @NonNull LinearLayout llOta,
      @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llSuperMode, @NonNull LinearLayout llTemp, @NonNull LinearLayout llVersion,
      @NonNull Layout3dModeBinding mode3d, @NonNull MarqueeRadioButton rdFanStrong,
      @NonNull MarqueeRadioButton rdFanStrong2, @NonNull MarqueeRadioButton rdFanWeak,
      @NonNull MarqueeRadioButton rdHallAuto, @NonNull MarqueeRadioButton rdHallOff,
      @NonNull MarqueeRadioButton rdHallOn, @NonNull MarqueeTextView rdLampMode,
      @NonNull LinearLayout rgFan, @NonNull LinearLayout rgHall, @NonNull ColorSeekBar sbFan,
      @NonNull SubscribeView subscribeView, @NonNull ScrollView sv, @NonNull Switch2 swSuperMode,
      @NonNull Switch2 swTempControl, @Nullable MarqueeTextView tvFanPower,
      @Nullable MarqueeTextView tvFanSpeed, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull MarqueeTextView tvTemp, @NonNull ImageView versionTipMain) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
    this.ivWeak = ivWeak;
    this.llFanSeekbar = llFanSeekbar;
    this.llHall = llHall;
    this.llJacketFanPower = llJacketFanPower;
    this.llJacketFanspeed = llJacketFanspeed;
    this.llJacketTemp = llJacketTemp;
    this.llLamp = llLamp;
    this.llLight = llLight;
    this.operationRoot = operationRoot;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llRoots = llRoots;
    this.llSuperMode = llSuperMode;
    this.llTemp = llTemp;
    this.llVersion = llVersion;
    this.mode3d = mode3d;
    this.rdFanStrong = rdFanStrong;
    this.rdFanStrong2 = rdFanStrong2;
    this.rdFanWeak = rdFanWeak;
    this.rdHallAuto = rdHallAuto;
    this.rdHallOff = rdHallOff;
    this.rdHallOn = rdHallOn;
    this.rdLampMode = rdLampMode;
    this.rgFan = rgFan;
    this.rgHall = rgHall;
    this.sbFan = sbFan;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.swSuperMode = swSuperMode;
    this.swTempControl = swTempControl;
    this.tvFanPower = tvFanPower;
    this.tvFanSpeed = tvFanSpeed;
    this.tvOtaVersion = tvOtaVersion;
    this.tvTemp = tvTemp;
    this.versionTipMain = versionTipMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static JacketV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JacketV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater only build params from parent; the flag below
    // decides attachment, and true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_jacket3_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JacketV3Binding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id in "id".
    int id;
    // Required views are checked in declaration order, so the exception names the first missing
    // one. With ll_hall and ll_lamp both absent, it reports ll_hall.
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

      // No null check follows because gl_end is optional. Reassigning id here is harmless: id is
      // read only after a break, and each break comes straight after the assignment for the view
      // that was missing.
      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);

      // Also optional; a null result is kept and passed on.
      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_strong;
      TextView ivStrong = ViewBindings.findChildViewById(rootView, id);
      if (ivStrong == null) {
        break missingId;
      }

      id = R.id.iv_strong2;
      TextView ivStrong2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStrong2 == null) {
        break missingId;
      }

      id = R.id.iv_weak;
      TextView ivWeak = ViewBindings.findChildViewById(rootView, id);
      if (ivWeak == null) {
        break missingId;
      }

      id = R.id.ll_fan_seekbar;
      LinearLayout llFanSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llFanSeekbar == null) {
        break missingId;
      }

      id = R.id.ll_hall;
      LinearLayout llHall = ViewBindings.findChildViewById(rootView, id);
      if (llHall == null) {
        break missingId;
      }

      // ll_jacket_fan_power and the next lookup are optional, and their null results go straight
      // to the constructor.
      id = R.id.ll_jacket_fan_power;
      LinearLayout llJacketFanPower = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_jacket_fanspeed;
      LinearLayout llJacketFanspeed = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_jacket_temp;
      LinearLayout llJacketTemp = ViewBindings.findChildViewById(rootView, id);
      if (llJacketTemp == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.llOperationRoot;
      LinearLayout operationRoot = ViewBindings.findChildViewById(rootView, id);
      if (operationRoot == null) {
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

      // Optional: llRoots stays null if ll_roots is absent.
      id = R.id.ll_roots;
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_super_mode;
      LinearLayout llSuperMode = ViewBindings.findChildViewById(rootView, id);
      if (llSuperMode == null) {
        break missingId;
      }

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

      // Only the presence of mode3d is checked here; its inner views are resolved by
      // Layout3dModeBinding.bind on the following lines.
      id = R.id.mode3d;
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // Wraps the found subtree, and the constructor receives this binding rather than the raw
      // mode3d View.
      Layout3dModeBinding binding_mode3d = Layout3dModeBinding.bind(mode3d);

      id = R.id.rd_fan_strong;
      MarqueeRadioButton rdFanStrong = ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong == null) {
        break missingId;
      }

      id = R.id.rd_fan_strong2;
      MarqueeRadioButton rdFanStrong2 = ViewBindings.findChildViewById(rootView, id);
      if (rdFanStrong2 == null) {
        break missingId;
      }

      id = R.id.rd_fan_weak;
      MarqueeRadioButton rdFanWeak = ViewBindings.findChildViewById(rootView, id);
      if (rdFanWeak == null) {
        break missingId;
      }

      id = R.id.rd_hall_auto;
      MarqueeRadioButton rdHallAuto = ViewBindings.findChildViewById(rootView, id);
      if (rdHallAuto == null) {
        break missingId;
      }

      id = R.id.rd_hall_off;
      MarqueeRadioButton rdHallOff = ViewBindings.findChildViewById(rootView, id);
      if (rdHallOff == null) {
        break missingId;
      }

      id = R.id.rd_hall_on;
      MarqueeRadioButton rdHallOn = ViewBindings.findChildViewById(rootView, id);
      if (rdHallOn == null) {
        break missingId;
      }

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      id = R.id.rg_fan;
      LinearLayout rgFan = ViewBindings.findChildViewById(rootView, id);
      if (rgFan == null) {
        break missingId;
      }

      id = R.id.rg_hall;
      LinearLayout rgHall = ViewBindings.findChildViewById(rootView, id);
      if (rgHall == null) {
        break missingId;
      }

      id = R.id.sb_fan;
      ColorSeekBar sbFan = ViewBindings.findChildViewById(rootView, id);
      if (sbFan == null) {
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

      id = R.id.sw_super_mode;
      Switch2 swSuperMode = ViewBindings.findChildViewById(rootView, id);
      if (swSuperMode == null) {
        break missingId;
      }

      id = R.id.sw_temp_control;
      Switch2 swTempControl = ViewBindings.findChildViewById(rootView, id);
      if (swTempControl == null) {
        break missingId;
      }

      // tv_fan_power and tv_fan_speed are optional, so neither lookup is checked.
      id = R.id.tv_fan_power;
      MarqueeTextView tvFanPower = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_fan_speed;
      MarqueeTextView tvFanSpeed = ViewBindings.findChildViewById(rootView, id);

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

      // rootView is passed without a cast because root is typed View. The arguments must follow
      // the constructor's 43-parameter order exactly, since many neighbouring parameters share a
      // type and a swap would still compile.
      return new JacketV3Binding(rootView, actionBar, btnConnect, btnDisconnect, glEnd, glStart,
          ivStrong, ivStrong2, ivWeak, llFanSeekbar, llHall, llJacketFanPower, llJacketFanspeed,
          llJacketTemp, llLamp, llLight, operationRoot, llOta, llOtaNew, llRoots, llSuperMode,
          llTemp, llVersion, binding_mode3d, rdFanStrong, rdFanStrong2, rdFanWeak, rdHallAuto,
          rdHallOff, rdHallOn, rdLampMode, rgFan, rgHall, sbFan, subscribeView, sv, swSuperMode,
          swTempControl, tvFanPower, tvFanSpeed, tvOtaVersion, tvTemp, versionTipMain);
    }
    // Reached only through a break, so id is the missing view's; getResourceName turns the int
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
