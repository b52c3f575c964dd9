/*
 * Connects the fragment_topic_app_detail4 layout to typed references for its views and to two
 * bindable variables, an AppDetailFragmentViewModel and an AppDetailFragment.ActionHandler. Each
 * variable has an abstract setter filled in by the concrete binding and a getter that returns the
 * stored field. Instances come from inflate, which builds a new tree, or bind, which wraps an
 * existing one; every path ends in the data-binding runtime, which picks the subclass registered
 * for the layout. Neither variable gets a default, so both read null until set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.neogamecenter.fragment.AppDetailFragment;
import cn.dradaria.neogamecenter.viewmodel.AppDetailFragmentViewModel;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.MyGridView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class FragmentTopicAppDetailBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final HorizontalProgressInstallButton btnInstall;

  @NonNull
  public final HorizontalProgressInstallButton btnUpdate;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TagFlowLayout tagsFlow;

  /**
   * Guidelines are positioning aids inside a ConstraintLayout and draw nothing themselves.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final MyGridView gridScreenshots;

  @NonNull
  public final RecyclerView rvRelated;

  @NonNull
  public final ShimmerFrameLayout shimmerLoading;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TagFlowLayout tagsFlowSecond;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ShapeTextView tvAction;

  /**
   * Data for the layout's expressions; getViewModel hands back this field as is.
   */
  @Bindable
  protected AppDetailFragmentViewModel viewModel;

  /**
   * Set independently of the model, so the handler can be changed without replacing the data;
   * getClickHandler returns it unchanged.
   */
  @Bindable
  protected AppDetailFragment.ActionHandler clickHandler;

  /**
   * _localFieldCount is the number of observable values the concrete binding watches; the views
   * passed in are assigned once and never changed.
   */
  protected FragmentTopicAppDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar4 actionBar, HorizontalProgressInstallButton btnInstall,
      HorizontalProgressInstallButton btnUpdate, ConstraintLayout layoutTop,
      ConstraintLayout layoutBottom, TagFlowLayout tagsFlow, Guideline guidelineStart,
      Guideline guidelineMiddle, Guideline guidelineEnd, ImageView ivIcon, ImageView ivBanner,
      LinearLayout layoutInfo, LinearLayout layoutAction, MyGridView gridScreenshots,
      RecyclerView rvRelated, ShimmerFrameLayout shimmerLoading, NestedScrollView scrollContent,
      TagFlowLayout tagsFlowSecond, TextView appName, ShapeTextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnInstall = btnInstall;
    this.btnUpdate = btnUpdate;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.tagsFlow = tagsFlow;
    this.guidelineStart = guidelineStart;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.ivIcon = ivIcon;
    this.ivBanner = ivBanner;
    this.layoutInfo = layoutInfo;
    this.layoutAction = layoutAction;
    this.gridScreenshots = gridScreenshots;
    this.rvRelated = rvRelated;
    this.shimmerLoading = shimmerLoading;
    this.scrollContent = scrollContent;
    this.tagsFlowSecond = tagsFlowSecond;
    this.appName = appName;
    this.tvAction = tvAction;
  }

  /**
   * Abstract so that the concrete binding decides how the model is stored and rebound; may be
   * null.
   */
  public abstract void setViewModel(@Nullable AppDetailFragmentViewModel viewModel);

  @Nullable
  public AppDetailFragmentViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Like setViewModel, supplied by the concrete binding and accepting null.
   */
  public abstract void setClickHandler(@Nullable AppDetailFragment.ActionHandler clickHandler);

  @Nullable
  public AppDetailFragment.ActionHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Inflates detached, with the default component, so the caller attaches the root itself; for
   * example, a fragment returns binding.getRoot() from onCreateView.
   */
  @NonNull
  public static FragmentTopicAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With root non-null and attachToRoot false, root only supplies LayoutParams, which is how a
   * fragment's view is usually inflated.
   */
  @NonNull
  public static FragmentTopicAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only because the runtime maps fragment_topic_app_detail4 to a subclass of
    // this type.
    return (FragmentTopicAppDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic_app_detail4, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentTopicAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentTopicAppDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic_app_detail4, null, false, bindingComponent);
  }

  /**
   * Wraps a tree already inflated from fragment_topic_app_detail4; the layout id is passed so the
   * runtime picks the matching binding class.
   */
  public static FragmentTopicAppDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicAppDetailBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentTopicAppDetailBinding)bind(bindingComponent, view, R.layout.fragment_topic_app_detail4);
  }
}
