/*
 * Holds typed references to a progress layout whose root is a LinearLayout with a
 * CircleProgressBar and two text views. inflate creates the layout and passes it to bind. bind
 * looks up each child by id and throws if any one is missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.CircleProgressBar;
import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChargeScreenProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CircleProgressBar pbOta;

  @NonNull
  public final TextView tvDialogHint;

  @NonNull
  public final MarqueeTextView tvDialogTitle;

  private ChargeScreenProgressBinding(@NonNull LinearLayout root, @NonNull CircleProgressBar pbOta,
      @NonNull TextView tvDialogHint, @NonNull MarqueeTextView tvDialogTitle) {
    this.root = root;
    this.pbOta = pbOta;
    this.tvDialogHint = tvDialogHint;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChargeScreenProgressBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being searched. When a lookup fails, the break leaves id
    // naming the first missing view, and that name goes into the exception message.
    missingId: {
      id = R.id.pb_ota;
      CircleProgressBar pbOta = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbOta == null) {
        break missingId;
      }

      id = R.id.tv_dialog_hint;
      TextView tvDialogHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogHint == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      MarqueeTextView tvDialogTitle = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new ChargeScreenProgressBinding((LinearLayout) rootView, pbOta, tvDialogHint,
          tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChargeScreenProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeScreenProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which is the view bind
    // needs. With true, the inflater would return the parent instead, so the view is added to the
    // parent by hand afterwards.
    View root = inflater.inflate(R.layout.charge_screen_progress, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
