/*
 * Wraps an inflated dialog_ghandle_evvevel view tree and gives typed references to seven of its
 * child views. inflate builds the tree from the layout resource, optionally adds it to a parent,
 * and then hands it to bind. bind looks up each child by id in a fixed order and builds the
 * holder, or throws for the first id it cannot find. All fields are final, so an instance never
 * changes after construction.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the dialog_ghandle_evvevel layout. bind checks every one of them, so once an
 * instance exists each public field is non-null.
 */
public final class DialogGhandleEvvevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout clBtnEvveVel;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvEvvevelSubtitle;

  @NonNull
  public final TextView tvEvvevelTitle;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this constructor, after it has found all seven children, and the constructor
   * stores them without checking them again.
   */
  private DialogGhandleEvvevelBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout clBtnEvveVel, @NonNull ImageView ivApp, @NonNull TextView tvApp,
      @NonNull TextView tvMsg, @NonNull TextView tvEvvevelSubtitle, @NonNull TextView tvEvvevelTitle,
      @NonNull View vLine) {
    this.root = root;
    this.clBtnEvveVel = clBtnEvveVel;
    this.ivApp = ivApp;
    this.tvApp = tvApp;
    this.tvMsg = tvMsg;
    this.tvEvvevelSubtitle = tvEvvevelSubtitle;
    this.tvEvvevelTitle = tvEvvevelTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGhandleEvvevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGhandleEvvevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachToRoot is false and the view is added by hand below. With attachToParent true, parent
    // must be non-null, or the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ghandle_evvevel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The two inflate overloads and a direct bind call all end in the same lookups, so every
    // instance passes the same checks.
    return bind(root);
  }

  @NonNull
  public static DialogGhandleEvvevelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cl_btn_v_touch;
      // The field clBtnEvveVel is filled from the view whose id is cl_btn_v_touch. A layout edit
      // must keep that id, or bind throws here before any other lookup runs.
      ConstraintLayout clBtnEvveVel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBtnEvveVel == null) {
        break missingId;
      }

      id = R.id.iv_app;
      ImageView ivApp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_evvevel_subtitle;
      TextView tvEvvevelSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEvvevelSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_evvevel_title;
      TextView tvEvvevelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEvvevelTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so bind throws a ClassCastException if the given
      // view is of any other type.
      return new DialogGhandleEvvevelBinding((FrameLayout) rootView, clBtnEvveVel, ivApp, tvApp,
          tvMsg, tvEvvevelSubtitle, tvEvvevelTitle, vLine);
    }
    // This is reached only through a break, and id still holds the last id tried. The message
    // therefore names the first missing child: if tv_msg is absent, the name ends in ":id/tv_msg",
    // and the later children are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
