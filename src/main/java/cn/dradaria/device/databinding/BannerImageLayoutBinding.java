/*
 * Declares the data-bound wrapper for banner_image_layout, with a GameImage and a
 * PCGameDetailsViewModel as its bindable variables. Subclasses implement the two setters; the
 * getters just return the stored fields. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id, and uses the default binding component unless a
 * component is passed.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.entity.GameImage;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public abstract class BannerImageLayoutBinding extends ViewDataBinding {
  /**
   * Stored by a subclass's setGameImage; protected so that the subclass can write it and
   * getGameImage can read it.
   */
  @Bindable
  protected GameImage mGameImage;

  @Bindable
  protected PCGameDetailsViewModel mViewModel;

  /**
   * _localFieldCount is passed through so the base class can size its tracking of observed fields.
   */
  protected BannerImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setGameImage(@Nullable GameImage gameImage);

  @Nullable
  public GameImage getGameImage() {
    return mGameImage;
  }

  public abstract void setViewModel(@Nullable PCGameDetailsViewModel viewModel);

  @Nullable
  public PCGameDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates banner_image_layout under the given component and returns the binding typed by the
    // generic argument.
    return ViewDataBinding.<BannerImageLayoutBinding>inflateInternal(inflater, R.layout.banner_image_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BannerImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerImageLayoutBinding>inflateInternal(inflater, R.layout.banner_image_layout, null, false, component);
  }

  public static BannerImageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerImageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a banner_image_layout inflation, because bind
    // returns the binding class of that layout.
    return (BannerImageLayoutBinding)bind(component, view, R.layout.banner_image_layout);
  }
}
