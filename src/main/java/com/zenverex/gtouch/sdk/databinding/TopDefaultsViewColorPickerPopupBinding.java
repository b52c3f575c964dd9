/*
 * Finds the cancel and ok texts, a hex text, a color indicator and a ColorPickerView inside the
 * color picker popup layout, and keeps them as final fields. The ConstraintLayout root is exposed
 * through getRoot. Both inflate paths funnel into bind, which returns a complete binding only when
 * all five ids resolve. Otherwise it throws a NullPointerException naming the first id that was
 * missing.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.colorpicker.ColorPickerView;

/**
 * TopDefaultsViewColorPickerPopupBinding - ViewBinding类
 *
 * 用于访问布局中的视图。
 */
public final class TopDefaultsViewColorPickerPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView colorHexText;

  /**
   * Typed as a plain View, so a view of any class with the colorIndicator id is accepted.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final TextView okText;

  private TopDefaultsViewColorPickerPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelText, @NonNull TextView colorHexText, @NonNull View colorIndicator,
      @NonNull ColorPickerView colorPickerView, @NonNull TextView okText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.colorHexText = colorHexText;
    this.colorIndicator = colorIndicator;
    this.colorPickerView = colorPickerView;
    this.okText = okText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDefaultsViewColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDefaultsViewColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the popup root itself. It is then added to parent
    // by hand, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.top_defaults_view_color_picker_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDefaultsViewColorPickerPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from cancel to ok in this order, and each stores its id before searching. If
    // colorIndicator is missing, cancel and colorHex pass and the exception names colorIndicator.
    missingId: {
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.colorHex;
      TextView colorHexText = ViewBindings.findChildViewById(rootView, id);
      if (colorHexText == null) {
        break missingId;
      }

      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      // Assigning the found view to ColorPickerView throws ClassCastException if the view with
      // this id has a different type.
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TopDefaultsViewColorPickerPopupBinding((ConstraintLayout) rootView, cancelText,
          colorHexText, colorIndicator, colorPickerView, okText);
    }
    // Converts the id left over from the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
