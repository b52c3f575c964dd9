/*
 * Abstract binding type for device_pcgame_item_v4. It exposes ten views of the layout as public
 * final fields and holds the PCGame variable. Subclasses supply setPcGame and the binding work.
 * The static inflate and bind methods pass the layout id to ViewDataBinding and cast the instance
 * it creates to this type. Overloads without a component fill in DataBindingUtil's default
 * component.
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

public abstract class PcGameItemV4Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final ShapeConstraintLayout shapeLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvEveryonePlaying;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView tvPriceOld;

  @NonNull
  public final TextView tvPriceTag1;

  @NonNull
  public final TextView countText;

  /**
   * getPcGame returns this field as is, so it stays null until a subclass stores a value.
   */
  @Bindable
  protected PCGame mPcGame;

  protected PcGameItemV4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout buyLayout, ShapeConstraintLayout shapeLayout,
      ImageView iconView, TextView tvCategory, TextView tvEveryonePlaying, TextView tagText,
      TextView tvPriceOld, TextView tvPriceTag1, TextView countText) {
    // _localFieldCount tells the base class how many observable fields it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.buyLayout = buyLayout;
    this.shapeLayout = shapeLayout;
    this.iconView = iconView;
    this.tvCategory = tvCategory;
    this.tvEveryonePlaying = tvEveryonePlaying;
    this.tagText = tagText;
    this.tvPriceOld = tvPriceOld;
    this.tvPriceTag1 = tvPriceTag1;
    this.countText = countText;
  }

  /**
   * Declared abstract so the subclass can mark its own dirty bits and request a rebind.
   */
  public abstract void setPcGame(@Nullable PCGame pcGame);

  @Nullable
  public PCGame getPcGame() {
    return mPcGame;
  }

  @NonNull
  public static PcGameItemV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the component overload with a null parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PcGameItemV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PcGameItemV4Binding bind(@NonNull View view) {
    // The view must come from device_pcgame_item_v4, because the lookup at the end of the chain
    // uses that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PcGameItemV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding in one step, so attaching to
    // root is handled there rather than by a separate addView.
    return ViewDataBinding.<PcGameItemV4Binding>inflateInternal(inflater, R.layout.device_pcgame_item_v4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PcGameItemV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PcGameItemV4Binding>inflateInternal(inflater, R.layout.device_pcgame_item_v4, null, false, component);
  }

  @Deprecated
  public static PcGameItemV4Binding bind(@NonNull View view, @Nullable Object component) {
    // The explicit cast fixes the return type for callers that expect this class.
    return (PcGameItemV4Binding) ViewDataBinding.bind(component, view, R.layout.device_pcgame_item_v4);
  }
}
