/*
 * View holder for the dialog_joystick_dead_zone layout. It keeps five typed child views, which
 * include a close icon, a title, a confirm text and a FrameLayout slot, and it has no bound
 * variable. The static methods build it in one of two ways: they inflate the layout through
 * ViewDataBinding.inflateInternal, or they wrap an existing view through ViewDataBinding.bind. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.zenverex.gtouch.sdk.R;

public abstract class JoystickDeadZoneDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;
  @NonNull
  public final TextView title;
  @NonNull
  public final ShapeConstraintLayout container;
  @NonNull
  public final FrameLayout frame;
  @NonNull
  public final TextView confirm;

  /**
   * The arguments are stored in their matching fields in parameter order. _localFieldCount goes to
   * the superclass unchanged.
   */
  protected JoystickDeadZoneDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, TextView title, ShapeConstraintLayout container,
      FrameLayout frame, TextView confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.title = title;
    this.container = container;
    this.frame = frame;
    this.confirm = confirm;
  }

  @NonNull
  public static JoystickDeadZoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JoystickDeadZoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new view is attached to root only when attachToRoot is true. The cast assumes the
    // binding for this layout has this type.
    return ((JoystickDeadZoneDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_joystick_dead_zone, root, attachToRoot, component));
  }

  @NonNull
  public static JoystickDeadZoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The view it returns has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JoystickDeadZoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachToRoot is false, the caller must add the returned root view
    // to a container itself.
    return ((JoystickDeadZoneDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_joystick_dead_zone, null, false, component));
  }

  public static JoystickDeadZoneDialogBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JoystickDeadZoneDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of this layout, otherwise the cast cannot succeed.
    return ((JoystickDeadZoneDialogBinding) ViewDataBinding.bind(component, view, R.layout.dialog_joystick_dead_zone));
  }
}
