/*
 * Wraps a list layout with a LinearLayout root and three required children: a cancel text view, a
 * ListView and a title text view. inflate builds the views, optionally attaches them to the
 * parent, and passes the root to bind. bind finds each child by id in the order declared and
 * throws on the first one it cannot find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class FirmwareVersionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ListView firmwareListView;

  @NonNull
  public final TextView titleText;

  private FirmwareVersionListBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull ListView firmwareListView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firmwareListView = firmwareListView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareVersionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareVersionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent is applied by hand below, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_firmwarever_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareVersionListBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_dialog_scan_cancle;
      // The cancel view is checked first, so if both it and the list are missing, only the cancel
      // id appears in the message.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.listview_firmware;
      ListView firmwareListView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareListView == null) {
        break missingId;
      }

      // At this point id is reassigned a third time, so a missing title makes the exception name
      // R.id.textView1.
      id = R.id.textView1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All three views are known to be non-null here, which is what the @NonNull fields promise.
      return new FirmwareVersionListBinding((LinearLayout) rootView, cancelButton, firmwareListView,
          titleText);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
