/*
 * Inflates or wraps the progress dialog layout and exposes its two child views, a
 * CircleWithArcProgress and a hint TextView, as typed fields. Callers either use one of the
 * inflate overloads, which end in bind, or call bind directly on a root that is already inflated.
 * bind fails with a NullPointerException naming the first id it cannot find.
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
import com.zenverex.gtouch.sdk.ota.ui.CircleWithArcProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleWithArcProgress progress;

  @NonNull
  public final TextView hintText;

  private DialogProgressBinding(@NonNull RelativeLayout rootView, @NonNull CircleWithArcProgress progress,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.progress = progress;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached (false), so the layout root is returned rather than
    // the parent; attaching happens separately below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.cp;
      CircleWithArcProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new DialogProgressBinding((RelativeLayout) rootView, progress, hintText);
    }
    // getResourceName gives the full package:type/entry form; for example, an absent tv_hint
    // yields a name ending in id/tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
