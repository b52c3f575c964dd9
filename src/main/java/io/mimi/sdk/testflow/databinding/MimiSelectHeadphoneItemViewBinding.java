/*
 * Binds a headphone list row whose ConstraintLayout root holds an image, manufacturer and model
 * text views and a radio button. The inflate overloads create the row, optionally attach it, and
 * pass its root to bind. bind looks up four children by id in order and reuses the root itself as
 * headphoneItemView, then returns a binding or throws naming the first missing id.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.testflow.R;

public final class MimiSelectHeadphoneItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headphoneImg;

  /**
   * Always the same object as rootView, so a caller can use either field to reach the row
   * container.
   */
  @NonNull
  public final ConstraintLayout headphoneItemView;

  @NonNull
  public final TextView headphoneManufacturerName;

  @NonNull
  public final TextView headphoneModelName;

  @NonNull
  public final RadioButton headphoneRB;

  private MimiSelectHeadphoneItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headphoneImg, @NonNull ConstraintLayout headphoneItemView,
      @NonNull TextView headphoneManufacturerName, @NonNull TextView headphoneModelName,
      @NonNull RadioButton headphoneRB) {
    this.rootView = rootView;
    this.headphoneImg = headphoneImg;
    this.headphoneItemView = headphoneItemView;
    this.headphoneManufacturerName = headphoneManufacturerName;
    this.headphoneModelName = headphoneModelName;
    this.headphoneRB = headphoneRB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiSelectHeadphoneItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiSelectHeadphoneItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters while attaching is left to
    // the flag; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mimi_select_headphone_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiSelectHeadphoneItemViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id still in `id`.
    int id;
    missingId: {
      // The image is checked first, so when it and the radio button are both missing the error
      // names the image.
      id = R.id.headphoneImg;
      ImageView headphoneImg = ViewBindings.findChildViewById(rootView, id);
      if (headphoneImg == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it is never reported missing, but the cast
      // needs a ConstraintLayout root or throws ClassCastException.
      ConstraintLayout headphoneItemView = (ConstraintLayout) rootView;

      id = R.id.headphoneManufacturerName;
      TextView headphoneManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (headphoneManufacturerName == null) {
        break missingId;
      }

      id = R.id.headphoneModelName;
      TextView headphoneModelName = ViewBindings.findChildViewById(rootView, id);
      if (headphoneModelName == null) {
        break missingId;
      }

      id = R.id.headphoneRB;
      RadioButton headphoneRB = ViewBindings.findChildViewById(rootView, id);
      if (headphoneRB == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new MimiSelectHeadphoneItemViewBinding((ConstraintLayout) rootView, headphoneImg,
          headphoneItemView, headphoneManufacturerName, headphoneModelName, headphoneRB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
