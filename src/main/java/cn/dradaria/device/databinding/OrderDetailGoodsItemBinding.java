/*
 * Declares the data-binding class for layout_order_detail_goods_item: five views fixed at
 * construction plus six @Bindable variables. Its setters are abstract and its getters read
 * protected fields, so values change only through whatever subclass implements those setters.
 * Every static inflate and bind overload routes to ViewDataBinding with this layout's id, using
 * DataBindingUtil's default component unless one is supplied.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.game.PCGameOrderDetailsActivity;

public abstract class OrderDetailGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout goodsLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView orderNoText;

  @Bindable
  protected String goodsName;

  @Bindable
  protected String orderNo;

  @Bindable
  protected String price;

  @Bindable
  protected String count;

  @Bindable
  protected Boolean selected;

  @Bindable
  protected PCGameOrderDetailsActivity.OrderActions orderDetail;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to the ViewDataBinding constructor,
   * and the five views are stored as given, with no null check.
   */
  protected OrderDetailGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout goodsLayout, TextView priceText, TextView countText,
      TextView orderNoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.goodsLayout = goodsLayout;
    this.priceText = priceText;
    this.countText = countText;
    this.orderNoText = orderNoText;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  /** The layout's variable is isSelected: Kotlin callers read and set it as isSelected. */
  public void setIsSelected(@Nullable Boolean isSelected) {
    setSelected(isSelected);
  }

  /**
   * Reads the same field as getSelected, so both accessor pairs share one value.
   */
  @Nullable
  public Boolean getIsSelected() {
    return selected;
  }

  public abstract void setGoodsName(@Nullable String goodsName);

  @Nullable
  public String getGoodsName() {
    return goodsName;
  }

  public abstract void setCount(@Nullable String count);

  @Nullable
  public String getCount() {
    return count;
  }

  public abstract void setPrice(@Nullable String price);

  @Nullable
  public String getPrice() {
    return price;
  }

  public abstract void setOrderNo(@Nullable String orderNo);

  @Nullable
  public String getOrderNo() {
    return orderNo;
  }

  public abstract void setOrderDetail(
      @Nullable PCGameOrderDetailsActivity.OrderActions orderDetail);

  @Nullable
  public PCGameOrderDetailsActivity.OrderActions getOrderDetail() {
    return orderDetail;
  }

  @NonNull
  public static OrderDetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload below, which inflates with a null parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrderDetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderDetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads end in ViewDataBinding.inflateInternal with this layout's id. The
    // explicit type argument fixes the returned binding type.
    return ViewDataBinding.<OrderDetailGoodsItemBinding>inflateInternal(inflater, R.layout.layout_order_detail_goods_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OrderDetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailGoodsItemBinding>inflateInternal(inflater, R.layout.layout_order_detail_goods_item, null, false, component);
  }

  public static OrderDetailGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind receives the expected layout id along with the view, and its result is
    // cast to this class.
    return (OrderDetailGoodsItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_order_detail_goods_item);
  }
}
