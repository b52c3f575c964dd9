/*
 * Binds the header layout to a logo ImageView, title and subtitle TextViews, and a nested error
 * view that has its own binding. inflate requires a parent, adds the layout's views into it and
 * binds that parent. bind finds the error view container by id and hands it to
 * MimiIncludeErrorViewBinding.bind. It then looks up the logo, subtitle and title, so the nested
 * views are reached through errorInclude. A missing view at either level throws a
 * NullPointerException naming it.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiIncludeHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This holds a nested binding rather than a single view, so the card and its header text are
   * reached as errorInclude.errorView and errorInclude.headerErrorTv.
   */
  @NonNull
  public final MimiIncludeErrorViewBinding errorInclude;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private MimiIncludeHeaderBinding(@NonNull View rootView,
      @NonNull MimiIncludeErrorViewBinding errorInclude, @NonNull ImageView logoIv,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.errorInclude = errorInclude;
    this.logoIv = logoIv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at runtime with the message "parent", since the annotation alone does
    // not.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, which is then used as the root for bind.
    inflater.inflate(R.layout.mimi_include_header, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiIncludeHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.errorInclude;
      // The container is found as a plain View; its type is checked by the nested bind, which
      // casts it to CardView.
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and throws on its own. If the error view
      // lacks headerErrorTv, the message names headerErrorTv even if logoIv is also missing. A
      // container that is not a CardView throws ClassCastException.
      MimiIncludeErrorViewBinding binding_errorInclude = MimiIncludeErrorViewBinding.bind(errorInclude);

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.subtitleTv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when the nested binding and all three direct lookups succeed; the root stays
      // an uncast View.
      return new MimiIncludeHeaderBinding(rootView, binding_errorInclude, logoIv, subtitleTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
