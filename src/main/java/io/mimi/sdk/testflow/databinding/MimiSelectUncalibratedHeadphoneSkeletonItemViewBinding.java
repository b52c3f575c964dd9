/*
 * Binds a placeholder row whose ShimmerFrameLayout root holds a single radio button placeholder.
 * The inflate overloads create the row, optionally attach it, and pass its root to bind, which
 * finds that one child by id or throws naming it.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.mimi.sdk.testflow.R;

public final class MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View headphoneRB;

  private MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding(
      @NonNull ShimmerFrameLayout rootView, @NonNull View headphoneRB) {
    this.rootView = rootView;
    this.headphoneRB = headphoneRB;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters; with attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mimi_select_uncalibrated_headphone_skeleton_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out to the error below, with its id still in `id`.
    int id;
    missingId: {
      id = R.id.headphoneRB;
      View headphoneRB = ViewBindings.findChildViewById(rootView, id);
      if (headphoneRB == null) {
        break missingId;
      }

      // The cast requires a ShimmerFrameLayout root, else ClassCastException.
      return new MimiSelectUncalibratedHeadphoneSkeletonItemViewBinding((ShimmerFrameLayout) rootView, headphoneRB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
