package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.joystick.NewJoystickView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;
import com.zenverex.gtouch.sdk.R;

/**
 * Base binding for activity_joystick_settings_layout: the views with an id, in the order the generated subclasses pass them.
 */
public abstract class JoystickSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout constraintReverseDeadZoneL;

  @NonNull
  public final ShapeConstraintLayout constraintReverseDeadZoneR;

  @NonNull
  public final FrameLayout flyDeadZoneL;

  @NonNull
  public final FrameLayout flyDeadZoneR;

  @NonNull
  public final FrameLayout flyReverseDeadZoneL;

  @NonNull
  public final FrameLayout flyReverseDeadZoneR;

  @NonNull
  public final SwitchView joystickSwapSwitch;

  @NonNull
  public final NewJoystickView joystickViewLeft;

  @NonNull
  public final NewJoystickView joystickViewRight;

  @NonNull
  public final TextView leftJoystickDeadZoneTv;

  @NonNull
  public final SwitchView leftJoystickOriginalRangeValueSwitch;

  @NonNull
  public final SwitchView leftJoystickTenKeySwapSwitch;

  @NonNull
  public final ShapeLinearLayout leftJoystickXReverseSl;

  @NonNull
  public final SwitchView leftJoystickXReverseSwitch;

  @NonNull
  public final ShapeLinearLayout leftJoystickYReverseSl;

  @NonNull
  public final SwitchView leftJoystickYReverseSwitch;

  @NonNull
  public final RangeSeekBar leftRangeSeekBar;

  @NonNull
  public final TextView leftRangeSeekBarLeftValueTv;

  @NonNull
  public final TextView leftRangeSeekBarRightValueTv;

  @NonNull
  public final SwitchView leftRightXYReverseSwitch;

  @NonNull
  public final ShapeLinearLayout llyDpadObliqueLock;

  @NonNull
  public final ShapeLinearLayout llyJoystickSwapSwitch;

  @NonNull
  public final ShapeLinearLayout llyLeftDeadZone;

  @NonNull
  public final ShapeLinearLayout llyLjsOriginal;

  @NonNull
  public final ShapeLinearLayout llyLjsSwapDpad;

  @NonNull
  public final ShapeLinearLayout llyRightDeadZone;

  @NonNull
  public final ShapeLinearLayout llyRjsOriginal;

  @NonNull
  public final ShapeLinearLayout llyXYReverseSwitch;

  @NonNull
  public final RangeSeekBar oppositeDeadZoneLeftRangeSeekBar;

  @NonNull
  public final TextView oppositeDeadZoneLeftRangeSeekBarValueTv;

  @NonNull
  public final RangeSeekBar oppositeDeadZoneRightRangeSeekBar;

  @NonNull
  public final TextView oppositeDeadZoneRightRangeSeekBarValueTv;

  @NonNull
  public final TextView resetTv;

  @NonNull
  public final TextView rightJoystickDeadZoneTv;

  @NonNull
  public final SwitchView rightJoystickOriginalRangeValueSwitch;

  @NonNull
  public final ShapeLinearLayout rightJoystickXReverseSl;

  @NonNull
  public final SwitchView rightJoystickXReverseSwitch;

  @NonNull
  public final ShapeLinearLayout rightJoystickYReverseSl;

  @NonNull
  public final SwitchView rightJoystickYReverseSwitch;

  @NonNull
  public final RangeSeekBar rightRangeSeekBar;

  @NonNull
  public final TextView rightRangeSeekBarLeftValueTv;

  @NonNull
  public final TextView rightRangeSeekBarRightValueTv;

  @NonNull
  public final ShapeLinearLayout rightStickToCrossKeysAlignmentSl;

  @NonNull
  public final SwitchView rightStickToCrossKeysAlignmentSwitch;

  @NonNull
  public final SwitchView tenKeyLockSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDeadZone;

  @NonNull
  public final TextView tvDeadZoneL;

  @NonNull
  public final TextView tvDeadZoneR;

  @NonNull
  public final TextView tvReverseDeadZone;

  @NonNull
  public final TextView tvReverseDeadZoneL;

  @NonNull
  public final TextView tvReverseDeadZoneR;

  protected JoystickSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout constraintReverseDeadZoneL,
      ShapeConstraintLayout constraintReverseDeadZoneR,
      FrameLayout flyDeadZoneL,
      FrameLayout flyDeadZoneR,
      FrameLayout flyReverseDeadZoneL,
      FrameLayout flyReverseDeadZoneR,
      SwitchView joystickSwapSwitch,
      NewJoystickView joystickViewLeft,
      NewJoystickView joystickViewRight,
      TextView leftJoystickDeadZoneTv,
      SwitchView leftJoystickOriginalRangeValueSwitch,
      SwitchView leftJoystickTenKeySwapSwitch,
      ShapeLinearLayout leftJoystickXReverseSl,
      SwitchView leftJoystickXReverseSwitch,
      ShapeLinearLayout leftJoystickYReverseSl,
      SwitchView leftJoystickYReverseSwitch,
      RangeSeekBar leftRangeSeekBar,
      TextView leftRangeSeekBarLeftValueTv,
      TextView leftRangeSeekBarRightValueTv,
      SwitchView leftRightXYReverseSwitch,
      ShapeLinearLayout llyDpadObliqueLock,
      ShapeLinearLayout llyJoystickSwapSwitch,
      ShapeLinearLayout llyLeftDeadZone,
      ShapeLinearLayout llyLjsOriginal,
      ShapeLinearLayout llyLjsSwapDpad,
      ShapeLinearLayout llyRightDeadZone,
      ShapeLinearLayout llyRjsOriginal,
      ShapeLinearLayout llyXYReverseSwitch,
      RangeSeekBar oppositeDeadZoneLeftRangeSeekBar,
      TextView oppositeDeadZoneLeftRangeSeekBarValueTv,
      RangeSeekBar oppositeDeadZoneRightRangeSeekBar,
      TextView oppositeDeadZoneRightRangeSeekBarValueTv,
      TextView resetTv,
      TextView rightJoystickDeadZoneTv,
      SwitchView rightJoystickOriginalRangeValueSwitch,
      ShapeLinearLayout rightJoystickXReverseSl,
      SwitchView rightJoystickXReverseSwitch,
      ShapeLinearLayout rightJoystickYReverseSl,
      SwitchView rightJoystickYReverseSwitch,
      RangeSeekBar rightRangeSeekBar,
      TextView rightRangeSeekBarLeftValueTv,
      TextView rightRangeSeekBarRightValueTv,
      ShapeLinearLayout rightStickToCrossKeysAlignmentSl,
      SwitchView rightStickToCrossKeysAlignmentSwitch,
      SwitchView tenKeyLockSwitch,
      TitleBar titleBar,
      TextView tvDeadZone,
      TextView tvDeadZoneL,
      TextView tvDeadZoneR,
      TextView tvReverseDeadZone,
      TextView tvReverseDeadZoneL,
      TextView tvReverseDeadZoneR) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintReverseDeadZoneL = constraintReverseDeadZoneL;
    this.constraintReverseDeadZoneR = constraintReverseDeadZoneR;
    this.flyDeadZoneL = flyDeadZoneL;
    this.flyDeadZoneR = flyDeadZoneR;
    this.flyReverseDeadZoneL = flyReverseDeadZoneL;
    this.flyReverseDeadZoneR = flyReverseDeadZoneR;
    this.joystickSwapSwitch = joystickSwapSwitch;
    this.joystickViewLeft = joystickViewLeft;
    this.joystickViewRight = joystickViewRight;
    this.leftJoystickDeadZoneTv = leftJoystickDeadZoneTv;
    this.leftJoystickOriginalRangeValueSwitch = leftJoystickOriginalRangeValueSwitch;
    this.leftJoystickTenKeySwapSwitch = leftJoystickTenKeySwapSwitch;
    this.leftJoystickXReverseSl = leftJoystickXReverseSl;
    this.leftJoystickXReverseSwitch = leftJoystickXReverseSwitch;
    this.leftJoystickYReverseSl = leftJoystickYReverseSl;
    this.leftJoystickYReverseSwitch = leftJoystickYReverseSwitch;
    this.leftRangeSeekBar = leftRangeSeekBar;
    this.leftRangeSeekBarLeftValueTv = leftRangeSeekBarLeftValueTv;
    this.leftRangeSeekBarRightValueTv = leftRangeSeekBarRightValueTv;
    this.leftRightXYReverseSwitch = leftRightXYReverseSwitch;
    this.llyDpadObliqueLock = llyDpadObliqueLock;
    this.llyJoystickSwapSwitch = llyJoystickSwapSwitch;
    this.llyLeftDeadZone = llyLeftDeadZone;
    this.llyLjsOriginal = llyLjsOriginal;
    this.llyLjsSwapDpad = llyLjsSwapDpad;
    this.llyRightDeadZone = llyRightDeadZone;
    this.llyRjsOriginal = llyRjsOriginal;
    this.llyXYReverseSwitch = llyXYReverseSwitch;
    this.oppositeDeadZoneLeftRangeSeekBar = oppositeDeadZoneLeftRangeSeekBar;
    this.oppositeDeadZoneLeftRangeSeekBarValueTv = oppositeDeadZoneLeftRangeSeekBarValueTv;
    this.oppositeDeadZoneRightRangeSeekBar = oppositeDeadZoneRightRangeSeekBar;
    this.oppositeDeadZoneRightRangeSeekBarValueTv = oppositeDeadZoneRightRangeSeekBarValueTv;
    this.resetTv = resetTv;
    this.rightJoystickDeadZoneTv = rightJoystickDeadZoneTv;
    this.rightJoystickOriginalRangeValueSwitch = rightJoystickOriginalRangeValueSwitch;
    this.rightJoystickXReverseSl = rightJoystickXReverseSl;
    this.rightJoystickXReverseSwitch = rightJoystickXReverseSwitch;
    this.rightJoystickYReverseSl = rightJoystickYReverseSl;
    this.rightJoystickYReverseSwitch = rightJoystickYReverseSwitch;
    this.rightRangeSeekBar = rightRangeSeekBar;
    this.rightRangeSeekBarLeftValueTv = rightRangeSeekBarLeftValueTv;
    this.rightRangeSeekBarRightValueTv = rightRangeSeekBarRightValueTv;
    this.rightStickToCrossKeysAlignmentSl = rightStickToCrossKeysAlignmentSl;
    this.rightStickToCrossKeysAlignmentSwitch = rightStickToCrossKeysAlignmentSwitch;
    this.tenKeyLockSwitch = tenKeyLockSwitch;
    this.titleBar = titleBar;
    this.tvDeadZone = tvDeadZone;
    this.tvDeadZoneL = tvDeadZoneL;
    this.tvDeadZoneR = tvDeadZoneR;
    this.tvReverseDeadZone = tvReverseDeadZone;
    this.tvReverseDeadZoneL = tvReverseDeadZoneL;
    this.tvReverseDeadZoneR = tvReverseDeadZoneR;
  }

  @NonNull
  public static JoystickSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JoystickSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JoystickSettingsBinding>inflateInternal(inflater, R.layout.activity_joystick_settings_layout, root, attachToRoot, component);
  }

  @NonNull
  public static JoystickSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JoystickSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<JoystickSettingsBinding>inflateInternal(inflater, R.layout.activity_joystick_settings_layout, null, false, component);
  }

  public static JoystickSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JoystickSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (JoystickSettingsBinding)bind(component, view, R.layout.activity_joystick_settings_layout);
  }
}

