/*
 * Ties the item_screenshot_view_recycler layout to a typed binding that exposes its single
 * ImageView. The static inflate overloads build a new view tree with its binding, and bindView
 * wraps a view that was already inflated from this layout. The shorter overloads pass
 * DataBindingUtil's default component on to the longer ones, which are the only methods that call
 * ViewDataBinding. The class is abstract, so instances come back from inflateInternal or bind
 * rather than from the protected constructor.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public abstract class ItemScreenshotViewRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * Passes the root view and the local field count up to ViewDataBinding, then keeps imageView as
   * the non-null handle that callers use to reach the layout's image.
   */
  protected ItemScreenshotViewRecyclerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ItemScreenshotViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScreenshotViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScreenshotViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is not null it supplies layout parameters, and attachToRoot decides whether the
    // new view is also added to it; the component argument replaces the default component.
    return ViewDataBinding.<ItemScreenshotViewRecyclerBinding>inflateInternal(inflater, R.layout.item_screenshot_view_recycler, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemScreenshotViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScreenshotViewRecyclerBinding>inflateInternal(inflater, R.layout.item_screenshot_view_recycler, null, false, component);
  }

  public static ItemScreenshotViewRecyclerBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScreenshotViewRecyclerBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // Casts the generic result of bind to this type, so the view passed in is expected to be the
    // root of item_screenshot_view_recycler.
    return (ItemScreenshotViewRecyclerBinding)bind(component, view, R.layout.item_screenshot_view_recycler);
  }
}
