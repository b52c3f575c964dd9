/*
 * Abstract data-binding base for the vibration setup screen layout, holding a public final
 * reference to each named view. These include six section groups and layouts, switches, range seek
 * bars, labels, dividers, grip views, a container and a title bar. A concrete binding supplies the
 * views through the protected constructor, which stores each one in the field of the same name.
 * The static inflate and bind methods go through ViewDataBinding with the
 * activity_vibration_setup_layout id. The overloads without a component pass DataBindingUtil's
 * default component, and the deprecated overloads take one explicitly.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

public abstract class VibrationSetupBinding extends ViewDataBinding {
  /**
   * Each groupSectionN pairs with a layoutSectionN. A ConstraintLayout Group sets the visibility
   * of all the views it references at once, so hiding a group hides every member together.
   */
  @NonNull
  public final Group groupSection1;

  @NonNull
  public final ShapeConstraintLayout layoutSection1;

  @NonNull
  public final Group groupSection2;

  @NonNull
  public final ShapeConstraintLayout layoutSection2;

  @NonNull
  public final Group groupSection3;

  @NonNull
  public final ShapeConstraintLayout layoutSection3;

  @NonNull
  public final Group groupSection4;

  @NonNull
  public final ShapeConstraintLayout layoutSection4;

  @NonNull
  public final Group groupSection5;

  @NonNull
  public final ShapeConstraintLayout layoutSection5;

  @NonNull
  public final Group groupSection6;

  @NonNull
  public final ShapeConstraintLayout layoutSection6;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final SwitchView switchFirst;

  @NonNull
  public final RangeSeekBar seekBarFirst;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final SwitchView switchSecond;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSixth;

  @NonNull
  public final SwitchView switchThird;

  /**
   * Typed only as View, like the dividers and rightVibrationGripSl, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View leftVibrationGripSl;

  @NonNull
  public final RangeSeekBar seekBarSecond;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final ShapeLinearLayout layoutContainer;

  @NonNull
  public final TextView labelSeventh;

  @NonNull
  public final TextView labelEighth;

  @NonNull
  public final SwitchView switchFourth;

  @NonNull
  public final TextView labelNinth;

  @NonNull
  public final RangeSeekBar seekBarThird;

  @NonNull
  public final TextView labelTenth;

  @NonNull
  public final SwitchView switchFifth;

  @NonNull
  public final TextView labelEleventh;

  @NonNull
  public final TextView labelTwelfth;

  @NonNull
  public final TextView labelThirteenth;

  @NonNull
  public final SwitchView switchSixth;

  @NonNull
  public final View rightVibrationGripSl;

  @NonNull
  public final RangeSeekBar seekBarFourth;

  @NonNull
  public final View dividerFourth;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView labelFourteenth;

  @NonNull
  public final TextView labelFifteenth;

  @NonNull
  public final TextView labelSixteenth;

  @NonNull
  public final TextView labelSeventeenth;

  @NonNull
  public final TextView labelEighteenth;

  @NonNull
  public final TextView labelNineteenth;

  @NonNull
  public final RangeSeekBar seekBarFifth;

  /**
   * Parameters arrive in the same order the fields are assigned below. A subclass passes views by
   * position, so reordering or inserting a parameter means changing every caller's argument list.
   */
  protected VibrationSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupSection1, ShapeConstraintLayout layoutSection1, Group groupSection2,
      ShapeConstraintLayout layoutSection2, Group groupSection3, ShapeConstraintLayout layoutSection3,
      Group groupSection4, ShapeConstraintLayout layoutSection4, Group groupSection5,
      ShapeConstraintLayout layoutSection5, Group groupSection6, ShapeConstraintLayout layoutSection6,
      TextView labelFirst, TextView labelSecond, SwitchView switchFirst, RangeSeekBar seekBarFirst,
      TextView labelThird, SwitchView switchSecond, TextView labelFourth, TextView labelFifth,
      TextView labelSixth, SwitchView switchThird, View leftVibrationGripSl, RangeSeekBar seekBarSecond,
      View dividerSecond, ShapeLinearLayout layoutContainer, TextView labelSeventh,
      TextView labelEighth, SwitchView switchFourth, TextView labelNinth, RangeSeekBar seekBarThird,
      TextView labelTenth, SwitchView switchFifth, TextView labelEleventh, TextView labelTwelfth,
      TextView labelThirteenth, SwitchView switchSixth, View rightVibrationGripSl,
      RangeSeekBar seekBarFourth, View dividerFourth, TitleBar titleBar, TextView labelFourteenth,
      TextView labelFifteenth, TextView labelSixteenth, TextView labelSeventeenth,
      TextView labelEighteenth, TextView labelNineteenth, RangeSeekBar seekBarFifth) {
    // _bindingComponent is typed Object and, with _localFieldCount, is handed to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupSection1 = groupSection1;
    this.layoutSection1 = layoutSection1;
    this.groupSection2 = groupSection2;
    this.layoutSection2 = layoutSection2;
    this.groupSection3 = groupSection3;
    this.layoutSection3 = layoutSection3;
    this.groupSection4 = groupSection4;
    this.layoutSection4 = layoutSection4;
    this.groupSection5 = groupSection5;
    this.layoutSection5 = layoutSection5;
    this.groupSection6 = groupSection6;
    this.layoutSection6 = layoutSection6;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.switchFirst = switchFirst;
    this.seekBarFirst = seekBarFirst;
    this.labelThird = labelThird;
    this.switchSecond = switchSecond;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.switchThird = switchThird;
    this.leftVibrationGripSl = leftVibrationGripSl;
    this.seekBarSecond = seekBarSecond;
    this.dividerSecond = dividerSecond;
    this.layoutContainer = layoutContainer;
    this.labelSeventh = labelSeventh;
    this.labelEighth = labelEighth;
    this.switchFourth = switchFourth;
    this.labelNinth = labelNinth;
    this.seekBarThird = seekBarThird;
    this.labelTenth = labelTenth;
    this.switchFifth = switchFifth;
    this.labelEleventh = labelEleventh;
    this.labelTwelfth = labelTwelfth;
    this.labelThirteenth = labelThirteenth;
    this.switchSixth = switchSixth;
    this.rightVibrationGripSl = rightVibrationGripSl;
    this.seekBarFourth = seekBarFourth;
    this.dividerFourth = dividerFourth;
    this.titleBar = titleBar;
    this.labelFourteenth = labelFourteenth;
    this.labelFifteenth = labelFifteenth;
    this.labelSixteenth = labelSixteenth;
    this.labelSeventeenth = labelSeventeenth;
    this.labelEighteenth = labelEighteenth;
    this.labelNineteenth = labelNineteenth;
    this.seekBarFifth = seekBarFifth;
  }

  @NonNull
  public static VibrationSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null if none was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VibrationSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for that layout id,
    // cast to this type. With attachToRoot true, the new view is also added to root.
    return ViewDataBinding.<VibrationSetupBinding>inflateInternal(inflater, R.layout.activity_vibration_setup_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VibrationSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach, via the overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VibrationSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the inflated root gets no parent layout params.
    return ViewDataBinding.<VibrationSetupBinding>inflateInternal(inflater, R.layout.activity_vibration_setup_layout, null, false, component);
  }

  public static VibrationSetupBinding bind(@NonNull View view) {
    // view must be the root of an inflated activity_vibration_setup_layout for the lookup by
    // layout id to return this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VibrationSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind resolves the binding class from the layout id and builds it over the
    // existing views. The cast narrows its ViewDataBinding result to this type.
    return (VibrationSetupBinding)bind(component, view, R.layout.activity_vibration_setup_layout);
  }
}
