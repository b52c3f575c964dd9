/*
 * Data-binding base for the game settings dialog layout. It exposes that layout's views as public
 * fields and has a single bindable variable, a `MyGameFragmentViewModel`. The setter is abstract,
 * so a subclass returned by `inflateInternal` or `bind` decides how the view model drives the
 * views. The getter only reads back the protected field. Every `inflate` and `bind` overload
 * delegates to `ViewDataBinding` with this layout's ID. The overloads without a component fill in
 * `DataBindingUtil`'s default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.game.viewmodel.MyGameFragmentViewModel;

public abstract class MygameSettingDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Typed as plain `View`, as is `secondDivider`, so only generic `View` calls are available on it
   * without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final RelativeLayout itemsLayout;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final MarqueeTextView marqueeTitle;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView vibrateIcon;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Read by `getViewModel`; null until a subclass stores a value.
   */
  @Bindable
  protected MyGameFragmentViewModel mViewModel;

  /**
   * Stores each view reference in the order given here, which differs from the field declaration
   * order. `_localFieldCount` goes to `ViewDataBinding` unchanged.
   */
  protected MygameSettingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, ConstraintLayout topLayout, ConstraintLayout middleLayout,
      ImageView logoIcon, MarqueeTextView marqueeTitle, ImageView helpIcon, ImageView settingIcon,
      ImageView closeIcon, ImageView shareIcon, ImageView soundIcon, ImageView vibrateIcon,
      View firstDivider, View secondDivider, RelativeLayout itemsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.logoIcon = logoIcon;
    this.marqueeTitle = marqueeTitle;
    this.helpIcon = helpIcon;
    this.settingIcon = settingIcon;
    this.closeIcon = closeIcon;
    this.shareIcon = shareIcon;
    this.soundIcon = soundIcon;
    this.vibrateIcon = vibrateIcon;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.itemsLayout = itemsLayout;
  }

  /**
   * Abstract: the concrete binding decides whether setting the view model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MyGameFragmentViewModel viewModel);

  @Nullable
  public MyGameFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MygameSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component; this goes through the two-argument overload,
    // which passes a null root.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MygameSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MygameSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates this layout, attaches it to `root` only when `attachToRoot` is
    // true, and returns the binding for it.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.mygame_setting_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MygameSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mygame_setting_dialog, null, false, component);
  }

  public static MygameSettingDialogBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one found in a dialog's content.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MygameSettingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // `bind` chooses the binding class from the layout ID, so this cast holds only for views
    // inflated from this layout.
    return (MygameSettingDialogBinding)bind(component, view, R.layout.mygame_setting_dialog);
  }
}
