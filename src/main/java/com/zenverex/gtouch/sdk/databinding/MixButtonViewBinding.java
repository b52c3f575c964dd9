/*
 * View binding for the gtouch_create_mixbtn_view layout. It keeps two HDImageView buttons, a close
 * ImageView, the rl_mix container and the root RelativeLayout. inflate builds the views and hands
 * the root to bind. bind checks that each required child exists before it builds the instance.
 * Both rootView and rootLayout refer to the same root object.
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
import com.zenverex.gtouch.ui.widget.HDImageView;

public final class MixButtonViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HDImageView btn1;

  @NonNull
  public final HDImageView btn2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlMix;

  /**
   * This is the same object that getRoot returns, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The parameter order is not the field order, because rootLayout comes second. Callers must pass
   * the same root in both root positions.
   */
  private MixButtonViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
      @NonNull HDImageView btn1, @NonNull HDImageView btn2, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlMix) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.ivClose = ivClose;
    this.rlMix = rlMix;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params and attaches by addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.gtouch_create_mixbtn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixButtonViewBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before the children are checked.
    RelativeLayout rootLayout = (RelativeLayout) rootView;
    // Each lookup records its id so a missing view can be reported.
    int id;
    // Each null lookup exits with id naming the missing child. If iv_close is absent, for example,
    // the exception message carries that resource name.
    missingId: {
      id = R.id.btn1;
      HDImageView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      HDImageView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_mix;
      RelativeLayout rlMix = ViewBindings.findChildViewById(rootView, id);
      if (rlMix == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot() and rootLayout return the same view.
      return new MixButtonViewBinding(rootLayout, rootLayout, btn1, btn2, ivClose, rlMix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
