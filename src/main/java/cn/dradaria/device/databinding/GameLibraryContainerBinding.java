/*
 * Declares the data binding for the game library container layout. It has typed fields for the
 * guidelines, side images, tab strip and view pager, plus two bindable variables: a view model and
 * a search-actions presenter. The setters are abstract, so the concrete binding decides how a new
 * value triggers a rebind, while the getters only return the stored fields. Every inflate and bind
 * overload ends in ViewDataBinding with the same layout id, using the default DataBindingUtil
 * component unless one is passed.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import cn.dradaria.device.widget.ScrollViewPager;
import cn.dradaria.game.GameLibraryFragmentContainer;
import cn.dradaria.game.viewmodel.GameLibraryFragmentViewModel;

public abstract class GameLibraryContainerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final ScrollViewPager viewPager;

  /**
   * Bindable variable read by the layout's expressions; assign it through setViewModel so the
   * change schedules a rebind, since writing the field alone does not.
   */
  @Bindable
  protected GameLibraryFragmentViewModel viewModel;

  /**
   * Second bindable variable, returned by getPresenter; like viewModel, it should be changed
   * through its abstract setter.
   */
  @Bindable
  protected GameLibraryFragmentContainer.SearchActions presenter;

  /**
   * _localFieldCount sizes the slots ViewDataBinding keeps for observed fields; the view arguments
   * are supplied by the concrete binding after it maps the layout.
   */
  protected GameLibraryContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintRoot, Guideline guidelineStart, Guideline guidelineEnd,
      ImageView imageLeft, ImageView imageRight, LinearLayout contentLayout,
      PagerSlidingTabStrip tabStrip, ScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRoot = constraintRoot;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.contentLayout = contentLayout;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  public abstract void setPresenter(
      @Nullable GameLibraryFragmentContainer.SearchActions presenter);

  @Nullable
  public GameLibraryFragmentContainer.SearchActions getPresenter() {
    return presenter;
  }

  public abstract void setViewModel(@Nullable GameLibraryFragmentViewModel viewModel);

  @Nullable
  public GameLibraryFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static GameLibraryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns the component set with DataBindingUtil.setDefaultComponent, or
    // null if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameLibraryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same delegation as the single-argument inflate, but it keeps the caller's parent and attach
    // choice.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameLibraryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil, which creates the binding
    // registered for this layout id and returns it as this type.
    return ViewDataBinding.<GameLibraryContainerBinding>inflateInternal(inflater, R.layout.fragment_gamelibrary_container_v4, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static GameLibraryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with no parent and no attach.
    return ViewDataBinding.<GameLibraryContainerBinding>inflateInternal(inflater, R.layout.fragment_gamelibrary_container_v4, null, false, component);
  }

  public static GameLibraryContainerBinding bind(@NonNull View view) {
    // Uses the default component; view must already have been inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameLibraryContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind binds view as this layout's binding using the given
    // component; the result is cast to the abstract type.
    return (GameLibraryContainerBinding)bind(component, view, R.layout.fragment_gamelibrary_container_v4);
  }
}
