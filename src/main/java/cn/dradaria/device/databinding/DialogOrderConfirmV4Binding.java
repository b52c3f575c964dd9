/*
 * Declares the view references for the dialog_order_confirm_v4 layout and two bindable variables:
 * a click handler and a PCGameDetailsViewModel. The setters for both variables are abstract and
 * left to a concrete binding class. The static inflate and bind methods never construct an
 * instance themselves; they hand the layout id to ViewDataBinding, which creates the binding class
 * registered for that layout. The overloads that take no component fill in DataBindingUtil's
 * default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.game.OrderConfirmDialogFragment;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class DialogOrderConfirmV4Binding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout bg;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout constraintTop;

  @NonNull
  public final ConstraintLayout constraintBottom;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final TagFlowLayout tagFlowOne;

  @NonNull
  public final TagFlowLayout tagFlowTwo;

  @NonNull
  public final TagFlowLayout tagFlowThree;

  @NonNull
  public final TagFlowLayout tagFlowFour;

  @NonNull
  public final TagFlowLayout tagFlowFive;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageSide;

  @NonNull
  public final LinearLayout linearLeft;

  @NonNull
  public final LinearLayout linearRight;

  @NonNull
  public final ShapeLinearLayout shapeBottom;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final ConstraintLayout clPriceDetails;

  /**
   * Stays null until an implementation of setListener stores a value, since this class only reads
   * it, in getListener.
   */
  @Bindable
  protected OrderConfirmDialogFragment.ClickHandler listener;

  /**
   * Read by getViewModel, and null until an implementation of setViewModel stores one.
   */
  @Bindable
  protected PCGameDetailsViewModel viewModel;

  /**
   * Stores each view exactly as passed, with no lookup or null check; _localFieldCount is
   * forwarded to ViewDataBinding as the number of observable slots the implementation will
   * register.
   */
  protected DialogOrderConfirmV4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeLinearLayout bg, CheckBox checkBox, ConstraintLayout constraintTop,
      ConstraintLayout constraintBottom, LinearLayout linearTop, ImageView imageTop,
      TagFlowLayout tagFlowOne, TagFlowLayout tagFlowTwo, TagFlowLayout tagFlowThree,
      TagFlowLayout tagFlowFour, TagFlowLayout tagFlowFive, Guideline guideline1,
      Guideline guideline2, Guideline guideline3, ImageView imageBottom, ImageView imageSide,
      LinearLayout linearLeft, LinearLayout linearRight, ShapeLinearLayout shapeBottom,
      TextView textOne, TextView textTwo, TextView textThree, ConstraintLayout clPriceDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.checkBox = checkBox;
    this.constraintTop = constraintTop;
    this.constraintBottom = constraintBottom;
    this.linearTop = linearTop;
    this.imageTop = imageTop;
    this.tagFlowOne = tagFlowOne;
    this.tagFlowTwo = tagFlowTwo;
    this.tagFlowThree = tagFlowThree;
    this.tagFlowFour = tagFlowFour;
    this.tagFlowFive = tagFlowFive;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.imageBottom = imageBottom;
    this.imageSide = imageSide;
    this.linearLeft = linearLeft;
    this.linearRight = linearRight;
    this.shapeBottom = shapeBottom;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.clPriceDetails = clPriceDetails;
  }

  /**
   * Abstract: this class holds no logic for storing the handler or rebinding, so what a call does
   * depends on the concrete binding.
   */
  public abstract void setListener(@Nullable OrderConfirmDialogFragment.ClickHandler listener);

  @Nullable
  public OrderConfirmDialogFragment.ClickHandler getListener() {
    return listener;
  }

  public abstract void setViewModel(@Nullable PCGameDetailsViewModel viewModel);

  @Nullable
  public PCGameDetailsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DialogOrderConfirmV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the component form with DataBindingUtil's default component; there is no parent, so
    // nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOrderConfirmV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOrderConfirmV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it, typed through
    // the generic argument.
    return ViewDataBinding.<DialogOrderConfirmV4Binding>inflateInternal(
        inflater, R.layout.dialog_order_confirm_v4, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogOrderConfirmV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is detached and its layout parameters are
    // not resolved against a container.
    return ViewDataBinding.<DialogOrderConfirmV4Binding>inflateInternal(
        inflater, R.layout.dialog_order_confirm_v4, null, false, component);
  }

  public static DialogOrderConfirmV4Binding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrderConfirmV4Binding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view tree that is already inflated instead of inflating one; the layout id tells
    // data binding which binding to build for it.
    return (DialogOrderConfirmV4Binding)bind(component, view, R.layout.dialog_order_confirm_v4);
  }
}
