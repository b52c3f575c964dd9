/*
 * Holds typed references to the views of R.layout.dialog_hint: a title, a hint text, cancel and
 * confirm labels, their frame and two divider views. inflate inflates without attaching,
 * optionally adds the root to the given parent, and passes that root to bind. bind resolves the
 * seven required children in order and fails on the first one absent. The root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class DialogHintBinding implements ViewBinding {
  /**
   * Returned by getRoot; all seven public fields are views found inside it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout hintFrame;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as plain View, so any widget class under this id passes the lookup without a type
   * mismatch.
   */
  @NonNull
  public final View cutOffLine;

  @NonNull
  public final View cutOffLine2;

  private DialogHintBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout hintFrame, @NonNull TextView hintText,
      @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull TextView titleText, @NonNull View cutOffLine, @NonNull View cutOffLine2) {
    this.rootLayout = rootLayout;
    this.hintFrame = hintFrame;
    this.hintText = hintText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
    this.cutOffLine = cutOffLine;
    this.cutOffLine2 = cutOffLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached hierarchy that the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if tv_confirm is absent, hintFrame, hintText and cancelText have been found. id
    // then holds R.id.tv_confirm and the exception names it.
    missingId: {
      id = R.id.fl_hint;
      RelativeLayout hintFrame = ViewBindings.findChildViewById(rootView, id);
      if (hintFrame == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_cut_off_line;
      View cutOffLine = ViewBindings.findChildViewById(rootView, id);
      if (cutOffLine == null) {
        break missingId;
      }

      id = R.id.view_cut_off_line2;
      View cutOffLine2 = ViewBindings.findChildViewById(rootView, id);
      if (cutOffLine2 == null) {
        break missingId;
      }

      // Built only after every lookup succeeded; a root of another class throws ClassCastException
      // here.
      return new DialogHintBinding((ConstraintLayout) rootView, hintFrame, hintText, cancelText,
          confirmText, titleText, cutOffLine, cutOffLine2);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
