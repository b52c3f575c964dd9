/*
 * Binding for a list-item layout that holds a single replace-button image. The constructor stores
 * the ImageView, and every static factory resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.adapter_replace_button_item. Overloads without a component fall back to
 * DataBindingUtil's default component. An adapter can therefore create a row with
 * inflate(inflater, parent, false) and read ivReplaceButton from the result.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.R;

public abstract class AdapterReplaceButtonItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReplaceButton;

  protected AdapterReplaceButtonItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivReplaceButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReplaceButton = ivReplaceButton;
  }

  @NonNull
  public static AdapterReplaceButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; passing the parent with attachToRoot false lets a
    // list add the row itself while layout parameters still resolve.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReplaceButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation paths end here with the fixed layout id; the component argument is forwarded
    // unchanged.
    return ViewDataBinding.<AdapterReplaceButtonItemBinding>inflateInternal(inflater, R.layout.adapter_replace_button_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterReplaceButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterReplaceButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with no parent and no attachment.
    return ViewDataBinding.<AdapterReplaceButtonItemBinding>inflateInternal(inflater, R.layout.adapter_replace_button_item, null, false, component);
  }

  public static AdapterReplaceButtonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterReplaceButtonItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Only meaningful for a view inflated from adapter_replace_button_item, since that layout id
    // is what selects this binding.
    return (AdapterReplaceButtonItemBinding)bind(component, view, R.layout.adapter_replace_button_item);
  }
}
