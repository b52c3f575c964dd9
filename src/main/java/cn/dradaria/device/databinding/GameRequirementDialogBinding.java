/*
 * Declares the typed view fields and the view-model slot for the game requirement dialog layout,
 * and leaves setViewModel to a subclass. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with R.layout.game_requirement_dialog. Both bind overloads
 * funnel into ViewDataBinding.bind with the same layout. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public abstract class GameRequirementDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only a subclass's setViewModel writes this field, so getViewModel returns null until one has
   * been set.
   */
  @Bindable
  protected PCGameDetailsViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The five views are stored exactly as the
   * subclass passes them, already found and cast.
   */
  protected GameRequirementDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage, MarqueeTextView titleText, RelativeLayout contentLayout,
      PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable PCGameDetailsViewModel viewModel);

  @Nullable
  public PCGameDetailsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static GameRequirementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component-taking overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameRequirementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameRequirementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed straight through, so a null parent only fits when the flag is
    // false.
    return ViewDataBinding.<GameRequirementDialogBinding>inflateInternal(inflater, R.layout.game_requirement_dialog, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static GameRequirementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameRequirementDialogBinding>inflateInternal(inflater, R.layout.game_requirement_dialog, null, false, component);
  }

  public static GameRequirementDialogBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameRequirementDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id explicitly so that the binding for game_requirement_dialog is the one
    // created; the result is then cast to this abstract type.
    return (GameRequirementDialogBinding) bind(component, view, R.layout.game_requirement_dialog);
  }
}
