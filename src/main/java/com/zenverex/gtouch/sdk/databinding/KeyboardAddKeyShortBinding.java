/*
 * Binds the gtouch_view_keyboard_addkey_short layout: a RelativeLayout root with three required
 * children, found by bind and held in final fields. inflate creates the layout and passes its root
 * to bind. bind throws a NullPointerException naming the first of the three ids it cannot find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.RoundedImageView;

public final class KeyboardAddKeyShortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sortBtnClean;

  /**
   * Looked up at R.id.sort_btn_hide, which must be a RoundedImageView for the cast in bind to
   * succeed.
   */
  @NonNull
  public final RoundedImageView sortBtnHide;

  /**
   * This is a child RelativeLayout found by R.id.sort_flexbox_btns_main_wrapper, not the root,
   * because the lookup searches only below rootView.
   */
  @NonNull
  public final RelativeLayout sortFlexboxBtnsMainWrapper;

  private KeyboardAddKeyShortBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sortBtnClean, @NonNull RoundedImageView sortBtnHide,
      @NonNull RelativeLayout sortFlexboxBtnsMainWrapper) {
    this.rootView = rootView;
    this.sortBtnClean = sortBtnClean;
    this.sortBtnHide = sortBtnHide;
    this.sortFlexboxBtnsMainWrapper = sortFlexboxBtnsMainWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardAddKeyShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardAddKeyShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind gets the root itself; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.gtouch_view_keyboard_addkey_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardAddKeyShortBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run clean, hide, wrapper. For example, if only sort_btn_hide is absent, id is
    // R.id.sort_btn_hide at the break and the wrapper is never searched.
    missingId: {
      id = R.id.sort_btn_clean;
      ImageView sortBtnClean = ViewBindings.findChildViewById(rootView, id);
      if (sortBtnClean == null) {
        break missingId;
      }

      id = R.id.sort_btn_hide;
      RoundedImageView sortBtnHide = ViewBindings.findChildViewById(rootView, id);
      if (sortBtnHide == null) {
        break missingId;
      }

      id = R.id.sort_flexbox_btns_main_wrapper;
      RelativeLayout sortFlexboxBtnsMainWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sortFlexboxBtnsMainWrapper == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root, or a ClassCastException is thrown.
      return new KeyboardAddKeyShortBinding((RelativeLayout) rootView, sortBtnClean, sortBtnHide,
          sortFlexboxBtnsMainWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
