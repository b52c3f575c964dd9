/*
 * Declares the typed view fields and the pcGame variable for the device_pcgame_item_single_v4 data
 * binding layout, leaving the binding logic to a subclass that implements setPcGame. The static
 * from, bind and inflate methods go through ViewDataBinding, use the default binding component
 * unless one is passed, and cast the result to this type. The views are fixed at construction;
 * getPcGame just returns the protected field.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.entity.PCGame;

import com.hjq.shape.layout.ShapeConstraintLayout;

public abstract class PCGameItemSingleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tvPriceTag1;

  @NonNull
  public final ShapeConstraintLayout shapeLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tvPriceOld;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected PCGame pcGame;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Views arrive in the order rootLayout, containerLayout, shapeLayout, coverImage, titleText,
   * priceText, tvPriceOld, tvPriceTag1, statusText, not in field order. Swapping two of the TextViews
   * still compiles but binds the wrong views.
   */
  protected PCGameItemSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout containerLayout, ShapeConstraintLayout shapeLayout,
      ImageView coverImage, TextView titleText, TextView priceText, TextView tvPriceOld,
      TextView tvPriceTag1, TextView statusText) {
    // _localFieldCount tells ViewDataBinding how many observable slots the concrete binding uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.containerLayout = containerLayout;
    this.priceText = priceText;
    this.tvPriceTag1 = tvPriceTag1;
    this.shapeLayout = shapeLayout;
    this.statusText = statusText;
    this.tvPriceOld = tvPriceOld;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
  }

  public static PCGameItemSingleBinding from(@NonNull View rootView) {
    // Wraps an already inflated view, using the component registered as default with
    // DataBindingUtil.
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PCGameItemSingleBinding bind(@NonNull View rootView,
      @Nullable Object bindingComp) {
    // Calls the inherited ViewDataBinding.bind with this layout's id and casts the generic result.
    return (PCGameItemSingleBinding)bind(bindingComp, rootView, R.layout.device_pcgame_item_single_v4);
  }

  @NonNull
  public static PCGameItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PCGameItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PCGameItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComp) {
    // inflateInternal inflates this layout and builds the binding for it; the cast relies on the
    // layout producing this binding type.
    return (PCGameItemSingleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_pcgame_item_single_v4, parent, attachToParent, bindingComp);
  }

  @Deprecated
  @NonNull
  public static PCGameItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComp) {
    // No parent and no attaching, so the XML root's layout params are not resolved against a
    // container.
    return (PCGameItemSingleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_pcgame_item_single_v4, null, false, bindingComp);
  }

  @Nullable
  public PCGame getPcGame() {
    return pcGame;
  }

  /**
   * Abstract: the concrete binding decides how a new pcGame reaches the views.
   */
  public abstract void setPcGame(@Nullable PCGame pcGame);
}
