/*
 * Binds a color list item's layout to typed fields and has no variables: a swatch image and a
 * shape view inside a shape container. The inflate overloads build it from adapter_item_color, and
 * bind wraps an item view that already exists.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.zenverex.gtouch.sdk.R;

public abstract class AdapterItemColorBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout colorLayout;

  @NonNull
  public final ShapeView colorShape;

  @NonNull
  public final ImageView colorSwatch;

  /**
   * Views come in as colorSwatch, colorLayout, colorShape, which differs from the field order, so
   * subclasses must follow this parameter order.
   */
  protected AdapterItemColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView colorSwatch, ShapeConstraintLayout colorLayout, ShapeView colorShape) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorSwatch = colorSwatch;
    this.colorLayout = colorLayout;
    this.colorShape = colorShape;
  }

  @NonNull
  public static AdapterItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_item_color under root and returns the binding created for that layout, cast
    // to this type.
    return (AdapterItemColorBinding)ViewDataBinding.<AdapterItemColorBinding>inflateInternal(inflater, R.layout.adapter_item_color, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the item root is returned unattached.
    return (AdapterItemColorBinding)ViewDataBinding.<AdapterItemColorBinding>inflateInternal(inflater, R.layout.adapter_item_color, null, false, component);
  }

  public static AdapterItemColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from adapter_item_color, since the layout id selects the binding built
    // for it.
    return (AdapterItemColorBinding)ViewDataBinding.<AdapterItemColorBinding>bind(component, view, R.layout.adapter_item_color);
  }
}
