/*
 * Declares the typed binding for fragment_device_list4, holding the RecyclerView and the
 * DeviceFragmentViewModel variable. The concrete subclass that inflateInternal and bind return for
 * that layout id implements setViewModel. Every factory passes the same layout id to the data
 * binding runtime, using the default component when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.device.ui4.viewmodel.DeviceFragmentViewModel;

public abstract class DeviceListBinding2 extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written by the subclass in setViewModel; it stays null until a model is set.
   */
  @Bindable
  protected DeviceFragmentViewModel viewModel;

  protected DeviceListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable DeviceFragmentViewModel viewModel);

  @Nullable
  public DeviceFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DeviceListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, component) overload, so the root is inflated with no parent and
    // is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (DeviceListBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_list4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DeviceListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DeviceListBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_list4, null, false, component);
  }

  public static DeviceListBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceListBinding2 bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the runtime creates the subclass registered for
    // fragment_device_list4.
    return (DeviceListBinding2)bind(component, view, R.layout.fragment_device_list4);
  }
}
