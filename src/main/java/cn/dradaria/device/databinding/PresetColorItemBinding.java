/*
 * View binding for the preset_color_item_v4 layout: a ConstraintLayout root holding a colour image
 * and a selection image. inflate builds the layout detached and optionally adds it to a parent,
 * then calls bind. bind looks up both images by id in order and throws a NullPointerException
 * naming the first one missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PresetColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorImage;

  @NonNull
  public final ImageView selectedColorImage;

  private PresetColorItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView colorImage,
      @NonNull ImageView selectedColorImage) {
    this.rootView = rootView;
    this.colorImage = colorImage;
    this.selectedColorImage = selectedColorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the view is inflated detached and added
   * with addView afterwards.
   */
  @NonNull
  public static PresetColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preset_color_item_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetColorItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. For example, if iv_color exists but iv_color_selected does
    // not, the exception names iv_color_selected.
    int id;
    missingId: {
      id = R.id.iv_color;
      ImageView colorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.iv_color_selected;
      ImageView selectedColorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedColorImage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new PresetColorItemBinding((ConstraintLayout) rootView, colorImage,
          selectedColorImage);
    }
    // Reached only through a break; the failing id is turned into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
