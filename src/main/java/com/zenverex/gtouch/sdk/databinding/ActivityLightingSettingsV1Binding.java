/*
 * Abstract data-binding holder for the lighting settings screen that keeps final references to the
 * views of R.layout.activity_lighting_settings_v1 and a bindable LightingViewModel. The static
 * inflate and bind factories pass the layout id and a binding component to ViewDataBinding, then
 * cast the result to this type. The concrete subclass supplies setModel, which stores the model
 * and schedules a rebind. View fields are set once in the constructor and then never change; only
 * mModel varies over the binding's life.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.dev.vm.LightingViewModel;
import com.zenverex.gtouch.sdk.keycustom.common.view.ColorView;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.colorpicker.ColorPickerView;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public abstract class ActivityLightingSettingsV1Binding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clSyncLighting;

  @NonNull
  public final ShapeConstraintLayout clSyncLightingLand;

  @NonNull
  public final ColorPickerView leftColorPicker;

  @NonNull
  public final RecyclerView lightLabelsRv;

  @NonNull
  public final ShapeLinearLayout lightView;

  @NonNull
  public final SwitchView lightSwitchView;

  @NonNull
  public final SwitchView lightSyncSwitchView;

  @NonNull
  public final TextView resetTv;

  @NonNull
  public final ColorPickerView rightColorPicker;

  @NonNull
  public final TextView rsbCurrSpeedTv;

  @NonNull
  public final RangeSeekBar rsbLightingBrightness;

  @NonNull
  public final RangeSeekBar rsbLightingEffectSpeed;

  @NonNull
  public final TextView rsbMaxSpeedTv;

  @NonNull
  public final ShapeLinearLayout rsbView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLeftSelectedColor;

  @NonNull
  public final TextView tvRightSelectedColor;

  @NonNull
  public final ColorView viewLeftSelectedColor;

  @NonNull
  public final ColorView viewRightSelectedColor;

  @Bindable
  protected LightingViewModel mModel;

  /**
   * _localFieldCount goes to the superclass as the number of observable slots the subclass may
   * register; the Impl passes 1, for model.lightOn. Each view argument is stored as given and is
   * not null-checked here.
   */
  protected ActivityLightingSettingsV1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clSyncLighting,
      ShapeConstraintLayout clSyncLightingLand, ColorPickerView leftColorPicker,
      RecyclerView lightLabelsRv, ShapeLinearLayout lightView, SwitchView lightSwitchView,
      SwitchView lightSyncSwitchView, TextView resetTv, ColorPickerView rightColorPicker,
      TextView rsbCurrSpeedTv, RangeSeekBar rsbLightingBrightness,
      RangeSeekBar rsbLightingEffectSpeed, TextView rsbMaxSpeedTv, ShapeLinearLayout rsbView,
      TitleBar titleBar, TextView tvLeftSelectedColor, TextView tvRightSelectedColor,
      ColorView viewLeftSelectedColor, ColorView viewRightSelectedColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSyncLighting = clSyncLighting;
    this.clSyncLightingLand = clSyncLightingLand;
    this.leftColorPicker = leftColorPicker;
    this.lightLabelsRv = lightLabelsRv;
    this.lightView = lightView;
    this.lightSwitchView = lightSwitchView;
    this.lightSyncSwitchView = lightSyncSwitchView;
    this.resetTv = resetTv;
    this.rightColorPicker = rightColorPicker;
    this.rsbCurrSpeedTv = rsbCurrSpeedTv;
    this.rsbLightingBrightness = rsbLightingBrightness;
    this.rsbLightingEffectSpeed = rsbLightingEffectSpeed;
    this.rsbMaxSpeedTv = rsbMaxSpeedTv;
    this.rsbView = rsbView;
    this.titleBar = titleBar;
    this.tvLeftSelectedColor = tvLeftSelectedColor;
    this.tvRightSelectedColor = tvRightSelectedColor;
    this.viewLeftSelectedColor = viewLeftSelectedColor;
    this.viewRightSelectedColor = viewRightSelectedColor;
  }

  /**
   * A null model is accepted; in the Impl it makes lightOn read as false, so the light-dependent
   * containers become GONE.
   */
  public abstract void setModel(@Nullable LightingViewModel model);

  @Nullable
  public LightingViewModel getModel() {
    // Returns whatever setModel last stored, or null before the first call.
    return mModel;
  }

  @NonNull
  public static ActivityLightingSettingsV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so most callers need only this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightingSettingsV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload lets a caller pass a specific component, typed only as Object; inflateInternal
    // inflates the layout and creates the binding for it.
    return ViewDataBinding.<ActivityLightingSettingsV1Binding>inflateInternal(inflater, R.layout.activity_lighting_settings_v1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLightingSettingsV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLightingSettingsV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, LayoutInflater ignores the layout params of the layout's top element until
    // the caller adds the view to a parent.
    return ViewDataBinding.<ActivityLightingSettingsV1Binding>inflateInternal(inflater, R.layout.activity_lighting_settings_v1, null, false, component);
  }

  public static ActivityLightingSettingsV1Binding bind(@NonNull View view) {
    // For a view already inflated from this layout; it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLightingSettingsV1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding that ViewDataBinding returns for this layout id is of this
    // type.
    return (ActivityLightingSettingsV1Binding)bind(component, view, R.layout.activity_lighting_settings_v1);
  }
}
