/*
 * Binds the horizontal topic item: a nested title layout, a `RecyclerView` and a card-type label,
 * all required. `bind` finds the `layout_title` view and wraps it with
 * `LayoutTopicStyleListTitleBinding.bindView` before moving on, then finds the list and the label.
 * The first missing id ends the lookup with a `NullPointerException` that names it. `inflate`
 * builds `item_horizontal_topic` detached and adds it to the parent if asked, before binding.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHorizontalTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a binding rather than a view, so the title's children are reached through it.
   */
  @NonNull
  public final LayoutTopicStyleListTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView recyclerViewId;

  @NonNull
  public final TextView tvCardType;

  private ItemHorizontalTopicBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTopicStyleListTitleBinding layoutTitle,
      @NonNull RecyclerView recyclerViewId, @NonNull TextView tvCardType) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    // The field keeps the name of the view id recycler_view_id.
    this.recyclerViewId = recyclerViewId;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added by hand, so `bind` gets the item root to cast, not the
    // parent.
    View root = inflater.inflate(R.layout.item_horizontal_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalTopicBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so `bindView` gets a found view; any
      // exception it throws stops `bind` before the remaining lookups run.
      LayoutTopicStyleListTitleBinding binding_layoutTitle = LayoutTopicStyleListTitleBinding.bindView(layoutTitle);

      id = R.id.recycler_view_id;
      RecyclerView recyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewId == null) {
        break missingId;
      }

      id = R.id.tv_card_type;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      // This is reached only when all three parts are present; the root must be a `LinearLayout`
      // for the cast to succeed.
      return new ItemHorizontalTopicBinding((LinearLayout) rootView, binding_layoutTitle,
          recyclerViewId, tvCardType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
