/*
 * Wraps the item_fix_holder layout, whose root is a ShapeLinearLayout, and exposes its single
 * required RecyclerView. bind throws a NullPointerException that names recycler_view_id when that
 * child is missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class ItemFixHolderBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewId;

  private ItemFixHolderBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull RecyclerView recyclerViewId) {
    this.rootView = rootView;
    this.recyclerViewId = recyclerViewId;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view directly. A non-null parent only supplies layout params, and
   * addView attaches the root when attachToParent is true.
   */
  @NonNull
  public static ItemFixHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fix_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the constructor to the error path, with id
    // still set to the missing view.
    missingId: {
      id = R.id.recycler_view_id;
      RecyclerView recyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewId == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout, or this cast throws a ClassCastException.
      return new ItemFixHolderBinding((ShapeLinearLayout) rootView, recyclerViewId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
