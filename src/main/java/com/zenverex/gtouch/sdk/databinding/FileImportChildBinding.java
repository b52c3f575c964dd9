/*
 * Wraps an inflated row layout that has a LinearLayout root and two required children, a check box
 * and a date text view. inflate creates the views and may attach them, then hands the root to
 * bind, which finds each child by id. A missing child produces a NullPointerException that names
 * it.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class FileImportChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView dateText;

  private FileImportChildBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileImportChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileImportChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand afterwards, and a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.gtouch_item_file_import_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileImportChildBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.checkBox;
      // Lookups run in a fixed order and stop at the first miss. For example, if the check box is
      // found but the date view is not, id is R.id.tvDate when the exception is built.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // fails here rather than earlier.
      return new FileImportChildBinding((LinearLayout) rootView, checkBox, dateText);
    }
    // Only the first missing view is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
