/*
 * Gives typed access to the four child views of the dialog_no_support_model_popup layout, whose
 * root is a LinearLayout. Both inflate overloads finish in bind. bind looks up each child by id in
 * a fixed order and either builds the binding or throws, naming the first id it could not find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogNoSupportModelPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView ivHintImage;

  @NonNull
  public final TextView tvHintContent;

  @NonNull
  public final View viewCutOffLine;

  private DialogNoSupportModelPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull ImageView ivHintImage, @NonNull TextView tvHintContent,
      @NonNull View viewCutOffLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivHintImage = ivHintImage;
    this.tvHintContent = tvHintContent;
    this.viewCutOffLine = viewCutOffLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoSupportModelPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoSupportModelPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attachment is done by the
    // addView below, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_no_support_model_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoSupportModelPopupBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so on a miss the error names exactly that id.
    int id;
    // Any failed lookup breaks out of this block to the throw below. Reaching the return means all
    // four views were found.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivHintImage;
      ImageView ivHintImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHintImage == null) {
        break missingId;
      }

      id = R.id.tvHintContent;
      TextView tvHintContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHintContent == null) {
        break missingId;
      }

      id = R.id.view_cut_off_line;
      View viewCutOffLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCutOffLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new DialogNoSupportModelPopupBinding((LinearLayout) rootView, btnClose, ivHintImage,
          tvHintContent, viewCutOffLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout had no btn_close child, id still holds R.id.btn_close, and the
    // message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
