/*
 * Binds the three child views of a list item whose root is a ConstraintLayout: an image, a
 * ShapeLinearLayout and a title text. Each inflate overload inflates the item layout and passes
 * its root to bind. bind finds every child by ID and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;

import com.hjq.shape.layout.ShapeLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFixHolderViewRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFixHolder;

  @NonNull
  public final ShapeLinearLayout llFixHolder;

  @NonNull
  public final TextView tvFixHolderTitle;

  private ItemFixHolderViewRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFixHolder, @NonNull ShapeLinearLayout llFixHolder,
      @NonNull TextView tvFixHolderTitle) {
    this.rootView = rootView;
    this.ivFixHolder = ivFixHolder;
    this.llFixHolder = llFixHolder;
    this.tvFixHolderTitle = tvFixHolderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixHolderViewRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFixHolderViewRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // parent without adding it; only attachToParent decides whether it is added.
    View root = inflater.inflate(R.layout.item_fix_holder_view_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixHolderViewRecyclerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view to report.
    int id;
    missingId: {
      // Lookups run in declaration order; with iv_fix_holder and tv_fix_holder_title both absent,
      // the message names iv_fix_holder alone.
      id = R.id.iv_fix_holder;
      ImageView ivFixHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFixHolder == null) {
        break missingId;
      }

      id = R.id.ll_fix_holder;
      // The view under this ID must be a ShapeLinearLayout; the generic return is cast on
      // assignment, so another class throws ClassCastException.
      ShapeLinearLayout llFixHolder = ViewBindings.findChildViewById(rootView, id);
      if (llFixHolder == null) {
        break missingId;
      }

      id = R.id.tv_fix_holder_title;
      TextView tvFixHolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFixHolderTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemFixHolderViewRecyclerBinding((ConstraintLayout) rootView, ivFixHolder,
          llFixHolder, tvFixHolderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
