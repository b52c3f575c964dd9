/*
 * Holds typed references to the views of the activity_gyros_settings_layout resource, so screen
 * code can reach the title bar, curve view, range seek bars, radio groups, switches and text views
 * without looking up ids. The class is abstract, so the static inflate and bind methods never
 * construct it directly. They hand the layout id to ViewDataBinding, which builds the binding
 * object, and the result is cast to this type. Each view is passed in once through the constructor
 * and stored in a public final field, so no reference can be reassigned after construction.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.AxisSelectionView;
import com.zenverex.gtouch.sdk.view.GyrosCurveView;
import com.zenverex.gtouch.sdk.view.SwitchView;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * Data binding base for the gyroscope settings layout. Instances come only from the static inflate
 * and bind factories, and the protected constructor alone fills the view fields.
 */
public abstract class ActivityGyrosSettingsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AxisSelectionView axisSelectionView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout1;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout2;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout3;

  @NonNull
  public final ShapeConstraintLayout shapeConstraintLayout;

  /**
   * Unlike every other view field in this class, this one is marked Nullable, so callers must
   * null-check it before use.
   */
  @Nullable
  public final ShapeLinearLayout shapeLinearLayout4;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout5;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout6;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout7;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout8;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout9;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout10;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout11;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout12;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout13;

  @NonNull
  public final ShapeLinearLayout shapeLinearLayout14;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final GyrosCurveView gyrosCurveView;

  @NonNull
  public final RangeSeekBar rangeSeekBar1;

  @NonNull
  public final RangeSeekBar rangeSeekBar2;

  @NonNull
  public final RangeSeekBar rangeSeekBar3;

  @NonNull
  public final RangeSeekBar rangeSeekBar4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioButton radioButton6;

  @NonNull
  public final ShapeRadioButton shapeRadioButton1;

  @NonNull
  public final ShapeRadioButton shapeRadioButton2;

  @NonNull
  public final ShapeRadioButton shapeRadioButton3;

  @NonNull
  public final ShapeRadioButton shapeRadioButton4;

  @NonNull
  public final ShapeRadioGroup shapeRadioGroup1;

  @NonNull
  public final ShapeRadioGroup shapeRadioGroup2;

  @NonNull
  public final ShapeRadioGroup shapeRadioGroup3;

  @NonNull
  public final ShapeRadioGroup shapeRadioGroup4;

  @NonNull
  public final SwitchView switchView1;

  @NonNull
  public final SwitchView switchView2;

  @NonNull
  public final SwitchView switchView3;

  @NonNull
  public final SwitchView switchView4;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  /**
   * Receives each view already located in the inflated hierarchy, in a fixed parameter order that
   * callers must match exactly. Many parameters share a type, such as the fourteen
   * ShapeLinearLayout parameters around the single ShapeConstraintLayout. Swapping two of them
   * would still compile but would store the wrong view in a field.
   */
  protected ActivityGyrosSettingsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AxisSelectionView axisSelectionView, FrameLayout frameLayout,
      Group group, ImageView imageView1, ImageView imageView2, ImageView imageView3,
      ImageView imageView4, ShapeLinearLayout shapeLinearLayout1,
      ShapeLinearLayout shapeLinearLayout2, ShapeLinearLayout shapeLinearLayout3,
      ShapeConstraintLayout shapeConstraintLayout, ShapeLinearLayout shapeLinearLayout4,
      ShapeLinearLayout shapeLinearLayout5, ShapeLinearLayout shapeLinearLayout6,
      ShapeLinearLayout shapeLinearLayout7, ShapeLinearLayout shapeLinearLayout8,
      ShapeLinearLayout shapeLinearLayout9, ShapeLinearLayout shapeLinearLayout10,
      ShapeLinearLayout shapeLinearLayout11, ShapeLinearLayout shapeLinearLayout12,
      ShapeLinearLayout shapeLinearLayout13, ShapeLinearLayout shapeLinearLayout14,
      RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3,
      RadioButton radioButton4, TextView textView1, GyrosCurveView gyrosCurveView,
      RangeSeekBar rangeSeekBar1, RangeSeekBar rangeSeekBar2, RangeSeekBar rangeSeekBar3,
      RangeSeekBar rangeSeekBar4, RadioButton radioButton5, RadioButton radioButton6,
      ShapeRadioButton shapeRadioButton1, ShapeRadioButton shapeRadioButton2,
      ShapeRadioButton shapeRadioButton3, ShapeRadioButton shapeRadioButton4,
      ShapeRadioGroup shapeRadioGroup1, ShapeRadioGroup shapeRadioGroup2,
      ShapeRadioGroup shapeRadioGroup3, ShapeRadioGroup shapeRadioGroup4,
      SwitchView switchView1, SwitchView switchView2, SwitchView switchView3,
      SwitchView switchView4, TitleBar titleBar, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7,
      TextView textView8, TextView textView9, TextView textView10, TextView textView11,
      TextView textView12, TextView textView13, TextView textView14) {
    // Java requires the superclass call first. ViewDataBinding keeps the binding component, the
    // root view and the number of observable local fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.axisSelectionView = axisSelectionView;
    this.frameLayout = frameLayout;
    this.group = group;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.shapeLinearLayout1 = shapeLinearLayout1;
    this.shapeLinearLayout2 = shapeLinearLayout2;
    this.shapeLinearLayout3 = shapeLinearLayout3;
    this.shapeConstraintLayout = shapeConstraintLayout;
    // May store null, which matches the Nullable annotation on this field.
    this.shapeLinearLayout4 = shapeLinearLayout4;
    this.shapeLinearLayout5 = shapeLinearLayout5;
    this.shapeLinearLayout6 = shapeLinearLayout6;
    this.shapeLinearLayout7 = shapeLinearLayout7;
    this.shapeLinearLayout8 = shapeLinearLayout8;
    this.shapeLinearLayout9 = shapeLinearLayout9;
    this.shapeLinearLayout10 = shapeLinearLayout10;
    this.shapeLinearLayout11 = shapeLinearLayout11;
    this.shapeLinearLayout12 = shapeLinearLayout12;
    this.shapeLinearLayout13 = shapeLinearLayout13;
    this.shapeLinearLayout14 = shapeLinearLayout14;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.textView1 = textView1;
    this.gyrosCurveView = gyrosCurveView;
    this.rangeSeekBar1 = rangeSeekBar1;
    this.rangeSeekBar2 = rangeSeekBar2;
    this.rangeSeekBar3 = rangeSeekBar3;
    this.rangeSeekBar4 = rangeSeekBar4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.shapeRadioButton1 = shapeRadioButton1;
    this.shapeRadioButton2 = shapeRadioButton2;
    this.shapeRadioButton3 = shapeRadioButton3;
    this.shapeRadioButton4 = shapeRadioButton4;
    this.shapeRadioGroup1 = shapeRadioGroup1;
    this.shapeRadioGroup2 = shapeRadioGroup2;
    this.shapeRadioGroup3 = shapeRadioGroup3;
    this.shapeRadioGroup4 = shapeRadioGroup4;
    this.switchView1 = switchView1;
    this.switchView2 = switchView2;
    this.switchView3 = switchView3;
    this.switchView4 = switchView4;
    this.titleBar = titleBar;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  /**
   * Inflates the layout with the default binding component from DataBindingUtil. root supplies
   * layout parameters, and attachToRoot decides whether the new hierarchy is added to it.
   */
  @NonNull
  public static ActivityGyrosSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that lets the caller choose the binding component. It is marked deprecated in favour
   * of the three-argument form above.
   */
  @Deprecated
  @NonNull
  public static ActivityGyrosSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_gyros_settings_layout and returns the binding
    // created for it. The cast relies on that binding being of this type.
    return (ActivityGyrosSettingsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_gyros_settings_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root gets no container layout parameters and is not
   * attached. The caller must place getRoot() into a window or view itself.
   */
  @NonNull
  public static ActivityGyrosSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form of the parentless inflate that takes an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static ActivityGyrosSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false matches the parentless overload: there is no parent for layout
    // parameters and no attachment.
    return (ActivityGyrosSettingsLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_gyros_settings_layout, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout instead of inflating a new one,
   * using the default component.
   */
  public static ActivityGyrosSettingsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGyrosSettingsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id, so the binding for
    // activity_gyros_settings_layout is created over the given view. The result is then cast to
    // this type.
    return (ActivityGyrosSettingsLayoutBinding)bind(component, view, R.layout.activity_gyros_settings_layout);
  }
}
