/*
 * Binds the item_grid_topic layout, whose LinearLayout root holds a RecyclerView and a
 * title_layout view, both required. bind finds the two by id and wraps the title view in a nested
 * TitleLayoutBinding, while inflate creates the tree and delegates to bind. A missing view makes
 * bind throw a NullPointerException naming its resource.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class ItemGridTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewId;

  /**
   * Holds the nested binding built from the view at title_layout, not that view itself.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  private ItemGridTopicBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewId,
      @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.recyclerViewId = recyclerViewId;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridTopicBinding bind(@NonNull View root) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.recycler_view_id;
      RecyclerView recyclerViewId = ViewBindings.findChildViewById(root, id);
      if (recyclerViewId == null) {
        break missingId;
      }
      id = R.id.title_layout;
      // Kept as a plain View because it is only handed on to TitleLayoutBinding.bindView.
      View titleLayout = ViewBindings.findChildViewById(root, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The result of bindView is cast to TitleLayoutBinding; a ClassCastException here escapes
      // bind directly rather than going through the missing-id message.
      TitleLayoutBinding titleLayoutBinding = (TitleLayoutBinding) TitleLayoutBinding.bindView(titleLayout);
      return new ItemGridTopicBinding((LinearLayout) root, recyclerViewId, titleLayoutBinding);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGridTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach scheme as inflate above: parent only supplies layout params unless
    // attachToParent is true, and then parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_grid_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
