/*
 * Gives typed access to the views of the key mapping layout, a LinearLayout root with eight
 * required children. inflate builds the tree from view_key_map and passes it to bind. bind finds
 * each child by id in declaration order and throws a NullPointerException naming the first one
 * that is absent. Only a full set of views reaches the private constructor.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ViewKeyMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivMappingButton1;

  @NonNull
  public final ImageView ivMappingButton2;

  @NonNull
  public final LinearLayout llMappingButtonLayout;

  /**
   * Typed as FrameLayout, so if this view's class changes in the layout, this field and its lookup
   * in bind must change together.
   */
  @NonNull
  public final FrameLayout llMappingLayout;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvHintOutSide;

  @NonNull
  public final TextView tvMappingHint;

  /**
   * Private, so a binding exists only after bind has found all eight children.
   */
  private ViewKeyMapBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClear,
      @NonNull ImageView ivMappingButton1, @NonNull ImageView ivMappingButton2,
      @NonNull LinearLayout llMappingButtonLayout, @NonNull FrameLayout llMappingLayout,
      @NonNull TextView tvAdd, @NonNull TextView tvHintOutSide, @NonNull TextView tvMappingHint) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.ivMappingButton1 = ivMappingButton1;
    this.ivMappingButton2 = ivMappingButton2;
    this.llMappingButtonLayout = llMappingButtonLayout;
    this.llMappingLayout = llMappingLayout;
    this.tvAdd = tvAdd;
    this.tvHintOutSide = tvHintOutSide;
    this.tvMappingHint = tvMappingHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout parameters. The view is added by
    // hand below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_key_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyMapBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was not found.
    int id;
    // Example: if iv_mapping_button_2 is missing, the first two images are found and the third
    // lookup returns null. The break skips the return, and the exception names
    // iv_mapping_button_2.
    missingId: {
      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_mapping_button_1;
      ImageView ivMappingButton1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMappingButton1 == null) {
        break missingId;
      }

      id = R.id.iv_mapping_button_2;
      ImageView ivMappingButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMappingButton2 == null) {
        break missingId;
      }

      id = R.id.ll_mapping_button_layout;
      LinearLayout llMappingButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMappingButtonLayout == null) {
        break missingId;
      }

      id = R.id.ll_mapping_layout;
      FrameLayout llMappingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMappingLayout == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvHintOutSide;
      TextView tvHintOutSide = ViewBindings.findChildViewById(rootView, id);
      if (tvHintOutSide == null) {
        break missingId;
      }

      id = R.id.tv_mapping_hint;
      TextView tvMappingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMappingHint == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens last, after all eight lookups have succeeded.
      return new ViewKeyMapBinding((LinearLayout) rootView, ivClear, ivMappingButton1,
          ivMappingButton2, llMappingButtonLayout, llMappingLayout, tvAdd, tvHintOutSide,
          tvMappingHint);
    }
    // Converts the failing id into its resource name so the message is readable, for example a
    // name ending in id/tv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
