/*
 * Binds the kz_dialog layout: a FrameLayout root with three MarqueeTextView children and an
 * EditText, all of them required. inflate creates the view detached, attaches it to the parent
 * only on request, and always finishes through bind. bind resolves the four children by id in a
 * fixed order and fails on the first one that is missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KzDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarqueeTextView dBuy;

  @NonNull
  public final MarqueeTextView dEnsure;

  @NonNull
  public final MarqueeTextView dTitle;

  @NonNull
  public final EditText etDiy;

  private KzDialogBinding(@NonNull FrameLayout rootView, @NonNull MarqueeTextView dBuy,
      @NonNull MarqueeTextView dEnsure, @NonNull MarqueeTextView dTitle, @NonNull EditText etDiy) {
    this.rootView = rootView;
    this.dBuy = dBuy;
    this.dEnsure = dEnsure;
    this.dTitle = dTitle;
    this.etDiy = etDiy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KzDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static KzDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.kz_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KzDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order d_buy, d_ensure, d_title, et_diy and stop at the first miss, so the
    // exception names only the first absent view. Example: if both d_title and et_diy are missing,
    // the message names d_title.
    missingId: {
      id = R.id.d_buy;
      MarqueeTextView dBuy = ViewBindings.findChildViewById(rootView, id);
      if (dBuy == null) {
        break missingId;
      }

      id = R.id.d_ensure;
      MarqueeTextView dEnsure = ViewBindings.findChildViewById(rootView, id);
      if (dEnsure == null) {
        break missingId;
      }

      id = R.id.d_title;
      MarqueeTextView dTitle = ViewBindings.findChildViewById(rootView, id);
      if (dTitle == null) {
        break missingId;
      }

      id = R.id.et_diy;
      EditText etDiy = ViewBindings.findChildViewById(rootView, id);
      if (etDiy == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new KzDialogBinding((FrameLayout) rootView, dBuy, dEnsure, dTitle, etDiy);
    }
    // id holds the last required id looked up, which is the missing one whenever this line is
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
