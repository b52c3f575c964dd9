/*
 * Base type for the data-binding form of the mygame_item layout: it holds the layout's views and
 * one bindable variable, a NetworkAccelerateApp, whose setter is left abstract for the
 * implementing subclass. The static inflate and bind methods do not build the object themselves.
 * They pass the layout id to the ViewDataBinding machinery, which creates the concrete subclass
 * and returns it typed as this class. The non-deprecated methods supply the default binding
 * component from DataBindingUtil.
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
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;

public abstract class MygameItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView gameInfoIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ShapeLinearLayout llBtnAccelerate;

  @NonNull
  public final ShapeLinearLayout llBtnStart;

  @NonNull
  public final LinearLayout layoutInfo1;

  @NonNull
  public final LinearLayout layoutInfo2;

  @NonNull
  public final ShimmerFrameLayout shimmerBtnStatus;

  @NonNull
  public final TextView shimmerLoading;

  @Bindable
  protected NetworkAccelerateApp mNetworkAccelerateApp;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its tracking of observable fields; the
   * view arguments are stored unchanged.
   */
  protected MygameItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gameInfoIcon, ImageView ivIcon2, ImageView ivIcon3, ShapeLinearLayout llBtnAccelerate,
      ShapeLinearLayout llBtnStart, LinearLayout layoutInfo1, LinearLayout layoutInfo2,
      ShimmerFrameLayout shimmerBtnStatus, TextView shimmerLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameInfoIcon = gameInfoIcon;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.llBtnAccelerate = llBtnAccelerate;
    this.llBtnStart = llBtnStart;
    this.layoutInfo1 = layoutInfo1;
    this.layoutInfo2 = layoutInfo2;
    this.shimmerBtnStatus = shimmerBtnStatus;
    this.shimmerLoading = shimmerLoading;
  }

  public abstract void setNetworkAccelerateApp(@Nullable NetworkAccelerateApp networkAccelerateApp);

  @Nullable
  public NetworkAccelerateApp getNetworkAccelerateApp() {
    return mNetworkAccelerateApp;
  }

  @NonNull
  public static MygameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MygameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MygameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.mygame_item and creates the matching binding class; the
    // explicit type argument types the result as this base class.
    return ViewDataBinding.<MygameItemBinding>inflateInternal(inflater, R.layout.mygame_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MygameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MygameItemBinding>inflateInternal(inflater, R.layout.mygame_item, null, false, component);
  }

  public static MygameItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MygameItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the implementation registered for R.layout.mygame_item and
    // binds it to view; the result is cast to this base type.
    return (MygameItemBinding)bind(component, view, R.layout.mygame_item);
  }
}
