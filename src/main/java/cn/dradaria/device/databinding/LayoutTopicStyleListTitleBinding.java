/*
 * Wraps the layout_topic_style_list_title layout in a typed binding that holds five views: an
 * ImageView, a ConstraintLayout, a Space and two TextViews. The factories here are named
 * inflateView, not inflate, but they follow the same chain. The one-argument and three-argument
 * forms add DataBindingUtil's default component and delegate to the deprecated forms. Those forms
 * call ViewDataBinding.inflateInternal, and bindView calls bind on a view that already exists.
 * Every view field is final and set once in the constructor.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;

public abstract class LayoutTopicStyleListTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTitleMore;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvTitleMore;

  /**
   * The view arguments map to the fields by position. titleText and tvTitleMore are both TextView,
   * so if those two parameters were swapped the code would still compile but each field would hold
   * the other view.
   */
  protected LayoutTopicStyleListTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTitleMore, ConstraintLayout titleLayout, Space spacer,
      TextView titleText, TextView tvTitleMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTitleMore = ivTitleMore;
    this.titleLayout = titleLayout;
    this.spacer = spacer;
    this.titleText = titleText;
    this.tvTitleMore = tvTitleMore;
  }

  @NonNull
  public static LayoutTopicStyleListTitleBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTopicStyleListTitleBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTopicStyleListTitleBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through, so callers choose whether the title is
    // attached to its parent at once or added later.
    return ViewDataBinding.<LayoutTopicStyleListTitleBinding>inflateInternal(inflater, R.layout.layout_topic_style_list_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutTopicStyleListTitleBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and unattached, so the returned root view has no layout
    // parameters from a parent until someone adds it to one.
    return ViewDataBinding.<LayoutTopicStyleListTitleBinding>inflateInternal(inflater, R.layout.layout_topic_style_list_title, null, false, component);
  }

  public static LayoutTopicStyleListTitleBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTopicStyleListTitleBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_topic_style_list_title; that
    // layout id is the one passed to bind.
    return (LayoutTopicStyleListTitleBinding)bind(component, view, R.layout.layout_topic_style_list_title);
  }
}
