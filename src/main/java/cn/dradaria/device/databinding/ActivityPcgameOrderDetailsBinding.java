/*
 * Data-binding base for the PC game order details layout. It holds the layout's views, plus
 * bindable slots for five display strings, an action handler and a view model. The setters are
 * abstract, so a subclass decides how assigning a value updates the views. The getters here just
 * read back the protected fields. Every `inflate` and `bind` overload ends in
 * `ViewDataBinding.inflateInternal` or `ViewDataBinding.bind` with this layout's ID. The overloads
 * without a component argument use `DataBindingUtil`'s default component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.game.PCGameOrderDetailsActivity;
import cn.dradaria.game.viewmodel.PCGameOrderDetailsViewModel;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public abstract class ActivityPcgameOrderDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final ShapeTextView submitButton;

  @NonNull
  public final ShapeLinearLayout detailsLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView totalText;

  /**
   * These bindable fields are only read in this class. Each getter returns whatever a subclass
   * stored, and null until something has been stored.
   */
  @Bindable
  protected String mTimeText;

  @Bindable
  protected String mAmountText;

  @Bindable
  protected String mNameText;

  @Bindable
  protected String mOrderIdText;

  @Bindable
  protected String mStatusText;

  @Bindable
  protected PCGameOrderDetailsActivity.OrderActions mHandler;

  @Bindable
  protected PCGameOrderDetailsViewModel mViewModel;

  /**
   * `_localFieldCount` is passed straight to `ViewDataBinding` and sets how many observable slots
   * this binding can track. The view arguments are stored as-is, in this parameter order.
   */
  protected ActivityPcgameOrderDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar4 actionBar, ConstraintLayout rootLayout,
      ShapeTextView submitButton, ShapeLinearLayout detailsLayout, RecyclerView orderList,
      TextView priceText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.detailsLayout = detailsLayout;
    this.orderList = orderList;
    this.priceText = priceText;
    this.totalText = totalText;
  }

  /**
   * Abstract: the subclass that `inflateInternal` or `bind` returns supplies the behaviour, so
   * calling this only works on such an instance.
   */
  public abstract void setTimeText(@Nullable String timeText);

  @Nullable
  public String getTimeText() {
    return mTimeText;
  }

  public abstract void setAmountText(@Nullable String amountText);

  @Nullable
  public String getAmountText() {
    return mAmountText;
  }

  public abstract void setNameText(@Nullable String nameText);

  @Nullable
  public String getNameText() {
    return mNameText;
  }

  public abstract void setOrderIdText(@Nullable String orderIdText);

  @Nullable
  public String getOrderIdText() {
    return mOrderIdText;
  }

  public abstract void setStatusText(@Nullable String statusText);

  @Nullable
  public String getStatusText() {
    return mStatusText;
  }

  public abstract void setHandler(@Nullable PCGameOrderDetailsActivity.OrderActions handler);

  @Nullable
  public PCGameOrderDetailsActivity.OrderActions getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable PCGameOrderDetailsViewModel viewModel);

  @Nullable
  public PCGameOrderDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPcgameOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component from `DataBindingUtil`; the three-argument
    // form below does the same.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPcgameOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPcgameOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates this layout under `root`, attaching it only if `attachToRoot` is
    // true, and returns the binding for the new view hierarchy.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_pcgame_order_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPcgameOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attach, so the root is returned
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pcgame_order_details, null, false, component);
  }

  public static ActivityPcgameOrderDetailsBinding bind(@NonNull View view) {
    // Binds an existing view that was inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPcgameOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // `bind` picks the binding class from the layout ID. The cast relies on this layout ID mapping
    // to a subclass of this type.
    return (ActivityPcgameOrderDetailsBinding)bind(component, view, R.layout.activity_pcgame_order_details);
  }
}
