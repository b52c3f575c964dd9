/*
 * Declares the data-binding class for the gamelibrary_order_item_v4 layout: eight view references
 * fixed at construction, plus six bindable text properties. The static inflate and bind overloads
 * fill in the default binding component from DataBindingUtil and delegate to ViewDataBinding,
 * which supplies the concrete subclass that implements the abstract setters. The getters return
 * the protected fields as they stand, and writing those fields is left to that subclass.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;

public abstract class GamelibraryOrderItemV4Binding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView actionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final ImageView orderIcon;

  /**
   * Bindable marks these fields as observable properties of the binding. Like any String field,
   * each starts as null.
   */
  @Bindable
  protected String firstText;

  @Bindable
  protected String secondText;

  @Bindable
  protected String thirdText;

  @Bindable
  protected String fourthText;

  @Bindable
  protected String fifthText;

  @Bindable
  protected String sixthText;

  /**
   * Called by the concrete subclass. _localFieldCount goes straight to ViewDataBinding's
   * constructor, and the eight views are stored as given without null checks.
   */
  protected GamelibraryOrderItemV4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView orderIcon, TextView label1, TextView label2, TextView label3,
      TextView label4, TextView label5, ShapeTextView actionButton, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderIcon = orderIcon;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.actionButton = actionButton;
    this.divider = divider;
  }

  /**
   * Each setter is abstract, so the concrete binding decides how a new value reaches the views.
   */
  public abstract void setFifthText(@Nullable String fifthText);

  @Nullable
  public String getFifthText() {
    return fifthText;
  }

  public abstract void setThirdText(@Nullable String thirdText);

  @Nullable
  public String getThirdText() {
    return thirdText;
  }

  public abstract void setSixthText(@Nullable String sixthText);

  @Nullable
  public String getSixthText() {
    return sixthText;
  }

  public abstract void setSecondText(@Nullable String secondText);

  @Nullable
  public String getSecondText() {
    return secondText;
  }

  public abstract void setFourthText(@Nullable String fourthText);

  @Nullable
  public String getFourthText() {
    return fourthText;
  }

  public abstract void setFirstText(@Nullable String firstText);

  @Nullable
  public String getFirstText() {
    return firstText;
  }

  @NonNull
  public static GamelibraryOrderItemV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component use DataBindingUtil's default one, so the deprecated overloads
    // are needed only to pass an explicit component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GamelibraryOrderItemV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GamelibraryOrderItemV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout, attaches it to root only when attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<GamelibraryOrderItemV4Binding>inflateInternal(inflater, cn.dradaria.device.R.layout.gamelibrary_order_item_v4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GamelibraryOrderItemV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GamelibraryOrderItemV4Binding>inflateInternal(inflater, cn.dradaria.device.R.layout.gamelibrary_order_item_v4, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout, with the default component.
   */
  public static GamelibraryOrderItemV4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GamelibraryOrderItemV4Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id. The cast assumes the view
    // came from gamelibrary_order_item_v4.
    return (GamelibraryOrderItemV4Binding)bind(component, view, cn.dradaria.device.R.layout.gamelibrary_order_item_v4);
  }
}
