/*
 * Holds three marquee text views from the accelerate progress dialog layout plus a bindable
 * game-list view model, and offers static ways to inflate that layout or attach to a view already
 * inflated from it. Every inflate and bind path ends in the data binding library's own
 * inflateInternal or bind, which choose the concrete subclass. The overloads without a component
 * argument just pass the library's default binding component.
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

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.viewmodel.GameListFragmentViewModel;

public abstract class AccelerateProgressDialogBinding extends ViewDataBinding {
  @NonNull
  public final MarqueeTextView firstMarqueeText;

  @NonNull
  public final MarqueeTextView secondMarqueeText;

  @NonNull
  public final MarqueeTextView thirdMarqueeText;

  /**
   * Read by getViewModel; only a subclass writes it, through its setViewModel.
   */
  @Bindable
  protected GameListFragmentViewModel viewModel;

  /**
   * Takes the views the subclass has already located; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected AccelerateProgressDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MarqueeTextView firstMarqueeText, MarqueeTextView secondMarqueeText,
      MarqueeTextView thirdMarqueeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstMarqueeText = firstMarqueeText;
    this.secondMarqueeText = secondMarqueeText;
    this.thirdMarqueeText = thirdMarqueeText;
  }

  /**
   * Implemented by the concrete binding; null is accepted, per the annotation.
   */
  public abstract void setViewModel(@Nullable GameListFragmentViewModel viewModel);

  @Nullable
  public GameListFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AccelerateProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccelerateProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccelerateProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<AccelerateProgressDialogBinding>inflateInternal(inflater, R.layout.accerelate_progress_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccelerateProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view stays detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<AccelerateProgressDialogBinding>inflateInternal(inflater, R.layout.accerelate_progress_dialog, null, false, component);
  }

  public static AccelerateProgressDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccelerateProgressDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, since the library picks
    // the binding class by layout ID.
    return (AccelerateProgressDialogBinding)bind(component, view, R.layout.accerelate_progress_dialog);
  }
}
