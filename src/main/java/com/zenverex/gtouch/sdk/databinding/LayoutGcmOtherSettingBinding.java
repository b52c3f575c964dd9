/*
 * Binds layout_gcm_other_setting: the low-battery reminder text and switch, the sleep-time title
 * block, message and radio group, and a function-enable container, all under a FrameLayout root.
 * Instances come only from bind, either called directly or after an inflate overload. bind
 * resolves the seven children one at a time in declaration order and throws on the first that is
 * absent, so a returned binding always has every reference filled.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.CustomSwitchCompat;

public final class LayoutGcmOtherSettingBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Typed as a plain TextView, so only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView cbLowBatteryReminder;

  @NonNull
  public final ConstraintLayout clSleepTimeSettingTitle;

  @NonNull
  public final ConstraintLayout layoutFunctionEnable;

  @NonNull
  public final RadioGroup rgSleepTime;

  /**
   * Project switch class for the reminder toggle. bind casts the found view to it, so the layout
   * must use this class or a subclass of it.
   */
  @NonNull
  public final CustomSwitchCompat scLowBatteryReminder;

  @NonNull
  public final TextView tvSleepTimeSettingMessage;

  @NonNull
  public final TextView tvSleepTimeSettingTitle;

  private LayoutGcmOtherSettingBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView cbLowBatteryReminder,
      @NonNull ConstraintLayout clSleepTimeSettingTitle,
      @NonNull ConstraintLayout layoutFunctionEnable, @NonNull RadioGroup rgSleepTime,
      @NonNull CustomSwitchCompat scLowBatteryReminder, @NonNull TextView tvSleepTimeSettingMessage,
      @NonNull TextView tvSleepTimeSettingTitle) {
    this.rootLayout = rootLayout;
    this.cbLowBatteryReminder = cbLowBatteryReminder;
    this.clSleepTimeSettingTitle = clSleepTimeSettingTitle;
    this.layoutFunctionEnable = layoutFunctionEnable;
    this.rgSleepTime = rgSleepTime;
    this.scLowBatteryReminder = scLowBatteryReminder;
    this.tvSleepTimeSettingMessage = tvSleepTimeSettingMessage;
    this.tvSleepTimeSettingTitle = tvSleepTimeSettingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutGcmOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGcmOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. The manual addView
    // below then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_gcm_other_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGcmOtherSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing
    int id;
    // Each step records its ID before the lookup. A null result breaks out of this labeled block
    // with id naming the missing view, and the later lookups are skipped.
    missingId: {
      id = R.id.cbLowBatteryReminder;
      TextView cbLowBatteryReminder = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cbLowBatteryReminder == null) {
        break missingId;
      }

      // Some IDs here use snake case and others camel case. Each must match the layout exactly,
      // since lookup is by the generated R.id constant.
      id = R.id.cl_sleep_time_setting_title;
      ConstraintLayout clSleepTimeSettingTitle = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clSleepTimeSettingTitle == null) {
        break missingId;
      }

      id = R.id.layoutFunctionEnable;
      ConstraintLayout layoutFunctionEnable = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutFunctionEnable == null) {
        break missingId;
      }

      id = R.id.rgSleepTime;
      RadioGroup rgSleepTime = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rgSleepTime == null) {
        break missingId;
      }

      id = R.id.scLowBatteryReminder;
      CustomSwitchCompat scLowBatteryReminder = (CustomSwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scLowBatteryReminder == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_setting_message;
      TextView tvSleepTimeSettingMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeSettingMessage == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_setting_title;
      TextView tvSleepTimeSettingTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeSettingTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a FrameLayout for this
      // cast to pass.
      return new LayoutGcmOtherSettingBinding((FrameLayout) rootView, cbLowBatteryReminder,
          clSleepTimeSettingTitle, layoutFunctionEnable, rgSleepTime, scLowBatteryReminder,
          tvSleepTimeSettingMessage, tvSleepTimeSettingTitle);
    }
    // For example, if rgSleepTime is absent, id is R.id.rgSleepTime here and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
