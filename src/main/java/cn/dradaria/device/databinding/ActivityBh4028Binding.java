/*
 * Holds fixed references to the views of the activity_bh4028 layout, plus the click-handler and
 * view-model variables that the layout binds to, on top of the data-binding base class. The static
 * inflate methods inflate that layout, and bindView wraps a view that is already inflated. Each of
 * them goes through ViewDataBinding, which builds the binding object for the layout id. The
 * overloads without a component argument fill in DataBindingUtil's default component. Views are
 * fixed at construction, while the listener and view model can be replaced later through the
 * abstract setters and read back through the getters.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.BatteryView4;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui3.bh4028.BH4028Activity;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

/**
 * The constructor is protected, so outside code gets instances only through the static inflate and
 * bindView methods.
 */
public abstract class ActivityBh4028Binding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final Switch2 ambientSwitch;

  @NonNull
  public final MarqueeTextView deviceNameText;

  /**
   * This field is marked nullable, unlike most views here, so code that touches this guideline,
   * startGuideline, leftBattery, extraLayout or bannerIcon must check for null first.
   */
  @Nullable
  public final Guideline endGuideline;

  @NonNull
  public final ImageView bgModeLeft;

  @NonNull
  public final TextView hintText1;

  @NonNull
  public final TextView hintText2;

  @NonNull
  public final TextView hintText3;

  @NonNull
  public final TextView hintText4;

  @NonNull
  public final Switch2 lightSwitch;

  @NonNull
  public final ImageView bgModeRight;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final LinearLayout cardBodyLayout;

  @NonNull
  public final LinearLayout cardExtraLayout;

  @NonNull
  public final LinearLayout llOperationRoot;

  @NonNull
  public final LinearLayout llMusicMode;

  @NonNull
  public final LinearLayout customEqLayout;

  @NonNull
  public final MarqueeRadioButton presetRadio1;

  @Nullable
  public final BatteryView4 leftBattery;

  @NonNull
  public final BatteryView4 centerBattery;

  @NonNull
  public final BatteryView4 rightBattery;

  @NonNull
  public final LinearLayout gameModeLayout;

  @Nullable
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout lightModeLayout;

  /**
   * This is the binding of a nested layout rather than a single view, so its own views are reached
   * through it and not directly on this class.
   */
  @NonNull
  public final Layout3dModeBinding modeThreeD;

  @NonNull
  public final LinearLayout musicModeLayout;

  @NonNull
  public final LinearLayout llEqMode;

  /**
   * The seven preset radio fields are declared out of numeric order; each field is matched to the
   * constructor parameter of the same name, not to its position in the class.
   */
  @NonNull
  public final MarqueeRadioButton presetRadio3;

  @NonNull
  public final MarqueeRadioButton presetRadio2;

  @NonNull
  public final TextView lightStatusText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ShapeTextView leftButton;

  @NonNull
  public final ShapeTextView rightButton;

  @NonNull
  public final Switch2 soundSwitch;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MarqueeRadioButton presetRadio5;

  @NonNull
  public final MarqueeRadioButton presetRadio4;

  @NonNull
  public final LinearLayout eqLayout;

  @NonNull
  public final LinearLayout llCustomEq;

  @NonNull
  public final MarqueeRadioButton presetRadio7;

  @NonNull
  public final MarqueeRadioButton presetRadio6;

  @NonNull
  public final LinearLayout rowLayout1;

  @NonNull
  public final LinearLayout rowLayout2;

  @NonNull
  public final LinearLayout powerLayout;

  @NonNull
  public final LinearLayout rowLayout3;

  @Nullable
  public final LinearLayout extraLayout;

  @NonNull
  public final SubscribeView subscribeView;

  /**
   * The divider is typed as a plain View, so only generic View operations are available without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout eqPresetLayout;

  @NonNull
  public final LinearLayout lightSelectLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final MarqueeTextView valueText2;

  @NonNull
  public final MarqueeTextView valueText1;

  @NonNull
  public final TextView valueLabel2;

  @NonNull
  public final TextView valueLabel1;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final LinearLayout lightStrengthLayout;

  @NonNull
  public final MarqueeTextView valueText4;

  @Bindable
  protected BH4028Activity.ClickHandlers listener;

  @NonNull
  public final MarqueeTextView valueText3;

  @NonNull
  public final LinearLayout lightSpeedLayout;

  @NonNull
  public final LinearLayout lightPanelLayout;

  @NonNull
  public final ImageView infoIcon;

  @Nullable
  public final ImageView bannerIcon;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final ActionBar4 titleBar;

  @NonNull
  public final TextView tvGameMode;

  @NonNull
  public final TextView tvLightMode;

  @NonNull
  public final TextView tvEqMode;

  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final ImageView ivLightArrow;

  @NonNull
  public final ImageView ivEqArrow;

  /**
   * This is the view-model variable for the layout's expressions, set and read through
   * setViewModel and getViewModel in the same way as the listener.
   */
  @Bindable
  protected BH4028ViewModel viewModel;

  /**
   * The constructor takes every view by position, in an order that differs from the field
   * declarations; many neighbouring parameters share a type (LinearLayout, ImageView,
   * MarqueeRadioButton), so a call site must keep this exact order, because swapped arguments of
   * the same type still compile.
   */
  protected ActivityBh4028Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ImageView bgModeLeft, ImageView bgModeRight, ShapeTextView leftButton,
      ShapeTextView rightButton, BatteryView4 leftBattery, BatteryView4 rightBattery,
      BatteryView4 centerBattery, LinearLayout batteryLayout, Guideline startGuideline,
      Guideline endGuideline, ImageView bannerIcon, ImageView arrowIcon, ImageView infoIcon,
      View divider, LinearLayout modeLayout, LinearLayout gameModeLayout,
      LinearLayout musicModeLayout, LinearLayout powerLayout, LinearLayout eqLayout,
      LinearLayout llCustomEq, LinearLayout eqPresetLayout, LinearLayout customEqLayout,
      LinearLayout llEqMode, LinearLayout lightModeLayout, LinearLayout lightPanelLayout,
      LinearLayout lightSpeedLayout, LinearLayout lightStrengthLayout,
      LinearLayout lightSelectLayout, TextView lightStatusText, LinearLayout llMusicMode,
      LinearLayout llOperationRoot, LinearLayout cardBodyLayout, LinearLayout cardExtraLayout,
      LinearLayout extraLayout, LinearLayout rowLayout1, LinearLayout rowLayout2,
      LinearLayout rowLayout3, Layout3dModeBinding modeThreeD, Switch2 soundSwitch,
      MarqueeRadioButton presetRadio1, MarqueeRadioButton presetRadio2,
      MarqueeRadioButton presetRadio3, MarqueeRadioButton presetRadio4,
      MarqueeRadioButton presetRadio5, MarqueeRadioButton presetRadio6,
      MarqueeRadioButton presetRadio7, MarqueeTextView valueText1, MarqueeTextView valueText2,
      MarqueeTextView valueText3, MarqueeTextView valueText4, LinearLayout footerLayout,
      SubscribeView subscribeView, ScrollView scrollView, Switch2 ambientSwitch, Switch2 lightSwitch,
      TextView hintText1, TextView hintText2, TextView hintText3, TextView hintText4,
      TextView valueLabel1, TextView valueLabel2, MarqueeTextView deviceNameText,
      ImageView deviceIcon, ActionBar4 titleBar, TextView tvGameMode, TextView tvLightMode, TextView tvEqMode, LinearLayout llLightMode, LinearLayout llSettings, ImageView ivLightArrow, ImageView ivEqArrow) {
    // The binding component, root view and local field count go to ViewDataBinding before the view
    // fields are assigned; the constructor itself only stores references and does no inflating or
    // lookup.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.bgModeLeft = bgModeLeft;
    this.bgModeRight = bgModeRight;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.leftBattery = leftBattery;
    this.rightBattery = rightBattery;
    this.centerBattery = centerBattery;
    this.batteryLayout = batteryLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.bannerIcon = bannerIcon;
    this.arrowIcon = arrowIcon;
    this.infoIcon = infoIcon;
    this.divider = divider;
    this.modeLayout = modeLayout;
    this.gameModeLayout = gameModeLayout;
    this.musicModeLayout = musicModeLayout;
    this.powerLayout = powerLayout;
    this.eqLayout = eqLayout;
    this.llCustomEq = llCustomEq;
    this.eqPresetLayout = eqPresetLayout;
    this.customEqLayout = customEqLayout;
    this.llEqMode = llEqMode;
    this.lightModeLayout = lightModeLayout;
    this.lightPanelLayout = lightPanelLayout;
    this.lightSpeedLayout = lightSpeedLayout;
    this.lightStrengthLayout = lightStrengthLayout;
    this.lightSelectLayout = lightSelectLayout;
    this.lightStatusText = lightStatusText;
    this.llMusicMode = llMusicMode;
    this.llOperationRoot = llOperationRoot;
    this.cardBodyLayout = cardBodyLayout;
    this.cardExtraLayout = cardExtraLayout;
    this.extraLayout = extraLayout;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.modeThreeD = modeThreeD;
    this.soundSwitch = soundSwitch;
    this.presetRadio1 = presetRadio1;
    this.presetRadio2 = presetRadio2;
    this.presetRadio3 = presetRadio3;
    this.presetRadio4 = presetRadio4;
    this.presetRadio5 = presetRadio5;
    this.presetRadio6 = presetRadio6;
    this.presetRadio7 = presetRadio7;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.footerLayout = footerLayout;
    this.subscribeView = subscribeView;
    this.scrollView = scrollView;
    this.ambientSwitch = ambientSwitch;
    this.lightSwitch = lightSwitch;
    this.hintText1 = hintText1;
    this.hintText2 = hintText2;
    this.hintText3 = hintText3;
    this.hintText4 = hintText4;
    this.valueLabel1 = valueLabel1;
    this.valueLabel2 = valueLabel2;
    this.deviceNameText = deviceNameText;
    this.deviceIcon = deviceIcon;
    this.titleBar = titleBar;
    this.tvGameMode = tvGameMode;
    this.tvLightMode = tvLightMode;
    this.tvEqMode = tvEqMode;
    this.llLightMode = llLightMode;
    this.llSettings = llSettings;
    this.ivLightArrow = ivLightArrow;
    this.ivEqArrow = ivEqArrow;
  }

  /**
   * Because this method is abstract, storing the handler is left to a subclass; the annotation
   * allows null, and getListener then returns null.
   */
  public abstract void setListener(@Nullable BH4028Activity.ClickHandlers listener);

  @Nullable
  public BH4028Activity.ClickHandlers getListener() {
    // Returns whatever was last stored in the protected field, which is null until a handler has
    // been set, since the constructor never assigns it.
    return listener;
  }

  /**
   * Follows the same pattern as setListener, for the view model, and also accepts null.
   */
  public abstract void setViewModel(@Nullable BH4028ViewModel viewModel);

  @Nullable
  public BH4028ViewModel getViewModel() {
    // The value is null until a view model has been stored, because the constructor never sets
    // this field.
    return viewModel;
  }

  @NonNull
  public static ActivityBh4028Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, by delegating to the two-argument overload
    // with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBh4028Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards the call; with attachToRoot true the inflated
    // layout is added to root, otherwise root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBh4028Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // In this deprecated overload the caller chooses the binding component;
    // ViewDataBinding.inflateInternal inflates activity_bh4028 and returns its binding, typed here
    // by inference.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bh4028, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityBh4028Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // This parentless variant passes a null root and false, so the layout is inflated detached and
    // no parent layout parameters are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_bh4028, null, false, _bindingComponent);
  }

  public static ActivityBh4028Binding bindView(@NonNull View view) {
    // Builds a binding for a view that was already inflated from this layout, using the default
    // component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBh4028Binding bindView(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The view must come from activity_bh4028, because the result of ViewDataBinding.bind is cast
    // to this class.
    return (ActivityBh4028Binding)ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_bh4028);
  }
}
