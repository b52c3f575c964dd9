/*
 * Binds the close-button layout to a close ImageView and two Guidelines, one for the start and one
 * for the end. inflate requires a parent, adds the layout's views into it and binds that parent,
 * so the parent becomes the root returned by getRoot. bind finds the three children by id in the
 * order closeBtn, endGuide, startGuide. It builds the binding only if all three are present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiIncludeCloseBtnGuidesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  private MimiIncludeCloseBtnGuidesBinding(@NonNull View rootView, @NonNull ImageView closeBtn,
      @NonNull Guideline endGuide, @NonNull Guideline startGuide) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeCloseBtnGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast with the message "parent" instead of failing somewhere inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent, so parent rather than the inflate result is passed on
    // to bind.
    inflater.inflate(R.layout.mimi_include_close_btn_guides, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiIncludeCloseBtnGuidesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.endGuide;
      // Guidelines are views in the hierarchy like the button. A missing guideline therefore stops
      // binding in exactly the same way as a missing button.
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is kept uncast as a View.
      return new MimiIncludeCloseBtnGuidesBinding(rootView, closeBtn, endGuide, startGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
