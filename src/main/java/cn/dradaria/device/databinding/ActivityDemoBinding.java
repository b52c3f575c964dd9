/*
 * Abstract data-binding base for the activity_demo layout. It exposes public references to the
 * action bar, button, input field, list and two text views. Its static factories either inflate
 * that layout or attach to a view hierarchy that is already inflated. Every factory leads into
 * ViewDataBinding, which builds the concrete subclass for the layout, and the result is cast back
 * to this type.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;

public abstract class ActivityDemoBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final Button demoButton;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Subclasses must pass titleText before subtitleText, which is the reverse of the field order.
   * Each argument is stored in the field of the same name, and the first three go unchanged to
   * ViewDataBinding.
   */
  protected ActivityDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, Button demoButton, EditText inputEdit, RecyclerView recyclerView,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.demoButton = demoButton;
    this.inputEdit = inputEdit;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil and delegates to the two-argument
    // form, which passes a null root and false, so the returned view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded as given, so a non-null root with true adds the inflated layout to
    // root.
    return ((ActivityDemoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_demo, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((ActivityDemoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_demo, null, false, component));
  }

  public static ActivityDemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDemoBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a hierarchy already inflated from activity_demo; the layout id lets ViewDataBinding
    // pick the matching concrete binding.
    return (ActivityDemoBinding)bind(component, view, R.layout.activity_demo);
  }
}
