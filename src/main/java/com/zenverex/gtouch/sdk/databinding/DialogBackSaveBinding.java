/*
 * Binds the back-save dialog layout, giving typed access to its cancel, ok and title text views
 * under a RelativeLayout root. Both inflate overloads end in bind, which looks up the three
 * children in order and fails fast on the first one that is absent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

public final class DialogBackSaveBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleName;

  private DialogBackSaveBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView cancelButton, @NonNull TextView okButton, @NonNull TextView titleName) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBackSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. Attachment
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.gtouch_dialog_back_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackSaveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing
    int id;
    // Field names differ from the layout IDs: cancelButton is R.id.cancel, okButton is R.id.ok and
    // titleName is R.id.title_name_tv. Layout renames must target those IDs.
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_name_tv;
      TextView titleName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      return new DialogBackSaveBinding((RelativeLayout) rootView, cancelButton, okButton,
          titleName);
    }
    // id still holds the ID whose lookup returned null, so getResourceName turns it into the
    // resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
