/*
 * Binds a placeholder row shown while headphone data loads, whose ShimmerFrameLayout root holds an
 * image placeholder, two text views and a radio button placeholder. The inflate overloads create
 * the row, optionally attach it, and pass its root to bind. bind finds the four children by id in
 * order and returns a binding, or throws naming the first missing id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.mimi.sdk.testflow.R;

public final class MimiSelectHeadphoneSkeletonItemViewBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup; only the two text
   * fields must be TextView.
   */
  @NonNull
  public final View SkeletonImg;

  @NonNull
  public final TextView SkeletonManufacturerName;

  @NonNull
  public final TextView headphoneModelName;

  /**
   * Also a plain View, unlike the RadioButton with the same id in the full headphone row.
   */
  @NonNull
  public final View headphoneRB;

  private MimiSelectHeadphoneSkeletonItemViewBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View SkeletonImg, @NonNull TextView SkeletonManufacturerName,
      @NonNull TextView headphoneModelName, @NonNull View headphoneRB) {
    this.rootView = rootView;
    this.SkeletonImg = SkeletonImg;
    this.SkeletonManufacturerName = SkeletonManufacturerName;
    this.headphoneModelName = headphoneModelName;
    this.headphoneRB = headphoneRB;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiSelectHeadphoneSkeletonItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiSelectHeadphoneSkeletonItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters while attaching is left to
    // the flag; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mimi_select_headphone_skeleton_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiSelectHeadphoneSkeletonItemViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id still in `id`.
    int id;
    // Lookup order is image, manufacturer, model, radio button, which decides which id the error
    // names when several are absent.
    missingId: {
      id = R.id._skeletonImg;
      View SkeletonImg = ViewBindings.findChildViewById(rootView, id);
      if (SkeletonImg == null) {
        break missingId;
      }

      id = R.id._skeletonManufacturerName;
      TextView SkeletonManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (SkeletonManufacturerName == null) {
        break missingId;
      }

      id = R.id.headphoneModelName;
      TextView headphoneModelName = ViewBindings.findChildViewById(rootView, id);
      if (headphoneModelName == null) {
        break missingId;
      }

      id = R.id.headphoneRB;
      View headphoneRB = ViewBindings.findChildViewById(rootView, id);
      if (headphoneRB == null) {
        break missingId;
      }

      // The cast requires a ShimmerFrameLayout root, else ClassCastException.
      return new MimiSelectHeadphoneSkeletonItemViewBinding((ShimmerFrameLayout) rootView,
          SkeletonImg, SkeletonManufacturerName, headphoneModelName, headphoneRB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
