/*
 * Declares the view fields of a data-bound layout, along with static factories that inflate the
 * layout or bind an existing view. The class is abstract, so the object returned by the factories
 * is a concrete subclass that passes the views it has located into the protected constructor.
 * Overloads without a component use DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads that take one. Every factory names
 * R.layout.activity_fully_charged_frame_lighting, so they all work on that one layout.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.view.CircleRadioButton;
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar;
import com.zenverex.gtouch.ui.view.range.RangeSeekBar;

/**
 * Fields are public and final, so each view reference is fixed once construction ends and callers
 * read widgets straight off the binding.
 */
public abstract class FullyChargedFrameLightingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ShapeConstraintLayout constraintLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final HSLColorPickerSeekBar hueSeekBar;

  @NonNull
  public final HSLColorPickerSeekBar saturationSeekBar;

  @NonNull
  public final HSLColorPickerSeekBar brightnessSeekBar;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * Marked nullable, unlike most fields, so code using it must check for null first.
   */
  @Nullable
  public final ShapeConstraintLayout optionalConstraintLayout;

  @NonNull
  public final View separatorView;

  /**
   * Also nullable; the same null check applies.
   */
  @Nullable
  public final ShapeLinearLayout linearLayoutA;

  @NonNull
  public final ShapeLinearLayout linearLayoutB;

  /**
   * The third nullable field; linearLayoutB between them is non-null.
   */
  @Nullable
  public final ShapeLinearLayout linearLayoutC;

  @NonNull
  public final CircleRadioButton radioButton1;

  @NonNull
  public final CircleRadioButton radioButton2;

  @NonNull
  public final CircleRadioButton radioButton3;

  @NonNull
  public final CircleRadioButton radioButton4;

  @NonNull
  public final CircleRadioButton radioButton5;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RangeSeekBar rangeSeekBar1;

  @NonNull
  public final RangeSeekBar rangeSeekBar2;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeRecyclerView shapeRecyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View footerDividerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView textView1;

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

  /**
   * Stores each view exactly as given, with no checks, so the non-null markers hold only if every
   * subclass passes real views.
   */
  protected FullyChargedFrameLightingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ShapeConstraintLayout constraintLayout, View dividerView,
      HSLColorPickerSeekBar hueSeekBar, HSLColorPickerSeekBar saturationSeekBar,
      HSLColorPickerSeekBar brightnessSeekBar, ImageView imageFirst, ImageView imageSecond,
      ShapeConstraintLayout optionalConstraintLayout, View separatorView,
      ShapeLinearLayout linearLayoutA, ShapeLinearLayout linearLayoutB,
      ShapeLinearLayout linearLayoutC, CircleRadioButton radioButton1, CircleRadioButton radioButton2,
      CircleRadioButton radioButton3, CircleRadioButton radioButton4, CircleRadioButton radioButton5,
      TextView titleText, RadioGroup radioGroup, TextView labelText, RangeSeekBar rangeSeekBar1,
      RangeSeekBar rangeSeekBar2, TextView valueText, RecyclerView recyclerView,
      ShapeRecyclerView shapeRecyclerView, RecyclerView secondaryRecyclerView,
      NestedScrollView scrollView, View footerDividerView, TitleBar titleBar,
      TextView textView1, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView7, TextView textView8,
      TextView textView9, TextView textView10, TextView textView11, TextView textView12,
      TextView textView13) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.hueSeekBar = hueSeekBar;
    this.saturationSeekBar = saturationSeekBar;
    this.brightnessSeekBar = brightnessSeekBar;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.optionalConstraintLayout = optionalConstraintLayout;
    this.separatorView = separatorView;
    this.linearLayoutA = linearLayoutA;
    this.linearLayoutB = linearLayoutB;
    this.linearLayoutC = linearLayoutC;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.titleText = titleText;
    this.radioGroup = radioGroup;
    this.labelText = labelText;
    this.rangeSeekBar1 = rangeSeekBar1;
    this.rangeSeekBar2 = rangeSeekBar2;
    this.valueText = valueText;
    this.recyclerView = recyclerView;
    this.shapeRecyclerView = shapeRecyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.scrollView = scrollView;
    this.footerDividerView = footerDividerView;
    this.titleBar = titleBar;
    this.textView1 = textView1;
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
  }

  @NonNull
  public static FullyChargedFrameLightingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, then inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FullyChargedFrameLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root gets no layout params from a container.
    return ViewDataBinding.<FullyChargedFrameLightingBinding>inflateInternal(inflater, R.layout.activity_fully_charged_frame_lighting, null, false, component);
  }

  public static FullyChargedFrameLightingBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FullyChargedFrameLightingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind is given the layout id so it can match the view to this layout, and its
    // general return type needs the cast.
    return (FullyChargedFrameLightingBinding)bind(component, view, R.layout.activity_fully_charged_frame_lighting);
  }

  @NonNull
  public static FullyChargedFrameLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged; inflateInternal does the attaching here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FullyChargedFrameLightingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the overload above, both through inflateInternal with the
    // same layout id.
    return ViewDataBinding.<FullyChargedFrameLightingBinding>inflateInternal(inflater, R.layout.activity_fully_charged_frame_lighting, root, attachToRoot, component);
  }
}
