/*
 * Abstract data-binding holder for the fragment_device_container_v4 layout. A generated subclass
 * passes the ten resolved child views into the constructor, which keeps them as public final
 * fields that callers use directly. Every static factory ends in ViewDataBinding.inflateInternal
 * or the base bind with that layout id, so the object returned is whatever binding the
 * data-binding library registers for the layout. The @Bindable viewModel field is read by
 * getViewModel and written only through the abstract setViewModel, which leaves rebinding after a
 * new model to the subclass.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.device.ui4.viewmodel.DeviceFragmentContainerViewModel;
import cn.dradaria.device.widget.ScrollViewPager;

public abstract class DeviceContainerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Flow flow;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ScrollViewPager viewPager;

  @Bindable
  protected DeviceFragmentContainerViewModel viewModel;

  /**
   * _localFieldCount goes to the base class, which uses it to size the slots for observables the
   * subclass registers; the view arguments arrive already found, so nothing here touches the view
   * tree.
   */
  protected DeviceContainerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Flow flow, Guideline guidelineFirst,
      Guideline guidelineSecond, ImageView imageFirst, ImageView imageSecond,
      ImageView imageThird, PagerSlidingTabStrip tabStrip, TextView titleText,
      ScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.flow = flow;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.tabStrip = tabStrip;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable DeviceFragmentContainerViewModel viewModel);

  @Nullable
  public DeviceFragmentContainerViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DeviceContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component held by DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns the binding the library creates for it.
    return ViewDataBinding.<DeviceContainerFragmentBinding>inflateInternal(inflater, R.layout.fragment_device_container_v4, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DeviceContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's XML layout parameters are not resolved against a container, so
    // the caller must add the root view with its own parameters.
    return ViewDataBinding.<DeviceContainerFragmentBinding>inflateInternal(inflater, R.layout.fragment_device_container_v4, null, false, component);
  }

  public static DeviceContainerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceContainerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for the layout id, hence the cast; the view is
    // expected to be the root of this layout.
    return (DeviceContainerFragmentBinding)bind(component, view, R.layout.fragment_device_container_v4);
  }
}
