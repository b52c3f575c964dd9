/*
 * Abstract data-binding base for the item_charge_screen_setting_v4 layout, holding its four views
 * as public final fields. Every static factory ends in ViewDataBinding.bind or inflateInternal
 * with this layout id. The framework returns the concrete subclass for that layout, and the
 * factory casts it to this type. The overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the Object-typed variants.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemChargeScreenSettingV4Binding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView shapeableImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView viewTop;

  @NonNull
  public final ImageView viewTopDelete;

  /**
   * _localFieldCount is passed up unchanged as the subclass's number of observed fields. The four
   * views come from the subclass's lookup and are stored exactly as given.
   */
  protected ItemChargeScreenSettingV4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView shapeableImage, TextView titleText, ImageView viewTop, ImageView viewTopDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shapeableImage = shapeableImage;
    this.titleText = titleText;
    this.viewTop = viewTop;
    this.viewTopDelete = viewTopDelete;
  }

  public static ItemChargeScreenSettingV4Binding bindView(@NonNull final View view) {
    // The default component is read at call time, so a component set on DataBindingUtil beforehand
    // applies to this binding.
    return bindViewWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemChargeScreenSettingV4Binding bindViewWithComponent(@NonNull final View view,
      @Nullable final Object bindingComponent) {
    return (ItemChargeScreenSettingV4Binding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_charge_screen_setting_v4);
  }

  @NonNull
  public static ItemChargeScreenSettingV4Binding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Use inflateWithParent when layout params should
    // come from a container.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChargeScreenSettingV4Binding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passes parent and attachToParent through unchanged. With attachToParent true, the inflated
    // root is added to parent.
    return inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemChargeScreenSettingV4Binding inflateWithParentAndComponent(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent,
      @Nullable final Object bindingComponent) {
    // The cast assumes the framework's binding for this layout id is this type or a subclass of
    // it.
    return (ItemChargeScreenSettingV4Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_screen_setting_v4, parent, attachToParent, bindingComponent);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemChargeScreenSettingV4Binding inflateWithComponent(
      @NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
    // Same call as inflateWithParentAndComponent, with parent fixed to null and attachToParent to
    // false.
    return (ItemChargeScreenSettingV4Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_charge_screen_setting_v4, null, false, bindingComponent);
  }
}
