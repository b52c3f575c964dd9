/*
 * Wraps the ota_progress layout: a LinearLayout root holding a CircleProgressBar and several
 * TextViews, all required. bind looks them up one by one inside a labelled block. The first one
 * missing stops the lookup and produces a NullPointerException that names its resource id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.commonui.widget.CircleProgressBar;
import cn.dradaria.device.R;

public final class OtaProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private OtaProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar progressBar, @NonNull TextView hintText,
      @NonNull TextView titleText, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.hintText = hintText;
    this.titleText = titleText;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtaProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation. The root is attached
   * through addView, and only when attachToParent is true.
   */
  @NonNull
  public static OtaProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ota_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtaProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one. A break therefore reports the
    // first missing view, not the last.
    missingId: {
      id = R.id.pb_ota;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_dialog_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_hint;

      TextView tvHint = ViewBindings.findChildViewById(rootView, id);

      if (tvHint == null) {

        break missingId;

      }


      id = R.id.tv_dialog_title;

      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);

      if (tvTitle == null) {

        break missingId;

      }


      // Reached only after every lookup returned a view. The root must be a LinearLayout, or this
      // cast throws a ClassCastException.
      return new OtaProgressBinding((LinearLayout) rootView, progressBar, hintText, titleText, tvHint, tvTitle);
    }
    // getResourceName turns the stored id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
