/*
 * Declares the data-binding view fields for item_horizontal_topic_bg: an included title layout and
 * a RecyclerView. Every bind and inflate variant ends in the base class's bind or inflateInternal
 * with this layout id. Each uses DataBindingUtil's default component unless one is passed, and the
 * concrete instance returned is a subclass not declared here.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;

public abstract class ItemHorizontalTopicBgBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopicStyleListTitleBinding includedLayout;

  @NonNull
  public final RecyclerView recyclerViewId;

  /**
   * _localFieldCount tells the base class how many observable fields it must track; subclasses
   * pass it along with the child views they resolved.
   */
  protected ItemHorizontalTopicBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopicStyleListTitleBinding includedLayout, RecyclerView recyclerViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
    this.recyclerViewId = recyclerViewId;
  }

  public static ItemHorizontalTopicBgBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHorizontalTopicBgBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout, since the type of the
    // returned binding follows the layout id.
    return (ItemHorizontalTopicBgBinding) bind(component, view, R.layout.item_horizontal_topic_bg);
  }

  @NonNull
  public static ItemHorizontalTopicBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHorizontalTopicBgBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithParentAndComponent(inflater, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHorizontalTopicBgBinding inflateWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.item_horizontal_topic_bg, parent, attachToParent,
        component);
  }

  @Deprecated
  @NonNull
  public static ItemHorizontalTopicBgBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.item_horizontal_topic_bg, null, false, component);
  }
}
