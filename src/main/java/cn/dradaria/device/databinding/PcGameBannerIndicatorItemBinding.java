/*
 * Declares the data-binding contract for a banner indicator item: three indicator images, a pause
 * image and a bindable BannerItem variable. The class is abstract; inflate and bind go through
 * ViewDataBinding, which returns the concrete subclass for this layout, and that subclass supplies
 * setBannerItem. Overloads without a component argument fall back to DataBindingUtil's default
 * component, while those taking one are deprecated.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.entity.BannerItem;

public abstract class PcGameBannerIndicatorItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView indicatorImageOne;

  @NonNull
  public final ImageView indicatorImageTwo;

  @NonNull
  public final ImageView indicatorImageThree;

  @NonNull
  public final ImageView ivPause;

  /**
   * Read by getBannerItem; nothing in this class assigns it, so it stays null until a subclass's
   * setter stores a value.
   */
  @Bindable
  protected BannerItem mBannerItem;

  protected PcGameBannerIndicatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView indicatorImageOne, ImageView indicatorImageTwo, ImageView indicatorImageThree, ImageView ivPause) {
    // The view references are supplied by the concrete subclass and stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorImageOne = indicatorImageOne;
    this.indicatorImageTwo = indicatorImageTwo;
    this.indicatorImageThree = indicatorImageThree;
    this.ivPause = ivPause;
  }

  @Nullable
  public BannerItem getBannerItem() {
    return mBannerItem;
  }

  public abstract void setBannerItem(@Nullable BannerItem bannerItem);

  @NonNull
  public static PcGameBannerIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PcGameBannerIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, then binds in the same call, so the result is already
    // the concrete binding for this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pc_game_banner_indicator_item, null, false, component);
  }

  @NonNull
  public static PcGameBannerIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PcGameBannerIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pc_game_banner_indicator_item, root, attachToRoot, component);
  }

  public static PcGameBannerIndicatorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PcGameBannerIndicatorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by this layout ID, so the cast holds only for a view
    // inflated from this layout.
    return (PcGameBannerIndicatorItemBinding) ViewDataBinding.bind(component, view, R.layout.pc_game_banner_indicator_item);
  }
}
