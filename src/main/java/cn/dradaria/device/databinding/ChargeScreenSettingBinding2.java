/*
 * Binds the fragment_charge_screen_setting_v4 layout to a data-binding object that exposes five of
 * its views and a ChargeScreenSettingModel variable. Callers get an instance either by inflating
 * the layout or by binding a view tree they already have. Every path ends in the data-binding
 * library, which supplies the concrete subclass that implements setViewModel. The short overloads
 * fill in the default binding component and delegate to the overloads that take one.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeScreenSettingModel;

public abstract class ChargeScreenSettingBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected ChargeScreenSettingModel viewModel;

  protected ChargeScreenSettingBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEdit, TextView summaryText, TextView tipText, RecyclerView list,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    this.summaryText = summaryText;
    this.tipText = tipText;
    this.list = list;
    this.footerText = footerText;
  }

  /**
   * Left to the subclass object that inflateInternal or bind returns. The signature accepts a null
   * model.
   */
  public abstract void setViewModel(@Nullable ChargeScreenSettingModel viewModel);

  @Nullable
  public ChargeScreenSettingModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ChargeScreenSettingBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChargeScreenSettingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChargeScreenSettingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the data-binding library mapping this layout id to a subclass of this
    // type. root and attachToRoot keep their usual LayoutInflater meaning.
    return (ChargeScreenSettingBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_charge_screen_setting_v4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChargeScreenSettingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // taken from one.
    return (ChargeScreenSettingBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_charge_screen_setting_v4, null, false, component);
  }

  public static ChargeScreenSettingBinding2 bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChargeScreenSettingBinding2 bindView(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this wraps an existing view tree. The layout id tells the library which
    // binding class to build for it.
    return (ChargeScreenSettingBinding2)bind(component, view, R.layout.fragment_charge_screen_setting_v4);
  }
}
