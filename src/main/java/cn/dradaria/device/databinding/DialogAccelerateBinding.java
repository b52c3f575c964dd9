/*
 * Declares the data-binding class for the dialog_accerelate_v4 layout: typed references to seven
 * of its views plus static factories. Each factory ends in ViewDataBinding's inflateInternal or
 * bind with that layout id, and uses DataBindingUtil's default component unless a component is
 * passed in. The class is abstract, so callers get whatever concrete binding data binding maps to
 * this layout.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public abstract class DialogAccelerateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final TextView startGame;

  @NonNull
  public final TextView stopAccelerate;

  /**
   * The component, root and _localFieldCount go unchanged to ViewDataBinding; the seven view
   * fields are then set once.
   */
  protected DialogAccelerateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, MarqueeTextView titleText, TextView messageText, LinearLayout container,
      RelativeLayout panel, TextView startGame, TextView stopAccelerate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.messageText = messageText;
    this.container = container;
    this.panel = panel;
    this.startGame = startGame;
    this.stopAccelerate = stopAccelerate;
  }

  @NonNull
  public static DialogAccelerateBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the deprecated overload below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAccelerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's root and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAccelerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view goes into root; the layout id decides which
    // binding class comes back.
    return ViewDataBinding.<DialogAccelerateBinding>inflateInternal(inflater, R.layout.dialog_accerelate_v4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAccelerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAccelerateBinding>inflateInternal(inflater, R.layout.dialog_accerelate_v4, null, false, component);
  }

  public static DialogAccelerateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAccelerateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a dialog_accerelate_v4 tree, because bind looks up
    // the binding by that layout id.
    return (DialogAccelerateBinding)bind(component, view, R.layout.dialog_accerelate_v4);
  }
}
