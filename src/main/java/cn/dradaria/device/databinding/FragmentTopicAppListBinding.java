/*
 * Ties the fragment_topic_app_list4 layout to a TopicAppListFragmentViewModel through the data
 * binding library. Every static inflate and bind factory ends in a ViewDataBinding helper keyed by
 * that layout id. Each one casts the result to this type, so callers get the action bar,
 * empty-state container, image, refresh layout and list as public fields. The overloads that take
 * no component fetch DataBindingUtil's default component and forward it to the deprecated
 * overloads that do take one.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.neogamecenter.viewmodel.TopicAppListFragmentViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentTopicAppListBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Read by getViewModel, but only the abstract setViewModel writes it. It therefore stays null
   * until an implementation stores a model.
   */
  @Bindable
  protected TopicAppListFragmentViewModel viewModel;

  /**
   * Only stores the views it is given; the superclass keeps the binding component, the root view
   * and the local field count.
   */
  protected FragmentTopicAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ConstraintLayout clEmpty, ImageView imageView,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.clEmpty = clEmpty;
    this.imageView = imageView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable TopicAppListFragmentViewModel viewModel);

  @Nullable
  public TopicAppListFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentTopicAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, through the component overload further down.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTopicAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal along with the layout id, so attaching
    // is handled there rather than in this method.
    return (FragmentTopicAppListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic_app_list4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTopicAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return (FragmentTopicAppListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_topic_app_list4, null, false, component);
  }

  public static FragmentTopicAppListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicAppListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one; the cast
    // assumes the view belongs to fragment_topic_app_list4.
    return (FragmentTopicAppListBinding)bind(component, view, R.layout.fragment_topic_app_list4);
  }
}
