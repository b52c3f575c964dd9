/*
 * Holds typed references to the four text views of the dialog_gcm_configuration_reset_hint layout,
 * which sit under a ConstraintLayout root. The inflate overloads inflate that layout and pass the
 * root to bind. bind finds tvCancel, tvConfirm, tvContent and tvTitle by ID in that order, then
 * either builds the instance or throws NullPointerException naming the first ID not found.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class DialogGcmConfigurationResetHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after checking that each of the four children exists.
   */
  private DialogGcmConfigurationResetHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGcmConfigurationResetHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGcmConfigurationResetHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the addView below does it instead, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gcm_configuration_reset_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGcmConfigurationResetHintBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Because the checks run in a fixed order, a layout missing both tvContent and tvTitle is
    // reported as missing tvContent only.
    missingId: {
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGcmConfigurationResetHintBinding((ConstraintLayout) rootView, tvCancel,
          tvConfirm, tvContent, tvTitle);
    }
    // id still holds the ID whose lookup came back null, and getResourceName turns it into the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
