/*
 * Wraps the calibration countdown layout: it inflates the layout, then binds by looking up the
 * countdown, title and explanation text views under a RelativeLayout root, keeping typed
 * references for callers. Both inflate overloads funnel into bind, and bind either returns a fully
 * populated instance or throws. So every public field is non-null once an instance exists.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class HandleCalibrationCountdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView explainText;

  private HandleCalibrationCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView countdownText,
      @NonNull TextView dialogTitle, @NonNull TextView explainText) {
    this.rootView = rootView;
    this.container = container;
    this.countdownText = countdownText;
    this.dialogTitle = dialogTitle;
    this.explainText = explainText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandleCalibrationCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandleCalibrationCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets parent supply layout parameters while
    // attaching stays explicit; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.handle_calibration_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandleCalibrationCountdownBinding bind(@NonNull View rootView) {
    // The root itself doubles as the container; the first missing child is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block to the error path; only a complete set of views
    // reaches the return.
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before any child
      // lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.handle_calibration_countdown_text;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.handle_calibration_dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.handle_calibration_explain;
      TextView explainText = ViewBindings.findChildViewById(rootView, id);
      if (explainText == null) {
        break missingId;
      }

      return new HandleCalibrationCountdownBinding((RelativeLayout) rootView, container,
          countdownText, dialogTitle, explainText);
    }
    // id still holds the ID that failed; for example, if the title and the explanation are both
    // absent, it names handle_calibration_dialog_title, because the title is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
