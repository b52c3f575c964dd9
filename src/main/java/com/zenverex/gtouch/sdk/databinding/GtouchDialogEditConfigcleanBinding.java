/*
 * View-binding holder for a small dialog layout rooted at a RelativeLayout with a title and two
 * text views bound from the cancel, ok and title_name_tv ids. bind checks each id in turn and
 * throws naming the first missing one; inflate inflates detached, optionally adds the view to the
 * parent, then binds.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class GtouchDialogEditConfigcleanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleNameTv;

  private GtouchDialogEditConfigcleanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull TextView ok, @NonNull TextView titleNameTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.titleNameTv = titleNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchDialogEditConfigcleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchDialogEditConfigcleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the view is added below only when attachToParent is true, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.gtouch_dialog_edit_configclean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchDialogEditConfigcleanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first one that returns null breaks out, leaving id
    // pointing at it.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title_name_tv;
      TextView titleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (titleNameTv == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a RelativeLayout or the
      // cast throws.
      return new GtouchDialogEditConfigcleanBinding((RelativeLayout) rootView, cancel, ok,
          titleNameTv);
    }
    // The full resource name of the missing id makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
